/*
 * Two full-width stacked rows share the height left after three gaps and splitRatio. Defaults give
 * height 0.37 each and tops 0.02 and 0.41, leaving 0.78 to 1 empty.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R26 extends AbstractGrid {
    public R26() {
        super(2);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 2);
        float height = (1.0f - gap * 3 - splitRatio) / 2f;
        cells[0] = new RectF(
                gap, gap,
                width, height);
        cells[1] = new RectF(
                gap, gap * 2 + height,
                width, height);
    }
}
