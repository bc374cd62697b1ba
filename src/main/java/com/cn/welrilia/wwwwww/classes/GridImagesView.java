/*
 * Draws a collage in onDraw in this order: background, each cell's shadow, the cell's photo or an
 * add icon clipped to its outline, seams for curve layouts, then the frame; child views draw
 * afterwards. The subclass supplies the cell outlines. The photos and style values live in static
 * WorkSpace fields that the setters write, so several views share them. A tap picks the topmost
 * cell under the finger and asks the host activity either for a photo or for a popup menu.
 * getContentBitmap renders the same drawing, with children, into a scaled bitmap.
 */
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
import android.graphics.Region;
import android.graphics.Shader;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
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

    /** Simple grid numbers index HelperUtils.loadGrids(), from 0 to SIMPLE_COUNT - 1. */
    public static final int SIMPLE_COUNT = HelperUtils.loadGrids().size();
    /** Fancy grid number FANCY_BASE + n is HelperUtils.loadCurves() item n. */
    public static final int FANCY_BASE = 256;
    /**
     * Both counts are read once, when the class loads.
     */
    public static final int FANCY_COUNT = HelperUtils.loadCurves().size();

    /** Background colours by custom background colour id. */
    public static final int[] BACKGROUND_COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF3F51B5,
            0xFF2196F3, 0xFF009688, 0xFF4CAF50, 0xFFFFEB3B, 0xFFFF9800, 0xFF795548
    };

    /**
     * Asset paths may carry this prefix; loadAsset strips it because AssetManager opens paths
     * relative to the assets folder.
     */
    private static final String ASSET_PREFIX = "file:///android_asset/";

    /**
     * Null until setGridNumber is called; drawing, cell lookup and tap handling all do nothing
     * without it.
     */
    protected ILayout layout;
    protected int gridNumber;
    private int backgroundColor = Color.WHITE;
    private Bitmap backgroundBitmap;
    private Bitmap borderBitmap;
    /**
     * Null when the context does not implement the listener; taps on cells are then ignored.
     */
    private final OnGridImagesViewListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridImagesView(Context context) {
        super(context);
        setWillNotDraw(false);
        // Shadows under paths are drawn only in software.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // The host is found only through the context, so it must be the activity that created this
        // view.
        listener = context instanceof OnGridImagesViewListener ? (OnGridImagesViewListener) context : null;
        emptyPaint.setColor(0xFFE0E0E0);
        shadowPaint.setColor(0xFF808080);
    }

    /** The outline of cell index in pixels, for a view of width x height. */
    protected abstract Path createCellPath(int index, int width, int height);

    /**
     * The layout of a grid number, below 256 a grid and from 256 up a curve, laid out (a curve
     * has its parts only then).
     */
    public static ILayout createLayout(int gridNumber) {
        // Example: grid number 258 is curve item 2, and grid number 5 is grid item 5.
        ILayout layout = gridNumber >= FANCY_BASE ? HelperUtils.loadCurves().get(gridNumber - FANCY_BASE)
                : HelperUtils.loadGrids().get(gridNumber);
        layout.layoutCells();
        return layout;
    }

    /**
     * Cells hold left, top, width and height as fractions, top counted from the bottom (the GL
     * origin the layouts' icons are drawn for).
     */
    static RectF cellRect(RectF cell, int width, int height) {
        // Example: cell (0, 0, 0.5, 0.5) in a 1000x800 view gives bottom 800 and rect (0, 400,
        // 500, 800), so a top of 0 lands at the bottom edge.
        float bottom = (1 - cell.top) * height;
        return new RectF(cell.left * width, bottom - cell.bottom * height,
                (cell.left + cell.right) * width, bottom);
    }

    public void setGridNumber(int gridNumber) {
        this.gridNumber = gridNumber;
        layout = createLayout(gridNumber);
        // createLayout already laid the cells out once; the gap from WorkSpace is applied
        // afterwards and the layout is redone.
        layout.setGap(WorkSpace.lineThickness);
        layout.layoutCells();
        invalidate();
    }

    /** Shows the picture at the uri in the cell at position, or empties the cell for null. */
    public void setImageBitmap(Uri uri, int position) {
        // Positions outside the image array are ignored without error.
        if (position < 0 || position >= WorkSpace.imageBitmaps.length) {
            return;
        }
        // A failed decode stores null, so the cell draws as empty with the add icon.
        WorkSpace.imageBitmaps[position] = uri == null ? null : decode(uri);
        invalidate();
    }

    private Bitmap decode(Uri uri) {
        // The target side is the larger workspace side, but at least 512 px.
        int side = Math.max(Math.max(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight), 512);
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            InputStream in = getContext().getContentResolver().openInputStream(uri);
            try {
                // The first pass reads only the size. The stream has then been consumed, so it is
                // opened again for the pixel decode.
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Halves while both sides stay at or above the target. Example: 4000x3000 with side
            // 1080 stops at sample size 2, giving 2000x1500, because 4000/4 is below 1080.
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
        // -1 marks "no pattern" in WorkSpace.
        WorkSpace.customBackgroundImageId = -1;
        invalidate();
    }

    /** A colour of the background colour table; it replaces the background pattern. */
    public void setCustomBackgroundColorId(int id) {
        WorkSpace.customBackgroundColorId = id;
        WorkSpace.customBackgroundImageId = -1;
        // A negative id keeps the current colour but still drops the pattern. Larger ids wrap: id
        // 13 picks entry 1 of the 12.
        if (id >= 0) {
            backgroundColor = BACKGROUND_COLORS[id % BACKGROUND_COLORS.length];
        }
        backgroundBitmap = null;
        invalidate();
    }

    /** A pattern of WorkSpace.backgroundImages, tiled; it replaces the background colour. */
    public void setCustomBackgroundImageId(int id) {
        WorkSpace.customBackgroundImageId = id;
        // An out-of-range id clears the pattern but leaves customBackgroundColorId as it was.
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
        // Example: id 3 gives the path images/frames/3.png once loadAsset strips the prefix.
        borderBitmap = id >= 0 ? loadAsset(ASSET_PREFIX + "images/frames/" + id + ".png") : null;
        invalidate();
    }

    /** A downloaded frame over the collage, in place of an asset frame. */
    public void setCustomBorderBitmap(Bitmap bitmap) {
        // -1 so WorkSpace no longer names an asset frame for this downloaded one.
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
        // Saved in WorkSpace so that onMeasure and decode use the new size.
        WorkSpace.workspaceWidth = width;
        WorkSpace.workspaceHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        // Layout params are null while the view has no parent; onMeasure then enforces the size
        // alone.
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
    public void setCornerRadius(float radius) {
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
        // A non-zero workspace size overrides whatever the parent offers; otherwise normal
        // measuring applies.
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
        // A copy, so the shader or stroke style set below never leaks into the shared paint.
        Paint background = new Paint(paint);
        if (backgroundBitmap != null) {
            background.setShader(new BitmapShader(backgroundBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
        } else {
            background.setColor(backgroundColor);
        }
        canvas.drawPaint(background);
        // Example: shadow size 5 on a 1000x800 view gives a 20 px blur with a 10 px offset.
        float shadow = WorkSpace.shadowSize * Math.min(width, height) / 200f;
        Path[] paths = new Path[layout.getCellCount()];
        for (int i = 0; i < paths.length; i++) {
            Path path = createCellPath(i, width, height);
            paths[i] = path;
            RectF rect = new RectF();
            path.computeBounds(rect, true);
            if (shadow > 0) {
                shadowPaint.setShadowLayer(shadow, shadow / 2, shadow / 2, 0xA0000000);
                // The shadow is drawn before the photo so the photo covers all but the offset
                // part.
                canvas.drawPath(path, shadowPaint);
            }
            // Cells beyond the image array count as empty.
            Bitmap image = i < WorkSpace.imageBitmaps.length ? WorkSpace.imageBitmaps[i] : null;
            if (image == null || image.isRecycled()) {
                canvas.drawPath(path, emptyPaint);
                drawCentered(canvas, WorkSpace.addImageBitmap, rect);
                continue;
            }
            canvas.save();
            // Clipping to the outline cuts the photo to rounded corners or curve shapes.
            canvas.clipPath(path);
            drawCropped(canvas, image, rect);
            canvas.restore();
        }
        // Curve parts share their edges, so the line between them is drawn over in the background.
        if (layout instanceof ICurve) {
            background.setStyle(Paint.Style.STROKE);
            // Width is the gap fraction times the view width, e.g. 0.02 x 1000 = 20 px, centred on
            // each shared edge.
            background.setStrokeWidth(WorkSpace.lineThickness * width);
            for (Path path : paths) {
                canvas.drawPath(path, background);
            }
        }
        if (borderBitmap != null && !borderBitmap.isRecycled()) {
            // The frame is stretched over the whole view and drawn last, above every cell.
            canvas.drawBitmap(borderBitmap, null, new RectF(0, 0, width, height), paint);
        }
    }

    /** Draws the image to fill the rect, cutting off what sticks out. */
    private void drawCropped(Canvas canvas, Bitmap image, RectF rect) {
        // Scales so the image covers the rect, then takes a centred source window. Example: a
        // 300x300 rect over a 1200x800 image gives scale 0.375, window 800x800, source rect (200,
        // 0, 1000, 800).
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
        // The icon side is a third of the shorter rect side, never larger than the icon's own
        // width. Example: a 300x600 rect and a 64 px icon give 64.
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
        // Region.setPath needs a clip region; the view bounds serve as that clip.
        Region clip = new Region(0, 0, getWidth(), getHeight());
        // Searching from the last cell means a later cell wins where outlines overlap.
        for (int i = layout.getCellCount() - 1; i >= 0; i--) {
            Region region = new Region();
            region.setPath(createCellPath(i, getWidth(), getHeight()), clip);
            if (region.contains((int) x, (int) y)) {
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
        // Only the finger lifting acts. Returning true for every event, including DOWN, is what
        // makes the UP arrive here.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Clears any sticker or text selection whenever a cell is tapped.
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
        // Before the first layout the view has no size, so the WorkSpace size is used.
        int width = getWidth() > 0 ? getWidth() : WorkSpace.workspaceWidth;
        int height = getHeight() > 0 ? getHeight() : WorkSpace.workspaceHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // Fits inside the bounds while keeping the aspect ratio. Example: 1000x800 into 500x500
        // gives scale 0.5 and a 500x400 bitmap; each side is at least 1 px.
        float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
        try {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(width * scale)),
                    Math.max(1, Math.round(height * scale)), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // White shows wherever the drawing leaves pixels transparent.
            canvas.drawColor(Color.WHITE);
            canvas.scale(scale, scale);
            // draw renders onDraw and then the children, so stickers and texts are included.
            draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
