package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.cn.welrilia.wwwwww.util.LocaleHelper;

/**
 * Base of the camera screens: the resources follow the app's chosen language.
 */
public abstract class CameraBaseActivityHolder extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }
}
