/*
 * Plugs CameraShapeHelper into the core shape camera activity through createHelper and sends the
 * interstitial hook to MyUtils.showInterstitial; all other behaviour is inherited.
 */
package com.cn.welrilia.wwwwww.fenmeno.photolib;

import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.CameraShapeHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

public class CameraShapeActivity extends com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraShapeActivity {

    @Override
    protected void createHelper() {
        helper = new CameraShapeHelper(this);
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
