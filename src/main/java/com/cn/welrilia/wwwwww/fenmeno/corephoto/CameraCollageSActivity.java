/*
 * Camera preview screen with a CameraCollageSHelper: after the base setup it shows the timer
 * button and hides the flash and resolution buttons. updateButtonIcons is emptied, so the base's
 * calls to it leave the flash button hidden.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraCollageSHelper;

@SuppressWarnings({
        "deprecation"
})
public class CameraCollageSActivity extends CameraBaseActivity {

    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.self_timer_btn).setVisibility(View.VISIBLE);
        findViewById(R.id.flash_mode_btn).setVisibility(View.GONE);
        findViewById(R.id.camera_resolution_btn).setVisibility(View.GONE);

    }

    public void updateButtonIcons() {

    }

}
