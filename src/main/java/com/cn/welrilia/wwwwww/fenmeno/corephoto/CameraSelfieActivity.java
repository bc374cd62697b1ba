/*
 * Camera screen on the selfie base that wraps its context with LocaleHelper.applyLocale before
 * attaching it, and builds a CameraSelfieHelper whose setup runs as soon as the base onCreate
 * creates it.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.content.Context;
import android.os.Bundle;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraSelfieHelper;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class CameraSelfieActivity extends CameraSelfieBaseActivity {

    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    protected void createHelper() {
        selfieHelper = new CameraSelfieHelper(this);
        selfieHelper.setup();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        super.onCreate(savedInstanceState);
    }

}
