/*
 * Opens the collage screens from intents that carry made photo files and layout numbers, and
 * reaches the template picker and the multi-photo picker through their own grids. It then drives
 * these screens with taps, drags, menu clicks and slider moves, and checks the parts, layouts,
 * stored preferences, results and recorded GL calls. Most helpers come from PhotoEditorsTest, and
 * surface must run before touches because the parts and layout depend on the surface and its size,
 * which the comments below take as 40 x 30. The picker tests read their photos from the Gallery
 * provider, which photos registers with the paths of made files.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.bar;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.clickMenu;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.frame;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.glsv;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.photo;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.state;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.surface;
import static com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SeekBar;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorSGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.grid.GeneralFC;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;
import com.cn.welrilia.wwwwww.mycustom.CollageTest;
import com.cn.welrilia.wwwwww.mycustom.MyMultiPhotoPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import asdwfeger.gh.dsasa.R;

/**
 * The collage screens, the template picker and the multi-photo picker, on made photos. No GL runs
 * here: the test does what the GL thread would (see PhotoEditorsTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollagesTest {

    /**
     * Page 0 item 4 starts the grid collage with layout 4 and two files. Page 1 item 0 starts the
     * curve collage with four files.
     */
    @Test
    public void templatePickerOpensTheGridOrTheCurveCollageForTheLayout() {
        Intent grid = template(0, 4);
        assertEquals(PhotoCollageBaseActivity.class.getName(), grid.getComponent().getClassName());
        assertEquals(4, grid.getIntExtra("INTENT_LAYOUT", -1));
        assertEquals(2, ((Object[]) grid.getSerializableExtra("INTENT_FILES")).length);
        Intent curve = template(1, 0);
        assertEquals(PhotoCollageSBaseActivity.class.getName(), curve.getComponent().getClassName());
        assertEquals(4, ((Object[]) curve.getSerializableExtra("INTENT_FILES")).length);
    }

    /**
     * The grid from the template has two empty cells, so the picker is asked for at most 2.
     * Ticking photos 2 and then 0 puts p3 in cell 0 and p1 in cell 1. A further add only shows the
     * all-filled toast.
     */
    @Test
    public void gridAddFillsTheEmptyCellsFromThePickerUntilAllAreFilled() throws Exception {
        PhotoEditorBaseActivity a = Robolectric.buildActivity(PhotoCollageBaseActivity.class, template(0, 4)).setup().get();
        assertEquals("[Border]", texts(a, R.id.menus_ll));
        surface(a);
        String[] made = photos("p1", "p2", "p3");
        a.findViewById(R.id.action_add).performClick();
        Intent request = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(2, request.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class, request).setup().get();
        // Ticked in this order, they fill the empty cells in this order.
        tick(picker, 2, 0);
        picker.findViewById(R.id.picker_ok_btn).performClick();
        // Hands the picker's result code and intent back to the collage as if the picker had
        // returned.
        shadowOf(a).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // A second surface run loads the picked photos into the parts.
        surface(a);
        assertEquals(made[2], part(a, 0).getImagePath());
        assertEquals(made[0], part(a, 1).getImagePath());
        a.findViewById(R.id.action_add).performClick();
        assertEquals(a.getString(R.string.str_all_grids_filled), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gridCellsAreSelectedByATapAndSwappedByADrag() throws Exception {
        PhotoEditorBaseActivity a = collage(PhotoCollageBaseActivity.class, 4, photo("a"), photo("b"));
        surface(a);
        Overlay first = part(a, 0);
        // 40 x 30 surface: the lower cell is at y 25, the upper one at y 5.
        touch(a, 30, 25, 30, 25);
        assertEquals(0, state(a, "collageView", "curIndex"));
        File other = photo("other");
        a.findViewById(R.id.action_change).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(other)));
        surface(a);
        assertEquals(other.getPath(), first.getImagePath());

        // A drag from the lower cell to the upper one swaps the two parts, and the selection
        // follows the moved part to index 1.
        touch(a, 30, 25, 10, 5);
        assertEquals(first, part(a, 1));
        assertEquals(1, state(a, "collageView", "curIndex"));
        // A drag that ends in the gap swaps nothing.
        touch(a, 10, 5, 39, 15);
        assertEquals(first, part(a, 1));
    }

    @Test
    public void cellsWithoutAPartAreNotSelectedNorSwappedWith() throws Exception {
        // The filters editor opened without a photo: its one cell has no part.
        PhotoEditorBaseActivity a = Robolectric.buildActivity(PhotoFiltersBaseActivity.class).setup().get();
        surface(a);
        touch(a, 20, 15, 20, 15);
        // -1 means nothing is selected.
        assertEquals(-1, state(a, "filtersView", "curIndex"));

        // Three rows for two parts: a drag from the lower part ends on the empty top row.
        a = collage(PhotoCollageBaseActivity.class, 4, photo("a"), photo("b"));
        surface(a);
        Overlay first = part(a, 0);
        ((CollageEditorGLSV) glsv(a)).setLayout(new GeneralFC(new int[]{3}));
        touch(a, 30, 25, 10, 5);
        // The part stays at index 0, because the drag ended on a cell with no part.
        assertEquals(first, part(a, 0));
    }

    /**
     * Border opens four submenus. Slider progress 50 gives a width of 0.05 and a radius of 0.1,
     * and both are stored in CfManager. The third pattern item stores the colour value. Back first
     * closes the menu with no dialog, and only the second Back shows the quit dialog.
     */
    @Test
    public void gridBorderMenusSetWidthRadiusAndPatternAndBackAsksBeforeQuitting() throws Exception {
        PhotoEditorBaseActivity a = collage(PhotoCollageBaseActivity.class, 4, photo("a"), photo("b"));
        surface(a);
        clickMenu(a, 0);
        assertEquals("[Width][Radius][Color][Pattern]", texts(a, R.id.menus_ll));
        clickMenu(a, 0);
        slide(a, 50);
        // Gap 0.05: the upper cell starts at the split ratio (0.2) plus the gap.
        assertEquals(0.25f, layout(a).getCell(0).left, 0.001f);
        assertEquals(0.05f, CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_WIDTH", 0), 0.001f);
        clickMenu(a, 1);
        slide(a, 50);
        assertEquals(0.1f, CfManager.getInstance().getFloat("PREF_COLLAGE_BG_BORDER_RADIUS", 0), 0.001f);
        clickMenu(a, 3);
        bar(a, R.id.operations_ll).getChildAt(2).performClick();
        assertEquals(0x01000002, CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0));

        a.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void curvePartsComeWithTheSurfaceAndAreSelectedByTheirMask() throws Exception {
        // The curve collage has only the Width menu.
        PhotoEditorBaseActivity a = Robolectric.buildActivity(PhotoCollageSBaseActivity.class, template(1, 0)).setup().get();
        assertEquals("[Width]", texts(a, R.id.menus_ll));
        surface(a);
        // The second surface run is when the four parts appear.
        surface(a);
        assertEquals(4, glsv(a).getOverlays().size());
        // D414: four upright strips, 10 px each on a 40 px wide surface.
        touch(a, 25, 15, 25, 15);
        assertEquals(2, state(a, "collageView", "selectedIndex"));
        clickMenu(a, 0);
        slide(a, 50);
        assertEquals(0.05f, ((CollageEditorSGLSV) glsv(a)).getBorderWidth(), 0.001f);
        // Random: a pattern for the lines between the parts.
        a.findViewById(R.id.action_random).performClick();
        surface(a);
        assertEquals(1, ((Object[]) ReflectionHelpers.getField(state(a, "collageView", "baseOverlay"), "operations")).length);

        a.findViewById(R.id.action_add).performClick();
        // The curve picker asks for up to 4 photos, one per part.
        assertEquals(4, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        // The first Back drops the selection (-1) and does not show the quit dialog.
        a.onBackPressed();
        assertEquals(-1, state(a, "collageView", "selectedIndex"));
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    @Config(shadows = GlCalls.class)
    public void curveGridAndFiltersDrawTheirMaskAndPatternAgainAfterAPause() throws Exception {
        // Both collage colour keys get the value the grid's Pattern menu stored for its third
        // item.
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", 0x01000002);
        CfManager.getInstance().putInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000002);
        Intent grid = new Intent().putExtra("INTENT_FILES", new File[]{photo("a"), photo("b")}).putExtra("INTENT_LAYOUT", 4);
        // The curve collage, the grid collage and the photolib filters editor given the grid
        // intent. Each one draws a frame, is paused and resumed, and must repeat the same sequence
        // of texture binds and draws.
        ActivityController[] screens = {Robolectric.buildActivity(PhotoCollageSBaseActivity.class, template(1, 0)),
                Robolectric.buildActivity(PhotoCollageBaseActivity.class, grid),
                Robolectric.buildActivity(com.cn.welrilia.wwwwww.fenmeno.photolib.FiltersEditorBaseActivity.class, grid)};
        for (ActivityController screen : screens) {
            Activity a = (Activity) screen.setup().get();
            GlCalls.CALLS.clear();
            frame(a);
            // binds also clears the record, so the frame after the resume is recorded on its own.
            List<String> before = binds();
            // The GL thread makes a new surface after the pause.
            screen.pause().resume();
            frame(a);
            assertEquals(before, binds());
        }
    }

    /** The texture binds and draws recorded, a texture given as bound or not. */
    private static List<String> binds() {
        // Keeps the active-unit, bind and draw calls in their order. A non-zero number right after
        // glBindTexture becomes t, so textures made again under new names compare equal, while a
        // bind of 0 stays as it is.
        List<String> binds = new ArrayList<>();
        for (String call : GlCalls.CALLS) {
            if (call.matches("glActiveTexture .*|glBindTexture .*|glDrawArrays")) {
                binds.add(call.replaceAll("glBindTexture [1-9][0-9]*", "glBindTexture t"));
            }
        }
        // Empties the shared record so that the next frame starts from nothing.
        GlCalls.CALLS.clear();
        return binds;
    }

    @Test
    public void freeCollagePhotosAreAddedTurnedSizedMovedAndRemoved() throws Exception {
        // Free collage with two photos and a Background menu.
        PhotoEditorBaseActivity a = collage(PhotoCollageFBaseActivity.class, 0, photo("a"), photo("b"));
        assertEquals("[Background]", texts(a, R.id.menus_ll));
        // The photos are added once the surface has its size; the second run adds them.
        surface(a);
        surface(a);
        // Adding photo c makes three overlays, and the one added last is on top at index 2.
        a.findViewById(R.id.action_add).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo("c"))));
        surface(a);
        List overlays = glsv(a).getOverlays();
        assertEquals(3, overlays.size());
        Overlay top = (Overlay) overlays.get(2);

        // The centre, where the half-size photos overlap: the top one is picked.
        touch(a, 20, 15, 20, 15);
        // The menus for the selected photo change through the main looper.
        ShadowLooper.idleMainLooper();
        assertEquals("[Remove][Up][Down][Left][Right][Size]", texts(a, R.id.menus_ll));
        // Right turns the photo to 0.08, and Size progress 50 gives a scale of 2. Down moves it
        // one step to index 1, and Remove takes it out, leaving two.
        clickMenu(a, 4);
        assertEquals(0.08f, top.getRotation(), 0.001f);
        clickMenu(a, 5);
        slide(a, 50);
        assertEquals(2f, top.getScale(), 0.001f);
        clickMenu(a, 2);
        assertEquals(top, overlays.get(1));
        clickMenu(a, 0);
        assertEquals(2, overlays.size());
    }

    @Test
    public void freeCollageBackgroundFrameIsStoredAndRandomPicksOne() throws Exception {
        PhotoEditorBaseActivity a = collage(PhotoCollageFBaseActivity.class, 0, photo("a"));
        surface(a);
        // Background opens Frame, Color and Pattern. Frame item 3 stores 3 and leaves the colour
        // key at its -2 default. Random then stores a colour of 0 or more.
        clickMenu(a, 0);
        assertEquals("[Frame][Color][Pattern]", texts(a, R.id.menus_ll));
        clickMenu(a, 0);
        bar(a, R.id.operations_ll).getChildAt(3).performClick();
        assertEquals(3, CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 0));
        assertEquals(-2, CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", -2));
        a.findViewById(R.id.action_random).performClick();
        assertTrue(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", -2) >= 0);
    }

    @Test
    public void layeredCollageDrawsTheOtherPhotosAsLayersThatMoveAndSaves() throws Exception {
        File out = photo("out");
        // Three files give two overlays, and the top one is as wide as the 40 px surface.
        PhotoEditorBaseActivity a = Robolectric.buildActivity(com.cn.welrilia.wwwwww.fenmeno.photolib.CollageEditorBaseActivity.class,
                new Intent().putExtra("INTENT_FILES", new File[]{photo("a"), photo("b"), photo("c")}).putExtra("INTENT_FILE", out)).setup().get();
        assertEquals(View.GONE, a.findViewById(R.id.action_change).getVisibility());
        assertEquals("[Effect][Frame][Reso]", texts(a, R.id.menus_ll));
        surface(a);
        surface(a);
        assertEquals(2, glsv(a).getOverlays().size());
        Overlay top = part(a, 1);
        assertEquals(40f, (float) ReflectionHelpers.getField(top, "width"), 0);
        // A drag of 10 px to the right moves the top layer by 10.
        touch(a, 20, 15, 30, 15);
        assertEquals(10f, top.getTranslateX(), 0);
        clickMenu(a, 2);
        // The Reso menu lists five items.
        assertEquals(5, bar(a, R.id.operations_ll).getChildCount());

        // Done must write to the out file before MyPhotoActivity starts, so a changed length shows
        // the write happened.
        long before = out.length();
        a.findViewById(R.id.action_done).performClick();
        frame(a);
        assertTrue(out.length() != before);
        assertEquals(MyPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(shadows = GlCalls.class)
    public void layeredCollageDoneDrawsTheLayersIntoItsBufferAndTheBufferToTheScreen() throws Exception {
        PhotoEditorBaseActivity a = Robolectric.buildActivity(com.cn.welrilia.wwwwww.fenmeno.photolib.CollageEditorBaseActivity.class,
                new Intent().putExtra("INTENT_FILES", new File[]{photo("a"), photo("b"), photo("c")}).putExtra("INTENT_FILE", photo("out"))).setup().get();
        // Done draws into a framebuffer and reads it back. The order of binds, draws and the read
        // is checked below.
        surface(a);
        a.findViewById(R.id.action_done).performClick();
        GlCalls.CALLS.clear();
        frame(a);
        List<String> order = new ArrayList<>();
        for (String call : GlCalls.CALLS) {
            if (call.matches("glBindFramebuffer .*|glDrawArrays|glReadPixels")) {
                order.add(call);
            }
        }
        // The buffer made (and left bound) and the scene; bound again, the scene and both layers in
        // it; then the screen's (0) for the buffer's view, and the read.
        String buffer = order.get(0);
        assertEquals(Arrays.asList(buffer, "glDrawArrays", buffer, "glDrawArrays", "glDrawArrays", "glDrawArrays",
                "glBindFramebuffer 0", "glDrawArrays", "glReadPixels"), order);
        // The texture attached to the framebuffer is the one bound on unit 7. The attach call,
        // renamed to a bind, must equal what boundOn(7) recorded.
        assertEquals(GlCalls.calls("glFramebufferTexture2D ").get(0).replace("glFramebufferTexture2D", "glBindTexture"), GlCalls.boundOn(7));
    }

    @Test
    public void multiPickerTicksUpToItsMaxAndSinglePickReturnsAtOnce() throws Exception {
        String[] made = photos("p1", "p2", "p3");
        // With a max of 2, ticking 0, 1, 2, 0, 2 selects 0, selects 1, ignores 2 at the limit,
        // unticks 0, then selects 2. That leaves p2 and p3, returned in that order.
        Intent multiple = new Intent("ACTION_MULTIPLE_PICK_WITH_OK_BTN").putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 2);
        MultiPhotoPickerActivity picker = Robolectric.buildActivity(MyMultiPhotoPickerActivity.class, multiple).setup().get();
        tick(picker, 0, 1, 2, 0, 2);
        assertEquals("OK (2/2)", ((Button) picker.findViewById(R.id.picker_ok_btn)).getText().toString());
        picker.findViewById(R.id.picker_ok_btn).performClick();
        assertArrayEquals(new String[]{made[1], made[2]}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));

        // Without the multiple-pick action the OK button is hidden. One tick returns that path and
        // finishes the picker.
        picker = Robolectric.buildActivity(MultiPhotoPickerActivity.class).setup().get();
        assertEquals(View.GONE, picker.findViewById(R.id.picker_ok_btn).getVisibility());
        tick(picker, 1);
        assertArrayEquals(new String[]{made[1]}, shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS"));
        assertTrue(picker.isFinishing());
    }

    /** The intent the template picker starts for the layout at position of page 0 (grids) or 1 (curves). */
    private static Intent template(int page, int position) {
        TemplateActivity t = Robolectric.buildActivity(TemplateActivity.class).setup().get();
        // Robolectric's TabHost makes no tab views: the tab is chosen as a tap on it would.
        t.tabHost.setCurrentTab(page);
        ShadowLooper.idleMainLooper();
        // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the
        // page's grid is found by that tag.
        GridView grid = (GridView) t.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page).getView();
        // The position also serves as the item id.
        grid.performItemClick(null, position, position);
        return shadowOf(t).getNextStartedActivity();
    }

    private static PhotoEditorBaseActivity collage(Class<? extends PhotoEditorBaseActivity> type, int layout, File... files) {
        // The files and layout number that a collage screen reads from its intent.
        Intent intent = new Intent().putExtra("INTENT_FILES", files).putExtra("INTENT_LAYOUT", layout);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Made photos that the device's gallery lists, newest first. */
    private static String[] photos(String... names) throws Exception {
        // The provider reads this static array when it is queried, so it must be filled before the
        // picker is built.
        Gallery.paths = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            Gallery.paths[i] = photo(names[i]).getPath();
        }
        // Registers Gallery under the "media" authority, the one MediaStore content URIs use, so
        // the pickers' queries reach it.
        Robolectric.setupContentProvider(Gallery.class, "media");
        return Gallery.paths;
    }

    private static void tick(MultiPhotoPickerActivity picker, int... positions) {
        GridView grid = (GridView) picker.findViewById(R.id.picker_gv);
        for (int position : positions) {
            // Each click toggles the item at that position, using the position as its id.
            grid.performItemClick(null, position, position);
        }
    }

    private static Overlay part(Activity a, int index) {
        // The overlay at that index of the surface's list, with the surface's own ordering.
        return (Overlay) glsv(a).getOverlays().get(index);
    }

    private static Object state(PhotoEditorBaseActivity a, String part, String field) {
        // Two steps of reflection: first the named part of the editor's state, then one of that
        // part's fields.
        return ReflectionHelpers.getField(PhotoEditorsTest.state(a, part), field);
    }

    private static ILayout layout(PhotoEditorBaseActivity a) {
        return (ILayout) state(a, "collageView", "layout");
    }

    private static void slide(Activity a, int progress) {
        SeekBar slider = (SeekBar) bar(a, R.id.operations_ll).getChildAt(0);
        // Calls the bar's listener directly as if moved by the user, without going through
        // setProgress, so the value is not clamped to the bar's max.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, progress, true);
    }

    /** A finger put down at one point of the surface and lifted at another. */
    private static void touch(Activity a, float x, float y, float x2, float y2) {
        // Event time 0 and no meta state. Starting and ending at the same point makes a tap.
        glsv(a).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        glsv(a).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x2, y2, 0));
        glsv(a).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    /** The device's gallery: the made photos. */
    public static class Gallery extends CollageTest.MediaStore {
        /**
         * Filled by photos before the provider is registered.
         */
        static String[] paths;

        /**
         * Answers every query the same way, whatever the uri, projection, selection or order. It
         * returns a cursor with one _data column holding each made path in array order.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
    }
}
