/*
 * Divides a 4-column by 3-row unit grid into five cells. Two cells, each two columns wide, share
 * the top row. Two single cells are stacked in the left column below them. A cell three columns
 * wide and two rows tall fills the lower right.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R54 extends AbstractGrid {
    public R54() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // Four columns need five gaps and three rows need four, so with gap 0.01 cellWidth is (1 -
        // 0.05) / 4 = 0.2375 and cellHeight is (1 - 0.04) / 3 = 0.32.
        float cellWidth = (1 - 5 * gap) / 4;
        float cellHeight = (1 - 4 * gap) / 3;
        cells[0] = new RectF(gap,
                             gap,
                             2 * cellWidth + gap,
                             cellHeight);
        cells[1] = new RectF(3 * gap + 2 * cellWidth,
                             gap,
                             2 * cellWidth + gap,
                             cellHeight);
        cells[2] = new RectF(gap,
                             2 * gap + cellHeight,
                             cellWidth,
                             cellHeight);
        cells[3] = new RectF(gap,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
                             cellHeight);
        // The large cell starts one column and one row in, right after the single cells in the
        // left column.
        cells[4] = new RectF(2 * gap + cellWidth,
                             2 * gap + cellHeight,
                             3 * cellWidth + 2 * gap,
                             2 * cellHeight + gap);
    }
}
