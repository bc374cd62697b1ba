package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.app.Activity;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraCollageSHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraCollageSActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraCollageSActivity {

    @Override
    protected void createHelper() {
        helper = new CameraCollageSHelper(this);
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
