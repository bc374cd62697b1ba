/*
 * Two stacked rows, each narrowed by splitRatio; the top row is shifted right and the bottom row
 * sits left. Defaults give lefts 0.22 and 0.02, width 0.76 and height 0.47 each.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R21 extends AbstractGrid {
    public R21() {
        super(2);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float right = (1 - gap * 2 - splitRatio);
        float height = (1.0f - gap * 3) / 2f;
        cells[0] = new RectF(
                splitRatio + gap, gap,
                right, height);
        cells[1] = new RectF(
                gap, gap * 2 + height,
                right, height);
    }
}
