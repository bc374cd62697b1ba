/*
 * Lays out five tall cells on a 5-by-5 unit grid, one per column from left to right, each spanning
 * three rows. The outer columns start at the top, the next pair one row down and the middle column
 * two rows down, so the tops dip to a low point in the centre. All sizes come from the inherited
 * gap.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R59 extends AbstractGrid {

    public R59() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // Five cells plus six gaps span the unit side: with gap 0.01, cellWidth = (1 - 0.06) / 5 =
        // 0.188.
        float cellWidth = (1 - 6 * gap) / 5;
        float cellHeight = (1 - 6 * gap) / 5;
        cells[0] = new RectF(gap,
                             gap,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[1] = new RectF(2 * gap + cellWidth,
                             2 * gap + cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        // The middle column starts two rows down, at 0.03 + 0.376 = 0.406 with gap 0.01.
        cells[2] = new RectF(3 * gap + 2 * cellWidth,
                             3 * gap + 2 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[3] = new RectF(4 * gap + 3 * cellWidth,
                             2 * gap + cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[4] = new RectF(5 * gap + 4 * cellWidth,
                             gap,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
    }
}
