/*
 * Turns polygon outlines given in fractions into pixel paths at the size set by setSize, then uses
 * those paths for hit-testing, cell bounds, a mask and a preview icon. Subclasses must assign
 * paths, for instance with buildPath, which reads the current width and height, so setSize has to
 * come first. Every later query works at whatever size was set last.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Region;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;

/**
 * A curved layout: each part is a closed path given in fractions and scaled by setSize. drawCurve
 * paints the parts into a mask, part k with alpha k + 1, and strokes their outlines with alpha 0,
 * gap times the width thick; drawCurveIndex strokes one part's outline with alpha 10.
 */
public abstract class AbstractCurve implements ICurve {

    /**
     * One closed path per part, in pixels of the current size; null until a subclass sets it,
     * which getCellCount reports as 0 cells.
     */
    protected Path[] paths;
    protected int width;
    protected int height;
    /**
     * Outline thickness as a fraction of width: at the default 0.02 and a width of 500 the stroke
     * is 10 px, centred on each outline.
     */
    protected float gap = 0.02f;

    private int style;

    @Override
    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Point i is (xs[i] * width, ys[i] * height), so ys needs at least as many entries as xs. For
     * example, xs {0, 1, 1} and ys {0, 0, 1} at 200 x 100 give the triangle (0,0), (200,0),
     * (200,100).
     */
    protected Path buildPath(float[] xs, float[] ys) {
        Path path = new Path();
        path.moveTo(xs[0] * width, ys[0] * height);
        for (int i = 1; i < xs.length; i++) {
            path.lineTo(xs[i] * width, ys[i] * height);
        }
        path.close();
        return path;
    }

    @Override
    public void drawCurve(Canvas canvas) {
        // Clearing first keeps the alphas of an earlier mask out of this one.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawParts(canvas, 0, 0);
    }

    /** Fills part k with colour plus alpha k + 1 (no anti-aliasing, so values stay exact), then strokes the outlines. */
    private void drawParts(Canvas canvas, int color, int outlineColor) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        for (int k = 0; k < paths.length; k++) {
            // On the cleared mask a pixel's alpha minus 1 is the index of the part covering it;
            // with three parts the alphas are 1, 2 and 3. The alpha byte only holds k + 1 up to
            // 255.
            paint.setColor(color | (k + 1) << 24);
            canvas.drawPath(paths[k], paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gap * width);
        paint.setColor(outlineColor);
        // SRC replaces pixels instead of blending them, so outline pixels take outlineColor
        // exactly, including an alpha of 0 in the mask, which opens the gaps between parts.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void drawCurveIndex(Canvas canvas, int index) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(gap * width);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        // The paint keeps the default black colour, so that part's outline pixels become exactly
        // alpha 10 and overwrite what the mask held there.
        paint.setAlpha(10);
        canvas.drawPath(paths[index], paint);
    }

    @Override
    public void layoutCells() {
        // Re-applies the current size, so a subclass whose setSize rebuilds paths lays them out
        // again; the base setSize only stores the same values.
        setSize(width, height);
    }

    @Override
    public int findCell(float x, float y) {
        Region clip = new Region(0, 0, width, height);
        for (int i = 0; i < paths.length; i++) {
            Region region = new Region();
            region.setPath(paths[i], clip);
            // x and y are fractions: at 200 x 100, (0.5, 0.25) tests pixel (100, 25), truncated.
            // The lowest-index part containing the point wins, and paths must already be set,
            // since they are not checked for null here.
            if (region.contains((int) (x * width), (int) (y * height))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void setGap(float gap) {
        this.gap = gap;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public RectF getCell(int pos) {
        RectF bounds = new RectF();
        paths[pos].computeBounds(bounds, true);
        // right and bottom carry width and height, as ILayout describes: bounds x 50..150 and y
        // 20..60 at 200 x 100 give (0.25, 0.2, 0.5, 0.4).
        return new RectF(bounds.left / width, bounds.top / height,
                bounds.width() / width, bounds.height() / height);
    }

    /** Part index as laid out by the last setSize. */
    public Path getPath(int index) {
        return paths[index];
    }

    @Override
    public int getCellCount() {
        return paths == null ? 0 : paths.length;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public Bitmap createIcon() {
        int size = 120;
        // Leaves width and height at 120 afterwards, so findCell, getCell and drawCurve work at
        // icon size until setSize is called again.
        setSize(size, size);
        // RGB_565 stores no alpha, so only the colours of the parts and outlines show.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xff009bd9);
        // Parts are opaque black here (alpha k + 1 is overridden), outlines in the background colour.
        drawParts(canvas, 0xff000000, 0xff009bd9);
        return AppUtils.transformBitmap(bitmap, 1);
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public String[] getLabels() {
        return null;
    }

    @Override
    public String getTag() {
        return null;
    }

    @Override
    public String getExtra() {
        return null;
    }

    @Override
    public String getName() {
        // For example, three parts with style 2 give "3 - 2".
        return getCellCount() + " - " + style;
    }

    @Override
    public String getShaderCode() {
        return null;
    }
}
