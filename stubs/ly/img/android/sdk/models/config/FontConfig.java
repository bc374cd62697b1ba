// Stand-in for the photo-editor SDK's FontConfig (not served): only the members this app calls.
package ly.img.android.sdk.models.config;

public class FontConfig {

    private final String id;
    private final String name;
    private final String assetPath;

    public FontConfig(String id, String name, String assetPath) {
        this.id = id;
        this.name = name;
        this.assetPath = assetPath;
    }
}
