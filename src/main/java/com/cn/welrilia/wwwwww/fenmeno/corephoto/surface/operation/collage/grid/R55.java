/*
 * Divides a 4-column by 3-row unit grid into five cells. Two cells, each two columns wide, share
 * the top row. Below them, a cell three columns wide and two rows tall fills the left side, and
 * two single cells are stacked in the right column.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R55 extends AbstractGrid {
    public R55() {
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
                             2 * gap + 3 * cellWidth,
                             2 * cellHeight + gap);
        // The right column starts after three cells and four gaps: with gap 0.01 and cellWidth
        // 0.2375 that is 0.04 + 0.7125 = 0.7525.
        cells[3] = new RectF(4 * gap + 3 * cellWidth,
                             2 * gap + cellHeight,
                             cellWidth,
                             cellHeight);
        cells[4] = new RectF(4 * gap + 3 * cellWidth,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
                             cellHeight);
    }
}
