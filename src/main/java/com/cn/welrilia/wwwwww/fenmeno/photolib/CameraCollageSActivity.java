/*
 * Specialises the core CameraCollageSActivity: createHelper installs a CameraCollageSHelper bound
 * to this activity, and the interstitial hook calls MyUtils.showInterstitial; onDestroy adds
 * nothing to the superclass.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraCollageSHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class CameraCollageSActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraCollageSActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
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
