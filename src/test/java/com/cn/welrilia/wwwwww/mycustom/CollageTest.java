/*
 * Runs the collage editor activity under Robolectric from the home screen onward. Home's button
 * yields an intent, the editor is built on it, a template is tapped in the grid chooser, and a
 * picker result of solid-colour PNGs is fed back through receiveResult. The editor keeps its state
 * in static WorkSpace fields, which the tests read to check the grid number, the grid view, the
 * current fragment and the sizes. Visual outcomes are checked by idling the main looper, rendering
 * the grid view's content bitmap and searching it for known colours. Frame tests also start a
 * local content server and register its frames list in the application's URL map.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.cn.welrilia.wwwwww.MyDownloadFrameActivity;
import com.cn.welrilia.wwwwww.StickerFragment;
import com.cn.welrilia.wwwwww.StyleFragment;
import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.classes.GridImagesViewFancy;
import com.cn.welrilia.wwwwww.classes.StickerImageView;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.grid.GridFragment;
import com.cn.welrilia.wwwwww.item.CollageGridItem;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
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
import org.robolectric.shadows.ShadowToast;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The collage editor: template, photos, layout change, slot menu, save and back; shape, background,
 * ratio, frames, the sticker, text and style panels and the first-time tip.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** The colour of an empty cell. */
    private static final int EMPTY = 0xFFE0E0E0;
    /** The server's first frame. */
    private static final int GOLD = 0xFFD4AF37;

    /**
     * Replaced on every pickTemplate call, so after a hand-made destroy a later pickTemplate
     * points it at a new editor.
     */
    private ActivityController<MyCollageMainActivity> controller;
    private MyCollageMainActivity collage;

    /**
     * Set only by chooseFrame, so it stays null in tests without frame downloads.
     */
    private ContentServer server;

    @After
    public void tearDown() {
        // Some tests destroy the editor themselves; the check keeps tearDown from destroying it
        // twice.
        if (!controller.get().isDestroyed()) {
            controller.destroy();
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * The template position is looked up by photo count, so the picker is asked for exactly two
     * photos. After the result, the chooser fragment is gone and WorkSpace.gridNumber holds that
     * position.
     */
    @Test
    public void gridButtonTemplateAndPickedPhotosFillTheGrid() throws Exception {
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewGrid, templateWith(2));
        assertEquals(PictureSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(2, pick.intent.getIntExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, 0));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.RED, Color.BLUE));
        assertNull(WorkSpace.currentFragment);
        assertEquals(templateWith(2), WorkSpace.gridNumber);
        assertTrue(find(Color.RED) != null && find(Color.BLUE) != null);
    }

    @Test
    public void shapeTemplateAsksForItsPartsAndShowsThem() throws Exception {
        // Position 0 of the shape chooser asks for four photos and builds the fancy view, in which
        // the corner controls are hidden.
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewShape, 0);
        assertEquals(4, pick.intent.getIntExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, 0));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.RED, Color.BLUE, Color.GREEN, Color.CYAN));
        assertEquals(GridImagesView.FANCY_BASE, WorkSpace.gridNumber);
        assertTrue(WorkSpace.gridImagesView instanceof GridImagesViewFancy && find(Color.CYAN) != null);
        assertEquals(View.GONE, collage.findViewById(R.id.llCorner).getVisibility());
    }

    @Test
    public void noPickedPhotoStaysOnTheChooser() throws Exception {
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewGrid, templateWith(2));
        // An empty selection keeps the grid chooser up and toasts the request for two photos.
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        assertTrue(WorkSpace.currentFragment instanceof GridFragment);
        assertEquals(collage.getString(R.string.str_select_x_photos, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingLayoutKeepsThePhotos() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 0 opens the layout list. Switching from two to three photos keeps both
        // colours and adds one empty cell.
        click((RecyclerView) collage.findViewById(R.id.recyclerViewMainBottom), 0);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewActionList), templateWith(3));
        assertEquals(templateWith(3), WorkSpace.gridNumber);
        assertTrue(find(Color.RED) != null && find(Color.BLUE) != null && find(EMPTY) != null);
    }

    @Test
    public void slotMenuDeletesAndEmptySlotAsksForAPhoto() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Touching a filled cell opens its menu. Deleting the red photo, the first one picked,
        // also clears slot 0 of WorkSpace.imageUris.
        touch(WorkSpace.gridImagesView, find(Color.RED));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCollageDelete).performClick();
        assertNull(find(Color.RED));
        assertNull(WorkSpace.imageUris[0]);

        touch(WorkSpace.gridImagesView, find(EMPTY));
        // An empty cell starts the picker itself, under request code 4096 rather than the 188 used
        // from the chooser.
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(4096, pick.requestCode);
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.GREEN));
        assertTrue(find(Color.GREEN) != null);
    }

    @Test
    public void saveWritesAJpegToTheGalleryFolderAddsItToTheMediaStoreAndShowsIt() throws Exception {
        // Registered under the media authority, so the editor's insert reaches this provider,
        // which answers id 1.
        MediaStore media = Robolectric.setupContentProvider(MediaStore.class, "media");
        openCollage(Color.RED, Color.BLUE);
        collage.findViewById(R.id.imageViewSave).performClick();
        File[] saved = AppUtils.getInstance().getOutputDir().listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertTrue(saved[0].getName().endsWith(".jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals(saved[0].getPath(), media.inserted.getAsString("_data"));
        Intent shown = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        // The viewed Uri is the insert Uri with this provider's id 1 appended.
        assertEquals("content://media/external/images/media/1", shown.getDataString());
    }

    @Test
    public void backLeavesFromTheChooserAndFromTheEditor() throws Exception {
        // Back from the chooser finishes the activity. It is destroyed by hand so a fresh editor
        // can be built into the controller field.
        openChooserAndPick(R.id.viewGrid, 0);
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
        controller.destroy();
        openCollage(Color.RED, Color.BLUE);
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    @Test
    public void shapeSlidersChangeGapsCornersAndShadow() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 1 is the shape panel. Pixel (2, 2) lies in the outer gap and is white by
        // default. A zero border lets a photo reach it, and a full corner radius rounds it off
        // again.
        operation(1);
        assertEquals(Color.WHITE, shown().getPixel(2, 2));
        ((SeekBar) collage.findViewById(R.id.seekBarBorder)).setProgress(0);
        assertEquals(Color.BLUE, shown().getPixel(2, 2));
        ((SeekBar) collage.findViewById(R.id.seekBarCorner)).setProgress(100);
        assertEquals(Color.WHITE, shown().getPixel(2, 2));
        ((SeekBar) collage.findViewById(R.id.seekBarShadow)).setProgress(50);
        // A shadow progress of 50 must give a WorkSpace.shadowSize of 2.5.
        assertEquals(2.5f, WorkSpace.shadowSize, 0);
    }

    @Test
    public void backgroundTakesTheBarsColourThenAPattern() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        operation(2);
        // Touching the colour bar at its origin makes the background black. The first entry under
        // bottom item 3 then replaces that colour with a pattern whose pixels include 0xFFF29D9D.
        touch(collage.findViewById(R.id.colorSeekBarBGColor), new Point());
        assertTrue(find(Color.BLACK) != null);
        pick(3, 0);
        assertTrue(find(0xFFF29D9D) != null && find(Color.BLACK) == null);
    }

    @Test
    public void ratioItemResizesTheCollage() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 5, entry 1: the height becomes two thirds of the width, so a 900 workspace
        // gives 600. The shown() call idles the looper so the resize is laid out before the height
        // is read.
        pick(5, 1);
        shown();
        assertEquals((int) (WorkSpace.workspaceSize * 2f / 3f), WorkSpace.gridImagesView.getHeight());
        assertEquals(WorkSpace.workspaceSize, WorkSpace.workspaceWidth);
    }

    @Test
    public void builtInFrameIsDrawnOverTheCollage() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 4, entry 1 is a built-in frame that is drawn into the grid bitmap.
        pick(4, 1);
        assertTrue(find(0xFFD84141) != null);
    }

    @Test
    public void downloadEntryAppliesTheServersFrame() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Entry 0 of the frame list opens the download screen for request 89. Its pick sets result
        // code 90, which is handed back to the editor. The frame then loads asynchronously, hence
        // the wait rather than a direct check.
        pick(4, 0);
        ShadowActivity.IntentForResult download = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(89, download.requestCode);
        ShadowActivity frames = chooseFrame(download.intent);
        assertEquals(90, frames.getResultCode());
        shadowOf(collage).receiveResult(download.intent, 90, frames.getResultIntent());
        RemoteContentTest.await(() -> find(GOLD) != null);
    }

    @Test
    public void homeFrameButtonOpensTheCollageWithTheChosenFrame() throws Exception {
        // Home's frame button leads to the download screen first. The frame chosen there opens the
        // editor with its served URL in fullImagePath, and the template pick then runs as it does
        // from the grid button.
        Intent open = chooseFrame(home(R.id.viewFrame)).getNextStartedActivity();
        assertEquals(server.getBase() + "/frames/gold.png", open.getStringExtra("fullImagePath"));
        ShadowActivity.IntentForResult pick = pickTemplate(open, templateWith(2));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.RED, Color.BLUE));
        RemoteContentTest.await(() -> find(GOLD) != null);
    }

    @Test
    public void leavingBeforeTheFrameLoadsIsQuiet() throws Exception {
        // A blank local PNG serves as the frame. The editor is destroyed right after the photos
        // arrive, and the test passes once the latest dialog is no longer showing.
        File frame = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(frame)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult pick = pickTemplate(home(R.id.viewGrid).putExtra("fullImagePath", frame.getPath()), templateWith(2));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.RED, Color.BLUE));
        controller.destroy();
        RemoteContentTest.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void stickerPanelAddsASticker() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 6 is the sticker panel; its first sticker shows in the grid bitmap once the
        // panel is closed.
        operation(6);
        assertTrue(WorkSpace.currentFragment instanceof StickerFragment);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewSticker), 0);
        closePanel();
        assertTrue(find(0xFFF23030) != null);
    }

    @Test
    public void textPanelPutsTheTextInItsFontAndColour() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // Bottom item 7 is the text panel. The font button moves the typeface off the default, and
        // the colour bar's origin gives black text.
        operation(7);
        ((EditText) collage.findViewById(R.id.editTextCollage)).setText("Hi");
        collage.findViewById(R.id.textViewFont).performClick();
        touch(collage.findViewById(R.id.colorSeekBarText), new Point());
        closePanel();
        assertTrue(find(Color.BLACK) != null);
        StickerImageView text = (StickerImageView) WorkSpace.workspaceLayout.getChildAt(0);
        assertEquals("Hi", text.getText());
        assertTrue(text.getTypeface() != Typeface.DEFAULT);
    }

    @Test
    public void stylePanelSetsTheBackground() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        // The style panel opens from its own toolbar button, and style 1 turns the background
        // black.
        collage.findViewById(R.id.imageViewStyle).performClick();
        assertTrue(WorkSpace.currentFragment instanceof StyleFragment);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewStyle), 1);
        closePanel();
        assertTrue(find(Color.BLACK) != null);
    }

    @Test
    public void helpShowsTheEditTipThenHides() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        View help = collage.findViewById(R.id.textViewHelp);
        help.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Runs a second of delayed main-thread work, then touches the last child added to the
        // decor view. That touch must hide the help button.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup decor = (ViewGroup) collage.getWindow().getDecorView();
        touch(decor.getChildAt(decor.getChildCount() - 1), new Point());
        assertEquals(View.GONE, help.getVisibility());
    }

    /** OK on the toolbar closes the open panel: it leaves the fragment manager. */
    private void closePanel() {
        collage.findViewById(R.id.imageViewSave).performClick();
        // Lets pending main-thread work, such as the fragment transaction, run before the checks.
        ShadowLooper.idleMainLooper();
        assertNull(WorkSpace.currentFragment);
        assertTrue(collage.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The editor's bottom item at the position clicked. */
    private void operation(int position) {
        click((RecyclerView) collage.findViewById(R.id.recyclerViewMainBottom), position);
    }

    /** A bottom item, then the entry of its list. */
    private void pick(int operation, int item) {
        operation(operation);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewActionList), item);
    }

    /** The server's first frame chosen on the download screen started by the intent. */
    private ShadowActivity chooseFrame(Intent intent) throws Exception {
        // The frames list URL is stored under key "30" of the application's map before the
        // download screen is built, and the field keeps the server for tearDown.
        server = ContentServer.start(ContentServer.DATA, 0);
        MyApplication.getUrlMap().put("30", server.getBase() + "/frames.json");
        MyDownloadFrameActivity frames = Robolectric.buildActivity(MyDownloadFrameActivity.class, intent).setup().get();
        RecyclerView list = frames.findViewById(R.id.recyclerViewFrames);
        // Waits for the adapter, since click needs a view holder at position 0.
        RemoteContentTest.await(() -> list.getAdapter() != null);
        click(list, 0);
        // Callers read either the result set by the pick or the activity the pick started.
        return shadowOf(frames);
    }

    /** A home button into the chooser, then a template of it: the picker request. */
    private ShadowActivity.IntentForResult openChooserAndPick(int button, int template) {
        return pickTemplate(home(button), template);
    }

    /** Home's button clicked: the screen it starts. */
    private static Intent home(int button) {
        // Storage permission is granted before home is built, so the click runs with it held. The
        // returned intent is only recorded by Robolectric, not launched; callers build the next
        // screen from it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        home.findViewById(button).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private ShadowActivity.IntentForResult pickTemplate(Intent intent, int template) {
        // Each call builds a new editor and overwrites controller and collage; every template pick
        // must use request code 188.
        controller = Robolectric.buildActivity(MyCollageMainActivity.class, intent).setup();
        collage = controller.get();
        click((RecyclerView) collage.findViewById(R.id.recyclerViewGridHome), template);
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        return pick;
    }

    /** A two-photo collage of the given colours. */
    private void openCollage(int first, int second) throws Exception {
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewGrid, templateWith(2));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(first, second));
    }

    private static int templateWith(int count) {
        // Walks GridFragment's item list in order and returns the first index whose photo count
        // matches. No match fails with the count as the message.
        int position = 0;
        for (CollageGridItem item : GridFragment.getGridItems()) {
            if (item.getNumber() == count) {
                return position;
            }
            position++;
        }
        throw new AssertionError(count);
    }

    private static void click(RecyclerView list, int position) {
        // Scrolling, measuring and laying out at 1000 by 1000 make the holder at that position
        // exist before it is clicked. Idling afterwards runs the work the click posted.
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The picker's answer: one solid photo file per colour. */
    private static Intent picked(int... colors) throws Exception {
        // Each colour becomes a 40 by 30 PNG temp file. No colours give an empty selection, which
        // the chooser test relies on.
        ArrayList<LocalMedia> media = new ArrayList<>();
        for (int color : colors) {
            File file = File.createTempFile("photo", ".png");
            Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            LocalMedia item = new LocalMedia();
            item.setPath(file.getPath());
            media.add(item);
        }
        return new Intent().putExtra(PictureSelectorActivity.EXTRA_RESULT_SELECTION, media);
    }

    /** A point of the grid view drawn in the colour, or null. */
    private static Point find(int color) {
        Bitmap shown = shown();
        // Samples every fourth pixel of every fourth row from the top-left and returns the first
        // match. A colour area narrower than four pixels in either direction can therefore go
        // unfound.
        for (int y = 0; y < shown.getHeight(); y += 4) {
            for (int x = 0; x < shown.getWidth(); x += 4) {
                if (shown.getPixel(x, y) == color) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /** The grid view as drawn. */
    private static Bitmap shown() {
        // Idles 100 ms of main-looper time so pending loads and redraws land before the view is
        // rendered at the workspace size.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return WorkSpace.gridImagesView.getContentBitmap(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight);
    }

    /** The media store: keeps what is inserted. */
    public static class MediaStore extends ContentProvider {
        /**
         * Holds only the values of the latest insert.
         */
        ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            // Every insert gets id 1, which is why the viewed Uri ends in /1.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Queries return nothing; only insert is exercised by the save test.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A tap: DOWN then UP at the same point and time, in the view's own coordinates. It idles
     * first so the view is up to date.
     */
    private static void touch(View view, Point point) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }
}
