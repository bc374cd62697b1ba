package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

import com.cn.welrilia.wwwwww.util.WorkSpace;

/**
 * Grid view for grid numbers 0 to 62: rectangular cells whose corners round with the corner
 * radius.
 */
public class GridImagesViewSimple extends GridImagesView {

    public GridImagesViewSimple(Context context) {
        super(context);
    }

    @Override
    protected Path createCellPath(RectF rect) {
        float radius = WorkSpace.cornerRadius / 100f * Math.min(rect.width(), rect.height()) / 2f;
        Path path = new Path();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        return path;
    }
}
