/*
 * Lays out two full-width cells stacked below an empty splitRatio strip; the two-cell super
 * constructor sets gap 0.02 and splitRatio 0.2, then calls layoutCells.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R25 extends AbstractGrid {
    public R25() {
        super(2);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        // These are two full-width rows below a splitRatio strip: height (1 - 0.06 - 0.2)/2 =
        // 0.37, with tops at 0.22 and 0.61.
        float width = (1 - gap * 2);
        float height = (1.0f - gap * 3 - splitRatio) / 2f;
        cells[0] = new RectF(
                gap, splitRatio + gap,
                width, height);
        // Adding one more gap and the first height keeps the rows apart, so the second cell ends
        // at 0.98, one gap above the bottom.
        cells[1] = new RectF(
                gap, splitRatio + gap * 2 + height,
                width, height);
    }
}
