// Stand-in for the photo-editor SDK's StickerConfigInterface (not served): only the members this app calls.
package ly.img.android.sdk.models.config.interfaces;

import ly.img.android.sdk.decoder.ImageSource;

public interface StickerConfigInterface {

    ImageSource getStickerSource();
}
