/*
 * Places four 2-by-2 blocks in the corners of a 5-by-5 unit grid. A fifth cell forms a vertical
 * strip in the middle column, one column wide and three rows tall, running from row 1 through row
 * 3. The strip fills the column left free between the corner blocks.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R57 extends AbstractGrid {
    public R57() {
        super(5);
    }

    @Override
    public String getIdentifier() {
        return null;
    }

    @Override
    public void layoutCells() {
        float cellWidth = (1 - 6 * gap) / 5;
        float cellHeight = (1 - 6 * gap) / 5;
        // A corner block spans two cells and one gap: with gap 0.01 that is 0.376 + 0.01 = 0.386.
        cells[0] = new RectF(gap,
                             gap,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        cells[1] = new RectF(4 * gap + 3 * cellWidth,
                             gap,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        // The strip starts in row 1 and covers three rows and their two gaps, so it runs alongside
        // the inner halves of the corner blocks.
        cells[2] = new RectF(3 * gap + 2 * cellWidth,
                             2 * gap + 1 * cellHeight,
                             cellWidth,
                             3 * cellHeight + 2 * gap);
        cells[3] = new RectF(gap,
                             4 * gap + 3 * cellHeight,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
        cells[4] = new RectF(4 * gap + 3 * cellWidth,
                             4 * gap + 3 * cellHeight,
                             2 * cellWidth + gap,
                             2 * cellHeight + gap);
    }
}
