/*
 * Binds the shake and half-effect checkboxes to CfManager booleans, both defaulting to true, and
 * shows an interstitial each time the screen is created. The INTENT_CAMERA_SETTINGS extra, which
 * is 1 when absent, only controls whether the half-effect box is visible.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.CameraBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Camera settings. INTENT_CAMERA_SETTINGS 1 (effect cameras) also offers the half effect; 2 (the
 * collage camera) only the common ones.
 */
public class CameraSettingsActivity extends CameraBaseActivityHolder {

    protected void showInterstitialAd() {
        MyUtils.showInterstitial((Activity) this, (InterstitialAd) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_settings);

        int type = getIntent().getIntExtra("INTENT_CAMERA_SETTINGS", 1);

        bind(R.id.settings_shake_cb, "PREF_SHAKE_RANDOM", true);
        bind(R.id.settings_half_effect_cb, "PREF_EFFECT_HALF", true);
        // The half-effect box stays bound when hidden, so its stored value is kept as it was.
        findViewById(R.id.settings_half_effect_cb).setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // Runs on every onCreate, including each re-creation of the screen.
        showInterstitialAd();
    }

    private void bind(int id, final String key, boolean defValue) {
        CheckBox checkBox = (CheckBox) findViewById(id);
        // The stored value is applied before the listener is attached, so setting it does not
        // write it back.
        checkBox.setChecked(CfManager.getInstance().getBoolean(key, defValue));
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle is persisted at once; there is no separate save step.
                CfManager.getInstance().putBoolean(key, isChecked);
            }
        });
    }
}
