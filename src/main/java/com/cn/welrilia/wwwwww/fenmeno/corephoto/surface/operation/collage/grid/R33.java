/*
 * One centered column of three equal-height rows; every RectF is built as left, top, width, height
 * in a unit square.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R33 extends AbstractGrid {

    public R33() {
        super(3);
    }

    @Override
    public void layoutCells() {
        // With the 1.5 * splitRatio inset, the right edge lands at 1 - gap - 1.5 * splitRatio,
        // mirroring the left margin.
        float width = 1 - splitRatio * 3 - gap * 2;
        float height = (1 - gap * 4) / 3;

        cells[0] = new RectF(gap + splitRatio * 1.5f, gap, width, height);
        cells[1] = new RectF(gap + splitRatio * 1.5f, gap * 2 + height, width, height);
        cells[2] = new RectF(gap + splitRatio * 1.5f, gap * 3 + height * 2, width, height);
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
