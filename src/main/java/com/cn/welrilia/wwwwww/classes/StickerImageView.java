/*
 * A sticker image on the work area. Touches go to a MultiTouchListener, but a DOWN first selects
 * the sticker: earlier selections are cleared, the id and text sticker are recorded in WorkSpace,
 * the sticker moves to the front and the host activity is told. setText renders text into a bitmap
 * and keeps the text, colour and font so they can be read back. onDraw adds a dashed frame while
 * the sticker is selected.
 */
package com.cn.welrilia.wwwwww.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.myandroid.views.MultiTouchListener;

/**
 * A sticker on the work area: an image, or a text drawn into an image. It can be dragged,
 * pinched and rotated; touching it selects it, and a selected sticker shows a dashed frame.
 */
public class StickerImageView extends ImageView {

    private static final float TEXT_SIZE = 72f;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final MultiTouchListener touchListener = new MultiTouchListener();
    private String text;
    private int textColor;
    private Typeface typeface;

    public StickerImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3f);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setPathEffect(new DashPathEffect(new float[]{12f, 8f}, 0f));
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Selecting on DOWN, before the gesture, means the sticker is already selected and
                // in front while it is dragged.
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    select();
                }
                return touchListener.onTouch(v, event);
            }
        });
    }

    private void select() {
        WorkSpace.resetSelection();
        setSelected(true);
        WorkSpace.selectedItemId = getId();
        // WorkSpace.selectedText is set only for text stickers; image stickers leave it as
        // resetSelection left it.
        if (text != null) {
            WorkSpace.selectedText = this;
        }
        bringToFront();
        // The context is the host only when it implements the listener; otherwise nobody is
        // notified.
        if (getContext() instanceof OnGridImagesViewListener) {
            ((OnGridImagesViewListener) getContext()).onSelectedSticker(this);
        }
    }

    /** Makes this a text sticker showing the text in the colour and font. */
    public void setText(String text, int color, Typeface typeface) {
        this.text = text;
        this.textColor = color;
        this.typeface = typeface;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextSize(TEXT_SIZE);
        paint.setColor(color);
        paint.setShadowLayer(4f, 2f, 2f, 0x80000000);
        String[] lines = text.split("\n");
        // Starting at 1 keeps the bitmap width valid even when every line measures zero.
        int width = 1;
        for (String line : lines) {
            width = Math.max(width, (int) paint.measureText(line));
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // One line's height, ascent to descent; ascent is negative, so this sum is positive.
        float lineHeight = metrics.descent - metrics.ascent;
        int pad = 8;
        // 8 px padding on every side leaves room for the 2 px shadow offset and 4 px blur.
        Bitmap bitmap = Bitmap.createBitmap(width + pad * 2, (int) (lineHeight * lines.length) + pad * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (int i = 0; i < lines.length; i++) {
            canvas.drawText(lines[i], pad, pad - metrics.ascent + i * lineHeight, paint);
        }
        setImageBitmap(bitmap);
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Inset by half the 3 px stroke so the dashed frame stays fully inside the view.
            canvas.drawRect(1.5f, 1.5f, getWidth() - 1.5f, getHeight() - 1.5f, framePaint);
        }
    }
}
