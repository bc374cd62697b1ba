package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFC;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFR;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R11;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R12;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R13;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R14;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R21;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R22;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R23;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R24;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R25;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R26;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R31;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R310;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R311;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R312;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R32;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R33;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R34;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R35;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R36;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R37;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R38;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R39;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R41;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R410;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R411;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R412;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R42;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R43;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R44;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R45;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R46;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R47;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R48;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R49;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R51;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R510;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R511;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R512;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R52;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R53;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R54;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R55;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R56;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R57;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R58;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R59;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R61;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R62;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R63;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R64;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R65;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.R66;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import java.io.InputStream;

/**
 * The collage work area: the cells of a grid layout filled with the photos of
 * WorkSpace.imageBitmaps, over a background colour or pattern and under a frame. Its children
 * (the sticker and text layout) are drawn on top. Until a grid number is set it draws nothing
 * and only hosts its children. Style values are kept in WorkSpace, so a new grid view starts
 * with them.
 */
public abstract class GridImagesView extends RelativeLayout {

    /** Simple grid numbers run from 0 to SIMPLE_COUNT - 1. */
    public static final int SIMPLE_COUNT = 63;
    /** Fancy grid numbers run from FANCY_BASE to FANCY_BASE + FANCY_COUNT - 1. */
    public static final int FANCY_BASE = 256;
    public static final int FANCY_COUNT = 64;

    /** Background colours by custom background colour id. */
    public static final int[] BACKGROUND_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548
    };

    private static final String ASSET_PREFIX = "file:///android_asset/";

    protected ILayout layout;
    protected int gridNumber;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;
    private final OnGridImagesViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridImagesView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Shadows under paths are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        listener = context instanceof OnGridImagesViewListener ? (OnGridImagesViewListener) context : null;
        emptyPaint.setColor(0xFFE0E0E0);
        shadowPaint.setColor(0xFF808080);
    }

    /** The outline of one cell, given in pixels. */
    protected abstract Path createCellPath(RectF rect);

    /** The layout of a grid number: 0 to 62 simple, 256 to 319 fancy. */
    public static ILayout createLayout(int gridNumber) {
        if (gridNumber >= FANCY_BASE) {
            return createSimpleLayout(GridImagesViewFancy.layoutOf(gridNumber - FANCY_BASE));
        }
        return createSimpleLayout(gridNumber);
    }

    static ILayout createSimpleLayout(int index) {
        switch (index) {
            case 0: return new R11();
            case 1: return new R12();
            case 2: return new R13();
            case 3: return new R14();
            case 4: return new R21();
            case 5: return new R22();
            case 6: return new R23();
            case 7: return new R24();
            case 8: return new R25();
            case 9: return new R26();
            case 10: return new R31();
            case 11: return new R32();
            case 12: return new R33();
            case 13: return new R34();
            case 14: return new R35();
            case 15: return new R36();
            case 16: return new R37();
            case 17: return new R38();
            case 18: return new R39();
            case 19: return new R310();
            case 20: return new R311();
            case 21: return new R312();
            case 22: return new R41();
            case 23: return new R42();
            case 24: return new R43();
            case 25: return new R44();
            case 26: return new R45();
            case 27: return new R46();
            case 28: return new R47();
            case 29: return new R48();
            case 30: return new R49();
            case 31: return new R410();
            case 32: return new R411();
            case 33: return new R412();
            case 34: return new R51();
            case 35: return new R52();
            case 36: return new R53();
            case 37: return new R54();
            case 38: return new R55();
            case 39: return new R56();
            case 40: return new R57();
            case 41: return new R58();
            case 42: return new R59();
            case 43: return new R510();
            case 44: return new R511();
            case 45: return new R512();
            case 46: return new R61();
            case 47: return new R62();
            case 48: return new R63();
            case 49: return new R64();
            case 50: return new R65();
            case 51: return new R66();
            case 52: return new GeneralFR(new int[]{2, 3, 2});
            case 53: return new GeneralFC(new int[]{2, 3, 2});
            case 54: return new GeneralFR(new int[]{3, 2, 3});
            case 55: return new GeneralFC(new int[]{3, 2, 3});
            case 56: return new GeneralFR(new int[]{4, 4});
            case 57: return new GeneralFC(new int[]{4, 4});
            case 58: return new GeneralFR(new int[]{3, 3, 3});
            case 59: return new GeneralFC(new int[]{3, 3, 3});
            case 60: return new GeneralFR(new int[]{3, 4, 3});
            case 61: return new GeneralFC(new int[]{3, 4, 3});
            case 62: return new GeneralFR(new int[]{4, 4, 4});
            default: throw new IllegalArgumentException("grid number " + index);
        }
    }

    /** The cell outline of a grid number for a cell in pixels, with no rounded corners. */
    static Path cellOutline(int gridNumber, RectF rect) {
        if (gridNumber >= FANCY_BASE) {
            return GridImagesViewFancy.shapePath(GridImagesViewFancy.shapeOf(gridNumber - FANCY_BASE), rect);
        }
        Path path = new Path();
        path.addRect(rect, Path.Direction.CW);
        return path;
    }

    /** A size x size picture of a grid number's cells, dark on white, for the template lists. */
    public static Bitmap createIcon(int gridNumber, int size) {
        ILayout iconLayout = createLayout(gridNumber);
        iconLayout.setGap(0.04f);
        iconLayout.layoutCells();
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint cellPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cellPaint.setColor(0xFF455A64);
        for (int i = 0; i < iconLayout.getCellCount(); i++) {
            canvas.drawPath(cellOutline(gridNumber, cellRect(iconLayout.getCell(i), size, size)), cellPaint);
        }
        return bitmap;
    }

    /** Cells hold left, top, width and height as fractions. */
    static RectF cellRect(RectF cell, int width, int height) {
        return new RectF(cell.left * width, cell.top * height,
                (cell.left + cell.right) * width, (cell.top + cell.bottom) * height);
    }

    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
        layout = createLayout(gridNumber);
        layout.setGap(WorkSpace.lineThickness);
        layout.layoutCells();
        invalidate();
    }

    /** Shows the picture at the uri in the cell at position, or empties the cell for null. */
    public void setImageBitmap(Uri uri, int position) {
        if (position < 0 || position >= WorkSpace.imageBitmaps.length) {
            return;
        }
        WorkSpace.imageBitmaps[position] = uri == null ? null : decode(uri);
        invalidate();
    }

    private Bitmap decode(Uri uri) {
        int side = Math.max(Math.max(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight), 512);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= side
                    && bounds.outHeight / (options.inSampleSize * 2) >= side) {
                options.inSampleSize *= 2;
            }
            in = getContext().getContentResolver().openInputStream(uri);
            try {
                return BitmapFactory.decodeStream(in, null, options);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A colour picked on the colour bar; it replaces the background pattern. */
    public void setSelectedBackgroundColor(int color) {
        backgroundColor = color;
        backgroundBitmap = null;
        WorkSpace.customBackgroundImageId = -1;
        invalidate();
    }

    /** A colour of the background colour table; it replaces the background pattern. */
    public void setCustomBackgroundColorId(int id) {
        WorkSpace.customBackgroundColorId = id;
        WorkSpace.customBackgroundImageId = -1;
        if (id >= 0) {
            backgroundColor = BACKGROUND_COLORS[id % BACKGROUND_COLORS.length];
        }
        backgroundBitmap = null;
        invalidate();
    }

    /** A pattern of WorkSpace.backgroundImages, tiled; it replaces the background colour. */
    public void setCustomBackgroundImageId(int id) {
        WorkSpace.customBackgroundImageId = id;
        if (id >= 0 && id < WorkSpace.backgroundImages.length) {
            WorkSpace.customBackgroundColorId = -1;
            backgroundBitmap = loadAsset(WorkSpace.backgroundImages[id]);
        } else {
            backgroundBitmap = null;
        }
        invalidate();
    }

    /** A frame of the assets (images/frames/id.png) over the collage; -1 removes it. */
    public void setCustomBorderId(int id) {
        WorkSpace.customBorderId = id;
        borderBitmap = id >= 0 ? loadAsset(ASSET_PREFIX + "images/frames/" + id + ".png") : null;
        invalidate();
    }

    /** A downloaded frame over the collage, in place of an asset frame. */
    public void setCustomBorderBitmap(Bitmap bitmap) {
        WorkSpace.customBorderId = -1;
        borderBitmap = bitmap;
        invalidate();
    }

    private Bitmap loadAsset(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith(ASSET_PREFIX)) {
            path = path.substring(ASSET_PREFIX.length());
        }
        try {
            InputStream in = getContext().getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Resizes the work area to width x height pixels. */
    public void setSize(int width, int height) {
        WorkSpace.workspaceWidth = width;
        WorkSpace.workspaceHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            setLayoutParams(params);
        }
        requestLayout();
        invalidate();
    }

    /** The gap between cells and around them, as a fraction of the collage (0 to 0.1). */
    public void setLineThickness(float thickness) {
        WorkSpace.lineThickness = thickness;
        if (layout != null) {
            layout.setGap(thickness);
            layout.layoutCells();
        }
        invalidate();
    }

    /** Cell corners, from 0 (square) to 100 (half the shorter cell side). */
    public void setCornerRadious(float radius) {
        WorkSpace.cornerRadius = radius;
        invalidate();
    }

    /** Shadow under the cells, from 0 to 5. */
    public void setShadowSize(float size) {
        WorkSpace.shadowSize = size;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (WorkSpace.workspaceWidth > 0 && WorkSpace.workspaceHeight > 0) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(WorkSpace.workspaceWidth, MeasureSpec.EXACTLY);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(WorkSpace.workspaceHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas, getWidth(), getHeight());
    }

    private void drawContent(Canvas canvas, int width, int height) {
        if (layout == null || width <= 0 || height <= 0) {
            return;
        }
        paint.setShader(null);
        if (backgroundBitmap != null) {
            paint.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
            canvas.drawRect(0, 0, width, height, paint);
            paint.setShader(null);
        } else {
            canvas.drawColor(backgroundColor);
        }
        float shadow = WorkSpace.shadowSize * Math.min(width, height) / 200f;
        for (int i = 0; i < layout.getCellCount(); i++) {
            Path path = createCellPath(cellRect(layout.getCell(i), width, height));
            if (shadow > 0) {
                shadowPaint.setShadowLayer(shadow, shadow / 2, shadow / 2, 0xA0000000);
                canvas.drawPath(path, shadowPaint);
            }
            Bitmap image = i < WorkSpace.imageBitmaps.length ? WorkSpace.imageBitmaps[i] : null;
            if (image == null || image.isRecycled()) {
                canvas.drawPath(path, emptyPaint);
                drawCentered(canvas, WorkSpace.addImageBitmap, cellRect(layout.getCell(i), width, height));
                continue;
            }
            canvas.save();
            canvas.clipPath(path);
            drawCropped(canvas, image, cellRect(layout.getCell(i), width, height));
            canvas.restore();
        }
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            canvas.drawBitmap(borderBitmap, null, new RectF(0, 0, width, height), paint);
        }
    }

    /** Draws the image to fill the rect, cutting off what sticks out. */
    private void drawCropped(Canvas canvas, Bitmap image, RectF rect) {
        float scale = Math.max(rect.width() / image.getWidth(), rect.height() / image.getHeight());
        float w = rect.width() / scale;
        float h = rect.height() / scale;
        int left = (int) ((image.getWidth() - w) / 2);
        int top = (int) ((image.getHeight() - h) / 2);
        Rect src = new Rect(left, top, left + (int) w, top + (int) h);
        canvas.drawBitmap(image, src, rect, paint);
    }

    private void drawCentered(Canvas canvas, Bitmap icon, RectF rect) {
        if (icon == null) {
            return;
        }
        float side = Math.min(Math.min(rect.width(), rect.height()) / 3f, icon.getWidth());
        float cx = rect.centerX();
        float cy = rect.centerY();
        canvas.drawBitmap(icon, null, new RectF(cx - side / 2, cy - side / 2, cx + side / 2, cy + side / 2), paint);
    }

    /** The index of the cell under the point, or -1. */
    private int findCell(float x, float y) {
        if (layout == null) {
            return -1;
        }
        for (int i = layout.getCellCount() - 1; i >= 0; i--) {
            if (cellRect(layout.getCell(i), getWidth(), getHeight()).contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (layout == null) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            WorkSpace.resetSelection();
            int cell = findCell(event.getX(), event.getY());
            if (cell >= 0 && listener != null) {
                if (cell < WorkSpace.imageBitmaps.length && WorkSpace.imageBitmaps[cell] != null) {
                    listener.onRequestPopupMenu(cell, new Point((int) event.getX(), (int) event.getY()));
                } else {
                    listener.onRequestImage(cell);
                }
            }
        }
        return true;
    }

    /**
     * The collage with its stickers and texts as a bitmap that fits in maxWidth x maxHeight, or
     * null if there is no memory for it.
     */
    public Bitmap getContentBitmap(int maxWidth, int maxHeight) {
        int width = getWidth() > 0 ? getWidth() : WorkSpace.workspaceWidth;
        int height = getHeight() > 0 ? getHeight() : WorkSpace.workspaceHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            canvas.scale(scale, scale);
            draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
