/*
 * One cell spans the full width and the upper two rows, above three equal cells in the bottom row.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R44 extends AbstractGrid {

    public R44() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        float height = (1 - gap * 4) / 3;

        cells[0] = new RectF(gap, gap, gap * 2 + width * 3, height * 2 + gap);
        // Top height * 2 + gap * 3 leaves one gap below the large cell, and this row ends at 3 *
        // gap + 3 * height = 1 - gap.
        cells[1] = new RectF(gap, height * 2 + gap * 3, width, height);
        cells[2] = new RectF(gap * 2 + width, height * 2 + gap * 3, width, height);
        cells[3] = new RectF(gap * 3 + width * 2, height * 2 + gap * 3, width, height);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
