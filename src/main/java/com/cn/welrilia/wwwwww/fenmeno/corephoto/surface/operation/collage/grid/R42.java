/*
 * Four equal-width columns form a staircase, each starting splitRatio lower than the column to its
 * left.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R42 extends AbstractGrid {

    public R42() {
        super(4, 0.15f);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 5) / 4;
        // Three splitRatio steps are removed from the height, so the fourth column ends at gap + 3
        // * splitRatio + height = 1 - gap.
        float height = 1 - splitRatio * 3 - gap * 2;
        cells[0] = new RectF(gap, gap, width, height);
        cells[1] = new RectF(gap * 2 + width, gap + splitRatio, width, height);
        cells[2] = new RectF(gap * 3 + width * 2, gap + splitRatio * 2, width, height);
        cells[3] = new RectF(gap * 4 + width * 3, gap + splitRatio * 3, width, height);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

}
