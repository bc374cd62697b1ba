/*
 * Three full-width stacked rows share the height left after four gaps and splitRatio. Width adds
 * two gaps back to 1 minus four gaps, so defaults give width 0.96, height 0.24 and rows ending at
 * 0.78.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R310 extends AbstractGrid {
    public R310() {
        super(3);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {

        float height = (1.0f - gap * 4 - splitRatio) / 3f;
        float width = ((1 - gap * 4) / 3f) * 3;
        cells[0] = new RectF(
                gap, gap,
                width + gap * 2, height);
        cells[1] = new RectF(
                gap, gap * 2 + height,
                width + gap * 2, height);
        cells[2] = new RectF(
                gap, gap * 3 + height * 2,
                width + gap * 2, height);
    }
}
