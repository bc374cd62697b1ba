/*
 * Three equal cells fill the top third, above one cell spanning the full width and the lower two
 * rows.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R43 extends AbstractGrid {

    public R43() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        float height = (1 - gap * 4) / 3;

        cells[0] = new RectF(gap, gap, width, height);
        cells[1] = new RectF(gap * 2 + width, gap, width, height);
        cells[2] = new RectF(gap * 3 + width * 2, gap, width, height);
        // Width 2 * gap + 3 * width equals 1 - 2 * gap, and top plus height is 3 * gap + 3 *
        // height = 1 - gap.
        cells[3] = new RectF(gap, gap * 2 + height, gap * 2 + width * 3, gap + height * 2);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
