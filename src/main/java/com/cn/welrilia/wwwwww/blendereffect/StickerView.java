/*
 * Builds a draggable sticker box from four stacked children: content, border, delete handle and
 * scale handle. Touches are routed by where they land. The body listener moves the box in screen
 * coordinates. The scale handle's listener records the centre, distance and angle on DOWN, and
 * each MOVE derives scale and rotation from them. Subclasses add their content through
 * setMainView.
 */
package com.cn.welrilia.wwwwww.blendereffect;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

/**
 * A sticker laid on the edit view: a square box that is dragged with a finger, with a border, a
 * delete handle at the top left and a handle at the bottom right that scales and rotates the box
 * about its centre. Subclasses put their content in with setMainView. Once the controls are
 * hidden the sticker shows only its content.
 */
public abstract class StickerView extends FrameLayout {

    /**
     * Box and handle sizes are in dp and converted with the screen density. At density 2 the box
     * is 320 px and each handle 56 px.
     */
    private static final int SIZE_DP = 160;
    private static final int HANDLE_DP = 28;
    private static final float MIN_SCALE = 0.3f;

    private final int handleSize;
    private final View border;
    private final ImageView deleteHandle;
    private final ImageView scaleHandle;

    /**
     * Finger position of the previous body event, in screen coordinates. Each MOVE shifts the box
     * by the difference.
     */
    private float lastRawX, lastRawY;

    /**
     * Gesture start values set on the scale handle's DOWN. Every MOVE is measured against these,
     * not against the previous MOVE, so rounding does not build up.
     */
    private float centerX, centerY;
    private double startDistance;
    private double startAngle;
    private float startScale;
    private float startRotation;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (SIZE_DP * density);
        handleSize = (int) (HANDLE_DP * density);
        setLayoutParams(new ViewGroup.LayoutParams(size, size));

        border = new View(context);
        border.setBackgroundResource(R.drawable.sticker_border);
        addView(border, insetParams());

        deleteHandle = new ImageView(context);
        deleteHandle.setImageResource(R.drawable.sticker_delete);
        addView(deleteHandle, new LayoutParams(handleSize, handleSize, Gravity.TOP | Gravity.LEFT));

        scaleHandle = new ImageView(context);
        scaleHandle.setImageResource(R.drawable.sticker_scale);
        addView(scaleHandle, new LayoutParams(handleSize, handleSize, Gravity.BOTTOM | Gravity.RIGHT));

        deleteHandle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the sticker from its parent is the whole delete action; nothing else is
                // notified.
                ViewGroup parent = (ViewGroup) getParent();
                if (parent != null) {
                    parent.removeView(StickerView.this);
                }
            }
        });

        scaleHandle.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onScaleHandleTouch(event);
            }
        });

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onBodyTouch(event);
            }
        });
    }

    /**
     * Puts the content below the border and handles, inset by half a handle on every side.
     */
    protected void setMainView(View mainView) {
        // Index 0 puts the content first, so the border and handles, added later, are drawn over
        // it.
        addView(mainView, 0, insetParams());
    }

    public void setControlsVisibility(boolean visible) {
        // GONE hides the border and handles, so a bitmap drawn from the parent shows only the
        // content.
        int visibility = visible ? View.VISIBLE : View.GONE;
        border.setVisibility(visibility);
        deleteHandle.setVisibility(visibility);
        scaleHandle.setVisibility(visibility);
    }

    private LayoutParams insetParams() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Half a handle inset lets each corner handle sit centred on a corner of the border and
        // content.
        int inset = handleSize / 2;
        params.setMargins(inset, inset, inset, inset);
        return params;
    }

    private boolean onBodyTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Raw screen coordinates are used because the view moves under the finger, which would
            // shift view-local coordinates on each event.
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                // Puts this sticker above its siblings before it is dragged.
                bringToFront();
                break;
            case MotionEvent.ACTION_MOVE:
                setX(getX() + event.getRawX() - lastRawX);
                setY(getY() + event.getRawY() - lastRawY);
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }
        // Consuming every event, including DOWN, keeps the MOVE events coming to this listener.
        return true;
    }

    private boolean onScaleHandleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The centre on screen: scaling and rotation turn about it, so it does not move.
                int[] parentOnScreen = new int[2];
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                // getX already includes the current translation, so this is the visual centre even
                // after earlier drags.
                centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                startDistance = Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                startAngle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX);
                startScale = getScaleX();
                startRotation = getRotation();
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards the division when the touch began exactly on the centre; rotation is
                // still applied. Example: start distance 100 px, now 150 px, start scale 1 gives
                // 1.5. Shrinking stops at MIN_SCALE 0.3.
                if (startDistance > 0) {
                    double distance = Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                    float scale = Math.max(MIN_SCALE, (float) (startScale * distance / startDistance));
                    setScaleX(scale);
                    setScaleY(scale);
                }
                double angle = Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX);
                // The change in finger angle around the centre, in degrees, is added to the
                // rotation the gesture began with.
                setRotation(startRotation + (float) Math.toDegrees(angle - startAngle));
                break;
        }
        return true;
    }
}
