/*
 * In a 4x4 grid, one cell covers the top-left three-by-three block and single cells sit at column
 * 4 row 2, column 2 row 4 and column 4 row 4.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R411 extends AbstractGrid {

    public R411() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 5) / 4;
        float cellHeight = (1 - gap * 5) / 4;

        // The height is written with cellWidth, which is computed exactly like cellHeight, so the
        // block has the same extent both ways.
        cells[0] = new RectF(gap, gap, gap * 2 + cellWidth * 3, gap * 2 + cellWidth * 3);
        cells[1] = new RectF(gap * 4 + cellWidth * 3, gap * 2 + cellHeight, cellWidth, cellHeight);
        cells[2] = new RectF(gap * 2 + cellWidth, gap * 4 + cellHeight * 3, cellWidth, cellHeight);
        cells[3] = new RectF(gap * 4 + cellWidth * 3, gap * 4 + cellHeight * 3, cellWidth, cellHeight);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
