/*
 * Stacks six horizontal bands on a 6-by-6 unit grid, one per row from top to bottom. Each band
 * spans five of the six columns. Even-indexed bands start at the left edge, and odd-indexed ones
 * are shifted right by one column, so the rows alternate in a stagger. The inherited gap sets both
 * the cell size and the spacing.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R65 extends AbstractGrid {
    public R65() {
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
        // The span 5 * cellWidth + 4 * gap covers five cells and four gaps, 0.775 + 0.04 = 0.815
        // with gap 0.01.
        cells[0] = new RectF(gap,
                             gap,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        // The shifted start 2 * gap + cellWidth equals 0.175 with gap 0.01, so the band ends flush
        // at 1 - gap.
        cells[1] = new RectF(2 * gap + cellWidth,
                             2 * gap + cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[2] = new RectF(gap,
                             3 * gap + 2 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[3] = new RectF(2 * gap + cellWidth,
                             4 * gap + 3 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[4] = new RectF(gap,
                             5 * gap + 4 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
        cells[5] = new RectF(cellWidth + 2 * gap,
                             6 * gap + 5 * cellHeight,
                             5 * cellWidth + 4 * gap,
                             cellHeight);
    }
}
