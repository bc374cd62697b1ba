/*
 * Binds the selfie helper to the selfie activity type and adds nothing else to
 * CameraSelfieBaseHelper.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraSelfieActivity;

/**
 * The selfie screen's helper.
 */
public class CameraSelfieHelper extends CameraSelfieBaseHelper {

    public CameraSelfieHelper(CameraSelfieActivity activity) {
        super(activity);
    }
}
