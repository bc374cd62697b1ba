// Stand-in for the photo-editor SDK's editor screen (not served): saves the source image unchanged as a JPEG.
package ly.img.android.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ly.img.android.sdk.models.state.EditorLoadSettings;
import ly.img.android.sdk.models.state.EditorSaveSettings;
import ly.img.android.sdk.models.state.manager.SettingsList;

public class PhotoEditorActivity extends Activity {

    static final String EXTRA_SOURCE = "ly.img.android.extra.SOURCE";
    static final String EXTRA_EXPORT_DIR = "ly.img.android.extra.EXPORT_DIR";
    static final String EXTRA_EXPORT_PREFIX = "ly.img.android.extra.EXPORT_PREFIX";
    // Result keys read by the app (com.my.photosdk.MyUtils).
    static final String RESULT_IMAGE_URI = "RESULT_IMAGE_URI";
    static final String SOURCE_IMAGE_URI = "SOURCE_IMAGE_URI";

    // Back before the save has run leaves the default result, RESULT_CANCELED.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Uri source = getIntent().getParcelableExtra(EXTRA_SOURCE);
        final Bitmap bitmap = source == null ? null : readBitmap(this, source);
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The posted task saves the image and finishes without showing any editing screen, unlike
        // the real editor, which waits for the user to edit and save.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishWithImage(PhotoEditorActivity.this, bitmap, source);
                }
            }
        });
    }

    static Intent startIntent(Context context, Class<? extends Activity> screen, SettingsList settingsList) {
        Intent intent = new Intent(context, screen);
        if (settingsList != null) {
            // Every setting in the list other than the source, export directory and prefix is
            // dropped here, while the real editor is configured by the whole SettingsList.
            intent.putExtra(EXTRA_SOURCE, settingsList.getSettingsModel(EditorLoadSettings.class).getImageSource());
            EditorSaveSettings save = settingsList.getSettingsModel(EditorSaveSettings.class);
            intent.putExtra(EXTRA_EXPORT_DIR, save.getExportDir());
            intent.putExtra(EXTRA_EXPORT_PREFIX, save.getExportPrefix());
        }
        return intent;
    }

    private static Bitmap readBitmap(Context context, Uri uri) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    // Writes the bitmap to <exportDir>/<exportPrefix><timestamp>.jpg and finishes with RESULT_OK, or
    // with RESULT_CANCELED if it cannot be written. A null source means the saved image is the source.
    static void finishWithImage(Activity activity, Bitmap bitmap, Uri source) {
        Intent intent = activity.getIntent();
        String exportDir = intent.getStringExtra(EXTRA_EXPORT_DIR);
        String prefix = intent.getStringExtra(EXTRA_EXPORT_PREFIX);
        File dir = new File(exportDir);
        dir.mkdirs();
        File file = new File(dir, prefix + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            activity.setResult(RESULT_CANCELED);
            activity.finish();
            return;
        }
        Uri saved = Uri.fromFile(file);
        Intent result = new Intent();
        result.setData(saved);
        result.putExtra(RESULT_IMAGE_URI, saved);
        result.putExtra(SOURCE_IMAGE_URI, source == null ? saved : source);
        activity.setResult(RESULT_OK, result);
        activity.finish();
    }
}
