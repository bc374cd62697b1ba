/*
 * Photo picker activity that wraps its base context with the locale from LocaleHelper and leaves
 * the default action empty.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.MultiPhotoPickerActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class MyMultiPhotoPickerActivity extends MultiPhotoPickerActivity {


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDefaultAction() {

    }

}
