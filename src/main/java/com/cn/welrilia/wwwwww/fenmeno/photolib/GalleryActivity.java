/*
 * Gallery screen built on MyGalleryActivity that reveals a camera button, opens
 * MyPhotoEditorActivity for a chosen item, and applies LocaleHelper's locale to its base context.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.mycustom.MyGalleryActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class GalleryActivity extends MyGalleryActivity {

    @Override
    protected void openEditor(int position, boolean isAfterEdit) {
        // Any reader of these extras must use the keys INTENT_POSITION and INTENT_IS_AFTER_EDIT
        // exactly.
        Intent editor = new Intent(GalleryActivity.this, MyPhotoEditorActivity.class);
        editor.putExtra("INTENT_POSITION", position);
        editor.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(editor);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having set the content view; without it, findViewById returns
        // null and this line throws.
        findViewById(R.id.btn_gallery_camera).setVisibility(View.VISIBLE);
    }

    public void onBtnClick(View v){
        int id = v.getId();
        if (id == R.id.btn_gallery_camera) {
            // Builds an explicit component from this app's package name plus the camera_class
            // string: package a.b and value Cam give a.b.Cam.
            String referringPackage = AppUtils.getPackageInfo(this).packageName;
            Intent i = new Intent();
            i.setComponent(new ComponentName(referringPackage, referringPackage + "."+getString(R.string.camera_class)));
            startActivity(i);
            // finish removes the gallery from the back stack once the camera is launched.
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
