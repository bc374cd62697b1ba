/*
 * Four quarter-height rows, each half the width, alternate right, left, right, left, mirroring the
 * R47 arrangement.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R48 extends AbstractGrid {

    public R48() {
        super(4);
    }

    @Override
    public void layoutCells() {
        float cellHeight = (1 - gap * 5) / 4;
        float cellWidth = (1 - gap * 5) / 4 * 2;
        // Right-hand cells start at cellWidth + 3 * gap and, being cellWidth + gap wide, end at 2
        // * cellWidth + 4 * gap = 1 - gap.
        cells[0] = new RectF(cellWidth + gap * 3, gap, cellWidth + gap, cellHeight);
        cells[1] = new RectF(gap, cellHeight + gap * 2, cellWidth + gap, cellHeight);
        cells[2] = new RectF(cellWidth + gap * 3, cellHeight * 2 + gap * 3, cellWidth + gap, cellHeight);
        cells[3] = new RectF(gap, cellHeight * 3 + gap * 4, cellWidth + gap, cellHeight);
    }

    @Override
    public String getIdentifier() {
        return null;
    }
}
