/*
 * A tall left cell two columns wide sits beside a right column split into a two-row cell over a
 * one-row cell.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R35 extends AbstractGrid {

    public R35() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 4) / 3;
        float cellHeight = (1 - gap * 4) / 3;

        // Height 2 * gap + 3 * cellHeight equals 1 - 2 * gap, so this cell fills the full height;
        // with gap 0.02 that is 0.96.
        cells[0] = new RectF(gap, gap, gap + cellWidth * 2, gap * 2 + cellHeight * 3);
        cells[1] = new RectF(gap * 3 + cellWidth * 2, gap, cellWidth, gap + cellHeight * 2);
        cells[2] = new RectF(gap * 3 + cellWidth * 2, gap * 3 + cellHeight * 2, cellWidth, cellHeight);
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
