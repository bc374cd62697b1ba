/*
 * Adapts the core collage editor: initHelper creates a CollageEditorBaseHelper, and the superclass
 * receives the context returned by LocaleHelper.applyLocale instead of the raw base context.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.collage.CollageEditorBaseHelper;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class CollageEditorBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CollageEditorBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void initHelper() {
        helper = new CollageEditorBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
