/*
 * Camera preview screen whose only change from CameraBaseActivity is the CameraShapeHelper it
 * supplies; its onCreate adds nothing to the base.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.os.Bundle;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraShapeHelper;

public class CameraShapeActivity extends CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

}
