/*
 * Singleton that manages one in-app interstitial. preload starts a load chain over the
 * logger.getAdmob_popup_inapp8 IDs, moving to the next ID on each failure. showAd enforces a gap
 * of intervalMillis since lastShownTime, then polls on the main thread once a second for up to
 * about three seconds. It shows the ad if it is loaded and MyApplication.canShowAds is true.
 * InterstitialAdsOpenUtils also writes lastShownTime, so an app-open ad pushes back the next
 * in-app one. Closing an ad stamps the time and reloads from index 0.
 */
package com.cn.welrilia.wwwwww.ads;

import android.app.Activity;

import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.facebook.ads.DisplayAdController;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.ut;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.concurrent.TimeUnit;

public class InterstitialAdUtils {

    /**
     * Minimum gap in milliseconds between shows; showAd returns with no listener callback while
     * less has passed.
     */
    public static long intervalMillis = 60000;
    /**
     * Epoch milliseconds of the last show or close. The value 0 means never, so the first showAd
     * passes the gap check.
     */
    public static long lastShownTime = 0;

    private static InterstitialAdUtils instance;
    /**
     * Set when an ad opens and cleared when it closes.
     */
    public boolean adOpened;
    private InterstitialAd ad;
    /**
     * True once the chain has a loaded ad or has run out of IDs; the poll in showAd stops waiting
     * early on it.
     */
    private boolean loaded = false;
    /**
     * Position in the ID array of the unit currently loading.
     */
    private int currentIndex = 0;

    /**
     * Runs once, on the first getInstance, initialising MobileAds with the application context and
     * muting ad audio.
     */
    private InterstitialAdUtils() {
        MobileAds.initialize(MyApplication.getContext());
        MobileAds.setAppMuted(true);
    }

    /**
     * After this, the next showAd skips the interval check.
     */
    public static void resetLastShown() {
        lastShownTime = 0;
    }

    public static InterstitialAdUtils getInstance() {
        synchronized (InterstitialAdUtils.class) {
            if (instance == null) {
                instance = new InterstitialAdUtils();
            }
            return instance;
        }
    }

    private boolean isLoaded() {
        return this.ad != null && this.ad.isLoaded();
    }

    private boolean isLoading() {
        return this.ad != null && this.ad.isLoading();
    }

    public void preload() {
        if (ut.isAppPurchased(MyApplication.getContext())) {
            return;
        }

        // Avoids replacing an ad that is already ready or still in flight.
        if (isLoaded() || isLoading()) {
            return;
        }

        resetAndLoad();
    }
    /**
     * Clearing loaded makes a poll started now wait for this new chain rather than stop at once.
     */
    private void resetAndLoad() {
        currentIndex = 0;
        loaded = false;
        loadAd(getCurrentIndex(), null);
    }

    /**
     * Unlike resetAndLoad, it leaves loaded unchanged and passes the listener, so running out of
     * IDs reports onAdUnavailable to that listener.
     */
    private void restartLoad(InterstitialAdUtilsListener listener) {
        currentIndex = 0;
        loadAd(getCurrentIndex(), listener);
    }

    /**
     * With two IDs that both fail, calls run for indexes 0 and 1. The call with 2 hits this bound,
     * notifies the listener and sets loaded so a waiting poll ends.
     */
    private void loadAd(final int index, final InterstitialAdUtilsListener listener) {
        int totalAdCount = logger.getAdmob_popup_inapp8(MyApplication.getContext()).length;
        if (index >= totalAdCount) {
            notifyUnavailable(listener);
            loaded = true;
            return;
        }

        String adUnitId = logger.getAdmob_popup_inapp8(MyApplication.getContext())[index];
        lg.logs("InterstitialAdUtils", "loadAd: " + index);
        lg.logs("InterstitialAdUtils", "loadAd: start loading " + adUnitId);
        // Each attempt makes a new InterstitialAd, and ad now points at it, so isLoaded and
        // isLoading reflect the latest attempt.
        ad = new InterstitialAd(MyApplication.getContext());
        ad.setAdUnitId(adUnitId);
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // After a close, the time is stamped so the interval counts from the close, and
                // the chain restarts at index 0 to have the next ad ready.
                adOpened=false;
                if (ut.isAppPurchased(MyApplication.getContext())) {
                    notifyUnavailable(listener);
                    return;
                }
                // A load already running or finished is left alone.
                if (isLoaded() || isLoading()) {
                    return;
                }
                lastShownTime = System.currentTimeMillis();
                restartLoad(listener);
                notifyUnavailable(listener);
            }

            @Override
            public void onAdFailedToLoad(final int errorCode) {
                lg.logs("InterstitialAdUtils", "onAdFailedToLoad: " + index);
                // fall back to the next ad unit id
                currentIndex = index + 1;
                loadAd(getCurrentIndex(), listener);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                lg.logs("InterstitialAdUtils", "onAdLoaded: " + index);
                loaded = true;
            }


            @Override
            public void onAdOpened() {
                super.onAdOpened();
                lg.logs("InterstitialAdUtils", "onAdOpened: " + index);
                adOpened = true;
            }
        });

        ad.loadAd(DisplayAdController.getDefaultAdRequest());
    }

    private void notifyUnavailable(final InterstitialAdUtilsListener listener) {
        if (listener != null) {
            listener.onAdUnavailable();
        }
    }

    public synchronized int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * The order of checks matters. A null activity or a purchased app reports unavailable at once.
     * With no ad yet, a load starts with the listener. Then the interval gate returns silently
     * when the last show was too recent.
     */
    public void showAd(final Activity activity, final InterstitialAdUtilsListener listener) {
        lg.logs("InterstitialAdUtils", "isResumeFromDetailMail true");
        if (activity == null) {
            listener.onAdUnavailable();
            return;
        }

        if (ut.isAppPurchased(MyApplication.getContext())) {
            listener.onAdUnavailable();
            return;
        }

        if (ad == null) {
            restartLoad(listener);
        }

        long curTime = System.currentTimeMillis();
        // Example: shown 45000 ms ago with the interval at 60000, 45000 < 60000, so it returns
        // before onLoadingStarted.
        long elapsedTime = curTime - InterstitialAdUtils.lastShownTime;
        long interval = InterstitialAdUtils.intervalMillis;
        if (elapsedTime < interval) {
            return;
        }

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
                          lg.logs("InterstitialAdUtils", "onNext: " + aLong);
                          // Ticks arrive at 0, 1, 2 and 3 seconds. If loaded stays false, tick 3
                          // ends the wait, and the ad is shown only if it is loaded by then.
                          if (loaded || aLong >= 3) {
                              if (ad != null && ad.isLoaded() && MyApplication.canShowAds) {
                                  ad.show();
                                  // Stamping the time here starts the interval from the show;
                                  // onAdClosed moves it forward again.
                                  lastShownTime = System.currentTimeMillis();
                              }
                              disposable.dispose();
                          }
                      }

                      @Override
                      public void onError(Throwable e) {
                          // Reports failure; the dispose callbacks are not run on this path.
                          listener.onAdUnavailable();
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }
}
