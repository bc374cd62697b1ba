/*
 * One cell at full height inside the gap, narrowed by splitRatio on the right: defaults give 0.76
 * wide, 0.96 tall.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R12 extends AbstractGrid {
    public R12() {
        super(1);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        cells[0] = new RectF(gap, gap,
                (1 - gap * 2 - splitRatio), (1 - gap * 2));
    }
}
