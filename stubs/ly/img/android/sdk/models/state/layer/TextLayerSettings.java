// Stand-in for the photo-editor SDK's TextLayerSettings (not served): only the members this app calls.
package ly.img.android.sdk.models.state.layer;

import android.graphics.ColorMatrix;
import android.graphics.Rect;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.sdk.models.state.manager.EventListenerInterface;

/**
 * The state of one text sticker. The placement is kept relative to the image, so it fits any
 * size the image is shown or exported at: x and the sizes as fractions of the image width, y as
 * a fraction of its height. A ScaleContext reads and writes it for one concrete image rect.
 */
public class TextLayerSettings {

    public enum Event {
        CONFIG,
        PLACEMENT_INVALID,
        EDIT_MODE,
        POSITION,
        COLOR_FILTER,
        BOUNDING_BOX,
        STATE_REVERTED
    }

    private final StickerConfigInterface stickerConfig;
    private final ColorMatrix colorMatrix = new ColorMatrix();
    private final List<EventListenerInterface<Event>> callbacks = new CopyOnWriteArrayList<>();
    // A newly added text is the one being edited.
    private boolean inEditMode = true;
    private boolean hasInitialPosition = false;
    private float relativeX = 0.5f;
    private float relativeY = 0.5f;
    private float angle = 0f;
    private float relativeTextSize = 0.1f;
    // Negative: not set yet, the box fits the text.
    private float relativeWidth = -1f;
    private boolean horizontalMirrored = false;

    public TextLayerSettings(StickerConfigInterface stickerConfig) {
        this.stickerConfig = stickerConfig;
    }

    public StickerConfigInterface getStickerConfig() {
        return stickerConfig;
    }

    public ColorMatrix getColorMatrix() {
        return colorMatrix;
    }

    public boolean isInEditMode() {
        return inEditMode;
    }

    public void addCallback(EventListenerInterface<Event> callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(EventListenerInterface<Event> callback) {
        callbacks.remove(callback);
    }

    // The box width as a fraction of the image width; negative while it fits the text.
    public synchronized float getStickerWidth() {
        return relativeWidth;
    }

    public synchronized boolean hasInitialPosition() {
        return hasInitialPosition;
    }

    // Mirrors the sticker top to bottom: a left-right mirror plus a half turn.
    public void flipVertical() {
        synchronized (this) {
            horizontalMirrored = !horizontalMirrored;
            angle = (angle + 180f) % 360f;
        }
        dispatch(Event.POSITION);
    }

    public ScaleContext generateScaledContext(Rect imageRect) {
        return new ScaleContext(imageRect);
    }

    private void dispatch(Event event) {
        for (EventListenerInterface<Event> callback : callbacks) {
            callback.onStateChangeEvent(event);
        }
    }

    // The placement in the coordinates of one image rect.
    public class ScaleContext {
        private final Rect rect;

        ScaleContext(Rect imageRect) {
            this.rect = new Rect(imageRect);
        }

        private float width() {
            return Math.max(rect.width(), 1);
        }

        private float height() {
            return Math.max(rect.height(), 1);
        }

        public float getStickerX() {
            synchronized (TextLayerSettings.this) {
                return rect.left + relativeX * width();
            }
        }

        public float getStickerY() {
            synchronized (TextLayerSettings.this) {
                return rect.top + relativeY * height();
            }
        }

        public float getStickerAngle() {
            synchronized (TextLayerSettings.this) {
                return angle;
            }
        }

        public float getStickerTextSize() {
            synchronized (TextLayerSettings.this) {
                return relativeTextSize * width();
            }
        }

        public float getStickerWidth() {
            synchronized (TextLayerSettings.this) {
                return relativeWidth * width();
            }
        }

        public boolean isHorizontalMirrored() {
            synchronized (TextLayerSettings.this) {
                return horizontalMirrored;
            }
        }

        public void setStickerPosition(float x, float y, float angle, float textSize) {
            boolean changed;
            synchronized (TextLayerSettings.this) {
                changed = place(x, y, angle, textSize);
            }
            if (changed) {
                dispatch(Event.POSITION);
            }
        }

        public void setStickerPosition(float x, float y, float angle, float textSize, float width) {
            boolean changed;
            synchronized (TextLayerSettings.this) {
                changed = place(x, y, angle, textSize);
                float newWidth = width / width();
                changed |= newWidth != relativeWidth;
                relativeWidth = newWidth;
            }
            if (changed) {
                dispatch(Event.POSITION);
            }
        }

        public void setWidth(float width) {
            boolean changed;
            synchronized (TextLayerSettings.this) {
                float newWidth = width / width();
                changed = newWidth != relativeWidth;
                relativeWidth = newWidth;
            }
            if (changed) {
                dispatch(Event.POSITION);
            }
        }

        private boolean place(float x, float y, float newAngle, float textSize) {
            float newX = (x - rect.left) / width();
            float newY = (y - rect.top) / height();
            float newTextSize = textSize / width();
            boolean changed = !hasInitialPosition || newX != relativeX || newY != relativeY
                    || newAngle != angle || newTextSize != relativeTextSize;
            relativeX = newX;
            relativeY = newY;
            angle = newAngle;
            relativeTextSize = newTextSize;
            hasInitialPosition = true;
            return changed;
        }
    }
}
