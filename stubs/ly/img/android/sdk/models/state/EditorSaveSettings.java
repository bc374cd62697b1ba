// Stand-in for the photo-editor SDK's EditorSaveSettings (not served): only the members this app calls.
package ly.img.android.sdk.models.state;

import ly.img.android.sdk.models.state.manager.SettingsModel;

public class EditorSaveSettings extends SettingsModel {

    public enum SavePolicy {
        KEEP_SOURCE_AND_CREATE_ALWAYS_OUTPUT
    }

    private String exportDir;
    private String exportPrefix;
    private SavePolicy savePolicy;

    public EditorSaveSettings setExportDir(String exportDir) {
        this.exportDir = exportDir;
        return this;
    }

    public EditorSaveSettings setExportPrefix(String exportPrefix) {
        this.exportPrefix = exportPrefix;
        return this;
    }

    public EditorSaveSettings setSavePolicy(SavePolicy savePolicy) {
        this.savePolicy = savePolicy;
        return this;
    }

    // Read by the stand-in editor builders.
    public String getExportDir() {
        return exportDir;
    }

    public String getExportPrefix() {
        return exportPrefix;
    }
}
