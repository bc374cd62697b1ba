/*
 * Three columns, each two rows tall; the outer two start at the top while the middle one starts
 * one row lower and reaches the bottom.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R37 extends AbstractGrid {

    public R37() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - gap * 4) / 3;
        float cellHeight = (1 - gap * 4) / 3;

        cells[0] = new RectF(gap, gap, cellWidth, gap + cellHeight * 2);
        // Top 2 * gap + cellHeight plus height gap + 2 * cellHeight ends at 1 - gap.
        cells[1] = new RectF(gap * 2 + cellWidth, gap * 2 + cellHeight, cellWidth, gap + cellHeight * 2);
        cells[2] = new RectF(gap * 3 + cellWidth * 2, gap, cellWidth, gap + cellHeight * 2);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
