// Stand-in for the photo-editor SDK's BlendMode (not served): only the constants this app uses.
package ly.img.android.sdk.models.constant;

public enum BlendMode {
    OVERLAY
}
