/*
 * Builds a grid with one vertical band per entry of the given array, running left to right. Each
 * band is split top to bottom into that many cells, and splitRatio stays 0.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class GeneralFC extends AbstractGrid {

    protected int[] counts;

    public GeneralFC(int[] cs) {
        int row = cs.length;
        counts = new int[row];

        int cellCount = 0;
        for (int i = 0; i < row; i++) {
            cellCount += cs[i];
            counts[i] = cs[i];
        }

        gap = 0.02f;

        cells = new RectF[cellCount];

        layoutCells();
    }

    @Override
    public void layoutCells() {
        int column;
        float rowHeight = (1.0f - (counts.length + 1) * gap) / counts.length;
        float width;
        float x;
        float y;
        int c = 0;
        for (int r = 0; r < counts.length; r++) {
            column = counts[r];
            width = (1.0f - (column + 1) * gap) / column;
            // r picks the band's left edge and j the cell's top. For {2, 3}, bands are 0.47 wide,
            // so band 0 has cells at tops 0.02 and 0.51, each 0.47 tall.
            x = r * rowHeight + (r + 1) * gap;
            for (int j = 0; j < column; j++) {
                y = j * width + (j + 1) * gap;
                rowHeight = rowHeight <= 0 ? 0.01f : rowHeight;
                width = width <= 0 ? 0.01f : width;
                cells[c++] = new RectF(x, y, rowHeight, width);
            }
        }
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
