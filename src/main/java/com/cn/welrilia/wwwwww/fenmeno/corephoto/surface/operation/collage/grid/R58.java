/*
 * Places four 2-by-2 blocks in the corners of a 5-by-5 unit grid. A single cell sits in the exact
 * centre, at column 2 and row 2. Only that one cell in the middle cross is filled.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R58 extends AbstractGrid {
    public R58() {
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
        cells[1] = new RectF(4 * gap + 3 * cellWidth,
                             gap,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        // Both the x and y starts are 3 * gap + 2 * cellWidth: with gap 0.01 that is 0.03 + 0.376
        // = 0.406.
        cells[2] = new RectF(3 * gap + 2 * cellWidth,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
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
