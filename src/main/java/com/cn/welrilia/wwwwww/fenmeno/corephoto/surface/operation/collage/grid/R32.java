/*
 * Three equal-width columns, each starting splitRatio lower than the one to its left; every RectF
 * is built as left, top, width, height in a unit square.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R32 extends AbstractGrid {

    public R32() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        // Subtracting two splitRatio steps makes the third column end at 1 - gap.
        float height = 1 - splitRatio * 2 - gap * 2;
        cells[0] = new RectF(gap, gap, width, height);
        cells[1] = new RectF(gap * 2 + width, splitRatio + gap, width, height);
        cells[2] = new RectF(gap * 3 + width * 2, splitRatio * 2 + gap, width, height);
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
