/*
 * One full-width cell pushed down by splitRatio, leaving the free strip on top: defaults give top
 * 0.22 and height 0.76, reaching 0.98.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R13 extends AbstractGrid {

    public R13() {
        super(1);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        cells[0] = new RectF(gap, splitRatio + gap,
                (1 - gap * 2), (1 - gap * 2 - splitRatio));
    }

}
