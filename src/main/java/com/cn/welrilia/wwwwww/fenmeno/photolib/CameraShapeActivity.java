package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.app.Activity;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraShapeHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraShapeActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraShapeActivity {

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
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
