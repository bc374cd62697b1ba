/*
 * Singleton for an app-open interstitial drawn from the logger.getAdmob_popup_openapp7 IDs. It
 * uses the same move-forward-on-failure load chain as InterstitialAdUtils, without a listener.
 * showAd has no interval gate of its own and waits up to about ten seconds, polling each second,
 * before showing the ad if it is loaded and MyApplication.canShowAds is true. Showing, opening and
 * closing all write InterstitialAdUtils.lastShownTime, which delays the next in-app interstitial,
 * and opening also starts that class's preload. shownFlag records whether an ad opened since the
 * last preload or showAd call.
 */
package com.cn.welrilia.wwwwww.ads;

import android.content.Context;

import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.facebook.ads.DisplayAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ut;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class InterstitialAdsOpenUtils {

    public static InterstitialAdsOpenUtils instance;
    /**
     * Set by each resetAndLoad; this class never reads it.
     */
    public static long lastShownTime = 0;
    /**
     * Cleared by preload and showAd, and set in onAdOpened.
     */
    public static boolean shownFlag;
    private InterstitialAd ad;
    private boolean loaded = false;
    private int currentIndex = 0;

    public static InterstitialAdsOpenUtils getInstance() {
        synchronized (InterstitialAdsOpenUtils.class) {
            if (instance == null) {
                instance = new InterstitialAdsOpenUtils();
            }
            return instance;
        }
    }

    private boolean isAdLoaded() {
        return this.ad != null && this.ad.isLoaded();
    }

    private boolean isAdLoading() {
        return this.ad != null && this.ad.isLoading();
    }
    /**
     * Resets the chain to index 0 and clears loaded so a running poll waits for the new attempt.
     */
    private void resetAndLoad() {
        currentIndex = 0;
        loaded = false;
        lastShownTime = System.currentTimeMillis();
        loadAd(getCurrentIndex());
    }

    /**
     * Only a loaded ad stops this; a call made while a load is in flight starts a fresh chain from
     * index 0 and replaces ad.
     */
    public void preload() {
        shownFlag = false;
        if (ut.isAppPurchased(MyApplication.getContext())) {
            return;
        }
        if (isAdLoaded()) {
            return;
        }

        resetAndLoad();
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Running out of IDs sets loaded so the showAd poll can stop early; there is no listener to
     * notify here.
     */
    private void loadAd(final int index) {
        int totalAdCount = logger.getAdmob_popup_openapp7(MyApplication.getContext()).length;
        if (index >= totalAdCount) {
            loaded = true;
            return;
        }

        String adUnitId = logger.getAdmob_popup_openapp7(MyApplication.getContext())[index];
        lg.logs("InterstitialAdsOpenUtils", "loadAd: " + index);
        lg.logs("InterstitialAdsOpenUtils", "loadAd: start loading " + adUnitId);
        ad = new InterstitialAd(MyApplication.getContext());
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (ut.isAppPurchased(MyApplication.getContext())) {
                    return;
                }
                if (isAdLoaded() || isAdLoading()) {
                    return;
                }
                // Closing does not reload this ad; it only restarts the in-app interstitial's
                // interval.
                InterstitialAdUtils.lastShownTime = System.currentTimeMillis();
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                lg.logs("InterstitialAdsOpenUtils", "onAdFailedToLoad: " + currentIndex);
                // fall back to the next ad unit id
                currentIndex = index + 1;
                loadAd(getCurrentIndex());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                lg.logs("InterstitialAdsOpenUtils", "onAdLoaded: " + currentIndex);
                loaded = true;
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                lg.logs("InterstitialAdsOpenUtils", "onAdOpened: ");
                // Opening counts as a show for the in-app gap, and the in-app interstitial starts
                // preloading so it is ready later.
                InterstitialAdUtils.lastShownTime = System.currentTimeMillis();
                shownFlag = true;
                InterstitialAdUtils.getInstance().preload();
            }
        });

        ad.loadAd(DisplayAdController.getDefaultAdRequest());
    }

    /**
     * A null context or a purchased app returns without any listener callback, unlike
     * InterstitialAdUtils.showAd.
     */
    public void showAd(final Context context, final InterstitialAdUtilsListener listener) {
        shownFlag = false;
        lg.logs("InterstitialAdsOpenUtils", "isResumeFromDetailMail false");
        if (context == null) {
            return;
        }

        if (ut.isAppPurchased(MyApplication.getContext())) {
            return;
        }

        // If nothing has been loaded yet, the chain starts here and the poll below waits for it.
        if (ad == null) {
            resetAndLoad();
        }

        lg.logs("InterstitialAdsOpenUtils", "showForceAdsIfNeeded showLoading");
        listener.onLoadingStarted();
        // poll once a second until the ad is ready or the wait is over
        Observable.interval(0, 1000, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                  .doOnDispose(new Action() {

                      @Override
                      public void run() throws Exception {
                          listener.onAdUnavailable();
                          listener.onLoadingFinished();
                      }
                  })
                  .subscribe(new Observer<Long>() {
                      private Disposable disposable;

                      @Override
                      public void onSubscribe(Disposable d) {
                          this.disposable = d;
                      }

                      @Override
                      public void onNext(Long aLong) {
                          lg.logs("InterstitialAdsOpenUtils", "OnNext: " + aLong);
                          // Ticks come at 0 to 10 seconds. If loaded never becomes true, tick 10
                          // ends the wait, and the ad shows only if it loaded by then.
                          if (loaded || aLong >= 10) {
                              if (ad != null && ad.isLoaded() && MyApplication.canShowAds) {
                                  ad.show();
                                  // The show is stamped on the in-app class, so the next in-app
                                  // interstitial waits its full interval from now.
                                  InterstitialAdUtils.lastShownTime = System.currentTimeMillis();
                              }
                              disposable.dispose();
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          listener.onAdUnavailable();
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }
}
