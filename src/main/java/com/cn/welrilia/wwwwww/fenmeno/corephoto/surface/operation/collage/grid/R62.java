/*
 * Arranges six cells in two columns of three rows. The cell height is sized with splitRatio
 * removed, but no cell is offset by it, so the unused band sits below the grid.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.RectF;

public class R62 extends AbstractGrid {
	public R62() {
		super(6);
	}

	@Override
	public String getIdentifier() {
		return null;
	}

	@Override
	public void layoutCells() {
		float itemWidth = (1 - 3 * gap) / 2;
		// The last row ends at 3 * gap + 3 * itemHeight = 1 - gap - splitRatio.
		float itemHeight = (1 - 4 * gap - splitRatio) / 3;
		cells[0] = new RectF(gap, gap, itemWidth, itemHeight);
		cells[1] = new RectF(gap, 2 * gap + itemHeight, itemWidth, itemHeight);
		cells[2] = new RectF(gap, 3 * gap + 2 * itemHeight, itemWidth, itemHeight);
		cells[3] = new RectF(2 * gap + itemWidth, gap, itemWidth, itemHeight);
		cells[4] = new RectF(2 * gap + itemWidth, 2 * gap + itemHeight, itemWidth, itemHeight);
		cells[5] = new RectF(2 * gap + itemWidth, 3 * gap + 2 * itemHeight, itemWidth, itemHeight);
	}
}
