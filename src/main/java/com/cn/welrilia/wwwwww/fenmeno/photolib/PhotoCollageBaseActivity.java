/*
 * Core collage activity with a locale-wrapped context, a PhotoCollageBaseHelper stored by
 * initHelper, and MyMultiPhotoPickerActivity as its multi-photo picker.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Context;
import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.collage.PhotoCollageBaseHelper;
import com.cn.welrilia.wwwwww.mycustom.MyMultiPhotoPickerActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class PhotoCollageBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoCollageBaseActivity {

    @Override
    protected void launchMultiPicker(int maxNum) {
        Intent intent = new Intent(this, MyMultiPhotoPickerActivity.class);
        intent.setAction("ACTION_MULTIPLE_PICK_WITH_OK_BTN");
        intent.putExtra("INTENT_MULTIPLE_PICK_MAX_NUM", maxNum);
        startActivityForResult(intent, 2002);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void initHelper() {
        helper = new PhotoCollageBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
