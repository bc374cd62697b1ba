// Stand-in for the photo-editor SDK's PhotoEditorBuilder (not served): only the members this app calls.
package ly.img.android.ui.activities;

import android.app.Activity;

import ly.img.android.sdk.models.state.manager.SettingsList;

public class PhotoEditorBuilder {

    private final Activity activity;
    private SettingsList settingsList;

    public PhotoEditorBuilder(Activity activity) {
        this.activity = activity;
    }

    public PhotoEditorBuilder setSettingsList(SettingsList settingsList) {
        this.settingsList = settingsList;
        return this;
    }

    public void startActivityForResult(Activity caller, int requestCode) {
        // Only the image source, export directory and prefix reach the editor, unlike the real
        // builder.
        caller.startActivityForResult(
                PhotoEditorActivity.startIntent(activity, PhotoEditorActivity.class, settingsList), requestCode);
    }
}
