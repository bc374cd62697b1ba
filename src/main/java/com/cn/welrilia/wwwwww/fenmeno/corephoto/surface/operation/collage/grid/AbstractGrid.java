/*
 * Base for grid collage layouts whose cells are RectF records of left, top, width and height as
 * fractions of a unit square. A subclass supplies layoutCells, which the counted constructors run
 * after setting gap and splitRatio. findCell, drawCells and createIcon then read those cells. The
 * icon is drawCells painting a solid background with one black rectangle per cell onto a 120-pixel
 * square bitmap.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;

public abstract class AbstractGrid implements ILayout {

    /**
     * Share of the unit square left free by layouts that use it: 0.2 from the one-argument
     * constructor, 0 from the no-argument one.
     */
    protected float splitRatio;
    protected float gap;
    protected RectF[] cells;

    private int style;

    public AbstractGrid() {
    }

    public AbstractGrid(int cellCount) {
        this(cellCount, 0.2f);
    }

    /**
     * layoutCells runs here, before any subclass field initializer, so an override may only read
     * gap, splitRatio and cells.
     */
    public AbstractGrid(int cellCount, float splitRatio) {
        gap = 0.02f;
        this.splitRatio = splitRatio;
        cells = new RectF[cellCount];
        layoutCells();
    }

    @Override
    public abstract void layoutCells();

    @Override
    public int findCell(float x, float y) {
        // Input y counts up from the bottom while cells count down from the top. With R11 defaults
        // the cell spans top 0.02 to 0.78, so (0.5, 0.7) becomes y 0.3 and returns 0.
        y = 1 - y;
        int index = -1;
        for (int i = 0; i < cells.length; i++) {
            RectF r = cells[i];

            float left = r.left;
            float right = left + r.right;
            float top = r.top;
            float bottom = top + r.bottom;

            // Bounds are strict, so a point on a cell edge or in a gap gives -1; if cells overlap,
            // the last match wins.
            if (left < x && right > x) {
                if (top < y && bottom > y) {
                    index = i;
                }
            }

        }
        return index;
    }

    @Override
    public void setGap(float gap) {
        this.gap = gap;
    }

    @Override
    public void setStyle(int style) {
        this.style = style;
    }

    public void drawCells(Canvas canvas, int width, int height) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);

        paint.setColor(0xff009bd9);

        canvas.drawPaint(paint);

        paint.setColor(0xff000000);

        // cells hold left, top, width and height as fractions of the canvas
        for (RectF r : cells) {

            float left = r.left * width;
            float right = (r.left + r.right) * width;
            float top = r.top * height;
            float bottom = (r.top + r.bottom) * height;

            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public RectF getCell(int pos) {
        return cells[pos];
    }

    @Override
    public int getCellCount() {
        return cells.length;
    }

    @Override
    public int getStyle() {
        return style;
    }

    @Override
    public Bitmap createIcon() {
        int size = 120;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565);
        drawCells(new Canvas(bitmap), size, size);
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
        return cells.length + " - " + style;
    }

    @Override
    public String getShaderCode() {
        // splitMode below 0 samples inputImageTextureSplit, 0 keeps texel, and above 0 fades
        // toward grey: texel 0.5 becomes 0.5*0.4+0.6 = 0.8.
        return "if(splitMode<0){\n" +
                "\t\ttexel = texture2D(inputImageTextureSplit, textureCoordinate).rgb;\n" +
                "}else if(splitMode==0){\n" +
                "\t//render camera\n" +
                "}else{\n" +
                "\ttexel=texel*0.4+ vec3(0.6,0.6,0.6);\n" +
                "}\n";
    }
}
