/*
 * Drives the camera activities of both packages under Robolectric with one registered back camera
 * and an accelerometer, then checks their buttons, the intents they start, the camera's parameters
 * and the private state of each activity's helper. Every test builds its screen through open,
 * which runs the full setup. The GL thread never runs here, so frame stands in for it by calling
 * PhotoEditorsTest's surface and events helpers around onDrawFrame. CfManager is reached through
 * getInstance, so its values outlive one test, and the @Before method resets the ones these tests
 * read.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CameraGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.effect.Effect;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import asdwfeger.gh.dsasa.R;

/**
 * The camera screens on Robolectric's camera. No GL runs here: where the GL thread would draw,
 * the test calls the renderer itself (its GL calls do nothing, so a picture is blank).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CamerasTest {

    /**
     * Runs before each test. It registers camera 0 as back-facing, gives it a max zoom, adds an
     * accelerometer, and puts the CfManager camera, flash, timer and shake values back to known
     * starting points.
     */
    @Before
    public void backCamera() {
        // With only this camera registered, every screen hides its switch button. Tests that need
        // the switch add camera 1 themselves.
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK);
        // The zoom bar of every screen is expected to take its max (30) from this parameter.
        Camera.open(0).getParameters().set("max-zoom", 30);
        // shake looks this sensor up through getDefaultSensor, so without it the built event would
        // carry no accelerometer sensor.
        shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        CfManager.getInstance().setCameraId(0, 0);
        // With no flash mode stored, the first click on the flash button is expected to give
        // "auto".
        CfManager.getInstance().setFlashMode(null);
        CfManager.getInstance().setSelfTimer(0);
        // The shake tests count on this being on. The settings test turns it off through the
        // checkbox.
        CfManager.getInstance().putBoolean("PREF_SHAKE_RANDOM", true);
    }

    @Test
    public void eachCameraOpensWithZoomSettingsGalleryAndEffectsAndBackCloses() {
        // Each row holds the camera activity, the settings activity its settings button must
        // start, the INTENT_CAMERA_SETTINGS extra it must pass (2 only for the photolib collage
        // camera, 1 for the rest), and the gallery activity its gallery button must start.
        Class core = CameraSettingsActivity.class;
        Class lib = com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity.class;
        Object[][] cameras = {
                {CameraBaseActivity.class, core, 1, MyPhotoActivity.class},
                {CameraBlenderActivity.class, core, 1, MyPhotoActivity.class},
                {CameraShapeActivity.class, core, 1, MyPhotoActivity.class},
                {CameraCollageSActivity.class, core, 1, MyPhotoActivity.class},
                {CameraSelfieActivity.class, core, 1, MyPhotoActivity.class},
                {com.cn.welrilia.wwwwww.fenmeno.photolib.CameraBaseActivity.class, lib, 1, GalleryActivity.class},
                {com.cn.welrilia.wwwwww.fenmeno.photolib.CameraBlenderActivity.class, lib, 1, GalleryActivity.class},
                {com.cn.welrilia.wwwwww.fenmeno.photolib.CameraShapeActivity.class, lib, 1, GalleryActivity.class},
                {com.cn.welrilia.wwwwww.fenmeno.photolib.CameraCollageSActivity.class, lib, 2, GalleryActivity.class},
        };
        for (Object[] camera : cameras) {
            Activity a = open((Class<? extends Activity>) camera[0]);
            // A non-null camera field shows that setup opened the camera.
            assertNotNull(ReflectionHelpers.getField(a, "camera"));
            assertTrue(((ViewGroup) a.findViewById(R.id.camera_glsv_container)).getChildAt(0) instanceof CameraGLSV);
            assertEquals(30, ((SeekBar) a.findViewById(R.id.camera_zoom_vsb)).getMax());
            // Hidden because only one camera is registered.
            assertEquals(View.GONE, a.findViewById(R.id.camera_switch_btn).getVisibility());

            a.findViewById(R.id.camera_settings_btn).performClick();
            // getNextStartedActivity also removes the intent from the queue, so the gallery click
            // below is checked against its own intent.
            Intent settings = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class) camera[1]).getName(), settings.getComponent().getClassName());
            assertEquals(camera[2], settings.getIntExtra("INTENT_CAMERA_SETTINGS", 0));
            a.findViewById(R.id.camera_gallery_btn).performClick();
            assertEquals(((Class) camera[3]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            a.findViewById(R.id.camera_effect_btn).performClick();
            // The effect list is filled through the main looper, so the test lets 300 ms of it run
            // before looking at it.
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
            ViewGroup effects = (ViewGroup) a.findViewById(R.id.operations_ll);
            assertTrue(effects.getVisibility() == View.VISIBLE && effects.getChildCount() > 0);
            // The first Back only closes the effect list, and the second one finishes the
            // activity.
            a.onBackPressed();
            assertFalse(a.isFinishing());
            a.onBackPressed();
            assertTrue(a.isFinishing());
        }
    }

    /**
     * Five flash clicks cycle auto, off, on, torch and back to auto. The torch icon still puts
     * "on" on the camera, as the paired arrays show. Four timer clicks go 3, 6, 10 and off, which
     * leaves the stored timer at 0. Moving the zoom bar to 12 sets zoom 12 on the camera.
     */
    @Test
    public void flashAndTimerIconsCycleAndTheCameraTakesTheFlashItHas() {
        CameraBaseActivity a = open(CameraBaseActivity.class);
        int[] flashIcons = {R.drawable.btn_flash_auto, R.drawable.flash_off_d, R.drawable.flash_on_d, R.drawable.flash_torch_d, R.drawable.btn_flash_auto};
        String[] cameraModes = {"auto", "off", "on", "on", "auto"};
        for (int i = 0; i < flashIcons.length; i++) {
            a.findViewById(R.id.flash_mode_btn).performClick();
            assertEquals(flashIcons[i], icon(a, R.id.flash_mode_btn));
            assertEquals(cameraModes[i], a.getCamera().getParameters().getFlashMode());
        }
        int[] timerIcons = {R.drawable.btn_timer_on3, R.drawable.btn_timer_on6, R.drawable.btn_timer_on10, R.drawable.btn_timer_off};
        for (int i = 0; i < timerIcons.length; i++) {
            a.findViewById(R.id.self_timer_btn).performClick();
            assertEquals(timerIcons[i], icon(a, R.id.self_timer_btn));
        }
        assertEquals(0, CfManager.getInstance().getSelfTimer());

        a.getZoomBar().setProgress(12);
        assertEquals(12, a.getCamera().getParameters().getZoom());
    }

    /**
     * With a front camera added as id 1, the switch shows. One click releases the back camera,
     * opens camera 1, and stores id 1 and facing 1 (CAMERA_FACING_FRONT). The selfie screen then
     * opens camera 1 even after the stored id is put back to 0.
     */
    @Test
    public void switchTakesTheNextCameraAndTheSelfieTheFrontOne() {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        CameraBaseActivity a = open(CameraBaseActivity.class);
        assertEquals(View.VISIBLE, a.findViewById(R.id.camera_switch_btn).getVisibility());
        Camera back = a.getCamera();
        a.findViewById(R.id.camera_switch_btn).performClick();
        // The switch is carried out through the main looper, so nothing is checked until it has
        // run.
        ShadowLooper.idleMainLooper();
        assertEquals(1, CfManager.getInstance().getCameraId());
        assertEquals(1, CfManager.getInstance().getCameraFacing());
        assertTrue(shadowOf(back).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        CfManager.getInstance().setCameraId(0, 0);
        open(CameraSelfieActivity.class);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * The selfie screen starts on the front camera (1), and its switch opens the back one (0).
     */
    @Test
    public void theSelfieSwitchOpensTheOtherCamera() {
        addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT);
        Activity a = open(CameraSelfieActivity.class);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        a.findViewById(R.id.camera_switch_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    /**
     * With GlCalls recording the GL calls, picking the fourth item of the shape camera's effect
     * list and drawing one frame leaves a texture bound on the unit of the base operation and on
     * the unit of the pattern operation.
     */
    @Test
    @Config(shadows = GlCalls.class)
    public void aChosenShapeAndThePatternHaveTheirTexturesOnTheirUnits() throws Exception {
        CameraBaseActivity a = open(CameraShapeActivity.class);
        a.findViewById(R.id.camera_effect_btn).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        ((ViewGroup) a.findViewById(R.id.operations_ll)).getChildAt(3).performClick();
        // Clears the calls of earlier setup so that boundOn reads only this frame's calls.
        GlCalls.CALLS.clear();
        frame(a);
        assertNotNull(GlCalls.boundOn(((IOperation) state(a, "baseOperation")).getTextureIndex()));
        assertNotNull(GlCalls.boundOn(((IOperation) state(a, "patternOperation")).getTextureIndex()));
    }

    @Test
    public void settingsAreStoredAndReadBackAndShakeOffKeepsTheEffect() {
        // With extra 2, the photolib settings screen hides the half-effect box. A click on the
        // shake box stores false at once.
        Activity settings = Robolectric.buildActivity(com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity.class,
                new Intent().putExtra("INTENT_CAMERA_SETTINGS", 2)).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.settings_half_effect_cb).getVisibility());
        settings.findViewById(R.id.settings_shake_cb).performClick();
        assertFalse(CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true));

        // The core settings screen reads the stored shake value back as unchecked. With extra 1 it
        // shows the half-effect box.
        settings = Robolectric.buildActivity(CameraSettingsActivity.class,
                new Intent().putExtra("INTENT_CAMERA_SETTINGS", 1)).setup().get();
        assertFalse(((CheckBox) settings.findViewById(R.id.settings_shake_cb)).isChecked());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.settings_half_effect_cb).getVisibility());
        settings.findViewById(R.id.settings_half_effect_cb).performClick();
        assertFalse(CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true));

        CameraBaseActivity a = open(CameraBaseActivity.class);
        // 20 on x would count as a shake, but with shake-random off no effect is picked.
        shake(a, 20f);
        assertNull(state(a, "baseOperation"));
    }

    /**
     * An x of GRAVITY_EARTH alone (about 9.8) is taken as rest and picks nothing. An x of 20 picks
     * one of the helper's effectOperations, which is an Effect.
     */
    @Test
    public void aShakePicksARandomEffectButRestDoesNot() {
        CameraBaseActivity a = open(CameraBaseActivity.class);
        shake(a, SensorManager.GRAVITY_EARTH);
        assertNull(state(a, "baseOperation"));
        shake(a, 20f);
        assertTrue(((List) state(a, "effectOperations")).contains(state(a, "baseOperation")));
        assertTrue(state(a, "baseOperation") instanceof Effect);
    }

    @Test
    public void captureWritesThePreviewFrameToTheAppsFolderAndOpensTheGallery() throws Exception {
        // A 3-second self-timer. The capture must not happen at 2900 ms and must happen once 3000
        // ms have passed.
        CfManager.getInstance().setSelfTimer(3);
        CameraBaseActivity a = open(com.cn.welrilia.wwwwww.fenmeno.photolib.CameraBaseActivity.class);
        a.findViewById(R.id.camera_capture_btn).performClick();
        ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
        frame(a);
        // Still previewing and no activity started, because 100 ms of the timer are left.
        assertTrue(shadowOf(a.getCamera()).isPreviewing());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Reaches the full 3000 ms. The frame after it draws the capture and starts the gallery.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        frame(a);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File file = (File) gallery.getSerializableExtra("INTENT_FILE");
        assertEquals(AppUtils.getInstance().getOutputDir(), file.getParentFile());
        // The saved picture is 40 px wide, the width of the surface the frames are drawn on.
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());

        // The gallery button now passes the file just saved.
        a.findViewById(R.id.camera_gallery_btn).performClick();
        assertEquals(file, shadowOf(a).getNextStartedActivity().getSerializableExtra("INTENT_FILE"));
    }

    @Test
    @Config(shadows = GlCalls.class)
    public void theCollageCameraFillsAPartPerCaptureAndSavesTheCollageAfterTheLast() throws Exception {
        // Picks the third curve layout, checking that its icon matches
        // HelperUtils.loadCurves().get(2).createIcon(). Four captures then fill its four parts,
        // and only the last one writes a file and starts the gallery.
        CameraBaseActivity a = open(com.cn.welrilia.wwwwww.fenmeno.photolib.CameraCollageSActivity.class);
        // Back on the Effect list brings the layouts back (a further Back leaves, as tested above).
        a.findViewById(R.id.camera_effect_btn).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        a.onBackPressed();
        ViewGroup layouts = (ViewGroup) a.findViewById(R.id.operations_ll);
        ImageView icon = (ImageView) ((ViewGroup) layouts.getChildAt(2)).getChildAt(0);
        assertTrue(((BitmapDrawable) icon.getDrawable()).getBitmap().sameAs(HelperUtils.loadCurves().get(2).createIcon()));
        layouts.getChildAt(2).performClick();
        assertEquals(2, state(a, "layoutIndex"));
        File dir = AppUtils.getInstance().getOutputDir();
        // The number of files already in the output folder, so the check after each part counts
        // only what the captures add.
        int files = dir.list().length;
        for (int part = 0; part < 4; part++) {
            a.findViewById(R.id.camera_capture_btn).performClick();
            ShadowLooper.idleMainLooper();
            assertNull(shadowOf(a).getNextStartedActivity());
            GlCalls.CALLS.clear();
            frame(a);
            List<String> modes = new ArrayList<>();
            // splitMode per part: -1 for parts already filled, 0 for the one being captured, 1 for
            // those still to come. For the second capture (part 1) that gives -1, 0, 1, 1.
            for (int i = 0; i < 4; i++) {
                modes.add("glUniform1i splitMode " + (i < part ? -1 : i == part ? 0 : 1));
            }
            assertEquals(modes, GlCalls.calls("glUniform1i splitMode"));
            assertTrue(GlCalls.CALLS.contains("glUniform1i inputImageTextureSplit 3"));
            assertEquals(8, GlCalls.calls("glDrawArrays").size());
            // The file count grows by one only after the fourth capture.
            assertEquals(files + (part == 3 ? 1 : 0), dir.list().length);
        }
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        File file = (File) gallery.getSerializableExtra("INTENT_FILE");
        assertEquals(dir, file.getParentFile());
        assertEquals(40, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }

    private static Object state(Activity a, String field) {
        // Reads a private field from the object held in the activity's own private helper field.
        return ReflectionHelpers.getField(ReflectionHelpers.getField(a, "helper"), field);
    }

    private static void shake(Activity a, float x) {
        SensorManager sensors = (SensorManager) a.getSystemService(Context.SENSOR_SERVICE);
        // Sends one accelerometer event with x as given and y and z at 0 to every listener
        // registered with the sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{x, 0f, 0f}).build());
    }

    private static CameraGLSV glsv(Activity a) {
        // The surface view is the first child of the container, the same place the first test
        // checks.
        return (CameraGLSV) ((ViewGroup) a.findViewById(R.id.camera_glsv_container)).getChildAt(0);
    }

    /** Does what the GL thread does: runs the queued events, makes the surface, draws a frame, runs what that queued. */
    private static void frame(Activity a) throws Exception {
        PhotoEditorsTest.surface(glsv(a));
        glsv(a).onDrawFrame(null);
        // Runs what the draw posted to the main thread, such as starting the gallery after a
        // capture, before the GL events are run.
        ShadowLooper.idleMainLooper();
        PhotoEditorsTest.events(glsv(a));
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs the activity through create, start and resume, so the camera and views are
        // ready when it returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    private static int icon(Activity a, int id) {
        // The resource id the button's drawable was loaded from, so icons can be compared with
        // R.drawable ids.
        return shadowOf(((ImageButton) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Registers a camera with ShadowCamera under the given id and facing, so the activities can
     * find and open it.
     */
    private static void addCamera(int id, int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        ShadowCamera.addCameraInfo(id, info);
    }
}
