// Stand-in for the photo-editor SDK's ImageStickerConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

import ly.img.android.sdk.decoder.ImageSource;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;

public class ImageStickerConfig implements StickerConfigInterface {

    private final String id;
    private final int nameRes;
    private final ImageSource thumbnail;
    private final ImageSource stickerSource;

    public ImageStickerConfig(String id, int nameRes, int thumbnailRes, int stickerRes) {
        this.id = id;
        this.nameRes = nameRes;
        this.thumbnail = ImageSource.create(thumbnailRes);
        this.stickerSource = ImageSource.create(stickerRes);
    }

    @Override
    public ImageSource getStickerSource() {
        return stickerSource;
    }
}
