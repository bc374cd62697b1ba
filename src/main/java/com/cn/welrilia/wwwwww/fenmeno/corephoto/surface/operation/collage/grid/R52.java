/*
 * Splits a 4-column by 3-row unit grid into five cells. A large cell three columns wide and two
 * rows tall sits at the top left, two single cells are stacked in the right column beside it, and
 * two cells, each two columns wide, share the bottom row.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R52 extends AbstractGrid {
    public R52() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // Columns and rows are sized separately because four columns need five gaps while three
        // rows need only four.
        float cellWidth = (1 - 5 * gap) / 4;
        float cellHeight = (1 - 4 * gap) / 3;
        cells[0] = new RectF(gap, gap, 3 * cellWidth + 2 * gap, 2 * cellHeight + gap);
        cells[1] = new RectF(3 * cellWidth + 4 * gap, gap, cellWidth, cellHeight);
        cells[2] = new RectF(3 * cellWidth + 4 * gap, cellHeight + 2 * gap, cellWidth, cellHeight);
        cells[3] = new RectF(gap, 2 * cellHeight + 3 * gap, 2 * cellWidth + gap, cellHeight);
        cells[4] = new RectF(2 * cellWidth + 3 * gap, 2 * cellHeight + 3 * gap, 2 * cellWidth + gap, cellHeight);
    }
}
