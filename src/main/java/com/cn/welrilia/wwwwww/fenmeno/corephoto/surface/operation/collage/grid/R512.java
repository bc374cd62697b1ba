/*
 * Uses the same staggered five-band layout on a 5-by-5 unit grid with the shift reversed.
 * Even-indexed bands start one column in, at 2 * gap + cellWidth. Odd-indexed bands start at the
 * left edge, at gap. Each band spans four columns and one row.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R512 extends AbstractGrid {

    public R512() {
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
        // With gap 0.01 and cellWidth 0.188, the shifted start is 0.02 + 0.188 = 0.208.
        cells[0] = new RectF(2 * gap + cellWidth,
                gap,
                4 * cellWidth + 3 * gap,
                cellHeight);
        cells[1] = new RectF(gap,
                2 * gap + cellHeight,
                4 * cellWidth + 3 * gap,
                cellHeight);
        cells[2] = new RectF(2 * gap + cellWidth,
                3 * gap + 2 * cellHeight,
                4 * cellWidth + 3 * gap,
                cellHeight);
        cells[3] = new RectF(gap,
                4 * gap + 3 * cellHeight,
                4 * cellWidth + 3 * gap,
                cellHeight);
        cells[4] = new RectF(2 * gap + cellWidth,
                5 * gap + 4 * cellHeight,
                4 * cellWidth + 3 * gap,
                cellHeight);
    }
}
