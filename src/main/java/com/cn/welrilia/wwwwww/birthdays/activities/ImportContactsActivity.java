/*
 * Hosts ImportContactFragment in the R.id.container view under a titled toolbar with a back
 * button, then shows an interstitial and logs an IMPORT_CONTACT event each time the activity is
 * created. The fragment is added only on the first start. The base context passes through
 * LocaleHelper.applyLocale before the activity attaches it.
 */
package com.cn.welrilia.wwwwww.birthdays.activities;

import android.content.Context;
import android.os.Bundle;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.birthdays.fragments.ImportContactFragment;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.google.android.gms.ads.InterstitialAd;

public class ImportContactsActivity extends MyBaseActivity {
    private ImportContactFragment importFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_import_contacts);
        initToolbar();
        initBackButton();
        setToolbarTitle(getResources().getString(R.string.birthday_contact));
        this.importFragment = ImportContactFragment.newInstance();
        // A recreated activity gets its fragment back from the fragment manager, so it is added
        // only on the first start.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add( R.id.container, this.importFragment).commit();
        this.importFragment.setRetainInstance(true);
        MyUtils.showInterstitial(this, (InterstitialAd) null);
        MyUtils.logEvent("BirthdayActivity", "IMPORT_CONTACT");
    }

    /**
     * The context is wrapped here, before onCreate runs, so the toolbar title string read in
     * onCreate is resolved through the context that LocaleHelper returns.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }
}
