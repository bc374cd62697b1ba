// Stand-in for the photo-editor SDK's CameraPreviewBuilder (not served): only the members this app calls.
package ly.img.android.ui.activities;

import android.app.Activity;

import ly.img.android.sdk.models.state.manager.SettingsList;

public class CameraPreviewBuilder {

    private final Activity activity;
    private SettingsList settingsList;

    public CameraPreviewBuilder(Activity activity) {
        this.activity = activity;
    }

    public CameraPreviewBuilder setSettingsList(SettingsList settingsList) {
        this.settingsList = settingsList;
        return this;
    }

    public void startActivityForResult(Activity caller, int requestCode) {
        // Only the image source, export directory and prefix reach the screen, unlike the real
        // builder.
        caller.startActivityForResult(
                PhotoEditorActivity.startIntent(activity, CameraPreviewActivity.class, settingsList), requestCode);
    }
}
