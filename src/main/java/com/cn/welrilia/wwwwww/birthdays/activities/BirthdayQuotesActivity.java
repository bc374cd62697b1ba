/*
 * Shows a scrolling list of birthday quotes read from the bundled asset birthdayquotes.json.
 * onCreate sets up the toolbar and a vertical RecyclerView, then calls loadQuotes, which parses
 * the JSON, fills the shared quotes list and attaches a BirthdayTextQuoteAdapter built on that
 * list. The locale is applied in attachBaseContext, which Android calls before onCreate.
 */
package com.cn.welrilia.wwwwww.birthdays.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.birthdays.adapter.BirthdayTextQuoteAdapter;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BirthdayQuotesActivity extends MyBaseActivity {
    /**
     * Holds the quote strings in file order and backs the adapter; loadQuotes only appends to it,
     * so calling loadQuotes a second time would add each quote again.
     */
    ArrayList<String> quotes = new ArrayList<>();
    private BirthdayTextQuoteAdapter adapter;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.birthday_text_quotes);
        initToolbar();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_quote));
        MyUtils.logEvent("BirthdayActivity", "QUOTE_OPEN");
        this.recyclerView = (RecyclerView) findViewById(R.id.rvBirthdayTextQuote);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setItemAnimator(new DefaultItemAnimator());
        this.recyclerView.setAdapter(this.adapter);
        // This must run after recyclerView is assigned, because loadQuotes sets the adapter on it.
        loadQuotes();
        MyUtils.showInterstitial(this, (InterstitialAd) null);
    }

    /** Reads the quotes from the bundled JSON asset and shows them in the list. */
    public void loadQuotes() {
        try {
            JSONArray jsonArray = new JSONObject(MyUtils.loadJsonFromAsset(this, "birthdayquotes.json")).getJSONArray("BirthdayQuote");
            for (int i = 0; i < jsonArray.length(); i++) {
                this.quotes.add(jsonArray.getString(i));
            }
            this.adapter = new BirthdayTextQuoteAdapter(this, this.quotes);
            this.recyclerView.setAdapter(this.adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }
}
