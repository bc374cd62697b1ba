/*
 * Lists birthday card thumbnails fetched from a configured URL, shows the selected card at full
 * size and shares it. The fetch result reaches showCards, which installs a ThumbImageViewAdapter
 * and previews the first card's first image. Each thumbnail click goes to onItemClick, which
 * displays the full-size URL and records it in currentImageUrl, the only state the share button
 * reads.
 */
package com.cn.welrilia.wwwwww.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import asdwfeger.gh.dsasa.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.birthdays.adapter.RvOnItemClickListener;
import com.cn.welrilia.wwwwww.birthdays.adapter.ThumbImageViewAdapter;
import com.cn.welrilia.wwwwww.birthdays.model.images.BirthdayImages;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import java.io.File;
import java.util.ArrayList;

public class BirthdayCardsActivity extends MyBaseActivity implements RvOnItemClickListener {

    private Activity activity;
    RecyclerView cardsRecycler, subCardsRecycler;
    LinearLayoutManager layoutManager;
    ImageView mainCardImage;
    ArrayList<String> urlList = new ArrayList<>();
    ImageButton shareButton;
    /**
     * URL of the full-size image last shown; null until onItemClick first runs, so the share
     * button does nothing before then.
     */
    private String currentImageUrl;

    private void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    /**
     * Runs only when the MyApplication singleton exists, with the endpoint read from its URL map
     * under key "40"; the cancelable progress dialog is dismissed in both the success and the
     * error callback.
     */
    private void fetchBirthdayCards() {
        MyApplication mApp = MyApplication.getInstance();
        if (mApp != null) {
            String fetchUrl = MyApplication.getUrlMap().get("40");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of birthday cards...");
            dialog.setCancelable(true);
            dialog.show();

            APIServiceWrapper.getInstance(activity)
                    .getBirthdays(fetchUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                        @Override
                        public void onResponse(ArrayList<BirthdayImages> response) {
                            dialog.dismiss();
                            showCards(response);
                        }

                        @Override
                        public void onError(ANError response) {
                            dialog.dismiss();
                            // Errors surface only as a short toast with the library's message, and
                            // the card list stays empty.
                            showToast(response.getMessage());
                        }
                    });
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_birthday_cards);

        initToolbar();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_card));
        shareButton = (ImageButton) findViewById(R.id.imageViewSave);
        shareButton.setImageResource(R.drawable.icon_share_black_unpress);
        cardsRecycler = (RecyclerView) findViewById(R.id.rvCards);
        subCardsRecycler = (RecyclerView) findViewById(R.id.rvSubCards);
        mainCardImage = (ImageView) findViewById(R.id.ivMainCard);

        fetchBirthdayCards();
        // Card thumbnails scroll in one horizontal row, while the sub-card recycler, handed to the
        // adapter in showCards, lays its items out six per row.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardsRecycler.setLayoutManager(layoutManager);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 6);
        subCardsRecycler.setLayoutManager(gridLayoutManager);

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    if(currentImageUrl != null) {
                        // share the cached copy of the image currently shown
                        File fileToBeShared = DiskCacheUtils.findInCache(currentImageUrl, ImageLoader.getInstance().getDiskCache());
                        MyUtils.prepareSharedFile(BirthdayCardsActivity.this, fileToBeShared);
                        MyUtils.logEvent("BirthdayActivity", "BDAY_CARDS_SHARE");
                        MyUtils.shareImage(activity, fileToBeShared);
                    }
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });

        MyUtils.logEvent("BirthdayActivity", "Open");
    }

    /**
     * An empty card list or a card without images throws inside the try and is only printed, so
     * the preview stays blank.
     */
    private void showFirstImage(ArrayList<BirthdayImages> listOfCards) {
        try {
            onItemClick(listOfCards.get(0).getImages().get(0));
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(String path) {
        // show the full-size version of the selected thumbnail
        String fullImageUrl = path.replace("small", "full");
        ImageLoader.getInstance().displayImage(fullImageUrl, mainCardImage);
        currentImageUrl = fullImageUrl;
    }

    /**
     * Passes the whole list, the sub-card recycler and this activity as click listener to the
     * adapter, then previews the first card.
     */
    public void showCards(ArrayList<BirthdayImages> cardlist) {
        ThumbImageViewAdapter cardsAdapter = new ThumbImageViewAdapter(cardlist, subCardsRecycler, this);
        cardsRecycler.setAdapter(cardsAdapter);
        showFirstImage(cardlist);
    }
}
