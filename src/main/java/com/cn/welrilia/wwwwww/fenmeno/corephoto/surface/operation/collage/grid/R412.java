/*
 * In a 4x4 grid, cells[0] covers the bottom-right three-by-three block, and single cells sit at
 * row 1 in columns 1 and 3 and at row 3 in column 1.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R412 extends AbstractGrid {

    public R412() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 5) / 4;
        float cellHeight = (1 - gap * 5) / 4;

        // Index order is not spatial: cells[0] is the large block and cells[2] is the top-left
        // corner.
        cells[0] = new RectF(gap * 2 + cellWidth, gap * 2 + cellHeight, gap * 2 + cellWidth * 3, cellWidth * 3 + gap * 2);
        cells[1] = new RectF(gap * 3 + cellWidth * 2, gap, cellWidth, cellHeight);
        cells[2] = new RectF(gap, gap, cellWidth, cellHeight);
        cells[3] = new RectF(gap, gap * 3 + cellHeight * 2, cellWidth, cellHeight);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
