/*
 * Editor screen that fills in the three tool hooks of MyPhotoActivity on currentFile. Adjust opens
 * the MyUtils editor under request code 3, whose result Uri goes to Utility.handleResultImage.
 * Mirror and shape open their activities with the same extras under request code 1. The base
 * context is wrapped by LocaleHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.imagesavelib.Utility;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.MyPhotoActivity;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.MirrorEditorActivity;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoShapeBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.my.photosdk.MyUtils;

import java.io.File;

public class MyPhotoEditorActivity extends MyPhotoActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale has to be applied before super attaches the context, so that resources load
        // in it.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onAdjustClick() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_ADJUST");
        MyTracking.trackScreen("PHOTO_EDITOR_SDK_SCREEN");
        // Request code 3 has to match the case in onActivityResult, or the edited image is lost.
        MyUtils.openEditor(this, Uri.fromFile(currentFile),
                3);
    }

    @Override
    protected void onEditClick() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_MIRROR");
        Intent intent = new Intent(this, MirrorEditorActivity.class);
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        // Code 1 is not handled here, so its result goes only to the super call in
        // onActivityResult.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onShapeEditClick() {
        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN", "CLICK_SHAPE");
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        intent.putExtra("INTENT_FILE", currentFile);
        intent.putExtra("INTENT_DONE_TO_FINISH", true);
        intent.putExtra("INTENT_FILES", new File[]{currentFile});
        startActivityForResult(intent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first for every request code, including 3.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3:
                Uri resultImage = MyUtils.handleEditorResult(this, resultCode, data);
                // handleEditorResult can give null, for a cancelled edit for example, and then
                // nothing is saved.
                if (resultImage != null) {
                    Utility.handleResultImage(this, "", resultImage.toString());
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
