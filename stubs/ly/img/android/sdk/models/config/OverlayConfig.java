// Stand-in for the photo-editor SDK's OverlayConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

import ly.img.android.sdk.models.constant.BlendMode;

public class OverlayConfig {

    private final String id;
    private final int nameRes;
    private final int thumbnailRes;
    private final int overlayRes;
    private final BlendMode blendMode;
    private final float intensity;

    public OverlayConfig(String id, int nameRes, int thumbnailRes, int overlayRes, BlendMode blendMode, float intensity) {
        this.id = id;
        this.nameRes = nameRes;
        this.thumbnailRes = thumbnailRes;
        this.overlayRes = overlayRes;
        this.blendMode = blendMode;
        this.intensity = intensity;
    }
}
