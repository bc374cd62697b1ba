/*
 * Places four 2-by-2 blocks in the corners of a 5-by-5 unit grid. A fifth cell forms a horizontal
 * band one row tall through the middle row. The band starts one column in and spans three columns,
 * so its ends reach under the top corner blocks.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R56 extends AbstractGrid {
    public R56() {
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
        // A corner block spans two cells and one gap: with gap 0.01 that is 0.376 + 0.01 = 0.386.
        cells[0] = new RectF(gap,
                             gap,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        // The right-hand blocks start after three columns and four gaps: 0.04 + 0.564 = 0.604 with
        // gap 0.01.
        cells[1] = new RectF(4 * gap + 3 * cellWidth,
                             gap,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        // The band sits in row 2, the only row not covered by the corner blocks, and spans columns
        // 1 through 3.
        cells[2] = new RectF(2 * gap + cellWidth,
                             3 * gap + 2 * cellHeight,
                             2 * gap + 3 * cellWidth,
                             cellHeight);
        cells[3] = new RectF(gap,
                             4 * gap + 3 * cellHeight,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        cells[4] = new RectF(4 * gap + 3 * cellWidth,
                             4 * gap + 3 * cellHeight,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
    }
}
