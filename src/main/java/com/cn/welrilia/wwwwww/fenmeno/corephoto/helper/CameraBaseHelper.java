/*
 * Owns the camera preview for one camera screen. The constructor loads the effect list and puts a
 * CameraGLSV into camera_glsv_container. The screen then passes the opened camera to
 * onCameraReady, clears it with onPause, and routes its buttons to onButtonClick and its back key
 * to handleBackPressed. Effect picks, shakes and the half toggle all end in applyOperation, which
 * hands baseOperation and finalOperation to the view. Flash mode, self timer and camera id are
 * kept in CfManager, so they outlive the activity, and a camera switch rebuilds the screen to
 * apply the new id.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.MyPhotoActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CameraGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.CameraOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

import java.io.File;
import java.util.List;

/**
 * The engine behind a camera screen: the live preview with the chosen effect (baseOperation) and
 * frame (finalOperation), the capture with self timer, flash, camera switch, the effect list
 * (operations_ll) and the settings and gallery buttons.
 */
public class CameraBaseHelper {

    public static final int MODE_EFFECT = 1;

    /**
     * Cycled in order by nextFlashMode; the last mode wraps to the first.
     */
    private static final String[] FLASH_MODES = {"auto", "off", "on", "torch"};
    /**
     * Self-timer delays in seconds, cycled by nextTimer: 0, 3, 6, 10, then 0 again.
     */
    private static final int[] TIMERS = {0, 3, 6, 10};

    protected Activity activity;
    protected Camera camera;
    protected CameraGLSV glView;

    protected IOperation baseOperation;
    protected IOperation finalOperation;

    /**
     * effectOperations is the full effect list; operationList is whatever the bar currently shows,
     * and the effect button resets it to effectOperations.
     */
    protected List effectOperations;
    protected List operationList;

    protected int mode;
    /**
     * -1 marks nothing in the bar; indexOf also yields -1 when baseOperation is not in the list.
     */
    protected int selectedIndex = -1;

    protected boolean halfEffect;
    protected boolean halfEffectAvailable;

    protected ViewGroup operationsView;

    /**
     * The last photo taken, shown by the gallery button.
     */
    protected File lastFile;

    private final Handler handler = new Handler();
    /**
     * Blocks a second capture while one is timed or saving; only the capture callback clears it.
     */
    private boolean capturing;

    public CameraBaseHelper(CameraBaseActivity activity) {
        this((Activity) activity);
    }

    protected CameraBaseHelper(Activity activity) {
        this.activity = activity;
        // AppUtils is initialised before anything else in the helper uses it.
        AppUtils.init(activity);
        operationsView = (ViewGroup) activity.findViewById(R.id.operations_ll);
        // getOperations and createOverlay are called from this constructor, so their overrides run
        // before a subclass's own fields are set and must not rely on them.
        effectOperations = getOperations();
        operationList = effectOperations;
        glView = new CameraGLSV(activity, createOverlay());
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.camera_glsv_container);
        container.addView(glView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The overlay that draws the camera frames.
     */
    protected OpenGLOverlay createOverlay() {
        return new CameraOverlay();
    }

    /**
     * The effect list.
     */
    protected List getOperations() {
        return HelperUtils.loadEffects();
    }

    public void applyOperation() {
        // Always passes both operations in this order; either may still be null, since this class
        // leaves baseOperation null until an effect is picked or a shake happens.
        glView.setOperation(new IOperation[]{baseOperation, finalOperation});
    }

    protected void onOperationSelected(int index) {
        selectedIndex = index;
        // Only effect mode changes baseOperation; in other modes the index is just remembered.
        if (mode == MODE_EFFECT) {
            baseOperation = (IOperation) operationList.get(index);
        }
        applyOperation();
        // Re-filling the bar moves the mark to the new selection.
        switchMode(mode);
    }

    /**
     * Shows operationList, selectedIndex marked.
     */
    protected void switchMode(int newMode) {
        mode = newMode;
        UIHelper.fillBar(operationsView, operationList, selectedIndex, new UIHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onOperationSelected(position);
            }
        });
        operationsView.setVisibility(View.VISIBLE);
    }

    /**
     * Dims operations_ll to 0.4 alpha and back over 200 ms; the listener's onAnimationEnd is where
     * the effect button switches lists.
     */
    protected void runAnimation(Animator.AnimatorListener listener) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(operationsView, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(200);
        animator.addListener(listener);
        animator.start();
    }

    protected void setHalfEffect(boolean half) {
        halfEffect = half;
        applyOperation();
    }

    /**
     * The camera opened by the screen, or null when it could not be opened.
     */
    public void onCameraReady(Camera newCamera) {
        camera = newCamera;
        // A null camera is stored as it is and the preview is left untouched.
        if (camera == null) {
            return;
        }
        String flashMode = CfManager.getInstance().getFlashMode();
        Camera.Parameters parameters = camera.getParameters();
        // The stored flash mode is applied only when the device lists it; an unsupported or null
        // mode leaves the camera's own setting.
        if (flashMode != null && parameters.getSupportedFlashModes() != null
                && parameters.getSupportedFlashModes().contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            camera.setParameters(parameters);
        }
        // The view is resumed before it gets the camera; onPause undoes these steps in reverse
        // order.
        glView.onResume();
        glView.setCamera(camera);
        applyOperation();
    }

    public void onPause() {
        glView.setCamera(null);
        glView.onPause();
        camera = null;
    }

    /**
     * A shake picks a random effect.
     */
    public void onShake() {
        if (effectOperations == null || effectOperations.isEmpty()) {
            return;
        }
        // Math.random() is below 1, so the index stays in range: with 12 effects it runs from 0 to
        // 11. The bar is not redrawn here.
        selectedIndex = (int) (Math.random() * effectOperations.size());
        baseOperation = (IOperation) effectOperations.get(selectedIndex);
        applyOperation();
    }

    /**
     * Back closes an open list first.
     */
    public boolean handleBackPressed() {
        // True means the back press was used to close the bar and the screen should stay.
        if (operationsView.getVisibility() == View.VISIBLE) {
            operationsView.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    public void onButtonClick(int viewId) {
        if (viewId == R.id.camera_capture_btn) {
            takePicture();
        } else if (viewId == R.id.flash_mode_btn) {
            nextFlashMode();
        } else if (viewId == R.id.self_timer_btn) {
            nextTimer();
        } else if (viewId == R.id.camera_switch_btn) {
            switchCamera();
        } else if (viewId == R.id.camera_settings_btn) {
            openCameraSettings();
        } else if (viewId == R.id.camera_gallery_btn) {
            openGallery(lastFile);
        } else if (viewId == R.id.camera_effect_btn) {
            runAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    operationList = effectOperations;
                    // If baseOperation is not one of the effects, indexOf gives -1 and nothing is
                    // marked.
                    selectedIndex = effectOperations.indexOf(baseOperation);
                    switchMode(MODE_EFFECT);
                }
            });
        } else if (viewId == R.id.camera_half_btn) {
            // Toggles only when halfEffectAvailable; otherwise the button does nothing.
            if (halfEffectAvailable) {
                setHalfEffect(!halfEffect);
            }
        }
    }

    /**
     * After the self timer, the preview as shown is saved to the output folder and offered in the
     * gallery button.
     */
    protected void takePicture() {
        // Ignored while a capture is pending or when there is no camera.
        if (capturing || camera == null) {
            return;
        }
        capturing = true;
        // The delay is the self timer in milliseconds: a 3-second timer posts the capture after
        // 3000 ms, and 0 runs it on the next handler turn.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final File file = getPictureFile();
                glView.capture(file, new Runnable() {
                    @Override
                    public void run() {
                        capturing = false;
                        onPictureTaken(file);
                    }
                });
            }
        }, CfManager.getInstance().getSelfTimer() * 1000L);
    }

    /**
     * Where the next capture is saved: a new file in the output folder.
     */
    protected File getPictureFile() {
        // The output folder comes from the AppUtils instance initialised in the constructor.
        return new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
    }

    /**
     * The saved capture is offered in the gallery button and opened in the gallery.
     */
    protected void onPictureTaken(File file) {
        lastFile = file;
        // Registered with addToMedia before the viewer opens.
        AppUtils.addToMedia(activity, file);
        openGallery(file);
    }

    private void nextFlashMode() {
        String current = CfManager.getInstance().getFlashMode();
        // index starts at 0, so a null or unknown stored mode moves to "auto", and "torch" wraps
        // to "auto".
        int index = 0;
        for (int i = 0; i < FLASH_MODES.length; i++) {
            if (FLASH_MODES[i].equals(current)) {
                index = (i + 1) % FLASH_MODES.length;
            }
        }
        // Stored even when the device does not support it, so onCameraReady tries it again on
        // later screens.
        CfManager.getInstance().setFlashMode(FLASH_MODES[index]);
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            if (parameters.getSupportedFlashModes() != null
                    && parameters.getSupportedFlashModes().contains(FLASH_MODES[index])) {
                parameters.setFlashMode(FLASH_MODES[index]);
                camera.setParameters(parameters);
            }
        }
        updateButtonIcons();
    }

    private void nextTimer() {
        int current = CfManager.getInstance().getSelfTimer();
        // An unknown stored delay moves to 0, and 10 wraps to 0 as well.
        int index = 0;
        for (int i = 0; i < TIMERS.length; i++) {
            if (TIMERS[i] == current) {
                index = (i + 1) % TIMERS.length;
            }
        }
        CfManager.getInstance().setSelfTimer(TIMERS[index]);
        updateButtonIcons();
    }

    /**
     * The next camera is stored and the screen built again; onResume opens it.
     */
    private void switchCamera() {
        int count = Camera.getNumberOfCameras();
        // With one camera nothing changes.
        if (count < 2) {
            return;
        }
        // Ids wrap: with 2 cameras, id 1 goes to 0.
        int next = (CfManager.getInstance().getCameraId() + 1) % count;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(next, info);
        CfManager.getInstance().setCameraId(next, info.facing);
        activity.recreate();
    }

    /**
     * Requires the activity to be a CameraBaseActivity; helpers built on another activity must
     * override this.
     */
    protected void updateButtonIcons() {
        ((CameraBaseActivity) activity).updateButtonIcons();
    }

    protected void openCameraSettings() {
        Intent intent = new Intent(activity, CameraSettingsActivity.class);
        // Type 1 shows the half-effect option on the settings screen.
        intent.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(intent);
    }

    /**
     * The viewer on the newest photo; file is the one just taken (null before any).
     */
    protected void openGallery(File file) {
        Intent intent = new Intent(activity, MyPhotoActivity.class);
        // The viewer always opens at position 0.
        intent.putExtra("INTENT_POSITION", 0);
        activity.startActivity(intent);
    }
}
