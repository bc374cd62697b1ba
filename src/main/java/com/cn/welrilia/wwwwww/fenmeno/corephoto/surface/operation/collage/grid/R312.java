/*
 * Mirrors R311's pattern vertically: cells 0 and 2 take the bottom-left and bottom-right slots of
 * a 3 by 3 pattern shrunk by splitRatio, and cell 1 the top-middle one. Defaults put the bottom
 * slots at top 0.54, height 0.24.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R312 extends AbstractGrid {
    public R312() {
        super(3);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {

        float width = (1 - gap * 4) / 3f;
        float height = (1.0f - gap * 4 - splitRatio) / 3f;

        cells[0] = new RectF(
                gap, gap * 3 + height * 2,
                width, height);
        cells[1] = new RectF(
                gap * 2 + width, gap,
                width, height);
        cells[2] = new RectF(
                gap * 3 + width * 2, gap * 3 + height * 2,
                width, height);
    }
}
