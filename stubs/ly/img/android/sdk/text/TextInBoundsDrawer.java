// Stand-in for the photo-editor SDK's TextInBoundsDrawer (not served): only the members this app calls.
package ly.img.android.sdk.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.chunk.MultiRect;

/**
 * Lays out a text in a box of a given width: paragraphs split at '\n' and wrap at spaces (or
 * inside a word longer than the box). Lines are drawn from the top-left corner (0, 0) of the box,
 * aligned by the paint's text align. The WorkerSafe is a copy for a worker thread that only
 * changes when pushStateToWorker hands it the current state.
 */
public class TextInBoundsDrawer {

    private final Block block = new Block("", new TextPaint(), 0);
    private final WorkerSafe workerSafe = new WorkerSafe();
    private Block pushedBlock;

    public TextPaint getPaint() {
        return block.paint;
    }

    public void setText(String text, boolean resetBounds) {
        setText(text, resetBounds, block.paint);
    }

    // resetBounds: make the box as wide as the longest paragraph.
    public void setText(String text, boolean resetBounds, TextPaint paint) {
        block.text = text != null ? text : "";
        block.paint = paint;
        block.lines = null;
        if (resetBounds) {
            resetBoundsToFitSize();
        }
    }

    public String getText() {
        return block.text;
    }

    // Drops the layout, e.g. after the paint changed; resetBounds also forgets the box width.
    public void invalidate(boolean resetBounds) {
        block.lines = null;
        if (resetBounds) {
            block.width = 0;
        }
    }

    public int getWidth() {
        return block.boxWidth();
    }

    public void setWidth(int width) {
        block.width = width;
        block.lines = null;
    }

    public float getLineHeight() {
        return block.lineHeight();
    }

    // Sets the box width to the widest paragraph and returns it.
    public int resetBoundsToFitSize() {
        block.width = block.fitWidth();
        block.lines = null;
        return block.width;
    }

    public void getRealBounds(MultiRect rect) {
        block.getBounds(rect);
    }

    // Hands a copy of the current text, paint and width to the WorkerSafe's next update().
    public void pushStateToWorker() {
        Block copy = new Block(block.text, new TextPaint(block.paint), block.boxWidth());
        synchronized (this) {
            pushedBlock = copy;
        }
    }

    public WorkerSafe getWorkerSafe() {
        return workerSafe;
    }

    public class WorkerSafe {
        private Block workerBlock = new Block("", new TextPaint(), 0);

        // Takes over the state last pushed by pushStateToWorker, if any.
        public WorkerSafe update() {
            synchronized (TextInBoundsDrawer.this) {
                if (pushedBlock != null) {
                    workerBlock = pushedBlock;
                    pushedBlock = null;
                }
            }
            return this;
        }

        public TextPaint getPaint() {
            return workerBlock.paint;
        }

        public void getRealBounds(MultiRect rect) {
            workerBlock.getBounds(rect);
        }

        // The text bounds grown by the padding on every side.
        public MultiRect getRealRectWithBounds() {
            MultiRect rect = MultiRect.obtain();
            workerBlock.getBounds(rect);
            rect.addMargin(getTextPadding());
            return rect;
        }

        public float getTextPadding() {
            return workerBlock.lineHeight() / 5f;
        }

        public void draw(Canvas canvas) {
            workerBlock.draw(canvas);
        }
    }

    private static class Block {
        String text;
        TextPaint paint;
        // 0: no width set, the box fits the text.
        int width;
        List<String> lines;

        Block(String text, TextPaint paint, int width) {
            this.text = text;
            this.paint = paint;
            this.width = width;
        }

        int boxWidth() {
            return width > 0 ? width : fitWidth();
        }

        int fitWidth() {
            float max = 0;
            for (String paragraph : text.split("\n", -1)) {
                max = Math.max(max, paint.measureText(paragraph));
            }
            return Math.max((int) Math.ceil(max), 1);
        }

        float lineHeight() {
            return paint.getFontSpacing();
        }

        void getBounds(MultiRect rect) {
            rect.set(0, 0, boxWidth(), lines().size() * lineHeight());
        }

        List<String> lines() {
            if (lines == null) {
                lines = wrap(text, paint, boxWidth());
            }
            return lines;
        }

        void draw(Canvas canvas) {
            float boxWidth = boxWidth();
            float x;
            Paint.Align align = paint.getTextAlign();
            if (align == Paint.Align.CENTER) {
                x = boxWidth / 2f;
            } else if (align == Paint.Align.RIGHT) {
                x = boxWidth;
            } else {
                x = 0;
            }
            float baseline = -paint.ascent();
            float lineHeight = lineHeight();
            List<String> lines = lines();
            for (int i = 0; i < lines.size(); i++) {
                canvas.drawText(lines.get(i), x, baseline + i * lineHeight, paint);
            }
        }

        private static List<String> wrap(String text, Paint paint, float width) {
            List<String> result = new ArrayList<>();
            for (String paragraph : text.split("\n", -1)) {
                String rest = paragraph;
                while (paint.measureText(rest) > width) {
                    int fit = Math.max(paint.breakText(rest, true, width, null), 1);
                    int cut = rest.lastIndexOf(' ', fit);
                    // Breaks at the last space that fits; a longer word is cut where the box ends.
                    int end = cut > 0 ? cut : fit;
                    result.add(rest.substring(0, end));
                    rest = cut > 0 ? rest.substring(cut + 1) : rest.substring(end);
                }
                result.add(rest);
            }
            return result;
        }
    }
}
