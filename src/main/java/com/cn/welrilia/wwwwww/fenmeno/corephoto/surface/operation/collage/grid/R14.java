/*
 * One full-height cell pushed right by splitRatio, leaving the free strip on the left: defaults
 * give left 0.22 and width 0.76, reaching 0.98.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R14 extends AbstractGrid {
    public R14() {
        super(1);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        cells[0] = new RectF(splitRatio + gap, gap,
                (1 - gap * 2 - splitRatio), (1 - gap * 2));
    }
}
