/*
 * Three cells sit in a 3 by 3 pattern of slots shrunk by splitRatio: cells 0 and 2 take the
 * top-left and top-right slots, and cell 1 the bottom-middle one. Defaults give cells 0.3067 wide
 * by 0.24 tall, with cell 1 at top 0.54.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R311 extends AbstractGrid {
    public R311() {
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
                gap, gap,
                width, height);
        cells[1] = new RectF(
                gap * 2 + width, gap * 3 + height * 2,
                width, height);
        cells[2] = new RectF(
                gap * 3 + width * 2, gap,
                width, height);
    }
}
