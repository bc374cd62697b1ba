/*
 * Camera preview screen that keeps all of CameraBaseActivity's behaviour and only supplies a
 * CameraBlenderHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraBlenderHelper;

public class CameraBlenderActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }
}
