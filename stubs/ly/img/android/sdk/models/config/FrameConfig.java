// Stand-in for the photo-editor SDK's FrameConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

public class FrameConfig {

    private final String id;
    private final int nameRes;
    private final int thumbnailRes;
    private final int frameRes;
    private final String groupId;
    private final float aspectRatio;

    // The app passes null for groupId and 1 for aspectRatio.
    public FrameConfig(String id, int nameRes, int thumbnailRes, int frameRes, String groupId, float aspectRatio) {
        this.id = id;
        this.nameRes = nameRes;
        this.thumbnailRes = thumbnailRes;
        this.frameRes = frameRes;
        this.groupId = groupId;
        this.aspectRatio = aspectRatio;
    }
}
