// Stand-in for the photo-editor SDK's TransformSettings (not served): only the members this app calls.
package ly.img.android.sdk.models.state;

public class TransformSettings {

    // Nothing in this app flips the image, so it stays unflipped.
    private boolean horizontalFlipped = false;

    public boolean isHorizontalFlipped() {
        return horizontalFlipped;
    }
}
