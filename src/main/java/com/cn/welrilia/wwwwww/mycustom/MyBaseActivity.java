/*
 * Gives subclasses a shared toolbar setup. initToolbar must run after setContentView, since it
 * looks up views in the layout. It must also run before setToolbarTitle or initBackButton, which
 * rely on the support action bar and on the toolbar field it sets.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import asdwfeger.gh.dsasa.R;

/**
 * Base of the app's screens with a toolbar. The layout holds a Toolbar "toolbar", optionally with
 * a TextView "textViewTitle" that then shows the title in place of the bar's own.
 */
public class MyBaseActivity extends AppCompatActivity {

    protected Toolbar toolbar;

    protected void initToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (findViewById(R.id.textViewTitle) != null) {
            // The bar's own title is hidden only when the custom title view exists, so the two
            // titles never show at once.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    public void setToolbarTitle(String title) {
        TextView titleView = (TextView) findViewById(R.id.textViewTitle);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            // Without a custom title view the text goes to the action bar. If there is no action
            // bar, the title is dropped.
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
        }
    }

    /**
     * Puts a back arrow on the toolbar that acts as Back.
     */
    protected void initBackButton() {
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
