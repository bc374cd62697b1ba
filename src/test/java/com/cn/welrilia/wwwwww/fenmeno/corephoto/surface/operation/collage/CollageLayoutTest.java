/*
 * Checks the collage layouts in fractions of the canvas. getCell returns a RectF whose fields hold
 * left, top, width and height, with top measured down from the top edge. findCell takes a point
 * whose y is measured up from the bottom and returns the cell index, or -1 for a gap or hole. The
 * tests call layoutCells after setGap and before reading cells again. The file also checks that a
 * grid icon is its drawing flipped vertically, and that a curve layout paints each part into an
 * alpha mask with its own value.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.D414;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFC;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFR;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R47;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R57;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R32;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageLayoutTest {

    @Test
    public void gridLaysOutCellsAndFindsThemFromBelow() {
        ILayout grid = new GeneralFC(new int[]{2});
        assertEquals(2, grid.getCellCount());
        // With the default gap of 0.02, two stacked cells are each (1 - 3 × 0.02) / 2 = 0.47 high
        // and 1 - 2 × 0.02 = 0.96 wide. The second starts 0.02 + 0.47 + 0.02 = 0.51 from the top,
        // so right and bottom here carry width and height.
        assertEquals(new RectF(0.02f, 0.51f, 0.96f, 0.47f), grid.getCell(1));
        // y is measured from the bottom: 0.9 is the top cell, 0.1 the bottom one, 0.5 the gap.
        assertEquals(0, grid.findCell(0.5f, 0.9f));
        assertEquals(1, grid.findCell(0.5f, 0.1f));
        assertEquals(-1, grid.findCell(0.5f, 0.5f));
        assertEquals("2 - 0", grid.getName());
    }

    @Test
    public void rowsGridListsItsRowsFromTheTopAndStairsLeaveHoles() {
        ILayout rows = new GeneralFR(new int[]{1, 2});
        // Cells in a two-cell row are (1 - 3 × 0.02) / 2 = 0.47 wide, so cell 1 starts 0.02 + 0.47
        // + 0.02 = 0.51 across, in the row at the top. The next lines place cell 2 below it on the
        // right and cell 1 above.
        assertEquals(new RectF(0.51f, 0.02f, 0.47f, 0.47f), rows.getCell(1));
        assertEquals(2, rows.findCell(0.9f, 0.1f));
        assertEquals(1, rows.findCell(0.9f, 0.9f));

        // Four rows of half-width cells, left and right in turn: the other half of a row is empty.
        ILayout stairs = new R47();
        // At the default gap, four rows are (1 - 5 × 0.02) / 4 = 0.225 high. 0.62 from the bottom
        // is 0.38 from the top, inside the second row (0.265 to 0.49), whose only cell is on the
        // right.
        assertEquals(1, stairs.findCell(0.75f, 0.62f));
        assertEquals(-1, stairs.findCell(0.25f, 0.62f));
        stairs.setGap(0.1f);
        stairs.layoutCells();
        // With gap 0.1 the width is (1 - 3 × 0.1) / 2 = 0.35 and the left edge 0.1 + 0.35 + 0.1 =
        // 0.55. The row height is (1 - 5 × 0.1) / 4 = 0.125, and the fourth row's top is 0.1 + 3 ×
        // (0.125 + 0.1) = 0.775.
        assertEquals(new RectF(0.55f, 0.775f, 0.35f, 0.125f), stairs.getCell(3));
    }

    @Test
    public void middleCellSpanningThreeRowsTakesTheirInnerGaps() {
        ILayout grid = new R57();
        grid.setGap(0.1f);
        grid.layoutCells();
        // Rows of 0.08 with gaps of 0.1: the middle cell runs from 0.28 to 0.72, as far from the
        // bottom as from the top; 0.6 down from the top is 0.4 from the bottom.
        assertEquals(0.72f, grid.getCell(2).top + grid.getCell(2).bottom, 0.001f);
        assertEquals(2, grid.findCell(0.5f, 0.4f));
    }

    @Test
    public void gridIconIsTheCellDrawingFlippedUpsideDown() {
        R32 grid = new R32();
        Bitmap drawn = Bitmap.createBitmap(120, 120, Bitmap.Config.RGB_565);
        grid.drawCells(new Canvas(drawn), 120, 120);
        Bitmap icon = grid.createIcon();
        // Drawing row y lands on icon row 119 - y, so 30 goes to 89 and 100 to 19, with columns
        // unchanged.
        assertEquals(drawn.getPixel(100, 30), icon.getPixel(100, 89));
        assertEquals(drawn.getPixel(10, 100), icon.getPixel(10, 19));
    }

    @Test
    public void curveMasksPartKWithAlphaKPlusOne() {
        D414 curve = new D414();
        curve.setSize(200, 100);
        assertEquals(4, curve.getCellCount());
        Bitmap mask = Bitmap.createBitmap(200, 100, Bitmap.Config.ALPHA_8);
        curve.drawCurve(new Canvas(mask));
        for (int k = 0; k < 4; k++) {
            int x = 25 + 50 * k;
            // x = 25 + 50k is the centre of part k when 200 pixels split into four parts of 50.
            // The top byte of an ALPHA_8 pixel is its mask value, and findCell gets the same point
            // as fractions, x / 200 and half the height.
            assertEquals(k + 1, mask.getPixel(x, 50) >>> 24);
            assertEquals(k, curve.findCell(x / 200f, 0.5f));
        }
        // Shared edges are stroked out of every part.
        assertEquals(0, mask.getPixel(50, 50) >>> 24);
        // Parts have no margin: the second spans a quarter of the width, starting a quarter in,
        // over the full height.
        assertEquals(new RectF(0.25f, 0, 0.25f, 1), curve.getCell(1));
    }
}
