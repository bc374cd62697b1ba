/*
 * Fetches a list of message categories from a URL taken from app config and shows them in a left
 * drawer. It shows the chosen category's images in the main list with the same adapters and item
 * type as the gif screen. onCreate builds the item list and drawer adapter before initViews binds
 * it and starts the load. A successful response rebuilds the drawer and shows the category named
 * in the "category" extra, or else the first one. A drawer tap closes the drawer, shows that
 * category and re-marks the selection by name. Back closes an open drawer before leaving.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import asdwfeger.gh.dsasa.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.birthdays.adapter.GifAdapter;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.GiftPhotoItem;
import com.cn.welrilia.wwwwww.fenmeno.model.Gifs;
import com.cn.welrilia.wwwwww.myadapter.MyGiftPhotoAdapter;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

import java.util.ArrayList;

public class MyMessagesActivity extends MyBaseActivity {
    /**
     * Main list, found under the same view id as on the gif screen; showGif swaps its adapter on
     * each selection.
     */
    RecyclerView messageList;
    private Activity activity;
    private DrawerLayout drawerLayout;
    private ImageButton drawerButton;
    private RecyclerView menuList;
    /**
     * Drawer entries in response order, replaced as a whole on each non-empty response.
     */
    private ArrayList<DisplayableItem> items;
    private MyGiftPhotoAdapter menuAdapter;

    private void showToast(String s) {
        ToastUtils.showShort(s);
    }

    private void loadCategory() {
        // A null extra is turned into the empty string, which makes loadMessages show the first
        // category.
        final String category = getIntent().getStringExtra("category");
        loadMessages(category == null ? "" : category);
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        messageList = (RecyclerView) findViewById(R.id.rvGif);
        drawerButton = (ImageButton) findViewById(R.id.imageViewDrawer);
        menuList = (RecyclerView) findViewById(R.id.recyclerViewMenu);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        messageList.setLayoutManager(linearLayoutManager);

        final LinearLayoutManager menuLayoutManager = new LinearLayoutManager(this);
        menuList.setLayoutManager(menuLayoutManager);
        // The adapter bound here comes from initData, so initData has to run before initViews.
        menuList.setAdapter(menuAdapter);
        menuAdapter.setListener(new MyGiftPhotoAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                drawerLayout.closeDrawers();
                showGif(item);
                // Marks every entry whose name equals the tapped one and clears the rest, then
                // refreshes the drawer; two entries with the same name would both end up marked.
                for (DisplayableItem it : items) {
                    if (it instanceof GiftPhotoItem) {
                        if (((GiftPhotoItem) it).getName().contentEquals(item.getName())) {
                            ((GiftPhotoItem) it).setSelected(true);
                        } else {
                            ((GiftPhotoItem) it).setSelected(false);
                        }
                    }
                }
                menuAdapter.notifyDataSetChanged();
            }
        });
        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        loadCategory();
    }

    private void initData() {
        items = new ArrayList<>();
        menuAdapter = new MyGiftPhotoAdapter(activity, items);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.applyLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs Back; only with the drawer closed does the activity handle it
        // normally.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else
            super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        activity = this;
        // Order matters: initViews reads menuAdapter and also triggers the request, so the data
        // objects must exist first.
        initData();
        initViews();
        initToolbar();
        initBackButton();
        // The fixed title is overwritten with the category name once a category is shown.
        setToolbarTitle("Messages");
        MyUtils.logEvent("MyMessagesActivity", "Open");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void loadMessages(final String cateName) {
        if (MyApplication.getInstance() != null) {
            // The list link is read from app config under key "70". The response is parsed into
            // the same Gifs model as the gif screen.
            String messagesUrl = MyApplication.getUrlMap().get("70");
            // Unlike the gif screen, the progress dialog is created only after the application
            // check passes, so no dialog appears when no request is sent.
            final ProgressDialog progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of message...");
            progressDialog.setCancelable(true);
            progressDialog.show();
            APIServiceWrapper.getInstance(activity).getMessages(messagesUrl, new ParsedRequestListener<ArrayList<Gifs>>() {
                @Override
                public void onResponse(ArrayList<Gifs> gifs) {
                    progressDialog.dismiss();
                    // An empty or null list keeps whatever the drawer held before and only shows a
                    // toast.
                    if (gifs != null && gifs.size() > 0) {
                        items.clear();
                        for (int i = 0; i < gifs.size(); i++) {
                            // The first entry starts out selected (i == 0), unless a category
                            // named below is shown.
                            items.add(new GiftPhotoItem(gifs.get(i).getDefaultUrl(), gifs.get(i).getName(), gifs.get(i).getImageArray(), i == 0));
                        }
                        menuAdapter.notifyDataSetChanged();

                        // The extra is compared to each name ignoring case. Because items mirrors
                        // gifs index for index, gifs.indexOf(item) gives the drawer entry to mark.
                        // With Family, Friends and Work and the extra "work", entry 0 is cleared
                        // and entry 2 is marked and shown.
                        if (!cateName.equals("")) {
                            for (Gifs item : gifs) {
                                if (item.getName().equalsIgnoreCase(cateName)) {
                                    ((GiftPhotoItem) items.get(0)).setSelected(false);
                                    ((GiftPhotoItem) items.get(gifs.indexOf(item))).setSelected(true);
                                    showGif(new GiftPhotoItem(item.getDefaultUrl(), item.getName(), item.getImageArray()));
                                    // Stops at the first matching name, so later duplicates are
                                    // never marked or shown.
                                    return;
                                }
                            }
                        } else
                            showGif(new GiftPhotoItem(gifs.get(0).getDefaultUrl(), gifs.get(0).getName(), gifs.get(0).getImageArray()));
                    } else
                        showToast("Error data");
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    MyUtils.logError(anError);
                    // The failure event is logged under the "GIFActivity" tag, the same tag the
                    // gif screen uses.
                    MyUtils.logEvent("GIFActivity", "ERROR_ONLINE");
                    showToast(anError.getMessage());
                }
            });
        }
    }

    private void showGif(GiftPhotoItem item) {
        final String cateName = item.getName();
        // The message images are shown through GifAdapter, built fresh from the category name and
        // its image list.
        messageList.setAdapter(new GifAdapter(activity, cateName, item.getImageArray()));
        setToolbarTitle(cateName);
    }
}
