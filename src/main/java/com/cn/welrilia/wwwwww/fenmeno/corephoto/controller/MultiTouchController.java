/*
 * Each MotionEvent is reduced to a PointInfo holding the centre, finger distance and angle. On a
 * new touch or a change in finger count the controller anchors: it records that point and asks the
 * canvas for the object's current PositionAndScale. Each move then builds a new PositionAndScale
 * from the anchor plus the change since it and hands it to the canvas, which owns the object. The
 * canvas is asked for the object on ACTION_DOWN and is told of a tap on ACTION_UP when the touch
 * never moved.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.controller;

import android.view.MotionEvent;

/**
 * Turns touch events into drags, pinches and twists of one object of a canvas. One finger moves
 * the object; two fingers also scale it by their distance and turn it by their angle. A touch that
 * ends without moving is reported as a tap on the object.
 */
public class MultiTouchController {

    /**
     * Moves shorter than this, in pixels, still count as a tap.
     */
    private static final float TAP_SLOP = 10f;

    private final MultiTouchObjectCanvas canvas;
    /**
     * Reused for every event; it always holds the latest event's point.
     */
    private final PointInfo current = new PointInfo();
    /**
     * The object's position at the last anchor; each move is computed from it, not from the
     * previous move.
     */
    private final PositionAndScale startPosition = new PositionAndScale();
    private final PositionAndScale newPosition = new PositionAndScale();

    private Object dragged;
    private float startX, startY, startDiameter, startAngle;
    private int startPointerCount;
    private boolean moved;

    public MultiTouchController(MultiTouchObjectCanvas canvas) {
        this.canvas = canvas;
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Read for every action, so the later cases all see this event's point.
        current.set(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                // May be null; the touch then moves nothing but can still end as a tap.
                dragged = canvas.getDraggableObjectAtPoint(current);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The start is taken again so the object does not jump when the finger count
                // changes. On POINTER_UP the lifting finger is still in the event, so the point is
                // read without it.
                current.set(event, event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1);
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the anchor's finger count, so a move is only measured against
                // an anchor taken with the same fingers.
                if (dragged != null && current.pointerCount == startPointerCount) {
                    float dx = current.x - startX;
                    float dy = current.y - startY;
                    // Any two-finger move counts as moved, so a pinch never ends as a tap.
                    if (Math.abs(dx) > TAP_SLOP || Math.abs(dy) > TAP_SLOP || current.isMultiTouch()) {
                        moved = true;
                    }
                    newPosition.xOff = startPosition.xOff + dx;
                    // Subtracted because offsets count y upwards while view y grows downwards: a
                    // drag 30 pixels down lowers yOff by 30.
                    newPosition.yOff = startPosition.yOff - dy;
                    newPosition.scale = startPosition.scale;
                    newPosition.angle = startPosition.angle;
                    if (current.isMultiTouch() && startDiameter > 0) {
                        // Fingers 100 pixels apart at the anchor and 150 now give 1.5 times the
                        // anchored scale; the startDiameter guard avoids dividing by zero.
                        newPosition.scale = startPosition.scale * current.diameter / startDiameter;
                        // The object turns by minus the change in finger angle: fingers turning
                        // from 0 to 0.5 rad lower the angle from its anchored value by 0.5.
                        newPosition.angle = startPosition.angle - (current.angle - startAngle);
                    }
                    canvas.setPositionAndScale(dragged, newPosition, current);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // dragged may be null here, which onObjectTouched allows.
                    canvas.onObjectTouched(dragged, current);
                }
                dragged = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                break;
        }
        return true;
    }

    /**
     * Called on every start and on every change in finger count; only a non-null object has its
     * position read.
     */
    private void anchor() {
        startX = current.x;
        startY = current.y;
        startDiameter = current.diameter;
        startAngle = current.angle;
        startPointerCount = current.pointerCount;
        if (dragged != null) {
            canvas.getPositionAndScale(dragged, startPosition);
        }
    }

    /**
     * The touch: centre of the fingers in view pixels, and for two fingers their distance and
     * angle (radians).
     */
    public static class PointInfo {
        private float x, y, diameter, angle;
        private int pointerCount;

        void set(MotionEvent event) {
            set(event, -1);
        }

        /**
         * A skipIndex of -1 skips nothing.
         */
        void set(MotionEvent event, int skipIndex) {
            float sumX = 0, sumY = 0;
            int count = 0;
            float[] xs = new float[2];
            float[] ys = new float[2];
            for (int i = 0; i < event.getPointerCount(); i++) {
                if (i == skipIndex) {
                    continue;
                }
                // The centre averages every counted finger, but the distance and angle use only
                // the first two.
                if (count < 2) {
                    xs[count] = event.getX(i);
                    ys[count] = event.getY(i);
                }
                sumX += event.getX(i);
                sumY += event.getY(i);
                count++;
            }
            pointerCount = count;
            // count is 0 only when every pointer was skipped; the first pointer's position is then
            // used.
            x = count > 0 ? sumX / count : event.getX();
            y = count > 0 ? sumY / count : event.getY();
            if (count >= 2) {
                float dx = xs[1] - xs[0];
                float dy = ys[1] - ys[0];
                // Fingers at (0,0) and (30,40) give a centre of (15,20), a diameter of 50 and an
                // angle of atan2(40,30), about 0.93 rad.
                diameter = (float) Math.sqrt(dx * dx + dy * dy);
                angle = (float) Math.atan2(dy, dx);
            } else {
                diameter = 0;
                angle = 0;
            }
        }

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public boolean isMultiTouch() {
            return pointerCount >= 2;
        }
    }

    /**
     * Where an object is: offset in pixels (y up), scale and angle (radians).
     */
    public static class PositionAndScale {
        public float xOff, yOff, scale = 1f, angle;

        public void set(float xOff, float yOff, float scale, float angle) {
            this.xOff = xOff;
            this.yOff = yOff;
            this.scale = scale;
            this.angle = angle;
        }
    }

    /**
     * The view whose objects are moved.
     */
    public interface MultiTouchObjectCanvas {

        /**
         * The object under a new touch, or null.
         */
        Object getDraggableObjectAtPoint(PointInfo pointInfo);

        void getPositionAndScale(Object obj, PositionAndScale position);

        boolean setPositionAndScale(Object obj, PositionAndScale position, PointInfo pointInfo);

        /**
         * A tap; obj may be null when nothing was under it.
         */
        void onObjectTouched(Object obj, PointInfo pointInfo);
    }
}
