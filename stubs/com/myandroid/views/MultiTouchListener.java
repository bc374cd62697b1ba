// Stand-in for the MultiTouchListener view helper (not served): drags, pinch-scales and rotates the touched view.
package com.myandroid.views;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

public class MultiTouchListener implements View.OnTouchListener {

    private static final float MIN_SCALE = 0.2f;
    private static final float MAX_SCALE = 10f;

    // Pointer positions of the previous event, in the parent's coordinates, which do not change
    // when the view itself is moved, scaled or rotated.
    private final float[] previous = new float[4];
    private int previousCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                previousCount = snapshot(view, event, -1, previous);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                previousCount = snapshot(view, event, event.getActionIndex(), previous);
                break;
            case MotionEvent.ACTION_MOVE:
                float[] current = new float[4];
                int count = snapshot(view, event, -1, current);
                if (count == previousCount && count > 0) {
                    apply(view, previous, current, count);
                }
                System.arraycopy(current, 0, previous, 0, 4);
                previousCount = count;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previousCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    // Stores up to two pointers (skipping the one at skipIndex) in parent coordinates.
    private static int snapshot(View view, MotionEvent event, int skipIndex, float[] out) {
        Matrix matrix = view.getMatrix();
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i == skipIndex) {
                continue;
            }
            float[] point = {event.getX(i), event.getY(i)};
            matrix.mapPoints(point);
            out[n * 2] = point[0] + view.getLeft();
            out[n * 2 + 1] = point[1] + view.getTop();
            n++;
        }
        return n;
    }

    private static void apply(View view, float[] before, float[] after, int count) {
        if (count == 1) {
            view.setTranslationX(view.getTranslationX() + after[0] - before[0]);
            view.setTranslationY(view.getTranslationY() + after[1] - before[1]);
            return;
        }
        float focusBeforeX = (before[0] + before[2]) / 2f;
        float focusBeforeY = (before[1] + before[3]) / 2f;
        float focusAfterX = (after[0] + after[2]) / 2f;
        float focusAfterY = (after[1] + after[3]) / 2f;
        view.setTranslationX(view.getTranslationX() + focusAfterX - focusBeforeX);
        view.setTranslationY(view.getTranslationY() + focusAfterY - focusBeforeY);

        float spanBefore = (float) Math.hypot(before[2] - before[0], before[3] - before[1]);
        float spanAfter = (float) Math.hypot(after[2] - after[0], after[3] - after[1]);
        if (spanBefore > 0f && spanAfter > 0f) {
            float scale = view.getScaleX() * spanAfter / spanBefore;
            scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
        }

        double angleBefore = Math.atan2(before[3] - before[1], before[2] - before[0]);
        double angleAfter = Math.atan2(after[3] - after[1], after[2] - after[0]);
        float rotation = view.getRotation() + (float) Math.toDegrees(angleAfter - angleBefore);
        view.setRotation(rotation % 360f);
    }
}
