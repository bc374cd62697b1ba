/*
 * Divides a 4-column by 3-row unit grid into five cells. Two single cells are stacked in the left
 * column, with a cell three columns wide and two rows tall to their right. Two cells, each two
 * columns wide, split the bottom row.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R53 extends AbstractGrid {
    public R53() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - 5 * gap) / 4;
        float cellHeight = (1 - 4 * gap) / 3;
        cells[0] = new RectF(gap, gap, cellWidth, cellHeight);
        cells[1] = new RectF(gap, cellHeight + 2 * gap, cellWidth, cellHeight);
        cells[2] = new RectF(cellWidth + 2 * gap, gap, 3 * cellWidth + 2 * gap, 2 * cellHeight + gap);
        cells[3] = new RectF(gap, 2 * cellHeight + 3 * gap, 2 * cellWidth + gap, cellHeight);
        cells[4] = new RectF(2 * cellWidth + 3 * gap, 2 * cellHeight + 3 * gap, 2 * cellWidth + gap, cellHeight);
    }
}
