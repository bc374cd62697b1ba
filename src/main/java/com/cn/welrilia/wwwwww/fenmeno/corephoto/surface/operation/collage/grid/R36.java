/*
 * A small top-left cell sits over a two-row left cell, beside a right cell two columns wide that
 * spans the full height.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R36 extends AbstractGrid {

    public R36() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 4) / 3;
        float cellHeight = (1 - gap * 4) / 3;

        cells[0] = new RectF(gap, gap, cellWidth, cellHeight);
        cells[1] = new RectF(gap, gap * 2 + cellHeight, cellWidth, gap + cellHeight * 2);
        // The right edge is 3 * gap + 3 * cellWidth, which equals 1 - gap.
        cells[2] = new RectF(gap * 2 + cellWidth, gap, gap + cellWidth * 2, gap * 2 + cellHeight * 3);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
