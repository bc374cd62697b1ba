package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.app.Activity;

import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraSettingsActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraSettingsActivity {

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitial((Activity) this, (InterstitialAd) null);
    }
}
