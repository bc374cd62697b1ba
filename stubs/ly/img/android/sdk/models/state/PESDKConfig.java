// Stand-in for the photo-editor SDK's PESDKConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.state;

import java.util.ArrayList;
import java.util.List;

import ly.img.android.sdk.models.config.FontConfig;
import ly.img.android.sdk.models.config.FrameConfig;
import ly.img.android.sdk.models.config.OverlayConfig;
import ly.img.android.sdk.models.config.StickerCategoryConfig;

public class PESDKConfig {

    private final List<StickerCategoryConfig> stickerConfig = new ArrayList<StickerCategoryConfig>();
    private final List<FrameConfig> frameConfig = new ArrayList<FrameConfig>();
    private final List<OverlayConfig> overlays = new ArrayList<OverlayConfig>();
    private final List<FontConfig> fontConfig = new ArrayList<FontConfig>();

    public List<StickerCategoryConfig> getStickerConfig() {
        return stickerConfig;
    }

    public List<FrameConfig> getFrameConfig() {
        return frameConfig;
    }

    public List<OverlayConfig> getOverlays() {
        return overlays;
    }

    public List<FontConfig> getFontConfig() {
        return fontConfig;
    }
}
