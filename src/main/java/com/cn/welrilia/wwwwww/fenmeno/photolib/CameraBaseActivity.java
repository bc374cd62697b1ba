/*
 * Binds the core camera activity to CameraBaseHelper and routes its interstitial hook to
 * MyUtils.showInterstitial; onDestroy only defers to the superclass.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraBaseHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class CameraBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
    }

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitial(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
