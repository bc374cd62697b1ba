/*
 * Arranges six cells in two columns of three rows. The inherited splitRatio is taken out of the
 * height, and every cell is pushed down by it, which leaves a band splitRatio tall above the grid.
 * cells[0] to cells[2] fill the left column from top to bottom and cells[3] to cells[5] fill the
 * right.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R61 extends AbstractGrid {
    public R61() {
        super(6);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - 3 * gap) / 2;
        // With gap 0.01 and splitRatio 0.1, cellHeight = (1 - 0.04 - 0.1) / 3 ≈ 0.2867 and
        // cellWidth = (1 - 0.03) / 2 = 0.485.
        float cellHeight = (1 - 4 * gap - splitRatio) / 3;
        // The first row starts at gap + splitRatio, so each later row is offset by the same
        // amount.
        cells[0] = new RectF(gap,
                             gap + splitRatio,
                             cellWidth,
                             cellHeight);
        cells[1] = new RectF(gap,
                             splitRatio + 2 * gap + cellHeight,
                             cellWidth,
                             cellHeight);
        cells[2] = new RectF(gap,
                             splitRatio + 3 * gap + 2 * cellHeight,
                             cellWidth,
                             cellHeight);
        cells[3] = new RectF(2 * gap + cellWidth,
                             gap + splitRatio,
                             cellWidth,
                             cellHeight);
        cells[4] = new RectF(2 * gap + cellWidth,
                             splitRatio + 2 * gap + cellHeight,
                             cellWidth,
                             cellHeight);
        cells[5] = new RectF(2 * gap + cellWidth,
                             splitRatio + 3 * gap + 2 * cellHeight,
                             cellWidth,
                             cellHeight);
    }
}
