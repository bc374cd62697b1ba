/*
 * Shows the splash layout and starts up crash reporting, remote config, consent info and an
 * opening ad, then moves to the home screen. Either the five-second countdown finishing or the
 * billing status callback can open home. Whichever comes first wins, and canOpenHome makes the
 * later call do nothing. Destroying the activity cancels the countdown.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.ads.InterstitialAdsOpenUtils;
import com.cn.welrilia.wwwwww.fabric.MyRemoteConfig;
import com.core.billing.BaseBillingActivity;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.google.ads.consent.ConsentInfoLoadingListener;
import com.google.ads.consent.ConsentStatus;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;

import io.fabric.sdk.android.Fabric;

/**
 * 启动界面
 */
public class SplashActivity extends BaseBillingActivity {

    // check if billing purchased or not
    private boolean purchased = false;
    /**
     * Cleared by the first openHome call, so the timer and the billing callback cannot both start
     * home and finish.
     */
    private boolean canOpenHome = true;
    private CountDownTimer countdown;

    // open home activity
    private void openHome() {
        if (canOpenHome) {
            canOpenHome = false;
            Intent i = new Intent(this, MyHomeNewActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            // Finishing removes the splash, so going back from home does not return here.
            finish();
        }
    }

    // start countdown timer
    private void startCountdown() {
        // Total Countdown 5s, tick each 1s
        countdown = new CountDownTimer(5 * 1000, 1000) {
            // Only the end of the countdown matters, so the ticks do nothing.
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Fallback after five seconds, used when billing status has not already opened
                // home.
                openHome();
            }
        };
        countdown.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starts Fabric with the Answers and Crashlytics kits before the other startup work.
        Fabric.with(this, new Answers(), new Crashlytics());
        // fetch remote config
        MyRemoteConfig.getInstance().fetch();
        // update EU consent privacy
        logger.f(this, new ConsentInfoLoadingListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus, boolean userPrefersAdFree) {
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
            }

            @Override
            public void onSyncError() {

            }

            @Override
            public void onSyncOK() {

            }
        });

        // preload ad open
        InterstitialAdsOpenUtils.getInstance().preload();

        // run countdown
        startCountdown();
    }

    @Override
    public void onDestroy() {
        if (countdown != null) {
            // Cancelling keeps onFinish from calling openHome after the activity is gone.
            countdown.cancel();
        }
        super.onDestroy();
    }

    // required override
    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    // required override
    @Override
    protected void onDefaultAction() {

    }

    // check if purchased or not
    @Override
    protected void onBillingStatus(boolean weekly, boolean monthly, boolean yearly, boolean premium) {
        lg.logs("Splash onBillingStatus", "weekly:" + weekly + " monthly:" + monthly + " yearly:" + yearly + " premium:" + premium);
        // Any one of the four flags counts as purchased; for example, weekly false and yearly true
        // gives true.
        purchased = weekly || monthly || yearly || premium;
        logger.setInAppPurchase(this, purchased);
        // Opens home as soon as billing status is known; the guard makes a later timer finish a
        // no-op.
        openHome();
    }

}
