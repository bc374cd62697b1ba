/*
 * Camera screen that applies the saved locale and installs a MirrorCameraHelper through the base
 * class's createHelper hook. It also shows the camera_r1_btn button, which that helper handles by
 * opening the mirror list.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.helper.MirrorCameraHelper;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class MirrorCameraActivity extends CameraBaseActivity {
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void createHelper() {
        helper = new MirrorCameraHelper(MirrorCameraActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        findViewById(R.id.camera_r1_btn).setVisibility(View.VISIBLE);
    }
}
