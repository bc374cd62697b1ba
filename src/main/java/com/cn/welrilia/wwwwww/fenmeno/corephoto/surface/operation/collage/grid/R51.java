/*
 * A 4x4 grid holds one cell in each corner and a center cell covering the middle two columns and
 * two rows.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R51 extends AbstractGrid {

    public R51() {
        super(5, 0.15f);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 5) / 4;
        float cellHeight = (1 - gap * 5) / 4;

        cells[0] = new RectF(gap, gap, cellWidth, cellHeight);
        cells[1] = new RectF(gap * 4 + cellWidth * 3, gap, cellWidth, cellHeight);
        // Starting at 2 * gap + cellWidth with size gap + 2 * cellWidth, it ends at 3 * gap + 3 *
        // cellWidth, one gap short of the right-hand corners; with gap 0.02 it runs from 0.265 to
        // 0.735.
        cells[2] = new RectF(gap * 2 + cellWidth, gap * 2 + cellHeight, gap + cellWidth * 2, gap + cellHeight * 2);
        cells[3] = new RectF(gap, gap * 4 + cellHeight * 3, cellWidth, cellHeight);
        cells[4] = new RectF(gap * 4 + cellWidth * 3, gap * 4 + cellHeight * 3, cellWidth, cellHeight);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
