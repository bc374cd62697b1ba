/*
 * Arranges six cells in two columns of three rows, with splitRatio taken out of the cell height.
 * In the left column only cell 0 stays at the top, and cells 1 and 2 are pushed down by
 * splitRatio, which opens a band between cell 0 and cell 1. The whole right column is pushed down,
 * so its band sits at the top.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R63 extends AbstractGrid {

    public R63() {
        super(6);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - 3 * gap) / 2;
        float cellHeight = (1 - 4 * gap - splitRatio) / 3;
        // Cell 0 alone is not offset by splitRatio, unlike the two cells below it in the same
        // column.
        cells[0] = new RectF(gap,
                             gap,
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
        // Right-column cells all add splitRatio, so this column's free band is above cell 3.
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
