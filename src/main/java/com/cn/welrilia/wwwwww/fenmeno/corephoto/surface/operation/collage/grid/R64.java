/*
 * Arranges six cells in two columns of three rows, with splitRatio taken out of the cell height.
 * In the left column, cells 0 and 1 sit at the top and only cell 2 is pushed down, so a band opens
 * between cell 1 and cell 2. The right column is fully offset, leaving its band at the top.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R64 extends AbstractGrid {

	public R64() {
		super(6);
	}

	@Override
	public String getIdentifier() {
		return null;
	}

	@Override
	public void layoutCells() {
		float itemWidth = (1 - 3 * gap) / 2;
		float itemHeight = (1 - 4 * gap - splitRatio) / 3;
		cells[0] = new RectF(gap, gap, itemWidth, itemHeight);
		cells[1] = new RectF(gap, 2 * gap + itemHeight, itemWidth, itemHeight);
		// Only this left-column cell adds splitRatio, placing the band between it and the cell
		// above.
		cells[2] = new RectF(gap, splitRatio + 3 * gap + 2 * itemHeight, itemWidth, itemHeight);
		cells[3] = new RectF(2 * gap + itemWidth, gap + splitRatio, itemWidth, itemHeight);
		cells[4] = new RectF(2 * gap + itemWidth, 2 * gap + splitRatio + itemHeight, itemWidth, itemHeight);
		cells[5] = new RectF(2 * gap + itemWidth, splitRatio + 3 * gap + 2 * itemHeight, itemWidth, itemHeight);
	}
}
