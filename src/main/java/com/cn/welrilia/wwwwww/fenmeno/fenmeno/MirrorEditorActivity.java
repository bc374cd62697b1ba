/*
 * Photo editor screen for mirror effects. It applies the saved locale, installs a
 * MirrorEditorHelper through initHelper and hides the random and change actions once the base
 * onCreate has run. It forwards pause and resume to the helper after the base class's own
 * handling.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.fenmeno.helper.MirrorEditorHelper;
import com.cn.welrilia.wwwwww.mycustom.MyPhotoEditorBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class MirrorEditorActivity extends MyPhotoEditorBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void initHelper() {
        helper = new MirrorEditorHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout actionRandom = (LinearLayout) findViewById(R.id.action_random);
        LinearLayout actionChange = (LinearLayout) findViewById(R.id.action_change);
        // INVISIBLE, unlike GONE, keeps both actions' space in the layout, so the items next to
        // them do not shift.
        actionRandom.setVisibility(View.INVISIBLE);
        actionChange.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }
}
