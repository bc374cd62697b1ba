package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;

/**
 * Grid view for grid numbers 256 to 319: the cells of one of 16 layouts cut to a shape. Number
 * 256 + n uses layout n % 16 and shape n / 16 (circle, heart, star, hexagon).
 */
public class GridImagesViewFancy extends GridImagesView {

    /** Simple layout indexes the fancy grids use. */
    private static final int[] LAYOUTS = {0, 1, 2, 4, 5, 10, 11, 19, 22, 24, 30, 34, 36, 46, 52, 58};

    private static final int SHAPE_CIRCLE = 0;
    private static final int SHAPE_HEART = 1;
    private static final int SHAPE_STAR = 2;

    public GridImagesViewFancy(Context context) {
        super(context);
    }

    static int layoutOf(int fancyIndex) {
        return LAYOUTS[fancyIndex % LAYOUTS.length];
    }

    static int shapeOf(int fancyIndex) {
        return fancyIndex / LAYOUTS.length;
    }

    @Override
    protected Path createCellPath(RectF rect) {
        return shapePath(shapeOf(gridNumber - FANCY_BASE), rect);
    }

    /** The shape, centred in the rect and as large as fits. */
    static Path shapePath(int shape, RectF rect) {
        float side = Math.min(rect.width(), rect.height());
        float cx = rect.centerX();
        float cy = rect.centerY();
        float r = side / 2f;
        Path path = new Path();
        if (shape == SHAPE_CIRCLE) {
            path.addCircle(cx, cy, r, Path.Direction.CW);
        } else if (shape == SHAPE_HEART) {
            path.moveTo(cx, cy + r);
            path.cubicTo(cx - r * 1.4f, cy + r * 0.1f, cx - r * 0.9f, cy - r * 1.1f, cx, cy - r * 0.45f);
            path.cubicTo(cx + r * 0.9f, cy - r * 1.1f, cx + r * 1.4f, cy + r * 0.1f, cx, cy + r);
            path.close();
        } else if (shape == SHAPE_STAR) {
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float radius = i % 2 == 0 ? r : r * 0.45f;
                float x = cx + (float) (radius * Math.cos(angle));
                float y = cy + (float) (radius * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        } else {
            for (int i = 0; i < 6; i++) {
                double angle = Math.PI / 3 * i;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
        }
        return path;
    }
}
