package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

/**
 * One wide cell on top; below it two stacked cells on the left beside one larger cell on the right.
 */
public class R45 extends AbstractGrid {

    public R45() {
        super(4, 0.15f);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        // Columns use a three-way split and rows a four-way split. With gap 0.02, width ≈ 0.307
        // and height = 0.225.
        float height = (1 - gap * 5) / 4;

        cells[0] = new RectF(gap, gap, gap * 2 + width * 3, gap + height * 2);
        cells[1] = new RectF(gap, gap * 3 + height * 2, width, height);
        cells[2] = new RectF(gap, gap * 4 + height * 3, width, height);
        cells[3] = new RectF(gap * 2 + width, gap * 3 + height * 2, width * 2 + gap, height * 2 + gap);
    }


    @Override
    public String getIdentifier() {
        return null;
    }
}
