// Stand-in for the photo-editor SDK's ImageSource (not served): only the members this app calls.
package ly.img.android.sdk.decoder;

public class ImageSource {

    private final int resourceId;

    private ImageSource(int resourceId) {
        this.resourceId = resourceId;
    }

    public static ImageSource create(int drawableRes) {
        // Only the drawable resource id is kept here and nothing is loaded or decoded, while the
        // SDK's ImageSource reads the image from its source when asked for it.
        return new ImageSource(drawableRes);
    }

    // Read by ImageSourceView to show the image.
    public int getResourceId() {
        return resourceId;
    }
}
