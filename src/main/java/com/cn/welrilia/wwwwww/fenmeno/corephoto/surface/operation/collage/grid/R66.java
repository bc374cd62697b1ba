/*
 * Stacks six horizontal bands on a 6-by-6 unit grid, one per row from top to bottom, with the
 * stagger reversed. Even-indexed bands start one column in, and odd-indexed bands start at the
 * left edge. Each band spans five columns and one row, and all sizes come from the inherited gap.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R66 extends AbstractGrid {
    public R66() {
        super(6);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // Six cells plus seven gaps fill the unit side: with gap 0.01, cellWidth = (1 - 0.07) / 6
        // = 0.155.
        float cellWidth = (1 - 7 * gap) / 6;
        float cellHeight = (1 - 7 * gap) / 6;
        // Starting at 2 * gap + cellWidth, 0.175 with gap 0.01, and spanning 0.815, the band ends
        // at 0.99, one gap from the edge.
        cells[0] = new RectF(2 * gap + cellWidth,
                             gap,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[1] = new RectF(gap,
                             2 * gap + cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[2] = new RectF(2 * gap + cellWidth,
                             3 * gap + 2 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[3] = new RectF(gap,
                             4 * gap + 3 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[4] = new RectF(cellWidth + 2 * gap,
                             5 * gap + 4 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        // The last row starts after five cells and six gaps: 0.06 + 0.775 = 0.835 with gap 0.01.
        cells[5] = new RectF(gap,
                             6 * gap + 5 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
    }
}
