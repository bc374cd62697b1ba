/*
 * Four rows, each three columns of a 4x4 grid wide, alternate between flush left and shifted one
 * column right, matching R410.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R49 extends AbstractGrid {

    public R49() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 5) / 4;
        float cellHeight = (1 - gap * 5) / 4;

        cells[0] = new RectF(gap, gap, gap * 2 + cellWidth * 3, cellHeight);
        // Only the rows at index 1 and 3 shift; their right edge, 2 * gap + cellWidth + 2 * gap +
        // 3 * cellWidth, equals 1 - gap.
        cells[1] = new RectF(gap * 2 + cellWidth * 1, gap * 2 + cellHeight, gap * 2 + cellWidth * 3, cellHeight);
        cells[2] = new RectF(gap, gap * 3 + cellHeight * 2, gap * 2 + cellWidth * 3, cellHeight);
        cells[3] = new RectF(gap * 2 + cellWidth * 1, gap * 4 + cellHeight * 3, gap * 2 + cellWidth * 3, cellHeight);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
