/*
 * Three equal columns in a horizontal band centered vertically; every RectF is left, top, width,
 * height in a unit square.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R34 extends AbstractGrid {

    public R34() {
        super(3);
    }

    @Override
    public void layoutCells() {
        float width = (1 - gap * 4) / 3;
        // The top is inset by gap + 1.5 * splitRatio, so the bottom lands at 1 - gap - 1.5 *
        // splitRatio, leaving equal margins.
        float height = 1 - splitRatio * 3 - gap * 2;

        cells[0] = new RectF(gap, gap + splitRatio * 1.5f, width, height);
        cells[1] = new RectF(gap * 2 + width, gap + splitRatio * 1.5f, width, height);
        cells[2] = new RectF(gap * 3 + width * 2, gap + splitRatio * 1.5f, width, height);
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
