/*
 * Four equal-height rows form a staircase, each starting splitRatio further right than the row
 * above.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R41 extends AbstractGrid {

    public R41() {
        super(4, 0.15f);
    }

    @Override
    public void layoutCells() {
        // Three splitRatio steps are taken from the width, so the fourth row's right edge is gap +
        // 3 * splitRatio + width = 1 - gap.
        float width = 1 - splitRatio * 3 - gap * 2;
        float height = (1 - gap * 5) / 4;
        cells[0] = new RectF(gap, gap, width, height);
        cells[1] = new RectF(gap + splitRatio, gap * 2 + height, width, height);
        cells[2] = new RectF(gap + splitRatio * 2, gap * 3 + height * 2, width, height);
        cells[3] = new RectF(gap + splitRatio * 3, gap * 4 + height * 3, width, height);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

}
