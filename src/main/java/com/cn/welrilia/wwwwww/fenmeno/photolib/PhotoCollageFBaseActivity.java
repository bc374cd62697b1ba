/*
 * Core collage activity with its context wrapped by LocaleHelper before attachment, and a
 * PhotoCollageFBaseHelper stored in the inherited helper field by initHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.collage.PhotoCollageFBaseHelper;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class PhotoCollageFBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoCollageFBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void initHelper() {
        helper = new PhotoCollageFBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
