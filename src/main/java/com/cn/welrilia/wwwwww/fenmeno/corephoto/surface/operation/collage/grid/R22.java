/*
 * Two stacked rows, each narrowed by splitRatio; the top row sits left and the bottom row is
 * shifted right. Defaults give lefts 0.02 and 0.22, width 0.76 and height 0.47.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R22 extends AbstractGrid {
    public R22() {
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
                gap, gap,
                right, height);
        cells[1] = new RectF(
                splitRatio + gap, gap * 2 + height,
                right, height);
    }
}
