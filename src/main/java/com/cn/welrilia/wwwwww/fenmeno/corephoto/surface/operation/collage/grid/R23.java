/*
 * Two side-by-side columns, each shortened by splitRatio; the left one starts at the top and the
 * right one is lowered. Defaults give tops 0.02 and 0.22, width 0.47 and height 0.76.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R23 extends AbstractGrid {
    public R23() {
        super(2);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float width = (1.0f - gap * 3) / 2f;
        float bottom = (1 - gap * 2 - splitRatio);
        cells[0] = new RectF(
                gap, gap,
                width, bottom);
        cells[1] = new RectF(
                gap * 2 + width, splitRatio + gap,
                width, bottom);
    }
}
