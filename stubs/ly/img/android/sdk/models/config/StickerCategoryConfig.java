// Stand-in for the photo-editor SDK's StickerCategoryConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

public class StickerCategoryConfig {

    private final int nameRes;
    private final ImageSource icon;
    private final StickerConfigInterface[] stickers;

    public StickerCategoryConfig(int nameRes, ImageSource icon, StickerConfigInterface[] stickers) {
        this.nameRes = nameRes;
        this.icon = icon;
        this.stickers = stickers;
    }
}
