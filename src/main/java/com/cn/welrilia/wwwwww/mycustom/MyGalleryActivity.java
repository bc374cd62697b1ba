/*
 * Lists the files of the app's output folder in a three-column grid, and a tap opens the photo
 * editor at that file's position. onCreate takes a first listing to set the empty view, the menu
 * and an optional jump straight to the editor for a file passed in the extras. onResume lists the
 * folder again and rebuilds the grid items when the count changed or the static needsReload flag
 * is set. The menu offers a slideshow only when files exist. The slideshow sends the folder path
 * to an external app and falls back to a download prompt when that start throws.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.ads.InterstitialAdUtils;
import com.cn.welrilia.wwwwww.fabric.MyInterstitialUtils;
import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.PhotoItem;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.AppAlertDialog;
import com.cn.welrilia.wwwwww.fenmeno.photolib.MyPhotoEditorActivity;
import com.cn.welrilia.wwwwww.myadapter.MyGalleryAdapter;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends MyBaseActivity {
    /**
     * Static, so it is shared by every instance and open to other classes. onCreate sets it so
     * that the first onResume rebuilds the grid, and reloadPhotos clears it after each rebuild.
     */
    public static boolean needsReload;
    /**
     * Raw list holding the File objects from the latest folder listing; the positions passed to
     * openEditor index into it.
     */
    protected List photos;
    private LinearLayout emptyView;
    private Activity activity;
    private MyGalleryAdapter galleryAdapter;
    private List<DisplayableItem> items;
    private RecyclerView recyclerView;

    @Override
    protected void attachBaseContext(Context newBase) {
        Context context = LocaleHelper.applyLocale(newBase);
        super.attachBaseContext(context);
    }

    protected void showInterstitialAd() {
        MyInterstitialUtils.getInstance().showAd();
    }

    /**
     * Back does not call super.onBackPressed(), so any back handling in the base classes is
     * bypassed.
     */
    public void onBackPressed() {
        InterstitialAdUtils.resetLastShown();
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        initToolbar();
        AppUtils.init(this);
        setToolbarTitle(MyUtils.getString(R.string.title_select_photo));
        initBackButton();
        this.activity = this;
        needsReload = true;
        // This listing drives the empty view, the menu and the INTENT_FILE lookup until onResume
        // fills the grid and lists the folder again.
        this.photos = AppUtils.getFiles(AppUtils.getInstance().getOutputDir(), getFilter());
        MyTracking.trackScreen("CREATIVE_PHOTO_SCREEN");
        this.emptyView = (LinearLayout) findViewById(R.id.llEmpty);
        // When getFiles returns null, the empty view keeps whatever visibility the layout gives
        // it.
        if (this.photos != null) {
            if (this.photos.size() > 0) {
                this.emptyView.setVisibility(View.GONE);
            } else {
                this.emptyView.setVisibility(View.VISIBLE);
            }
        }
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid starts with no items; reloadPhotos fills it on the first onResume because
        // needsReload was set above.
        this.items = new ArrayList();
        this.galleryAdapter = new MyGalleryAdapter(this.activity, this.items);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this.activity, 3);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.recyclerView.setAdapter(this.galleryAdapter);
        this.galleryAdapter.setListener(new MyGalleryAdapter.AdapterListenner() {
            public void onItemClick(int position) {
                MyGalleryActivity.this.openEditor(position, false);
            }
        });
        if (getIntent().getExtras() != null) {
            // A file passed in the extras opens the editor at that file's index in the listing
            // with isAfterEdit true, or at -1 when the listing is null or holds no equal File.
            // File.equals compares paths, so for a listing of a.jpg and b.jpg an extra pointing to
            // b.jpg gives 1. finish() does not return, so the calls after this block still run.
            File file = (File) getIntent().getExtras().getSerializable("INTENT_FILE");
            if (file != null) {
                openEditor(this.photos != null ? this.photos.indexOf(file) : -1, true);
                finish();
            }
        }
        onPhotosChanged();
        showInterstitialAd();
    }

    /**
     * Whether the slideshow entry appears is decided from the latest listing.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        if (this.photos != null && this.photos.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.photo_slideshow_btn:
                startSlideshow();
                break;
        }
        return true;
    }

    public void onResume() {
        super.onResume();
        reloadPhotos();
    }

    /**
     * This empty filter is passed to getFiles on every listing; subclasses can override it to
     * narrow the folder contents.
     */
    protected String getFilter() {
        return "";
    }

    private void onPhotosChanged() {
    }

    private void startSlideshow() {
        // Any exception from starting the external app falls back to the download prompt,
        // including ActivityNotFoundException when nothing handles the action.
        try {
            sendToVideoApp();
        } catch (Exception e) {
            showDownloadDialog();
        }
    }

    private void showDownloadDialog() {
        new AppAlertDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, R.string.dlg_cancel, R.string.btn_download, new AppAlertDialog.AlertListenner() {
            public void onOkClick() {
                MyGalleryActivity.this.onDownloadConfirmed();
            }

            public void onCancelClick() {
            }
        }).show();
    }

    private void onDownloadConfirmed() {
    }

    private void sendToVideoApp() throws Exception {
        // Implicit intent with a custom action. The bundle under INTENT_BUNDLE carries the
        // absolute path of the whole output folder, not individual files.
        Intent intent = new Intent("com.videolib.action.SEND");
        intent.setType("text/plain");
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_FILE", AppUtils.getInstance().getOutputDir().getAbsolutePath());
        intent.putExtra("INTENT_BUNDLE", bundle);
        startActivity(intent);
    }

    private void reloadPhotos() {
        List<File> newList = AppUtils.getFiles(AppUtils.getInstance().getOutputDir(), getFilter());
        // Rebuilds only when a listing exists and either there was no earlier one, the file count
        // changed, or needsReload is set. For example, with 4 files before, 4 now and the flag
        // clear, nothing is rebuilt even if one file was swapped for another.
        if (newList != null && (this.photos == null || newList.size() != this.photos.size() || needsReload)) {
            this.photos = newList;
            this.items.clear();
            needsReload = false;
            for (File file : newList) {
                this.items.add(new PhotoItem(file));
            }
            this.galleryAdapter.notifyDataSetChanged();
            this.emptyView.setVisibility(newList.size() > 0 ? View.GONE : View.VISIBLE);
            // Re-runs onCreateOptionsMenu so the slideshow entry follows the new count.
            invalidateOptionsMenu();
        }
        onPhotosChanged();
    }

    /**
     * position indexes the listing held in photos. isAfterEdit is true only on the INTENT_FILE
     * path in onCreate and false for grid taps.
     */
    protected void openEditor(int position, boolean isAfterEdit) {
        Intent intent = new Intent(this, MyPhotoEditorActivity.class);
        intent.putExtra("INTENT_POSITION", position);
        intent.putExtra("INTENT_IS_AFTER_EDIT", isAfterEdit);
        startActivity(intent);
    }
}
