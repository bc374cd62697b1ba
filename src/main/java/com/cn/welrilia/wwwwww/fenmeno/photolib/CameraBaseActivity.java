package com.cn.welrilia.wwwwww.fenmeno.photolib;

import android.app.Activity;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraBaseHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class CameraBaseActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity {

    @Override
    protected void createHelper() {
        helper = new CameraBaseHelper(this);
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
