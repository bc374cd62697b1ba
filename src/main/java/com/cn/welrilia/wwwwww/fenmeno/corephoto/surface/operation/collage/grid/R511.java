/*
 * Stacks five horizontal bands on a 5-by-5 unit grid, one per row from top to bottom. Each band
 * spans four of the five columns. Even-indexed bands start at the left edge and odd-indexed ones
 * start one column to the right, which staggers the rows. The inherited gap sets both the cell
 * size and the spacing.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R511 extends AbstractGrid {

    public R511() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - 6 * gap) / 5;
        float cellHeight = (1 - 6 * gap) / 5;
        // The span 4 * cellWidth + 3 * gap covers four cells and the three gaps between them: with
        // gap 0.01 that is 0.752 + 0.03 = 0.782.
        cells[0] = new RectF(gap,
                             gap,
                             4 * cellWidth + 3 * gap,
                             cellHeight);
        cells[1] = new RectF(2 * gap + cellWidth,
                             2 * gap + cellHeight,
                             4 * cellWidth + 3 * gap,
                             cellHeight);
        cells[2] = new RectF(gap,
                             3 * gap + 2 * cellHeight,
                             4 * cellWidth + 3 * gap,
                             cellHeight);
        cells[3] = new RectF(2 * gap + cellWidth,
                             4 * gap + 3 * cellHeight,
                             4 * cellWidth + 3 * gap,
                             cellHeight);
        cells[4] = new RectF(gap,
                             5 * gap + 4 * cellHeight,
                             4 * cellWidth + 3 * gap,
                             cellHeight);
    }
}
