// Stand-in for the photo-editor SDK's MultiRect (not served): only the members this app calls.
package ly.img.android.sdk.models.chunk;

import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;

import ly.img.android.sdk.models.constant.RectEdge;

public class MultiRect extends RectF {

    private static final int POOL_LIMIT = 32;
    private static final ArrayDeque<MultiRect> pool = new ArrayDeque<>();

    private MultiRect() {
        super();
    }

    // An empty rect, taken from the pool when one was recycled.
    public static MultiRect obtain() {
        MultiRect rect;
        synchronized (pool) {
            rect = pool.poll();
        }
        if (rect == null) {
            rect = new MultiRect();
        }
        rect.setEmpty();
        return rect;
    }

    public static MultiRect obtain(Rect source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    public static MultiRect obtain(MultiRect source) {
        MultiRect rect = obtain();
        rect.set(source);
        return rect;
    }

    // Returns the rect to the pool; it must not be used afterwards.
    public void recycle() {
        synchronized (pool) {
            if (pool.size() < POOL_LIMIT && !pool.contains(this)) {
                pool.push(this);
            }
        }
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }

    // Grows the rect by the margin on every side.
    public void addMargin(float margin) {
        left -= margin;
        top -= margin;
        right += margin;
        bottom += margin;
    }

    // Scales width and height by the factor, keeping the centre.
    public void scaleSize(float scale) {
        float centerX = centerX();
        float centerY = centerY();
        float halfWidth = width() * scale / 2f;
        float halfHeight = height() * scale / 2f;
        set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    // Widens a side that is shorter than minSize to minSize, about the centre.
    public void setMinSize(float minSize) {
        if (width() < minSize) {
            float centerX = centerX();
            left = centerX - minSize / 2f;
            right = centerX + minSize / 2f;
        }
        if (height() < minSize) {
            float centerY = centerY();
            top = centerY - minSize / 2f;
            bottom = centerY + minSize / 2f;
        }
    }

    // The point of a corner, or the middle of the left or right side, as {x, y}.
    public float[] getEdgePos(RectEdge edge) {
        switch (edge) {
            case TOP_LEFT:
                return new float[]{left, top};
            case TOP_RIGHT:
                return new float[]{right, top};
            case BOTTOM_RIGHT:
                return new float[]{right, bottom};
            case BOTTOM_LEFT:
                return new float[]{left, bottom};
            case LEFT:
                return new float[]{left, centerY()};
            case RIGHT:
                return new float[]{right, centerY()};
            default:
                throw new IllegalArgumentException("Unknown edge " + edge);
        }
    }

    // Width divided by height.
    public double calculateAspect() {
        return (double) width() / (double) height();
    }
}
