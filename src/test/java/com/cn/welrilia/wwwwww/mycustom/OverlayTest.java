/*
 * Robolectric tests of the overlay editor, run against a ContentServer on loopback that serves the
 * background, overlay and sticker lists and their images. open() starts the server and points the
 * app at it before building the editor on a generated photo, and close() destroys the editor
 * before stopping the server. Replies arrive on other threads, so await() alternates short sleeps
 * with draining the main looper until a condition holds, failing after about five seconds. The
 * static helpers take any Activity, so they rely only on view ids and dialogs the editor screens
 * share.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.cn.welrilia.wwwwww.blendereffect.StickerImageView;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

import asdwfeger.gh.dsasa.R;
import contentserver.ContentServer;

/**
 * The overlay editor on a made photo, with its lists and the default overlay served on loopback.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OverlayTest {

    /**
     * Set in open() before each test and released in close() after it.
     */
    private ContentServer server;
    private ActivityController<MyOverlayMainActivity> controller;
    private MyOverlayMainActivity overlay;

    @Before
    public void open() throws Exception {
        // The server must be up and named before the editor is built, because the editor fetches
        // its default overlay while it starts.
        server = serve();
        controller = Robolectric.buildActivity(MyOverlayMainActivity.class,
                editorIntent(MyOverlayMainActivity.class, MyUtils.EXTRA_OVERLAY_IMAGE_PATH)).setup();
        overlay = controller.get();
    }

    /**
     * Starts the content server, names it in the setting and puts its lists in the config map;
     * drops the file provider's roots cached from an earlier test's folders.
     */
    static ContentServer serve() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ContentServer server = ContentServer.start(ContentServer.DATA, 0);
        // The editor reads the server's base from this setting.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("content.server", server.getBase()).commit();
        // Keys "50", "80" and "101" point at the backgrounds, overlays and stickers lists; tests
        // swap these entries to make a list fail.
        MyApplication.getUrlMap().put("50", server.getBase() + "/backgrounds.json");
        MyApplication.getUrlMap().put("80", server.getBase() + "/overlays.json");
        MyApplication.getUrlMap().put("101", server.getBase() + "/stickers.json");
        return server;
    }

    /** The intent Home sends: a made 400x300 photo's path under the given key. */
    static Intent editorIntent(Class<? extends Activity> editor, String key) throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // A solid 400x300 colour gives a known, non-square bitmap to decode.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The path is passed as a string extra, so the editor opens the file itself.
        return new Intent(RuntimeEnvironment.getApplication(), editor).putExtra(key, photo.getAbsolutePath());
    }

    @After
    public void close() {
        // The editor goes first so its pending requests end before the server they talk to stops.
        controller.destroy();
        server.stop();
    }

    @Test
    public void opensWithThePhotoAndTheDefaultOverlay() throws Exception {
        final ImageView photo = overlay.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // The photo is decoded off the main thread, so its drawable appears only after waiting.
        await(() -> photo.getDrawable() != null);
        // The default overlay is recognised by the colour the test expects at its pixel (1, 1).
        awaitColor(overlay.findViewById(R.id.ivOverlay), 0xFFE65AC8);
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10));
        photo.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40));
        // Dragging from x 10 to x 40 must shift the photo by exactly 30 pixels.
        assertEquals(30f, photo.getTranslationX(), 0.01f);
    }

    @Test
    public void aServedOverlayIsLaidOverThePhoto() throws Exception {
        click(overlay, R.id.tvOverlay);
        // Thumb 1 is a different overlay from the default, so the colour change proves it replaced
        // the first one.
        tapThumb(overlay, 1);
        awaitColor(overlay.findViewById(R.id.ivOverlay), 0xFFF08C1E);
        assertTrue(overlay.findViewById(R.id.tvOverlay).isSelected());
    }

    @Test
    public void opacitySliderSetsTheOverlaysAlpha() {
        ImageView view = overlay.findViewById(R.id.ivOverlay);
        SeekBar slider = overlay.findViewById(R.id.seekBarForOpacity);
        // The slider starts at the overlay's current alpha, keeping the two in step.
        assertEquals(view.getImageAlpha(), slider.getProgress());
        click(overlay, R.id.tvOpacity);
        slider.setProgress(100);
        assertEquals(100, view.getImageAlpha());
    }

    @Test
    public void aStickerIsAddedAndBackFromTheModeTakesItAway() throws Exception {
        final RelativeLayout edit = overlay.findViewById(R.id.rlMainEditView);
        final int before = edit.getChildCount();
        click(overlay, R.id.tvSticker);
        tapThumb(overlay, 0);
        // A new sticker is appended after the views already present, so it is the child at index
        // before.
        await(() -> edit.getChildCount() == before + 1);
        assertTrue(edit.getChildAt(before) instanceof StickerImageView);
        click(overlay, R.id.imageViewMenu);
        // Back from sticker mode removes the sticker just added and returns to the bottom menu.
        assertEquals(before, edit.getChildCount());
        assertEquals(View.GONE, overlay.findViewById(R.id.hlvCustomList).getVisibility());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.llBottomMenu).getVisibility());
    }

    @Test
    public void theTextPanelPutsTheTextOnTheWorkspace() {
        click(overlay, R.id.tvText);
        ((EditText) overlay.findViewById(R.id.editTextCollage)).setText("Hello");
        // The first save click confirms the mode the editor opened in; the second applies the
        // typed text.
        click(overlay, R.id.imageViewSave);
        click(overlay, R.id.imageViewSave);
        com.cn.welrilia.wwwwww.classes.StickerImageView text =
                (com.cn.welrilia.wwwwww.classes.StickerImageView) WorkSpace.workspaceLayout.getChildAt(0);
        assertEquals("Hello", text.getText());
        assertEquals(View.VISIBLE, overlay.findViewById(R.id.flTextView).getVisibility());
        assertEquals(View.GONE, overlay.findViewById(R.id.fragment_continer).getVisibility());
        assertNull(overlay.getSupportFragmentManager().findFragmentById(R.id.fragment_continer));
    }

    @Test
    public void saveWritesTheCompositionAndScansIt() throws Exception {
        File file = saveVia(overlay, R.id.tvSave, "Overlay_");
        // The toast names the full path of the written file.
        assertEquals("Overlay Image is saved at " + file, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheSavedFileAsAContentUri() throws Exception {
        File file = saveVia(overlay, R.id.tvShare, "Overlay_");
        Intent chooser = shadowOf(overlay).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The shared URI is a content URI whose last segment is the saved file's name.
        assertEquals(file.getName(), uri.getLastPathSegment());
    }

    /** A write that fails (a file stands where the folder goes) is neither reported as saved nor shared. */
    @Test
    public void aFailedWriteIsNeitherReportedNorShared() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), overlay.getString(ly.img.android.R.string.app_name));
        dir.getParentFile().mkdirs();
        // An empty file takes the folder's path, so creating the folder and writing into it both
        // fail.
        new FileOutputStream(dir).close();
        // Leaves the opening mode once, so each later save click opens the save dialog directly.
        click(overlay, R.id.imageViewSave);
        for (int item : new int[]{R.id.tvSave, R.id.tvShare}) {
            click(overlay, R.id.imageViewSave);
            ShadowDialog.getLatestDialog().findViewById(item).performClick();
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("Some thing wrong happen", ShadowToast.getTextOfLatestToast());
        }
        // Neither failure may start a share.
        assertNull(shadowOf(overlay).getNextStartedActivity());
    }

    /** An empty sticker list from the server is asked for once, not again and again. */
    @Test
    public void anEmptyStickerListIsAskedForOnce() throws Exception {
        ContentServer empty = RemoteContentTest.serveEmptyStickerList();
        try {
            click(overlay, R.id.tvSticker);
            final Dialog asking = ShadowDialog.getLatestDialog();
            await(() -> !asking.isShowing());
            // After the loading dialog closes, no new dialog appears, so the empty list did not
            // trigger another request.
            assertSame(asking, ShadowDialog.getLatestDialog());
        } finally {
            empty.stop();
        }
    }

    @Test
    public void aFailedOverlayListIsAskedForAgain() throws Exception {
        assertAFailedListIsAskedForAgain(overlay, R.id.tvOverlay, "80");
        awaitColor(overlay.findViewById(R.id.ivOverlay), 0xFFF08C1E);
    }

    /** The tab's list fails once (404); opening the tab again fetches it, and once it is in, its second thumb is tapped. */
    static void assertAFailedListIsAskedForAgain(Activity editor, int tab, String key) throws Exception {
        String url = MyApplication.getUrlMap().get(key);
        // Appending ".none" makes the list URL fail on the server.
        MyApplication.getUrlMap().put(key, url + ".none");
        click(editor, tab);
        final Dialog asking = ShadowDialog.getLatestDialog();
        await(() -> !asking.isShowing());
        // The working URL is restored before the tab is opened again, so the retry can succeed.
        MyApplication.getUrlMap().put(key, url);
        click(editor, tab);
        final Dialog again = ShadowDialog.getLatestDialog();
        await(() -> !again.isShowing());
        // Tapping thumb 1 only works if the retried list arrived.
        tapThumb(editor, 1);
    }

    @Test
    public void effectHandsTheEditorsResultToHome() {
        assertEffectResultGoesHomeWith(overlay, 2989);
    }

    @Test
    public void backLeavesTheModeAndThenAsksBeforeExit() {
        assertBackLeavesTheModeThenAsks(overlay);
    }

    /** Effect: the edit view goes to the photo editor (501), whose result goes back with the code. */
    static void assertEffectResultGoesHomeWith(Activity editor, int code) {
        click(editor, R.id.imageViewSave);
        click(editor, R.id.imageViewSave);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEffect).performClick();
        // The photo editor is started for a result under request code 501.
        ShadowActivity.IntentForResult started = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(501, started.requestCode);
        // A made-up result pointing at a cache file; only the hand-back is checked, not the file.
        Intent result = new Intent().setData(Uri.fromFile(new File(editor.getCacheDir(), "temp.jpg")));
        shadowOf(editor).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The editor passes the caller-given code back and finishes.
        assertEquals(code, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    /** The editor opens in a mode: the first back leaves it, the second asks, Yes ends the screen. */
    static void assertBackLeavesTheModeThenAsks(Activity editor) {
        Dialog loading = ShadowDialog.getLatestDialog();
        click(editor, R.id.imageViewMenu);
        // The first back only leaves the opening mode and shows no new dialog, so the latest is
        // still the loading dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        click(editor, R.id.imageViewMenu);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The second back shows the exit confirmation, checked by its exact message.
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(editor.isFinishing());
    }

    /**
     * Confirms the mode the editor opens in, picks the save dialog's item and returns the file
     * written: the edit view's picture in the app's folder.
     */
    static File saveVia(Activity editor, int item, String prefix) throws Exception {
        click(editor, R.id.imageViewSave);
        click(editor, R.id.imageViewSave);
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        File dir = new File(Environment.getExternalStorageDirectory(), editor.getString(ly.img.android.R.string.app_name));
        // Assumes the folder holds only the one new file, so its first entry is the file written.
        File file = dir.listFiles()[0];
        assertTrue(file.getName().startsWith(prefix));
        View edit = editor.findViewById(R.id.rlMainEditView);
        // The saved picture is as wide as the edit view, so the composition is written at view
        // size.
        assertEquals(edit.getWidth(), BitmapFactory.decodeFile(file.getPath()).getWidth());
        // The file must also be handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getPath()));
        return file;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the looper so work posted by the click has run before the caller continues.
        ShadowLooper.idleMainLooper();
    }

    static void tapThumb(Activity editor, int position) throws Exception {
        final RecyclerView thumbs = editor.findViewById(R.id.hlvSubCustomList);
        // The list's adapter and the wanted row arrive only after the reply, so both are awaited
        // before the tap.
        await(() -> thumbs.getAdapter() != null && thumbs.findViewHolderForAdapterPosition(position) != null);
        thumbs.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static MotionEvent touch(int action, float x) {
        // Down time 0, y fixed at 10 and no modifier keys; only x varies between the events.
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 10, 0);
    }

    /** Waits until the image view shows a bitmap of the given colour. */
    static void awaitColor(final ImageView view, final int color) throws Exception {
        await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1) == color);
    }

    /** Runs the main looper until a reply from another thread has been handled. */
    static void await(Callable<Boolean> done) throws Exception {
        // At most 200 rounds of 25 ms, about five seconds; the condition is checked before each
        // sleep, so one already true returns at once.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Fails with a plain assertion error if the condition never held.
        assertTrue(done.call());
    }
}
