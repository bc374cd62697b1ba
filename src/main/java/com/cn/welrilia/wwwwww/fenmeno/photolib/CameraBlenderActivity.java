package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.app.Activity;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraBlenderHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraBlenderActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBlenderActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBlenderHelper(this);
    }

    @Override
    protected void showInterstitialAd() {
        MyUtils.showInterstitial((Activity) this, (InterstitialAd) null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
