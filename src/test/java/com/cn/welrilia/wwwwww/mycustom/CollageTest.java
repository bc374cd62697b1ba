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
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;

import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.classes.GridImagesViewFancy;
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

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/** The collage editor: template, photos, layout change, slot menu, save and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** The colour of an empty cell. */
    private static final int EMPTY = 0xFFE0E0E0;

    private ActivityController<MyCollageMainActivity> controller;
    private MyCollageMainActivity collage;

    @After
    public void tearDown() {
        controller.destroy();
    }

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
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewShape, 0);
        assertEquals(4, pick.intent.getIntExtra(PictureSelectorActivity.EXTRA_MAX_SELECT_NUM, 0));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.RED, Color.BLUE, Color.GREEN, Color.CYAN));
        assertEquals(GridImagesView.FANCY_BASE, WorkSpace.gridNumber);
        assertTrue(WorkSpace.gridImagesView instanceof GridImagesViewFancy && find(Color.CYAN) != null);
    }

    @Test
    public void noPickedPhotoStaysOnTheChooser() throws Exception {
        ShadowActivity.IntentForResult pick = openChooserAndPick(R.id.viewGrid, templateWith(2));
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked());
        assertTrue(WorkSpace.currentFragment instanceof GridFragment);
        assertEquals(collage.getString(R.string.str_select_x_photos, 2), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingLayoutKeepsThePhotos() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewMainBottom), 0);
        click((RecyclerView) collage.findViewById(R.id.recyclerViewActionList), templateWith(3));
        assertEquals(templateWith(3), WorkSpace.gridNumber);
        assertTrue(find(Color.RED) != null && find(Color.BLUE) != null && find(EMPTY) != null);
    }

    @Test
    public void slotMenuDeletesAndEmptySlotAsksForAPhoto() throws Exception {
        openCollage(Color.RED, Color.BLUE);
        tap(find(Color.RED));
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCollageDelete).performClick();
        assertNull(find(Color.RED));
        assertNull(WorkSpace.imageUris[0]);

        tap(find(EMPTY));
        ShadowActivity.IntentForResult pick = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(4096, pick.requestCode);
        shadowOf(collage).receiveResult(pick.intent, Activity.RESULT_OK, picked(Color.GREEN));
        assertTrue(find(Color.GREEN) != null);
    }

    @Test
    public void saveWritesAJpegToTheGalleryFolderAddsItToTheMediaStoreAndShowsIt() throws Exception {
        MediaStore media = Robolectric.setupContentProvider(MediaStore.class, "media");
        openCollage(Color.RED, Color.BLUE);
        collage.findViewById(R.id.imageViewSave).performClick();
        File[] saved = AppUtils.getInstance().getOutputDir().listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        assertTrue(saved[0].getName().endsWith(".jpg") && jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
        assertEquals(saved[0].getPath(), media.inserted.getAsString("_data"));
        Intent shown = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shown.getAction());
        assertEquals("content://media/external/images/media/1", shown.getDataString());
    }

    @Test
    public void backLeavesFromTheChooserAndFromTheEditor() throws Exception {
        openChooserAndPick(R.id.viewGrid, 0);
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
        controller.destroy();
        openCollage(Color.RED, Color.BLUE);
        collage.onBackPressed();
        assertTrue(collage.isFinishing());
    }

    /** A home button into the chooser, then a template of it: the picker request. */
    private ShadowActivity.IntentForResult openChooserAndPick(int button, int template) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        home.findViewById(button).performClick();
        controller = Robolectric.buildActivity(MyCollageMainActivity.class, shadowOf(home).getNextStartedActivity()).setup();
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
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The picker's answer: one solid photo file per colour. */
    private static Intent picked(int... colors) throws Exception {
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
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Bitmap shown = WorkSpace.gridImagesView.getContentBitmap(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight);
        for (int y = 0; y < shown.getHeight(); y += 4) {
            for (int x = 0; x < shown.getWidth(); x += 4) {
                if (shown.getPixel(x, y) == color) {
                    return new Point(x, y);
                }
            }
        }
        return null;
    }

    /** The media store: keeps what is inserted. */
    public static class MediaStore extends ContentProvider {
        ContentValues inserted;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted = values;
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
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

    private static void tap(Point point) {
        long now = SystemClock.uptimeMillis();
        WorkSpace.gridImagesView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        WorkSpace.gridImagesView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
    }
}
