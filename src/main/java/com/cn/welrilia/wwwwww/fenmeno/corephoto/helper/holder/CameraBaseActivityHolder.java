/*
 * Base activity for the camera screens: it wraps its base context with LocaleHelper.applyLocale
 * and records whether onCreate received saved state.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cn.welrilia.wwwwww.util.LocaleHelper;

/**
 * Base of the camera screens: the resources follow the app's chosen language.
 */
public abstract class CameraBaseActivityHolder extends AppCompatActivity {

    private boolean restored;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so code run from there can already call isRestored.
        restored = savedInstanceState != null;
        super.onCreate(savedInstanceState);
    }

    /**
     * Whether this create brings back a screen made before (recreate, rotation) instead of
     * opening it.
     */
    public boolean isRestored() {
        return restored;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }
}
