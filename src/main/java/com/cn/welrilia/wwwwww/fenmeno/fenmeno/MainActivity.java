/*
 * Home screen activity that applies the saved locale to its context and, when editorType is 101,
 * opens a chosen file in MirrorEditorActivity instead of the base editor.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.HomeBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;

import java.io.File;

public class MainActivity extends HomeBaseActivity {
    @Override
    protected void openEditorForFile(File file) {
        if (editorType != 101)
            super.openEditorForFile(file);
        else
            startEditor(file, MirrorEditorActivity.class);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }
}
