/*
 * Robolectric tests that drive the saved-photo gallery and the photo viewer through real clicks,
 * menus and dialogs. Each test writes photos into AppUtils' output folder with save(), builds the
 * screen, acts on it, and checks the next started intent through next(), which drains the main
 * looper first. The modification times passed to save() fix the list order: the newest file comes
 * first, so a.jpg (time 1000000000000) sits at position 1 behind b.jpg (time 2000000000000),
 * whatever the write order. setUp runs before every test, so each test's FileProvider URIs are
 * built against its own folders.
 */
package com.cn.welrilia.wwwwww.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MirrorCameraActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MirrorEditorActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.MyPhotoEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import asdwfeger.gh.dsasa.R;

/**
 * The gallery of saved creations and the photo viewer, over two photos in the output folder.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /**
     * Puts the public folders under external storage, as on a device (the provider's root), and
     * drops the provider's roots cached by an earlier test's sandbox folders.
     */
    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Reaches the support library's static root cache by its private field name; if that name
        // changes, getDeclaredField throws and every test fails here, before any assertion runs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map) roots.get(null)).clear();
    }

    @Test
    public void homeCreativeAndItsLabelOpenTheGallery() {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        // Both the card and its text label must start the gallery; next() removes each started
        // intent, so the second pass sees only its own start.
        for (int id : new int[]{R.id.viewCreative, R.id.textview_home_creative}) {
            home.findViewById(id).performClick();
            assertEquals(MyGalleryActivity.class.getName(), next(home).getComponent().getClassName());
        }
    }

    @Test
    public void tapOpensTheViewerOnTheTappedPhoto() {
        // a.jpg gets the older time, so in a newest-first list it lands at position 1.
        File older = save("a.jpg", 1000000000000L);
        save("b.jpg", 2000000000000L);
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        assertEquals(View.GONE, gallery.findViewById(R.id.llEmpty).getVisibility());
        // Two children means both files were listed and laid out, and the empty view above was
        // hidden.
        assertEquals(2, grid.getChildCount());
        // Tapping child 1 (a.jpg) must hand position 1 to the viewer.
        grid.getChildAt(1).performClick();
        // The gallery's own intent is fed to the viewer, so the position and any extras it set are
        // exactly what the viewer reads.
        MyPhotoEditorActivity viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class, next(gallery)).setup().get();
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.photos_pager)).getCurrentItem());
        assertEquals(older.getName(), sharedUri(viewer).getLastPathSegment());
    }

    @Test
    public void shareSendsTheSwipedToFilesContentUri() throws Exception {
        // b.jpg is written first but has the newer time, so page 0 is b.jpg and page 1 is a.jpg;
        // this checks ordering by time, not by write order.
        save("b.jpg", 2000000000000L);
        save("a.jpg", 1000000000000L);
        MyPhotoEditorActivity viewer = viewer(0);
        ((ViewPager) viewer.findViewById(R.id.photos_pager)).setCurrentItem(1);
        Uri uri = sharedUri(viewer);
        assertEquals("content", uri.getScheme());
        // save() writes each file's name as its content, so reading the five bytes "a.jpg" through
        // the resolver proves the content URI resolves to the swiped-to file.
        byte[] content = new byte[5];
        viewer.getContentResolver().openInputStream(uri).read(content);
        assertEquals("a.jpg", new String(content));
    }

    @Test
    public void instagramItemOnlyWithTheAppAndSendsTheFileToIt() {
        save("a.jpg", 1000000000000L);
        MyPhotoEditorActivity viewer = viewer(0);
        RoboMenu menu = new RoboMenu(viewer);
        // Without the package installed, the item must be missing from the menu.
        viewer.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.instagram_btn));
        PackageInfo instagram = new PackageInfo();
        instagram.packageName = "com.instagram.android";
        shadowOf(viewer.getPackageManager()).installPackage(instagram);
        // The same menu is filled again once the package manager reports the package, and the item
        // must now exist.
        viewer.onCreateOptionsMenu(menu);
        viewer.onOptionsItemSelected(menu.findItem(R.id.instagram_btn));
        Intent send = next(viewer);
        assertEquals("com.instagram.android", send.getPackage());
        // The stream must be a content URI, not a file path, so the receiving app can read it
        // through the provider.
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void deleteRemovesTheFileAndItsMediaEntryAfterConfirming() {
        File photo = save("a.jpg", 1000000000000L);
        // Robolectric's fake media store throws on a delete that matches no row.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, null);
        MyPhotoEditorActivity viewer = viewer(0);
        viewer.findViewById(R.id.btn_delete).performClick();
        // Answering No must leave the file untouched.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(photo.exists());
        viewer.findViewById(R.id.btn_delete).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(photo.exists());
        // The media entry is removed by a delete whose first selection argument is the file's
        // absolute path; the fake provider records that statement.
        assertEquals(photo.getAbsolutePath(), shadowOf(viewer.getContentResolver()).getDeleteStatements().get(0).getSelectionArgs()[0]);
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void editButtonsStartTheirScreensWithTheCurrentFile() {
        File photo = save("a.jpg", 1000000000000L);
        MyPhotoEditorActivity viewer = viewer(0);
        viewer.findViewById(R.id.btn_edit).performClick();
        Intent mirror = next(viewer);
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        // File equality compares paths, so this checks the editor gets the viewer's current file.
        assertEquals(photo, mirror.getSerializableExtra("INTENT_FILE"));
        viewer.findViewById(R.id.btn_shape_edit).performClick();
        assertEquals(MyPhotoShapeBaseActivity.class.getName(), next(viewer).getComponent().getClassName());
        viewer.findViewById(R.id.btn_adjust).performClick();
        // The adjust button opens the library's photo editor screen, checked by class name only.
        assertEquals(ly.img.android.ui.activities.PhotoEditorActivity.class.getName(), next(viewer).getComponent().getClassName());
    }

    @Test
    public void emptyFolderShowsTheEmptyViewAndBackLeaves() {
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.llEmpty).getVisibility());
        // With nothing to show, the empty view is visible and the camera button stays hidden in
        // this gallery, unlike the photolib gallery at the end of this class.
        assertEquals(View.GONE, gallery.findViewById(R.id.btn_gallery_camera).getVisibility());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void photoSavedWhileAwayShowsOnReturnWithTheSlideshow() {
        ActivityController<MyGalleryActivity> controller = Robolectric.buildActivity(MyGalleryActivity.class).setup();
        MyGalleryActivity gallery = controller.get();
        Toolbar toolbar = gallery.findViewById(R.id.toolbar);
        assertNull(toolbar.getMenu().findItem(R.id.photo_slideshow_btn));
        // The photo is written while the screen is paused, so only a rescan on resume can pick it
        // up.
        controller.pause();
        save("a.jpg", 1000000000000L);
        controller.resume();
        // The refresh after resume is posted, so the looper is drained before checking.
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, gallery.findViewById(R.id.llEmpty).getVisibility());
        // The slideshow item appears only once the folder holds a photo.
        assertNotNull(toolbar.getMenu().findItem(R.id.photo_slideshow_btn));
    }

    @Test
    public void fileExtraWithAnUnlistableFolderStillOpensTheViewer() throws Exception {
        File folder = AppUtils.getInstance().getOutputDir();
        // Replaces the output folder with a plain file; delete succeeds only on an empty folder,
        // and listing a non-folder gives null rather than an empty array.
        assertTrue(folder.delete() && folder.createNewFile());
        Intent withFile = new Intent().putExtra("INTENT_FILE", new File(folder, "a.jpg"));
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class, withFile).setup().get();
        // With a file extra the gallery forwards straight to the viewer and finishes itself.
        Intent viewer = next(gallery);
        assertEquals(MyPhotoEditorActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(gallery.isFinishing());
        // The viewer must still open, with zero pages, when the folder cannot be listed.
        assertEquals(0, ((ViewPager) Robolectric.buildActivity(MyPhotoEditorActivity.class, viewer).setup().get()
                .findViewById(R.id.photos_pager)).getAdapter().getCount());
    }

    @Test
    public void slideshowSendsTheFolderOrPromptsForTheApp() {
        save("a.jpg", 1000000000000L);
        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.photo_slideshow_btn));
        Bundle bundle = next(gallery).getBundleExtra("INTENT_BUNDLE");
        // The slideshow receives the folder's absolute path inside a bundle, not a single file.
        assertEquals(AppUtils.getInstance().getOutputDir().getAbsolutePath(), bundle.getString("INTENT_FILE"));
        // From now on Robolectric throws ActivityNotFoundException for any started intent that no
        // activity resolves, so the second selection must fall back to a dialog.
        shadowOf(gallery.getApplication()).checkActivities(true);
        gallery.onOptionsItemSelected(new RoboMenuItem(R.id.photo_slideshow_btn));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void photolibGalleryOpensAGivenFileOrTheCamera() throws Exception {
        File older = save("a.jpg", 1000000000000L);
        save("b.jpg", 2000000000000L);
        Intent withFile = new Intent().putExtra("INTENT_FILE", older);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, withFile).setup().get();
        Intent editor = next(gallery);
        // The given file is a.jpg, which is at position 1 in newest-first order.
        assertEquals(1, editor.getIntExtra("INTENT_POSITION", -1));
        assertTrue(editor.getBooleanExtra("INTENT_IS_AFTER_EDIT", false));
        assertTrue(gallery.isFinishing());

        gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        View button = gallery.findViewById(R.id.btn_gallery_camera);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent camera = next(gallery);
        // The started component is an alias; its manifest entry resolves to MirrorCameraActivity
        // as the target.
        assertEquals(MirrorCameraActivity.class.getName(),
                gallery.getPackageManager().getActivityInfo(camera.getComponent(), 0).targetActivity);
        assertTrue(gallery.isFinishing());
    }

    /**
     * Writes the file name as the content so tests can tell files apart by reading them, then sets
     * the modification time that orders the gallery; any write failure is rethrown unchecked so
     * callers need no throws clause.
     */
    private static File save(String name, long time) {
        File file = new File(AppUtils.getInstance().getOutputDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(name.getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        file.setLastModified(time);
        return file;
    }

    /**
     * Only a position is passed, so the viewer lists the output folder itself.
     */
    private static MyPhotoEditorActivity viewer(int position) {
        Intent intent = new Intent().putExtra("INTENT_POSITION", position);
        return Robolectric.buildActivity(MyPhotoEditorActivity.class, intent).setup().get();
    }

    /**
     * Consumes the started chooser and returns the stream of the send intent wrapped inside it.
     */
    private static Uri sharedUri(Activity viewer) {
        viewer.findViewById(R.id.btn_share).performClick();
        Intent chooser = next(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Drains the main looper so the work posted by the dialog button, such as deleting or
        // finishing, runs before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static Intent next(Activity activity) {
        // Starts may be posted rather than immediate, so queued work runs first;
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started.
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }
}
