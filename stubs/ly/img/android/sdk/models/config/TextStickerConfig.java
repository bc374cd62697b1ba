// Stand-in for the photo-editor SDK's TextStickerConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

import android.graphics.Paint;
import android.graphics.Typeface;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

public class TextStickerConfig implements StickerConfigInterface {

    private final String text;
    private final Paint.Align align;
    private final Typeface typeface;
    private final int color;
    private final int backgroundColor;

    public TextStickerConfig(String text, Paint.Align align, Typeface typeface, int color, int backgroundColor) {
        this.text = text;
        this.align = align;
        // A missing typeface means the default one.
        this.typeface = typeface != null ? typeface : Typeface.DEFAULT;
        this.color = color;
        this.backgroundColor = backgroundColor;
    }

    // A text sticker is drawn from its text; it has no image.
    @Override
    public ImageSource getStickerSource() {
        return null;
    }

    public String getText() {
        return text;
    }

    public Paint.Align getAlign() {
        return align;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getColor() {
        return color;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }
}
