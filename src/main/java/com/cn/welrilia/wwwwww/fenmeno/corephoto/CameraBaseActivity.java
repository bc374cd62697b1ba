/*
 * Runs a camera preview screen around a helper: onResume opens the camera whose id CfManager
 * holds, sizes the zoom bar and hands the camera to the helper, and onPause stops the sensors and
 * releases it. The helper, built by the overridable createHelper, also gets button clicks, back
 * presses and shakes, which come from smoothing accelerometer magnitudes. Flash and timer icons
 * follow the saved settings, and the latest device angle is kept for getOrientation.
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

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.CameraBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CameraUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraBaseActivity extends CameraBaseActivityHolder {
    /**
     * Set in onResume and nulled in onPause after release; the zoom listener checks it on every
     * change, so bar moves while paused do nothing.
     */
    protected Camera camera;
    protected CameraBaseHelper helper;
    private float currentAcceleration;
    private float lastAcceleration;
    private OrientationEventListener orientationListener;
    /**
     * Updated only while the orientation listener is enabled, from onResume to onPause; it can be
     * OrientationEventListener.ORIENTATION_UNKNOWN when the device lies flat.
     */
    private int orientation;
    private SensorManager sensorManager;
    /**
     * Decaying score: each event keeps 90% of it and adds the latest change in magnitude, so only
     * quick successive rises push it past 5, while drops pull it down.
     */
    private float shakeIntensity;
    private SeekBar zoomBar;
    /**
     * Set once setupZoomControls has wired the zoom bar. It is never cleared, so later resumes
     * keep the first bar listener; they set the maximum of the camera they open.
     */
    private boolean zoomReady;

    private final SensorEventListener shakeListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The setting counts as on when unset; while it is off, events leave the acceleration
            // history untouched.
            if (!CfManager.getInstance().getBoolean("PREF_SHAKE_RANDOM", true)) {
                return;
            }
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            lastAcceleration = currentAcceleration;
            currentAcceleration = (float) Math.sqrt((x * x) + (y * y) + (z * z));
            // Example: at rest both magnitudes are about 9.81 and the score hovers near 0; a jump
            // to 16 gives 0 * 0.9 + (16 - 9.81) = 6.19, so a shake fires.
            shakeIntensity = (shakeIntensity * 0.9f) + (currentAcceleration - lastAcceleration);
            // It starts again from 0 once a shake fires, so one shake calls onShake once.
            if (shakeIntensity > 5) {
                shakeIntensity = 0;
                helper.onShake();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Runs from onResume until a camera has opened once; without a camera it only refreshes the
     * icons.
     */
    private void setupZoomControls() {
        if (camera != null) {
            zoomBar = (SeekBar) findViewById(R.id.camera_zoom_vsb);
            // Progress maps straight to the Camera zoom index, whose range 0 to getMaxZoom matches
            // the bar maximum set below; an exception from reading or writing the parameters is
            // swallowed and the zoom stays put.
            zoomBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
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
            // A camera that lists no flash modes gets no flash button.
            if (parameters.getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            }
            if (Camera.getNumberOfCameras() < 2) {
                findViewById(R.id.camera_switch_btn).setVisibility(View.GONE);
            }
            zoomBar.setMax(parameters.getMaxZoom());
            zoomReady = true;
        }
        updateButtonIcons();
    }

    protected void createHelper() {
        helper = new CameraBaseHelper(this);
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
        MyUtils.showInterstitial(CameraBaseActivity.this, (InterstitialAd) null);
    }

    /**
     * The flash button is shown only while the open camera lists flash modes.
     */
    public void updateButtonIcons() {
        if (camera != null) {
            if (camera.getParameters().getSupportedFlashModes() == null) {
                findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
            } else {
                findViewById(R.id.flash_mode_btn).setVisibility(View.VISIBLE);
            }
        }
        // The icon follows the saved mode even when the button is hidden; null shows the off icon,
        // and an unlisted mode keeps whatever icon was there.
        ImageButton button = (ImageButton) findViewById(R.id.flash_mode_btn);
        String flashMode = CfManager.getInstance().getFlashMode();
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
        int timer = CfManager.getInstance().getSelfTimer();
        // Zero or less shows the off icon, and 3, 6 and 10 get their own; any other positive
        // value, such as 5, leaves the previous icon.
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
     * Only when the helper's handleBackPressed returns false does the default back handling run.
     */
    public void onBackPressed() {
        if (!helper.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onBtnClick(View v) {
        helper.onButtonClick(v.getId());
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes first so every later findViewById, including those subclasses make
        // after super.onCreate, finds its views.
        setContentView(R.layout.activity_camera_preview);
        AppUtils.init(CameraBaseActivity.this);
        // Subclasses override createHelper to choose the helper; it runs before the shake listener
        // is registered, so onShake has a helper to call.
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
        // Starting both magnitudes at standard gravity makes a resting device's first reading a
        // change near zero, not a jump from 0 to about 9.81 that would count as a shake.
        currentAcceleration = SensorManager.GRAVITY_EARTH;
        lastAcceleration = SensorManager.GRAVITY_EARTH;
        findViewById(R.id.camera_settings_btn).setVisibility(View.VISIBLE);
        showInterstitialAd();
    }

    public void onPause() {
        orientationListener.disable();
        sensorManager.unregisterListener(shakeListener);
        helper.onPause();
        if (camera != null) {
            CameraUtils.releaseCamera(camera);
            camera = null;
        }
        super.onPause();
    }

    public void onResume() {
        super.onResume();
        // When openCamera returns null the screen is finished, yet the method carries on: no zoom
        // range is set on the bar and the helper receives null.
        camera = CameraUtils.openCamera(CfManager.getInstance().getCameraId());
        if (camera == null) {
            finish();
        }
        // Later resumes only reset the maximum, because the camera id may have changed and each
        // camera has its own zoom range.
        if (!zoomReady) {
            setupZoomControls();
        } else if (camera != null) {
            zoomBar.setMax(camera.getParameters().getMaxZoom());
        }
        helper.onCameraReady(camera);
        orientationListener.enable();
        sensorManager.registerListener(shakeListener, sensorManager
                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void setCamera(Camera camera) {
        this.camera = camera;
    }
}
