package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.cn.welrilia.wwwwww.util.WorkSpace;

/**
 * Grid view for grid numbers below 256: the rectangular cells of a grid layout, whose corners
 * round with the corner radius.
 */
public class GridImagesViewSimple extends GridImagesView {

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    @Override
    protected Path createCellPath(int index, int width, int height) {
        RectF rect = cellRect(layout.getCell(index), width, height);
        float radius = WorkSpace.cornerRadius / 100f * Math.min(rect.width(), rect.height()) / 2f;
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }
}
