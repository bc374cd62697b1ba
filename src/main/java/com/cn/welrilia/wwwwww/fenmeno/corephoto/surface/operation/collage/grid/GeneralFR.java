/*
 * Builds a grid with one horizontal row per entry of the given array, each split left to right
 * into that many cells. The array is reversed first, so its last entry becomes the top row.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class GeneralFR extends AbstractGrid {

    protected int[] counts;

    public GeneralFR(int[] cs) {
        int row = cs.length;
        counts = new int[row];

        int cellCount = 0;
        for (int i = 0; i < row; i++) {
            cellCount += cs[i];
            counts[i] = cs[row - i - 1];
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
            x = r * rowHeight + (r + 1) * gap;
            for (int j = 0; j < column; j++) {
                y = j * width + (j + 1) * gap;
                width = width <= 0 ? 0.01f : width;
                rowHeight = rowHeight <= 0 ? 0.01f : rowHeight;
                // Position and size are swapped relative to GeneralFC. For {1, 2}, rows are 0.47
                // tall and the top row holds two cells at left 0.02 and 0.51.
                cells[c++] = new RectF(y, x, width, rowHeight);
            }
        }
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
