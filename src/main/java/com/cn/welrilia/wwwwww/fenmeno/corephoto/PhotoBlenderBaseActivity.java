/*
 * Reuses PhotoEditorBaseActivity, with PhotoBlenderBaseHelper supplied through initHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoBlenderBaseHelper;

/**
 * Blender editor: two photos in INTENT_FILES mixed into INTENT_FILE. Change and Random are hidden.
 */
public class PhotoBlenderBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void initHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden after super.onCreate, because the action views are looked up in the layout built
        // there.
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.GONE);
    }
}
