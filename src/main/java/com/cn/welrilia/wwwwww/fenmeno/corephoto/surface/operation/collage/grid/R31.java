/*
 * Three stacked rows form a staircase: each is narrowed by twice splitRatio and shifted right by
 * one more splitRatio than the row above. Defaults give width 0.56 and lefts 0.02, 0.22 and 0.42,
 * so the last row ends at 0.98.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R31 extends AbstractGrid {
    public R31() {
        super(3);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {

        float width = (1 - splitRatio * 2 - gap * 2);
        float height = (1.0f - gap * 4) / 3f;
        cells[0] = new RectF(
                gap,gap,
                width, height);
        cells[1] = new RectF(
                splitRatio + gap, gap * 2 + height,
                width, height);
        cells[2] = new RectF(
                splitRatio * 2 + gap, gap * 3 + height * 2,
                width, height);
    }
}
