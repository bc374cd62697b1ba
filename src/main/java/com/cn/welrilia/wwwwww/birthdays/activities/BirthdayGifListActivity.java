/*
 * Shows the GIFs of one named category. onCreate sets up a vertical list, logs the visit, requests
 * an interstitial and calls loadGifs with "Birthday". loadGifs fetches the categories from a
 * configured URL, stores the result in gifs and passes the index of the first name match to
 * showGif, which installs a GifAdapter for that category.
 */
package com.cn.welrilia.wwwwww.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import asdwfeger.gh.dsasa.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.birthdays.adapter.GifAdapter;
import com.cn.welrilia.wwwwww.fenmeno.model.Gifs;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class BirthdayGifListActivity extends MyBaseActivity {

    private Activity activity;
    RecyclerView gifRecycler;
    /**
     * Replaced as a whole by each successful fetch; showGif indexes into it.
     */
    private ArrayList<Gifs> gifs = new ArrayList<>();

    /**
     * The endpoint is read from the MyApplication URL map under key "61", and the progress dialog
     * is dismissed in both callbacks.
     */
    private void loadGifs(String toLoad) {

        final ProgressDialog dialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of gifs...");
        dialog.setCancelable(true);
        dialog.show();

        MyApplication mApp = MyApplication.getInstance();
        if (mApp != null) {
            String getGifsURL = MyApplication.getUrlMap().get("61");
            APIServiceWrapper.getInstance(activity)
                    .getGifs(getGifsURL, new ParsedRequestListener<ArrayList<Gifs>>() {
                        @Override
                        public void onResponse(ArrayList<Gifs> response) {
                            dialog.dismiss();
                            gifs = response;
                            // Name matching ignores case and stops at the first hit, so with
                            // categories "birthday" and "Birthday" the one earlier in the list
                            // wins; with no match no adapter is set and the list stays empty.
                            for(int i=0; i<gifs.size(); i++) {
                                if(gifs.get(i).getName().equalsIgnoreCase(toLoad)) {
                                    showGif(i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void onError(ANError anerror) {
                            dialog.dismiss();
                            showToast(anerror.getMessage());
                        }
                    });
        }
    }

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    private void showInterstitialAd() {
        // The cast to InterstitialAd picks which showInterstitial overload the null argument binds
        // to.
        MyUtils.showInterstitial(this, (InterstitialAd) null);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Resources for this screen are resolved through the context LocaleHelper returns.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.birthday_gif_list_activity);

        initToolbar();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_gift));
        gifRecycler = (RecyclerView) findViewById(R.id.rvBirthdyGif);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BirthdayGifListActivity.this,
                LinearLayoutManager.VERTICAL, false);
        gifRecycler.setLayoutManager(layoutManager);

        MyUtils.logEvent("BirthdayActivity", "GIF_OPEN");
        showInterstitialAd();
        loadGifs("Birthday");
    }

    /**
     * Builds a fresh GifAdapter from the category name and its image array, replacing any adapter
     * already on the list.
     */
    private void showGif(int i) {
        String name = gifs.get(i).getName();
        GifAdapter adapter = new GifAdapter(this, name, gifs.get(i).getImageArray());
        gifRecycler.setAdapter(adapter);
    }
}
