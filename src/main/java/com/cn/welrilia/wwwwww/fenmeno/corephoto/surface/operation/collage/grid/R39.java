/*
 * Three full-width rows are stacked below an empty band of height splitRatio at the top.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R39 extends AbstractGrid {

    public R39() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 4) / 3;
        // Subtracting splitRatio before dividing makes the last row end at 1 - gap; with gap 0.02
        // and splitRatio 0.1, each row is 0.82 / 3 ≈ 0.273 tall.
        float cellHeight = (1 - gap * 4 - splitRatio) / 3;

        cells[0] = new RectF(gap, splitRatio + gap, cellWidth * 3 + gap * 2, cellHeight);
        cells[1] = new RectF(gap, splitRatio + gap * 2 + cellHeight, cellWidth * 3 + gap * 2, cellHeight);
        cells[2] = new RectF(gap, splitRatio + gap * 3 + cellHeight * 2, 2 * gap + cellWidth * 3, cellHeight);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
