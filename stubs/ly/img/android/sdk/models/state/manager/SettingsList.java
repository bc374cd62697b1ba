// Stand-in for the photo-editor SDK's SettingsList (not served): only the members this app calls.
package ly.img.android.sdk.models.state.manager;

import java.util.HashMap;
import java.util.Map;

import ly.img.android.sdk.models.state.PESDKConfig;

public class SettingsList {

    private final PESDKConfig config = new PESDKConfig();
    private final Map<Class<?>, SettingsModel> models = new HashMap<Class<?>, SettingsModel>();

    public PESDKConfig getConfig() {
        return config;
    }

    // One shared instance per model class, made on first request.
    public <T extends SettingsModel> T getSettingsModel(Class<T> modelClass) {
        SettingsModel model = models.get(modelClass);
        if (model == null) {
            try {
                model = modelClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create settings model " + modelClass.getName(), e);
            }
            model.settingsList = this;
            models.put(modelClass, model);
        }
        return modelClass.cast(model);
    }
}
