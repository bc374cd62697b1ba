/*
 * Drives the photo-editor SDK's screens from the app's buttons and feeds their results back into
 * the app's result handling. Each test clicks a control, takes the IntentForResult the click
 * started, runs that SDK activity through runSdk until it finishes with RESULT_OK, then delivers
 * its result intent to the starting activity with receiveResult. The checks then look at what the
 * handling did: files in the public export folder, toasts, broadcasts, started activities and the
 * shared WorkSpace slots. The photo helper writes small JPEGs as inputs, and setUp reuses
 * GalleryTest's setUp before every test.
 */
package com.my.photosdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.widget.Button;

import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.photolib.MyPhotoEditorActivity;
import com.cn.welrilia.wwwwww.mycustom.GalleryTest;
import com.cn.welrilia.wwwwww.mycustom.MyCollageMainActivity;
import com.cn.welrilia.wwwwww.mycustom.MyHomeNewActivity;
import com.cn.welrilia.wwwwww.mycustom.MyOverlayMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import asdwfeger.gh.dsasa.R;
import ly.img.android.ui.activities.CameraPreviewActivity;
import ly.img.android.ui.activities.PhotoEditorActivity;

/**
 * The photo-editor SDK front: Home's camera, the viewer's Adjust, a collage slot's Edit and the
 * Effect editor, each through the stand-in editor and back into the app's result handling.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSdkTest {

    @Before
    public void setUp() throws Exception {
        new GalleryTest().setUp();
    }

    @Test
    public void homeCameraSavesScansAndToastsThePicture() {
        // With the camera permission granted, the click starts the camera screen instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        home.findViewById(R.id.imCameraHome).performClick();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        assertEquals(CameraPreviewActivity.class.getName(), started.intent.getComponent().getClassName());

        Intent result = runSdk(CameraPreviewActivity.class, started.intent);
        // The SDK's own result intent goes back to Home under the request it started with.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK, result);
        Uri saved = result.getParcelableExtra("RESULT_IMAGE_URI");
        // The result must name a real file in the export folder, with a name beginning "result_".
        assertTrue(MyUtils.getResultFile(home, result).isFile());
        assertEquals(exportDir(), new File(saved.getPath()).getParentFile());
        assertTrue(new File(saved.getPath()).getName().startsWith("result_"));
        assertEquals("Image Save on: " + saved, ShadowToast.getTextOfLatestToast());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the saved URI.
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, sent.get(sent.size() - 1).getAction());
        assertEquals(saved, sent.get(sent.size() - 1).getData());
    }

    @Test
    public void adjustAddsAnEditedCopyToTheExportFolder() {
        MyPhotoEditorActivity viewer = viewerOn(photo(AppUtils.getInstance().getOutputDir(), "photo.jpg"));
        // Counted before the edit, so the check below sees exactly one new file.
        int before = count(exportDir());
        ShadowActivity.IntentForResult started = clickAdjust(viewer);
        assertEquals(3, started.requestCode);

        Intent result = runSdk(PhotoEditorActivity.class, started.intent);
        shadowOf(viewer).receiveResult(started.intent, Activity.RESULT_OK, result);
        assertEquals(before + 1, count(exportDir()));
        Uri saved = result.getParcelableExtra("RESULT_IMAGE_URI");
        // After saving, the viewer opens the copy through a content URI whose last segment matches
        // the saved URI's.
        Intent view = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("content", view.getData().getScheme());
        assertEquals(saved.getLastPathSegment(), view.getData().getLastPathSegment());
    }

    @Test
    public void cancelledEditorChangesNothing() {
        MyPhotoEditorActivity viewer = viewerOn(photo(AppUtils.getInstance().getOutputDir(), "photo.jpg"));
        int before = count(exportDir());
        ShadowActivity.IntentForResult started = clickAdjust(viewer);
        // The cancelled result still carries a URI, so the checks prove the handler looks at the
        // result code and not only at the extra.
        Intent stale = new Intent().putExtra("RESULT_IMAGE_URI", Uri.fromFile(new File(exportDir(), "result_0.jpg")));
        shadowOf(viewer).receiveResult(started.intent, Activity.RESULT_CANCELED, stale);
        assertEquals(before, count(exportDir()));
        assertNull(ShadowToast.getLatestToast());
        assertNull(shadowOf(viewer).getNextStartedActivity());
        // No broadcast at all means no media scan was asked for.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }

    @Test
    public void editedCollageSlotShowsTheEditedImage() {
        MyCollageMainActivity collage = Robolectric.buildActivity(MyCollageMainActivity.class).setup().get();
        // A one-cell grid, whose image the test puts in WorkSpace slot 1.
        collage.applyGridNumber(1);
        Uri source = Uri.fromFile(photo(collage.getCacheDir(), "slot.jpg"));
        WorkSpace.imageUris[1] = source;
        collage.onRequestPopupMenu(1, new Point());
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCollageEdit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(collage).getNextStartedActivityForResult();
        // Slot 1's edit request uses 8193.
        assertEquals(8192 + 1, started.requestCode);

        Intent result = runSdk(PhotoEditorActivity.class, started.intent);
        shadowOf(collage).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The slot now holds the edited URI, and the result still names the source it was edited
        // from.
        assertEquals(result.getParcelableExtra("RESULT_IMAGE_URI"), WorkSpace.imageUris[1]);
        assertEquals(source, result.getParcelableExtra("SOURCE_IMAGE_URI"));
        assertNotNull(WorkSpace.imageBitmaps[1]);
    }

    @Test
    public void effectResultForwardedToHomeOpensTheResultDialog() {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        // openEffectEditor is the util class's MyUtils, not com.my.photosdk.MyUtils used above.
        com.cn.welrilia.wwwwww.util.MyUtils.openEffectEditor(home, Uri.fromFile(photo(home.getCacheDir(), "temp.jpg")));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        Intent result = runSdk(PhotoEditorActivity.class, started.intent);
        // The editor returns its URI both as the result data and as the RESULT_IMAGE_URI extra.
        assertEquals(result.getData(), result.getParcelableExtra("RESULT_IMAGE_URI"));

        // The Effect screen hands the editor's result on to Home, which started it with 2989.
        Intent overlay = new Intent(home, MyOverlayMainActivity.class);
        home.startActivityForResult(overlay, 2989);
        shadowOf(home).receiveResult(overlay, 2989, result);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Share", ((Button) dialog.findViewById(android.R.id.button1)).getText().toString());
        assertEquals("Save", ((Button) dialog.findViewById(android.R.id.button2)).getText().toString());
        // Clears earlier starts so the next started activity is the one the Share button launches.
        shadowOf(home).clearNextStartedActivities();
        dialog.findViewById(android.R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        // The share goes out as a chooser, which wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream is a content URI, not a file path.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    /** Runs the SDK screen the app started until it finishes, and returns its result. */
    private static Intent runSdk(Class<? extends Activity> screen, Intent intent) {
        // setup() runs the SDK screen through create, start and resume.
        Activity sdk = Robolectric.buildActivity(screen, intent).setup().get();
        // Idling runs the work it posted; it must have finished with RESULT_OK by then, otherwise
        // there is no result to deliver.
        ShadowLooper.idleMainLooper();
        assertTrue(sdk.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(sdk).getResultCode());
        return shadowOf(sdk).getResultIntent();
    }

    private static ShadowActivity.IntentForResult clickAdjust(MyPhotoEditorActivity viewer) {
        // The click starts an activity both plainly and for a result in the shadow's queues.
        viewer.findViewById(R.id.btn_adjust).performClick();
        // Takes the click's entry off the started-activity queue, so later getNextStartedActivity
        // checks see only what the result handling starts.
        shadowOf(viewer).getNextStartedActivity();
        return shadowOf(viewer).getNextStartedActivityForResult();
    }

    private static File exportDir() {
        // The app's export folder in public external storage; saved results are expected to land
        // here.
        return Environment.getExternalStoragePublicDirectory("Photo Collage Pro");
    }

    private static MyPhotoEditorActivity viewerOn(File photo) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPhotoEditorActivity.class);
        // Position 0 makes the viewer open the first photo, which the tests write into the output
        // directory first.
        intent.putExtra("INTENT_POSITION", 0);
        MyPhotoEditorActivity viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class, intent).setup().get();
        // Idling lets the viewer load its photo before a button is clicked.
        ShadowLooper.idleMainLooper();
        return viewer;
    }

    private static File photo(File dir, String name) {
        dir.mkdirs();
        File file = new File(dir, name);
        // A 40 by 30 bitmap filled with one colour, saved as a JPEG at quality 90, is enough for
        // the editors to open.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            // A failed write fails the test right here instead of leaving a missing input to fail
            // later.
            throw new AssertionError(e);
        }
        return file;
    }

    private static int count(File dir) {
        String[] names = dir.list();
        // list() returns null when the folder doesn't exist yet, which counts as zero files.
        return names == null ? 0 : names.length;
    }
}
