/*
 * Gives the core blender activity its PhotoBlenderBaseHelper, which initHelper stores in the
 * inherited helper field.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.PhotoBlenderBaseHelper;

public class PhotoBlenderBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoBlenderBaseActivity {

    @Override
    protected void initHelper() {
        helper = new PhotoBlenderBaseHelper(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
