// Stand-in for the photo-editor SDK's TransformedMotionEvent (not served): only the members this app calls.
package ly.img.android.sdk.utils;

import android.graphics.Matrix;
import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * A touch event with its pointer positions mapped by a transformation (e.g. screen to image).
 * A checkpoint is an event where the set of pointers changes (down, pointer down or up); the
 * positions at the last checkpoint are the start of the gesture that getTransformDifference
 * measures against.
 */
public class TransformedMotionEvent {

    private static final Object gestureLock = new Object();
    private static float[][] checkpointPositions = new float[0][];

    private final MotionEvent screenEvent;
    private final float[][] positions;
    private final boolean checkpoint;
    private final boolean release;
    private float[] fixedCenterPoint;

    public TransformedMotionEvent(MotionEvent screenEvent, Matrix transformation) {
        this(screenEvent, transformation, true);
    }

    private TransformedMotionEvent(MotionEvent screenEvent, Matrix transformation, boolean trackGesture) {
        this.screenEvent = screenEvent;
        int action = screenEvent.getActionMasked();
        // A pointer that goes up is left out, so the remaining ones start the next segment.
        int leaving = action == MotionEvent.ACTION_POINTER_UP ? screenEvent.getActionIndex() : -1;
        int count = screenEvent.getPointerCount() - (leaving >= 0 ? 1 : 0);
        positions = new float[count][];
        for (int i = 0, p = 0; p < screenEvent.getPointerCount(); p++) {
            if (p != leaving) {
                float[] point = {screenEvent.getX(p), screenEvent.getY(p)};
                transformation.mapPoints(point);
                positions[i++] = point;
            }
        }
        checkpoint = action == MotionEvent.ACTION_DOWN
                || action == MotionEvent.ACTION_POINTER_DOWN
                || action == MotionEvent.ACTION_POINTER_UP;
        release = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (trackGesture && checkpoint) {
            synchronized (gestureLock) {
                checkpointPositions = copy(positions);
            }
        }
    }

    private static float[][] copy(float[][] points) {
        float[][] result = new float[points.length][];
        for (int i = 0; i < points.length; i++) {
            result[i] = points[i].clone();
        }
        return result;
    }

    public float[] getPosition(int index) {
        return positions[index].clone();
    }

    public boolean isCheckpoint() {
        return checkpoint;
    }

    public boolean isRelease() {
        return release;
    }

    // The same event without the transformation, in screen coordinates.
    public TransformedMotionEvent getScreenEvent() {
        return new TransformedMotionEvent(screenEvent, new Matrix(), false);
    }

    // Makes getTransformDifference rotate and scale about this point (in transformed coordinates)
    // instead of following the fingers' centre.
    public void setFixedCenterPoint(float x, float y) {
        fixedCenterPoint = new float[]{x, y};
    }

    /**
     * Movement from the last checkpoint to this event: the shift of the fingers' centre, the turn
     * in degrees and the scale of the line between two fingers. With one finger, angle 0 and
     * scale 1. With a fixed centre point, the first finger turns and scales about that point and
     * the shift is 0.
     */
    public TransformDiff getTransformDifference() {
        float[][] start;
        synchronized (gestureLock) {
            start = checkpointPositions;
        }
        TransformDiff diff = TransformDiff.obtain();
        if (start.length == 0 || positions.length == 0) {
            return diff;
        }
        if (fixedCenterPoint != null) {
            float[] center = fixedCenterPoint;
            diff.angleDiff = angle(center, positions[0]) - angle(center, start[0]);
            float startDistance = distance(center, start[0]);
            diff.scale = startDistance > 0 ? distance(center, positions[0]) / startDistance : 1f;
        } else if (start.length >= 2 && positions.length >= 2) {
            diff.xDiff = (positions[0][0] + positions[1][0]) / 2f - (start[0][0] + start[1][0]) / 2f;
            diff.yDiff = (positions[0][1] + positions[1][1]) / 2f - (start[0][1] + start[1][1]) / 2f;
            diff.angleDiff = angle(positions[0], positions[1]) - angle(start[0], start[1]);
            float startDistance = distance(start[0], start[1]);
            diff.scale = startDistance > 0 ? distance(positions[0], positions[1]) / startDistance : 1f;
        } else {
            diff.xDiff = positions[0][0] - start[0][0];
            diff.yDiff = positions[0][1] - start[0][1];
        }
        return diff;
    }

    private static float angle(float[] from, float[] to) {
        return (float) Math.toDegrees(Math.atan2(to[1] - from[1], to[0] - from[0]));
    }

    private static float distance(float[] a, float[] b) {
        return (float) Math.hypot(a[0] - b[0], a[1] - b[1]);
    }

    public static class TransformDiff {
        private static final ArrayDeque<TransformDiff> pool = new ArrayDeque<>();

        public float xDiff;
        public float yDiff;
        public float angleDiff;
        public float scale;

        private TransformDiff() {
        }

        static TransformDiff obtain() {
            TransformDiff diff;
            synchronized (pool) {
                diff = pool.poll();
            }
            if (diff == null) {
                diff = new TransformDiff();
            }
            diff.xDiff = 0;
            diff.yDiff = 0;
            diff.angleDiff = 0;
            diff.scale = 1f;
            return diff;
        }

        public void recycle() {
            synchronized (pool) {
                if (pool.size() < 8 && !pool.contains(this)) {
                    pool.push(this);
                }
            }
        }
    }
}
