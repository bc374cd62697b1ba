// Stand-in for the photo-editor SDK's GlThreadRunner (not served): only the members this app calls.
package ly.img.android.opengl;

public interface GlThreadRunner {

    void runWithGlContext(Runnable runnable);
}
