/*
 * A custom view that draws a gradient bar with a ring thumb and maps touches to a position from 0
 * to 100. onSizeChanged lays out the bar and builds its gradient from COLORS. onTouchEvent turns
 * the touch x into a position, redraws, and reports the colour that getColor interpolates from the
 * same COLORS. The position field is shared by drawing and touch handling and starts at 0, so the
 * thumb sits at the black end until touched.
 */
package com.cn.welrilia.wwwwww.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar: black, the hues and white from left to right, with a thumb. Touching
 * or dragging along it picks a colour and tells the listener.
 */
public class ColorSeekBar extends View {

    public interface OnColorChangeListener {
        /**
         * @param colorBarPosition position on the bar, 0 to 100
         * @param alphaBarPosition alpha position, always 255 (opaque) here
         * @param color the picked colour
         */
        void onColorChange(int colorBarPosition, int alphaBarPosition, int color);
    }

    /**
     * The stops are evenly spaced: both the gradient (null positions) and getColor put colour k at
     * k/7 of the bar, so the reported colour matches what is drawn.
     */
    private static final int[] COLORS = {
            0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00, 0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF
    };
    private static final int MAX_POSITION = 100;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private OnColorChangeListener listener;
    private int position;

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(4f);
        thumbPaint.setColor(Color.WHITE);
        // The black shadow keeps the white ring visible over the white and yellow ends of the bar.
        thumbPaint.setShadowLayer(3f, 0f, 0f, Color.BLACK);
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The colour at a position from 0 to 100. */
    public int getColor(int position) {
        // Clamps the position, then scales it onto the 0 to 7 range of stop indexes. Example:
        // position 50 gives f = 3.5.
        float f = Math.max(0, Math.min(MAX_POSITION, position)) / (float) MAX_POSITION * (COLORS.length - 1);
        // Capped at the second-to-last stop so that position 100 (f = 7) uses the last pair with t
        // = 1 instead of reading past the array.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        int from = COLORS[i];
        int to = COLORS[i + 1];
        // Blends each channel linearly between the two stops. For position 50: i = 3 and t = 0.5,
        // and green to cyan gives rgb(0, 255, 127).
        return Color.rgb(
                (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float thumb = h / 2f;
        // The bar is inset by half the view height on each side, so the thumb, whose radius is
        // almost half the height, stays inside the view at both ends. The bar takes the middle 30%
        // of the height.
        barRect.set(thumb, h * 0.35f, w - thumb, h * 0.65f);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = barRect.height() / 2f;
        canvas.drawRoundRect(barRect, radius, radius, barPaint);
        // The thumb x grows linearly from barRect.left at position 0 to barRect.right at position
        // 100.
        float x = barRect.left + barRect.width() * position / MAX_POSITION;
        canvas.drawCircle(x, getHeight() / 2f, getHeight() / 2f - 4f, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Before the first layout the bar has no width. The touch is consumed without
                // changing the position, which avoids dividing by zero.
                if (barRect.width() <= 0) {
                    return true;
                }
                float f = (event.getX() - barRect.left) / barRect.width();
                // Touches beyond the bar clamp to its ends. Example: with left 50 and width 500, x
                // = 300 gives f = 0.5 and position 50.
                position = Math.round(Math.max(0f, Math.min(1f, f)) * MAX_POSITION);
                invalidate();
                if (listener != null) {
                    listener.onColorChange(position, 255, getColor(position));
                }
                // Returning true on ACTION_DOWN keeps the following MOVE and UP events coming to
                // this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
