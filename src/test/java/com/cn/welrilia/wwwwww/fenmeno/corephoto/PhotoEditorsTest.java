/*
 * Drives the photo editor activities through their views, using JPEGs made in the app's output
 * folder. open builds an editor from an input and an output file, clicks go through menus and
 * action buttons, and the editor helper's private fields are read with state while menu labels are
 * read with texts. No GL thread draws, so surface, events and frame call the view's renderer
 * methods directly and wait on its event queue; this lets a Done click's save finish before the
 * asserts run. Only the first test installs GlCalls, to see which shader sources reach GL.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.FiltersEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.effect.Effect;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.MyPhotoEditorActivity;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoEditorBaseActivity;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoShapeBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The photo editors on made photos. No GL runs here: where the GL thread would draw, the test
 * calls the renderer itself (its GL calls do nothing, so a saved picture is blank).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditorsTest {

    @Test
    @Config(shadows = GlCalls.class)
    public void editorOpensWithMenusAndDoneSavesToOutputFile() throws Exception {
        File out = new File(AppUtils.getInstance().getOutputDir(), "new.jpg");
        // The output file is new here, so the decode check below proves the editor wrote it.
        PhotoEditorBaseActivity a = open(MyPhotoEditorBaseActivity.class, photo("in"), out);
        assertEquals("[Effect][Frame]", texts(a, R.id.menus_ll));
        clickMenu(a, 0);
        assertEquals("[grey][sepia][invert][warm][cool][contrast][faded][vignette]", texts(a, R.id.operations_ll));
        // Child 1 is sepia in the list just checked, and that choice is read back at 203.
        bar(a, R.id.operations_ll).getChildAt(1).performClick();
        // Switching to the Frame menu refills the same bar with 40 frames, while the chosen effect
        // stays in baseOperation.
        clickMenu(a, 1);
        assertEquals(40, bar(a, R.id.operations_ll).getChildCount());

        a.findViewById(R.id.action_done).performClick();
        // Cleared after Done, so the sources checked are those compiled when frame makes the
        // surface and draws.
        GlCalls.CALLS.clear();
        frame(a);
        // The chosen effect's code is in the scene's shader.
        IOperation sepia = (IOperation) state(a, "baseOperation");
        assertEquals("sepia", sepia.getName());
        // The joined list text is searched, so the effect's code may sit anywhere inside any
        // recorded source.
        assertTrue(GlCalls.calls("glShaderSource").toString().contains(sepia.getShaderCode()));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(out, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // The saved picture is blank because GL drew nothing, yet it still decodes to a real size.
        assertTrue(BitmapFactory.decodeFile(out.getPath()).getWidth() > 0);
        // After saving, this editor starts MyPhotoActivity and finishes itself.
        assertEquals(MyPhotoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void randomPicksAnEffectAndChangeSetsThePickedPhoto() throws Exception {
        PhotoEditorBaseActivity a = open(MyPhotoEditorBaseActivity.class, photo("in"), photo("out"));
        // No effect is chosen when the editor opens.
        assertNull(state(a, "baseOperation"));
        a.findViewById(R.id.action_random).performClick();
        // Random must pick one of the editor's own effect objects, not a copy.
        assertTrue(((List) state(a, "effectOperations")).contains(state(a, "baseOperation")));
        assertTrue(state(a, "baseOperation") instanceof Effect);

        a.findViewById(R.id.action_change).performClick();
        // Change asks for a photo through a system chooser and waits for its result.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        File other = photo("other");
        // A file Uri makes the picked file the new photo.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(other)));
        assertEquals(other, state(a, "photoFile"));
        // A Uri with no file behind it leaves the photo as it was.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("http://x/y.jpg")));
        assertEquals(other, state(a, "photoFile"));
    }

    @Test
    public void backClosesTheListThenAsksBeforeQuittingAndCancelGivesUp() throws Exception {
        PhotoEditorBaseActivity a = open(MyPhotoEditorBaseActivity.class, photo("in"), photo("out"));
        clickMenu(a, 0);
        // The first back only hides the open operations list and shows no dialog.
        a.onBackPressed();
        assertEquals(View.GONE, a.findViewById(R.id.operations_ll).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        a.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Running the main looper lets the work posted by the dialog click happen before finishing
        // is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());

        // A fresh editor is needed because the first one is already finishing.
        a = open(MyPhotoEditorBaseActivity.class, photo("in"), photo("out"));
        a.findViewById(R.id.action_cancel).performClick();
        // Cancel finishes without saving and reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void viewersShapeButtonEditsThePhotoInPlace() throws Exception {
        // The shape editor writes back into this file, as the length and result checks at the end
        // show.
        File saved = photo("saved");
        MyPhotoEditorActivity viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class,
                new Intent().putExtra("INTENT_POSITION", 0)).setup().get();
        viewer.findViewById(R.id.btn_shape_edit).performClick();
        Intent started = shadowOf(viewer).getNextStartedActivity();
        assertEquals(MyPhotoShapeBaseActivity.class.getName(), started.getComponent().getClassName());

        // The shape editor is built from the same intent the viewer started, extras included.
        PhotoEditorBaseActivity a = Robolectric.buildActivity(MyPhotoShapeBaseActivity.class, started).setup().get();
        assertEquals(View.INVISIBLE, a.findViewById(R.id.action_change).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.action_random).getVisibility());
        assertEquals("[Shape][Pattern][Frame]", texts(a, R.id.menus_ll));
        // The shape editor opens with its first shape already chosen, so there is no random or
        // change button.
        assertEquals(((List) state(a, "effectOperations")).get(0), state(a, "baseOperation"));
        clickMenu(a, 1);
        assertEquals(20, bar(a, R.id.operations_ll).getChildCount());
        // The first frame is picked so that finalOperation is set for the texture unit check.
        clickMenu(a, 2);
        bar(a, R.id.operations_ll).getChildAt(0).performClick();
        // Pattern, shape and frame each sample their own texture unit.
        Set<Integer> units = new HashSet<>();
        for (String chosen : new String[]{"patternOperation", "baseOperation", "finalOperation"}) {
            units.add(((IOperation) state(a, chosen)).getTextureIndex());
        }
        // Three distinct indexes mean no two layers share a texture unit.
        assertEquals(3, units.size());

        long before = saved.length();
        a.findViewById(R.id.action_done).performClick();
        frame(a);
        // Only a change in byte length is checked, because the rendered picture is blank.
        assertNotEquals(before, saved.length());
        assertEquals(saved, shadowOf(a).getResultIntent().getSerializableExtra("INTENT_FILE"));
        // Editing in place returns a result and opens no further screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertTrue(a.isFinishing());
    }

    @Test
    public void adjustResetPutsTheValuesBack() throws Exception {
        PhotoEditorBaseActivity a = open(PhotoAdjustBaseActivity.class, photo("in"), photo("out"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.action_reset).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.action_random).getVisibility());
        assertEquals("[Brightness][Contrast][Saturation][Vignette][Red][Green][Blue]", texts(a, R.id.menus_ll));
        clickMenu(a, 0);
        SeekBar slider = (SeekBar) bar(a, R.id.operations_ll).getChildAt(0);
        // The first slider starts at 50, which is where value 1 sits.
        assertEquals(50, slider.getProgress());
        // Calls the listener directly as a user change; 80 giving 1.6 and 50 giving 1 both fit
        // progress / 50.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 80, true);
        assertEquals(1.6f, ((float[]) state(a, "values"))[0], 0.001f);

        // Reset closes the list and puts the value back at 1.
        a.findViewById(R.id.action_reset).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.operations_ll).getVisibility());
        assertEquals(1f, ((float[]) state(a, "values"))[0], 0f);
    }

    @Test
    public void filtersRandomAndBorderWidthColourPattern() throws Exception {
        File out = photo("out");
        PhotoEditorBaseActivity a = open(com.cn.welrilia.wwwwww.fenmeno.photolib.FiltersEditorBaseActivity.class, photo("in"), out);
        assertEquals(View.GONE, a.findViewById(R.id.action_change).getVisibility());
        assertEquals("[Effect][Frame][Border]", texts(a, R.id.menus_ll));
        a.findViewById(R.id.action_random).performClick();
        assertTrue(((List) state(a, "effectOperations")).contains(state(a, "baseOperation")));
        // Making the surface lets the view size its overlays; the first overlay's width field must
        // then exceed 30.
        surface(a);
        assertTrue((float) ReflectionHelpers.getField(glsv(a).getOverlays().get(0), "width") > 30);

        // Border, item 2, replaces the menus with its own Width, Color and Pattern items.
        clickMenu(a, 2);
        assertEquals("[Width][Color][Pattern]", texts(a, R.id.menus_ll));
        clickMenu(a, 2);
        bar(a, R.id.operations_ll).getChildAt(3).performClick();
        // The fourth pattern is stored as 0x01000003 under the same key that the fourth colour
        // sets to 0xF44336 at 324.
        assertEquals(0x01000003, CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0));
        // The choice hides the menus; back closes the patterns and brings them back.
        assertEquals(View.GONE, a.findViewById(R.id.menus_ll).getVisibility());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.findViewById(R.id.menus_ll).getVisibility());
        assertEquals("[Width][Color][Pattern]", texts(a, R.id.menus_ll));
        clickMenu(a, 1);
        bar(a, R.id.operations_ll).getChildAt(3).performClick();
        assertEquals(0xF44336, CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0));
        clickMenu(a, 0);
        SeekBar slider = (SeekBar) bar(a, R.id.operations_ll).getChildAt(0);
        // Progress 50 sets a border width of 0.05.
        shadowOf(slider).getOnSeekBarChangeListener().onProgressChanged(slider, 50, true);
        assertEquals(0.05f, ((FiltersEditorGLSV) glsv(a)).getBorderWidth(), 0.001f);

        a.findViewById(R.id.action_done).performClick();
        frame(a);
        // On Done, this editor opens GalleryActivity with the output file.
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(out, gallery.getSerializableExtra("INTENT_FILE"));
    }

    /** A made photo in the app's folder. */
    static File photo(String name) throws Exception {
        File file = new File(AppUtils.getInstance().getOutputDir(), name + ".jpg");
        // 40 by 30 matches the size that surface passes to onSurfaceChanged.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static <T extends PhotoEditorBaseActivity> T open(Class<T> type, File in, File out) {
        // A one-file input array and the output file are the two extras every editor here reads.
        Intent intent = new Intent().putExtra("INTENT_FILES", new File[]{in}).putExtra("INTENT_FILE", out);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Object state(PhotoEditorBaseActivity a, String field) {
        // Reads a private field of the activity's helper; the name must match exactly.
        return ReflectionHelpers.getField(a.helper, field);
    }

    static ViewGroup bar(Activity a, int id) {
        return (ViewGroup) a.findViewById(id);
    }

    /** Taps a menu item and lets the bar's animation end. */
    static void clickMenu(Activity a, int index) {
        bar(a, R.id.menus_ll).getChildAt(index).performClick();
        // Waiting 300 ms lets the bar's animation end so that its new children are in place.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    static String texts(Activity a, int id) {
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = bar(a, id);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each item is a ViewGroup whose second child is its label.
            texts.append('[').append(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText()).append(']');
        }
        return texts.toString();
    }

    static EditorBaseGLSV glsv(Activity a) {
        // The editor view is the first child of the container.
        return (EditorBaseGLSV) bar(a, R.id.glsv_container).getChildAt(0);
    }

    /** Does what the GL thread does: runs the queued events, then makes the surface. */
    static void surface(Activity a) throws Exception {
        surface(glsv(a));
    }

    /**
     * V is both the view and its own renderer; the nulls stand in for the GL and config objects.
     */
    static <V extends GLSurfaceView & GLSurfaceView.Renderer> void surface(V view) throws Exception {
        // Events queued before the surface exists, such as the photo to load, run first.
        events(view);
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 40, 30);
        // What the size change queued (a curve's mask, say) has run before the test goes on.
        events(view);
    }

    /** Waits until the GL thread has run the events queued so far. */
    public static void events(GLSurfaceView view) throws Exception {
        // Events run in the order they are queued, so once this one counts down, all earlier ones
        // have run.
        final CountDownLatch ran = new CountDownLatch(1);
        view.queueEvent(new Runnable() {
            @Override
            public void run() {
                ran.countDown();
            }
        });
        // Fails after five seconds if the queue never drains.
        assertTrue(ran.await(5, TimeUnit.SECONDS));
    }

    /** The next frame the GL thread would draw. */
    static void frame(Activity a) throws Exception {
        surface(a);
        // Drawing queues the save, the main looper runs what it posted, and a last drain of the
        // queue finishes any work sent back to the GL thread.
        glsv(a).onDrawFrame(null);
        ShadowLooper.idleMainLooper();
        events(glsv(a));
    }
}
