/*
 * Two side-by-side columns, each shortened by splitRatio; the left one is lowered and the right
 * one starts at the top. Defaults give tops 0.22 and 0.02, width 0.47 and height 0.76.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R24 extends AbstractGrid {
    public R24() {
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
                gap, splitRatio + gap,
                width, bottom);
        cells[1] = new RectF(
                gap * 2 + width, gap,
                width, bottom);
    }
}
