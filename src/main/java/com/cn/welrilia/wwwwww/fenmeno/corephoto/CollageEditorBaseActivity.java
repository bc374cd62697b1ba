/*
 * Photo editor screen that plugs a CollageEditorBaseHelper into PhotoEditorBaseActivity through
 * initHelper and, once the base onCreate has run, hides the change action and shows the random
 * action.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;
import android.view.View;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage.CollageEditorBaseHelper;

public class CollageEditorBaseActivity extends PhotoEditorBaseActivity {

    @Override
    protected void initHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.action_change).setVisibility(View.GONE);
        findViewById(R.id.action_random).setVisibility(View.VISIBLE);
    }

}
