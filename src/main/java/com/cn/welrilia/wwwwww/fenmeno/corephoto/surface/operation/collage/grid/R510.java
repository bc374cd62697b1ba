/*
 * Lays out five tall cells on a 5-by-5 unit grid, one per column from left to right, each spanning
 * three rows. The outer columns start two rows down, the next pair one row down and the middle
 * column at the top, so the tops rise to a peak in the centre. layoutCells sizes everything from
 * the inherited gap and fills cells[0] to cells[4].
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R510 extends AbstractGrid {

    public R510() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // Five cells plus six gaps fill the unit side: with gap 0.01, cellWidth = (1 - 0.06) / 5 =
        // 0.188, and cellHeight is the same.
        float cellWidth = (1 - 6 * gap) / 5;
        float cellHeight = (1 - 6 * gap) / 5;
        // The span 3 * cellHeight + 2 * gap covers three rows and the two gaps between them.
        cells[0] = new RectF(gap,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[1] = new RectF(2 * gap + cellWidth,
                             2 * gap + 1 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[2] = new RectF(3 * gap + 2 * cellWidth,
                             1 * (gap),
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[3] = new RectF(4 * gap + 3 * cellWidth,
                             2 * gap + 1 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[4] = new RectF(5 * gap + 4 * cellWidth,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
    }
}
