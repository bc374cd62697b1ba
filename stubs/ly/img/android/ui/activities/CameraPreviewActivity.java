// Stand-in for the photo-editor SDK's camera screen (not served): no camera; its picture is a plain solid-colour bitmap.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;

public class CameraPreviewActivity extends Activity {

    private static final int PICTURE_WIDTH = 640;
    private static final int PICTURE_HEIGHT = 480;

    // Back before the picture is taken leaves the default result, RESULT_CANCELED.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    Bitmap picture = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
                    picture.eraseColor(Color.GRAY);
                    PhotoEditorActivity.finishWithImage(CameraPreviewActivity.this, picture, null);
                }
            }
        });
    }
}
