/*
 * Gives the core filter activity its PhotoFiltersBaseHelper, which initHelper stores in the
 * inherited helper field.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.PhotoFiltersBaseHelper;

public class PhotoFiltersBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoFiltersBaseActivity {

    @Override
    protected void initHelper() {
        helper = new PhotoFiltersBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
