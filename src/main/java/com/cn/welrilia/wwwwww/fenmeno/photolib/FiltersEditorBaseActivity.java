/*
 * Adapts the core filters editor: initHelper installs a FiltersEditorHelper, and attachBaseContext
 * hands the superclass the context produced by LocaleHelper.applyLocale, so the screen runs with
 * that locale's resources.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.FiltersEditorHelper;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

public class FiltersEditorBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.FiltersEditorBaseActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void initHelper() {
        helper = new FiltersEditorHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
