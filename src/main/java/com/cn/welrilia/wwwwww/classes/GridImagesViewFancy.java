package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.AbstractCurve;

/**
 * Grid view for grid numbers from 256 up: the parts of a curve layout.
 */
public class GridImagesViewFancy extends GridImagesView {

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    @Override
    protected Path createCellPath(int index, int width, int height) {
        AbstractCurve curve = (AbstractCurve) layout;
        curve.setSize(width, height);
        Path path = new Path(curve.getPath(index));
        // Turned upside down like the grid cells, to match the layout's icon.
        Matrix flip = new Matrix();
        flip.setScale(1, -1, 0, height / 2f);
        path.transform(flip);
        return path;
    }
}
