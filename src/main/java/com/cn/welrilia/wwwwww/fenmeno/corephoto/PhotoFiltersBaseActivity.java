/*
 * Reuses PhotoEditorBaseActivity, with PhotoFiltersBaseHelper supplied through initHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.PhotoFiltersBaseHelper;

/**
 * Photo filters editor on the photo in INTENT_FILES; Random picks an effect.
 */
public class PhotoFiltersBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void initHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made visible after super.onCreate, which builds the action views.
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }
}
