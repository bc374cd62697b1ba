/*
 * Four quarter-height rows, each half the width, alternate left, right, left, right.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R47 extends AbstractGrid {

    public R47() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float cellHeight = (1 - gap * 5) / 4;
        // This equals (1 - 5 * gap) / 2, and each cell is cellWidth + gap wide; with gap 0.02,
        // left cells span 0.02 to 0.49 and right cells 0.51 to 0.98.
        float cellWidth = (1 - gap * 5) / 4 * 2;
        cells[0] = new RectF(gap, gap, gap + cellWidth, cellHeight);
        cells[1] = new RectF(cellWidth + gap * 3, cellHeight + gap * 2, cellWidth + gap, cellHeight);
        cells[2] = new RectF(gap, gap * 3 + cellHeight * 2, cellWidth + gap, cellHeight);
        cells[3] = new RectF(cellWidth + gap * 3, gap * 4 + cellHeight * 3, cellWidth + gap, cellHeight);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

}
