/*
 * Specialises the core blender camera screen: createHelper supplies CameraBlenderHelper, and
 * interstitials go through MyUtils.showInterstitial, passing this activity.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraBlenderHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class CameraBlenderActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBlenderActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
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
