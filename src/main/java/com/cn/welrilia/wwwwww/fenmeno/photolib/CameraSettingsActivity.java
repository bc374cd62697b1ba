/*
 * Reuses the core settings screen unchanged, except that its interstitial hook calls
 * MyUtils.showInterstitial with this activity.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.util.MyUtils;

public class CameraSettingsActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraSettingsActivity {

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitial(this, null);
    }
}
