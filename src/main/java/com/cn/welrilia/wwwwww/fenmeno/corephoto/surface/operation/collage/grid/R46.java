/*
 * Thirds across and quarters down: two stacked small cells at the top left sit beside a cell two
 * columns wide, over a full-width cell two quarter-rows tall.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R46 extends AbstractGrid {

    public R46() {
        super(4, 0.15f);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        float height = (1 - gap * 5) / 4;

        cells[0] = new RectF(gap, gap, width, height);
        cells[1] = new RectF(gap, gap * 2 + height, width, height);
        cells[2] = new RectF(gap * 2 + width, gap, gap + width * 2, height * 2 + gap);
        // Top 3 * gap + 2 * height plus height 2 * height + gap ends at 4 * gap + 4 * height = 1 -
        // gap.
        cells[3] = new RectF(gap, gap * 3 + height * 2, gap * 2 + width * 3, height * 2 + gap);
    }


    @Override
    public String getIdentifier() {
        return null;
    }

}
