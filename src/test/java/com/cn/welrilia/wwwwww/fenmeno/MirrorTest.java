/*
 * Tests the mirror editor, the mirror camera, shared-image handling and the second home screen
 * under Robolectric with native graphics and ShadowStorage. Settings pass through the CfManager
 * singleton: tests set PREF_MIRROR_ID or PREF_EFFECT_HALF before starting a screen and read them
 * back after clicks. Renderer state is reached by reflection, and the shader text a mirror
 * produces is run by Glsl, a small recursive-descent interpreter that evaluates assignments, ifs,
 * arithmetic and mod up to the texture lookup. Helpers build a 40x30 JPEG, click menu bars, read
 * item labels and drain a GL view's queued events.
 */
package com.cn.welrilia.wwwwww.fenmeno;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorsTest;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MainActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MirrorCameraActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MirrorEditorActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.helper.MirrorCameraHelper;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.AbstractMirror;
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraCollageSActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.Home2BaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.MyPhotoEditorActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.PhotoFiltersBaseActivity;
import com.cn.welrilia.wwwwww.util.WorkSpace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The mirror editor and camera, shared images and the second home. No GL runs: the tests read the
 * shaders the overlays would compile, and run the mirrors' coordinate code with a small reader.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = MirrorTest.ShadowStorage.class)
public class MirrorTest {

    /**
     * The 22 mirror names in list order, in the form texts() builds; row i of expected and
     * operation i of createOperations follow the same order.
     */
    private static final String NAMES = "[m1][lrmirror][rlmirror][lmrmirror][repeath3][repeatv4][repeath4][udmirror]"
            + "[dumirror][r41][r42][r43][r44][lurd][uldr][repeatlr2][repeatud2][repeat4][repeat61][repeat62][repeat9][repeat16]";

    /**
     * A public folder under this test's external storage, as on a device: Robolectric's own takes
     * the app's "/DCIM/Camera/" for a folder at the root of the machine.
     */
    @Implements(Environment.class)
    public static class ShadowStorage extends ShadowEnvironment {
        @Implementation
        protected static File getExternalStoragePublicDirectory(String type) {
            // File(parent, child) joins the two even when type starts with a slash, so
            // "/DCIM/Camera/" lands under external storage.
            return new File(Environment.getExternalStorageDirectory(), type);
        }
    }

    @Test
    public void sharedImageOpensTheMirrorEditorOnItsList() throws Exception {
        File photo = photo(AppUtils.getInstance().getOutputDir(), "in");
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg");
        // The image is passed as clip data, not as EXTRA_STREAM.
        share.setClipData(ClipData.newRawUri(null, Uri.fromFile(photo)));
        Activity main = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        // Only the second requested permission is checked; it must be CAMERA.
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), started.getComponent().getClassName());
        // INTENT_FILES carries an array whose first element is the shared File itself.
        assertEquals(photo, ((Object[]) started.getSerializableExtra("INTENT_FILES"))[0]);

        Activity editor = Robolectric.buildActivity(MirrorEditorActivity.class, started).setup().get();
        // Labels are read from the second child of each bar item.
        assertEquals("[Mirror][Effect][Frame]", texts(editor, R.id.menus_ll));
        clickMenu(editor, 0);
        assertEquals(NAMES, texts(editor, R.id.operations_ll));
        bar(editor, R.id.operations_ll).getChildAt(9).performClick();
        // The clicked position, 9, is what gets stored.
        assertEquals(9, CfManager.getInstance().getInt("PREF_MIRROR_ID", 0));

        // A share that is not an image opens nothing.
        shadowOf(main).clearNextStartedActivities();
        // Granted now so that, for the text share below, nothing starting cannot be put down to a
        // missing permission.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        main = Robolectric.buildActivity(MainActivity.class, new Intent(share).setType("text/plain")).setup().get();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void viewersMirrorEditsInPlaceAndHalfEffectDefinesEffectOnce() throws Exception {
        // The done click must rewrite this file, which the test checks by its length.
        File saved = photo(AppUtils.getInstance().getOutputDir(), "saved");
        // Set before the editor starts, so it builds its overlay in half mode.
        CfManager.getInstance().putBoolean("PREF_EFFECT_HALF", true);
        MyPhotoEditorActivity viewer = Robolectric.buildActivity(MyPhotoEditorActivity.class,
                new Intent().putExtra("INTENT_POSITION", 0)).setup().get();
        viewer.findViewById(R.id.btn_edit).performClick();
        Activity a = Robolectric.buildActivity(MirrorEditorActivity.class, shadowOf(viewer).getNextStartedActivity()).setup().get();
        // Opened from the viewer, the editor hides the random action.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.action_random).getVisibility());
        // Effect menu: effect 0; then Mirror menu: mirror 1, so both an effect and a mirror are in
        // the scene.
        clickMenu(a, 1);
        bar(a, R.id.operations_ll).getChildAt(0).performClick();
        clickMenu(a, 0);
        bar(a, R.id.operations_ll).getChildAt(1).performClick();
        GLSurfaceView.Renderer glsv = glQueue(a, R.id.glsv_container);
        // A GL-free call with a 40x30 surface, matching the size of photo's bitmap.
        glsv.onSurfaceChanged(null, 40, 30);
        Object scene = ReflectionHelpers.getField(glsv, "mainOverlay");
        // Half mode: the effect runs before the mirror and again inside effect().
        assertEquals(2, shader(scene).split("vec3 effect\\(").length);
        // Effect 0's shader code, which must open the body of effect() in the scene's shader.
        String grey = ((IOperation) HelperUtils.loadEffects().get(0)).getShaderCode();
        assertTrue(shader(scene).contains("vec3 effect(vec3 texel){\n" + grey));
        assertTrue(mirror(scene).getShaderCode().contains("effect(texel)"));
        // A 40x30 photo in a 40x30 view of two 20x30 tiles: its middle half, spread over both.
        ClassParameter<Float> size = ClassParameter.from(float.class, 40f);
        ReflectionHelpers.callInstanceMethod(scene, "computeCrop", size, ClassParameter.from(float.class, 30f));
        // The middle half of 40 pixels starts at pixel 10, and 10 / 40 = 0.25.
        assertEquals(0.25f, (float) ReflectionHelpers.getField(scene, "sX"), 0.001f);
        assertEquals(1f, (float) ReflectionHelpers.getField(scene, "fW"), 0.001f);

        // DPAD_CENTER turns half mode off and stores false.
        a.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, null);
        assertFalse(CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true));
        // Running the queue again lets the overlay rebuild, after which neither shader may mention
        // effect(.
        glQueue(a, R.id.glsv_container);
        assertFalse(shader(scene).contains("effect(") || mirror(scene).getShaderCode().contains("effect("));

        long before = saved.length();
        a.findViewById(R.id.action_done).performClick();
        // The capture runs in a draw, so onDrawFrame is called before the looper delivers the
        // result.
        glsv.onDrawFrame(null);
        ShadowLooper.idleMainLooper();
        assertNotEquals(before, saved.length());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The edit is written in place and handed back as RESULT_OK; no further screen starts.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void mirrorCameraOpensItsListOnTheSavedMirror() throws Exception {
        CfManager.getInstance().putInt("PREF_MIRROR_ID", 5);
        CfManager.getInstance().putBoolean("PREF_EFFECT_HALF", true);
        MirrorCameraActivity a = openCameraList();
        assertEquals(NAMES, texts(a, R.id.operations_ll));
        // The saved mirror, item 5, is the highlighted one when the list opens.
        assertNotNull(bar(a, R.id.operations_ll).getChildAt(5).getBackground());
        bar(a, R.id.operations_ll).getChildAt(20).performClick();
        assertEquals(20, CfManager.getInstance().getInt("PREF_MIRROR_ID", 0));
        // The camera's renderer keeps its scene in a field named overlay.
        Object overlay = ReflectionHelpers.getField(glQueue(a, R.id.camera_glsv_container), "overlay");
        assertEquals(2, shader(overlay).split("vec3 effect\\(").length);
        // The camera's mirror reads coordX, unlike the editor's, which turns it off in the tests
        // below.
        assertTrue(mirror(overlay).getShaderCode().contains("coordX"));

        // A saved mirror past the end of the list falls back to the second one.
        CfManager.getInstance().putInt("PREF_MIRROR_ID", 30);
        assertNotNull(bar(openCameraList(), R.id.operations_ll).getChildAt(1).getBackground());
    }

    /**
     * Where each mirror samples for the view points (0.2,0.3) and (0.8,0.7): a point of a photo
     * with the tiles' aspect; then, on the camera's swapped axes, for (0.7,0.8): a point of the frame.
     */
    @Test
    public void mirrorsFoldViewPointsOntoTheirSource() {
        // Each row is a.s, a.t, b.s, b.t, camera.s, camera.t; for m1 every point samples itself,
        // as in its row .2, .3, .8, .7, .7, .8.
        double[][] expected = {
                {.2, .3, .8, .7, .7, .8}, {.4, .3, .4, .7, .7, .2}, {.6, .3, .6, .7, .7, .8},
                {.6, .3, .402, .7, .7, .52}, {.2, .9, .8, .102, .62, .8}, {.8, .3, .2, .7, .7, .7},
                {.2, .2, .8, .8, .7, .8}, {.2, .6, .8, .6, .3, .8}, {.2, .4, .8, .4, .7, .8},
                {.4, .6, .4, .6, .3, .2}, {.6, .6, .6, .6, .3, .8}, {.4, .4, .4, .4, .7, .2},
                {.6, .4, .6, .4, .7, .8}, {.4, .3, .4, .3, .3, .2}, {.2, .6, .2, .6, .3, .2},
                {.4, .3, .6, .7, .7, .3}, {.2, .6, .8, .4, .2, .8}, {.4, .6, .6, .4, .2, .3},
                {.6, .6, .4, .4, .2, .133}, {.4, .9, .6, .1, .033, .3}, {.6, .9, .4, .1, .033, .133},
                {.8, .2, .2, .8, .2, .05},
        };
        List mirrors = MirrorCameraHelper.createOperations();
        assertEquals(expected.length, mirrors.size());
        for (int i = 0; i < expected.length; i++) {
            AbstractMirror mirror = (AbstractMirror) mirrors.get(i);
            // Taken first, while the mirror still reads coordX and coordY; setUseCoordXY(false)
            // below changes the code for the other two points.
            double[] camera = new Glsl(mirror, .7, .8).sample();
            mirror.setUseCoordXY(false);
            double[] a = new Glsl(mirror, .2, .3).sample();
            double[] b = new Glsl(mirror, .8, .7).sample();
            double[] got = {a[0], a[1], b[0], b[1], camera[0], camera[1]};
            for (int k = 0; k < got.length; k++) {
                // 0.006 lets rounded table values such as .133 and .033 match thirds and
                // thirtieths.
                assertEquals(mirror.getName() + " " + k, expected[i][k], got[k], 0.006);
            }
        }
    }

    /** In the editor, the two-tile repeats put the half effect on the repeated (right or lower) tile. */
    @Test
    public void twoTileRepeatsPutTheHalfEffectOnTheRepeatedTile() {
        List mirrors = MirrorCameraHelper.createOperations();
        // For repeatlr2 the effect holds where s is 0.8, the right tile; for repeatud2 where t is
        // 0.7, the lower tile.
        double[][] points = {{.2, .3}, {.8, .7}, {.8, .3}, {.2, .7}};
        boolean[][] expected = {{false, true, true, false}, {false, true, false, true}};
        for (int m = 0; m < 2; m++) {
            AbstractMirror mirror = (AbstractMirror) mirrors.get(15 + m);
            // Half mode adds the if before effect(texel) that Glsl.effect() reads.
            mirror.setHalfEffect(true);
            mirror.setUseCoordXY(false);
            for (int k = 0; k < points.length; k++) {
                assertEquals(mirror.getName() + " " + k, expected[m][k], new Glsl(mirror, points[k][0], points[k][1]).effect());
            }
        }
    }

    @Test
    public void home2ButtonsStartTheirScreens() throws Exception {
        Home2BaseActivity a = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        assertNotNull(a.findViewById(R.id.home_rl).getBackground());
        assertEquals(View.GONE, a.findViewById(R.id.photos_pager).getVisibility());
        assertEquals(CameraCollageSActivity.class.getName(), click(a, R.id.bt_home_camera).getComponent().getClassName());
        assertEquals(GalleryActivity.class.getName(), click(a, R.id.bt_home_more).getComponent().getClassName());

        Intent chooser = click(a, R.id.bt_home_gallery);
        // The gallery button starts a chooser; the GET_CONTENT request is its EXTRA_INTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File picked = photo(AppUtils.getInstance().getOutputDir(), "picked");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent filters = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoFiltersBaseActivity.class.getName(), filters.getComponent().getClassName());
        assertEquals(picked, ((Object[]) filters.getSerializableExtra("INTENT_FILES"))[0]);
        // INTENT_FILE names an output file in the app's output folder.
        assertEquals(AppUtils.getInstance().getOutputDir(), ((File) filters.getSerializableExtra("INTENT_FILE")).getParentFile());
        Activity editor = Robolectric.buildActivity(PhotoFiltersBaseActivity.class, filters).setup().get();
        // The filters screen keeps the picked file in its helper's photoFile.
        assertEquals(picked, ReflectionHelpers.getField(ReflectionHelpers.getField(editor, "helper"), "photoFile"));
        // A Uri with no file behind it opens nothing.
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("http://x/y.jpg")));
        assertNull(shadowOf(a).getNextStartedActivity());

        // The gift button opens a popup menu; gift() runs one of its items and returns what it
        // started.
        a.findViewById(R.id.bt_home_gift).performClick();
        assertEquals("market://details?id=" + a.getPackageName(), gift(a, R.id.btn_rate).getDataString());
        assertEquals("mailto:" + WorkSpace.SUPPORT_EMAIL, gift(a, R.id.btn_contact).getDataString());
        assertEquals(Intent.ACTION_CHOOSER, gift(a, R.id.btn_share).getAction());
        assertEquals("market://dev?id=SampleStudio", gift(a, R.id.btn_more_apps).getDataString());
    }

    @Test
    public void home2ShowsCameraPhotosTakesASharedImageAndExitsOnTheSecondBack() throws Exception {
        // Through ShadowStorage this folder lies under the test's external storage.
        File dcim = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
        dcim.mkdirs();
        File shot = photo(dcim, "shot");
        Intent share = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(shot), "image/png");
        Home2BaseActivity a = Robolectric.buildActivity(Home2BaseActivity.class, share).setup().get();
        ViewPager pager = a.findViewById(R.id.photos_pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // The pager shows the one photo just written to the camera folder.
        assertEquals(1, pager.getAdapter().getCount());
        // A share given as a data Uri is passed on in INTENT_FILES like a clip-data share.
        assertEquals(shot, ((Object[]) shadowOf(a).getNextStartedActivity().getSerializableExtra("INTENT_FILES"))[0]);

        a.onBackPressed();
        assertEquals(a.getString(R.string.str_twice_to_exit), ShadowToast.getTextOfLatestToast());
        // Two seconds pass, so the next back counts as a first press again and does not exit.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        a.onBackPressed();
        assertFalse(a.isFinishing());
        // A back soon after the previous one finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Runs a mirror's GLSL up to its texture2D and gives the point it samples. */
    private static final class Glsl {
        /**
         * Variables by name; inputs are seeded in the constructor and assignments update them.
         */
        private final Map<String, Double> vars = new HashMap<>();
        private final String[] tokens;
        /**
         * Cursor into tokens, shared by every parsing method; each one leaves it just past what it
         * read.
         */
        private int i;

        Glsl(AbstractMirror mirror, double x, double y) {
            // Every character that is neither a word character nor a dot is padded with spaces, so
            // "mod(a,b)" gives mod ( a , b ) while 0.5 and textureCoordinate.s stay single tokens.
            tokens = mirror.getShaderCode().replaceAll("([^\\w.])", " $1 ").trim().split("\\s+");
            String[] names = {"textureCoordinate.s", "coordX", "textureCoordinate.t", "coordY", "fW", "fH", "sX", "sY"};
            // coordX and coordY get the same point as textureCoordinate, so either input reads it;
            // fW and fH start as the tile counts and sX and sY as 0.
            double[] values = {x, x, y, y, mirror.getCols(), mirror.getRows(), 0, 0};
            for (int k = 0; k < names.length; k++) {
                vars.put(names[k], values[k]);
            }
        }

        double[] sample() {
            // Runs statements until one starts with texel; that statement is not run but read for
            // its coordinates.
            while (!tokens[i].equals("texel")) {
                statement(true);
            }
            // Stops just past the second "(", where the x expression starts, as in texel =
            // texture2D(t, vec2(x, y)).
            while (!tokens[i++].equals("(")) {
            }
            while (!tokens[i++].equals("(")) {
            }
            double s = expr();
            // Skips the comma between the two coordinates.
            i++;
            return new double[]{s, expr()};
        }

        /** Whether the condition of the if before effect(texel) holds. */
        boolean effect() {
            // Uses the last if in the shader, skipping the if and its "(".
            i = Arrays.asList(tokens).lastIndexOf("if") + 2;
            double left = expr();
            // Only < is checked; any other operator is treated as >.
            boolean less = tokens[i++].equals("<");
            double right = expr();
            return less ? left < right : left > right;
        }

        /**
         * With run false, a statement is still parsed to move the cursor but assigns nothing,
         * which is how untaken branches are skipped.
         */
        private void statement(boolean run) {
            String word = tokens[i++];
            if (word.equals("{")) {
                while (!tokens[i].equals("}")) {
                    statement(run);
                }
                i++;
            } else if (word.equals("if")) {
                // Skips "(" after the if; the i++ after the right side skips ")".
                i++;
                double left = expr();
                boolean less = tokens[i++].equals("<");
                double right = expr();
                boolean holds = less ? left < right : left > right;
                i++;
                statement(run && holds);
                if (tokens[i].equals("else")) {
                    i++;
                    statement(run && !holds);
                }
            } else {
                // Reads float x = e; or x = e;, skipping "=" before the value and ";" after it.
                String name = word.equals("float") ? tokens[i++] : word;
                i++;
                double value = expr();
                i++;
                if (run) {
                    vars.put(name, value);
                }
            }
        }

        private double expr() {
            double value = term();
            while (tokens[i].equals("+") || tokens[i].equals("-")) {
                // Left to right at one level, so a - b + c is (a - b) + c, below * and / in term.
                value += tokens[i++].equals("+") ? term() : -term();
            }
            return value;
        }

        private double term() {
            double value = factor();
            while (tokens[i].equals("*") || tokens[i].equals("/")) {
                value = tokens[i++].equals("*") ? value * factor() : value / factor();
            }
            return value;
        }

        private double factor() {
            String word = tokens[i++];
            if (word.equals("(")) {
                double value = expr();
                i++;
                return value;
            }
            if (word.equals("mod")) {
                i++;
                double a = expr();
                i++;
                double b = expr();
                i++;
                // Follows GLSL's mod, not Java's %: mod(-0.2, 1) = -0.2 - 1 * floor(-0.2) = 0.8.
                return a - b * Math.floor(a / b);
            }
            // A known name gives its value; anything else must be a number literal, or parseDouble
            // throws.
            return vars.containsKey(word) ? vars.get(word) : Double.parseDouble(word);
        }
    }

    private static File photo(File dir, String name) throws Exception {
        File file = new File(dir, name + ".jpg");
        // 40x30, the size the crop test passes to computeCrop.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static MirrorCameraActivity openCameraList() {
        MirrorCameraActivity a = Robolectric.buildActivity(MirrorCameraActivity.class).setup().get();
        a.findViewById(R.id.camera_r1_btn).performClick();
        // Advances the main looper 300 ms so the list's posted work runs before the test reads it.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return a;
    }

    private static String shader(Object overlay) {
        // Called by reflection, as are the fields read below, so the test reaches renderer
        // internals directly.
        return ReflectionHelpers.callInstanceMethod(overlay, "getFragmentShader");
    }

    private static AbstractMirror mirror(Object overlay) {
        // Returns the first AbstractMirror in the overlay's operations, or null if there is none.
        for (Object operation : (Object[]) ReflectionHelpers.getField(overlay, "operations")) {
            if (operation instanceof AbstractMirror) {
                return (AbstractMirror) operation;
            }
        }
        return null;
    }

    private static ViewGroup bar(Activity a, int id) {
        return (ViewGroup) a.findViewById(id);
    }

    private static void clickMenu(Activity a, int index) {
        bar(a, R.id.menus_ll).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static String texts(Activity a, int id) {
        StringBuilder texts = new StringBuilder();
        ViewGroup bar = bar(a, id);
        for (int i = 0; i < bar.getChildCount(); i++) {
            texts.append('[').append(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText()).append(']');
        }
        return texts.toString();
    }

    private static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static Intent gift(Activity a, int item) {
        // Runs the item as if chosen from the latest popup shown.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(item, 0);
        return shadowOf(a).getNextStartedActivity();
    }

    /** The GL view in the container, once the GL thread has run what was queued for it. */
    private static GLSurfaceView.Renderer glQueue(Activity a, int container) throws Exception {
        // The container's first child is the GL view; the same object is cast to Renderer below.
        GLSurfaceView glsv = (GLSurfaceView) bar(a, container).getChildAt(0);
        // Runs the events queued for the GL thread, so changes made on the main thread reach the
        // scene.
        PhotoEditorsTest.events(glsv);
        return (GLSurfaceView.Renderer) glsv;
    }
}
