// Stand-in for the photo-editor SDK's EditorLoadSettings (not served): only the members this app calls.
package ly.img.android.sdk.models.state;

import android.net.Uri;

import ly.img.android.sdk.models.state.manager.SettingsModel;

public class EditorLoadSettings extends SettingsModel {

    private Uri imageSource;

    // The app always passes true as the second argument; the stand-in editor has no use for it.
    public EditorLoadSettings setImageSource(Uri imageSource, boolean flag) {
        this.imageSource = imageSource;
        return this;
    }

    // Read by the stand-in editor builder.
    public Uri getImageSource() {
        return imageSource;
    }
}
