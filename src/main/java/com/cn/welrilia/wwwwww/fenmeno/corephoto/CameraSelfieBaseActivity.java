/*
 * Camera preview screen built on the activity_camera_selfie_preview layout and driven by a
 * CameraSelfieBaseHelper. The camera chosen in CfManager is opened on each resume and released on
 * each pause, and in between the helper receives the camera, button clicks, back presses and
 * shakes. Shakes come from a decaying score over accelerometer magnitudes; the zoom bar drives
 * Camera zoom, and the flash and timer icons mirror saved settings.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.OrientationEventListener;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraSelfieBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.CameraBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CameraUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraSelfieBaseActivity extends CameraBaseActivityHolder {
    /**
     * Holds the camera from an open in onResume until onPause releases it, unless setCamera
     * replaces it; getCamera exposes it to the helper.
     */
    protected Camera camera;
    /**
     * Built in createHelper, which subclasses override; pause, resume, clicks, back presses and
     * shakes are all forwarded to it.
     */
    protected CameraSelfieBaseHelper selfieHelper;
    private float currentAcceleration;
    private float lastAcceleration;
    private OrientationEventListener orientationListener;
    /**
     * Raw degrees from the orientation listener, 0 before the first event and left unchanged while
     * paused.
     */
    private int orientation;
    private SensorManager sensorManager;
    /**
     * Each accelerometer event scales it by 0.9 and adds the change in magnitude, so slow drift
     * fades while sharp rises accumulate.
     */
    private float shakeIntensity;
    private SeekBar zoomBar;
    /**
     * Set once the zoom bar is wired and never cleared, so setupZoomControls runs only on the
     * first resume with a camera; later resumes set the maximum of the camera they open.
     */
    private boolean zoomReady;

    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Unset means shaking is enabled; when it is disabled the method returns before
            // touching any state.
            if (!CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            lastAcceleration = currentAcceleration;
            currentAcceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
            // Example from rest: magnitudes 13, 15 and 16 give 3.19, then 3.19 * 0.9 + 2 = 4.87,
            // then 4.87 * 0.9 + 1 = 5.38, which fires on the third event.
            shakeIntensity = (shakeIntensity * 0.9f) + (currentAcceleration - lastAcceleration);
            // Reset to 0 once a shake fires, so one shake calls onShake once.
            if (shakeIntensity > 5) {
                shakeIntensity = 0;
                selfieHelper.onShake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    private void setupZoomControls() {
        if (camera != null) {
            zoomBar = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Each progress value becomes the zoom index directly; failures from the Camera
                // parameters are caught, so a failed update does not propagate out of the
                // listener.
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    try {
                        if (camera != null) {
                            Camera.Parameters parameters = camera.getParameters();
                            parameters.setZoom(progress);
                            camera.setParameters(parameters);
                        }
                    } catch (Exception e) {
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            Camera.Parameters parameters = camera.getParameters();
            // The flash button is hidden when the camera lists no flash modes, and the switch
            // button with fewer than two cameras.
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            // The bar's maximum is the camera's highest zoom index, so progress stays within what
            // setZoom accepts.
            zoomBar.setMax(parameters.getMaxZoom());
            zoomReady = true;
        }
        // Called whether or not a camera opened, so icons are set from the saved settings even
        // without one.
        updateButtonIcons();
    }

    protected void createHelper() {
        selfieHelper = new CameraSelfieBaseHelper(this);
    }

    public Camera getCamera() {
        return camera;
    }

    public int getOrientation() {
        return orientation;
    }

    public SeekBar getZoomBar() {
        return zoomBar;
    }

    protected void showInterstitialAd() {
        MyUtils.showInterstitial(CameraSelfieBaseActivity.this, (InterstitialAd) null);
    }

    /**
     * The flash button is visible only when the open camera lists flash modes. Icons come from
     * the stored flash mode and timer.
     */
    public void updateButtonIcons() {
        if (camera != null) {
            if (camera.getParameters().getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        ImageButton button = (ImageButton) findViewById(R.id.flash_mode_btn);
        String flashMode = CfManager.getInstance().getFlashMode();
        // A null mode is drawn as off; a mode other than auto, off, on and torch changes no icon.
        if (flashMode != null) {
            if (flashMode.equals("auto")) {
                button.setImageResource(R.drawable.btn_flash_auto);
            } else if (flashMode.equals("off")) {
                button.setImageResource(R.drawable.flash_off_d);
            } else if (flashMode.equals("on")) {
                button.setImageResource(R.drawable.flash_on_d);
            } else if (flashMode.equals("torch")) {
                button.setImageResource(R.drawable.flash_torch_d);
            }
        } else {
            button.setImageResource(R.drawable.flash_off_d);
        }
        button = (ImageButton) findViewById(R.id.self_timer_btn);
        button.setVisibility(View.VISIBLE);
        // Example: 0 gives btn_timer_off, 10 gives btn_timer_on10 from the switch, and 4 keeps the
        // earlier icon since neither branch matches.
        int timer = CfManager.getInstance().getSelfTimer();
        if (timer <= 0) {
            button.setImageResource(R.drawable.btn_timer_off);
        }
        switch (timer) {
            case 3:
                button.setImageResource(R.drawable.btn_timer_on3);
                break;
            case 6:
                button.setImageResource(R.drawable.btn_timer_on6);
                break;
            case 10:
                button.setImageResource(R.drawable.btn_timer_on10);
                break;
        }
    }

    /**
     * Back goes to the helper first; the screen runs default back handling only when the helper
     * returns false.
     */
    public void onBackPressed() {
        if (!selfieHelper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Buttons are told apart by id inside the helper, not here.
     */
    public void onBtnClick(View v) {
        selfieHelper.onButtonClick(v.getId());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the view lookups below and any that subclasses make
        // after super.onCreate.
        setContentView(R.layout.activity_camera_selfie_preview);
        AppUtils.init(CameraSelfieBaseActivity.this);
        // Overridden by CameraSelfieActivity; the helper exists before the shake listener is
        // registered a few steps later, so shakes reach it.
        createHelper();

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int newOrientation) {
                orientation = newOrientation;
            }
        };
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(shakeListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        shakeIntensity = 0.0f;
        // Both magnitudes start at standard gravity, so the first reading on a still device
        // produces almost no change and no false shake.
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;

        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        showInterstitialAd();
    }

    public void onPause() {
        // Logs the start and end of the pause through MyUtils.log under a fixed tag.
        MyUtils.log("MyCollageMainActivity", "onPause Start");
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        selfieHelper.onPause();
        // Sensors and helper are handled first, then the camera is released and nulled so the zoom
        // listener stops applying changes; super.onPause runs last.
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            camera = null;
        }
        super.onPause();
        MyUtils.log("MyCollageMainActivity", "onPause End");
    }

    public void onResume() {
        super.onResume();
        // A failed open finishes the screen but does not return: the zoom step at most refreshes
        // icons, and the helper gets null.
        camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        if (camera == null) {
            finish();
        }
        if (!zoomReady) {
            setupZoomControls();
        } else if (camera != null) {
            zoomBar.setMax(camera.getParameters().getMaxZoom());
        }
        selfieHelper.onCameraReady(camera);
        orientationListener.enable();
        // Registered again since onPause unregisters it.
        sensorManager.registerListener(shakeListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
