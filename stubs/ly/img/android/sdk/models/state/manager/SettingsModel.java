// Stand-in for the photo-editor SDK's settings-model base (not served): only the members this app calls.
package ly.img.android.sdk.models.state.manager;

public abstract class SettingsModel {

    SettingsList settingsList;

    public <T extends SettingsModel> T getSettingsModel(Class<T> modelClass) {
        return settingsList.getSettingsModel(modelClass);
    }
}
