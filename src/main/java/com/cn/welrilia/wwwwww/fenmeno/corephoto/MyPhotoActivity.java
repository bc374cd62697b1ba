/*
 * Shows the photos saved in the app's output folder in a swipeable pager and lets the user share
 * or delete the photo on screen. onCreate lists the folder once into photoFiles, and the adapter
 * builds each page from that same list, so list order sets the page indices. Each button or menu
 * action first loads currentFile from the pager's current index and then acts on it. The share,
 * Instagram and delete paths read currentFile, not the pager. The edit, adjust and shape hooks are
 * empty here and can be overridden by subclasses.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.ads.InterstitialAdUtils;
import com.cn.welrilia.wwwwww.fabric.MyInterstitialUtils;
import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.imagesavelib.Utility;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.AppAlertDialog;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.view.PhotoFragment;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

public class MyPhotoActivity extends MyBaseActivity implements View.OnClickListener {

    /**
     * Photo that the last button or menu action took from the pager. shareImage, shareToInstagram
     * and the delete dialog's OK handler read this field, so it must be set before any of them
     * runs.
     */
    protected File currentFile;

    protected ViewPager viewPager;
    protected PhotoAdapter adapter;

    /**
     * Raw list of File objects taken from the output folder in onCreate and never listed again. It
     * may be null; getCount and the click handlers treat null as having no photos.
     */
    protected List photoFiles;
    /**
     * Context for the FileProvider calls. It is set in onCreate, before any click can arrive.
     */
    private Activity activity;

    /**
     * Hook called by onBtnClick for the edit button once currentFile holds the paged photo. Like
     * the adjust and shape hooks below, it does nothing in this class.
     */
    protected void onEditClick() {

    }

    protected void onAdjustClick() {

    }

    protected void onShapeEditClick() {

    }

    protected void showInterstitialAd() {
       MyInterstitialUtils.getInstance().showAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_photo);

        activity = this;

        MyTracking.trackEvent("PHOTO_EDITOR_SCREEN");

        initToolbar();
        setToolbarTitle(MyUtils.getString(R.string.title_photo_editor));
        initBackButton();

        findViewById(R.id.btn_share).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);

        AppUtils.setupWindow(MyPhotoActivity.this);

        // The launching intent must carry extras, because getExtras() is dereferenced with no null
        // check. If the key is missing, the position is 0, the first photo.
        int position = getIntent().getExtras().getInt("INTENT_POSITION");
        getIntent().getExtras().getBoolean("INTENT_IS_AFTER_EDIT", false);

        // The order of this list is the page order for the whole life of the activity.
        // onActivityResult only refreshes the existing pages and does not list the folder again.
        photoFiles = AppUtils.getFiles(AppUtils.getInstance().getOutputDir(), "");

        viewPager = (ViewPager) findViewById(R.id.photos_pager);
        adapter = new PhotoAdapter(getSupportFragmentManager());

        viewPager.setAdapter(adapter);
        // Called after setAdapter so that ViewPager can clamp the index against the adapter's
        // count. For example, a position of 7 with 3 photos opens the last page.
        viewPager.setCurrentItem(position);

        // Force the overflow menu to show even on devices with a menu key
        ViewConfiguration config = ViewConfiguration.get(this);

        showInterstitialAd();

        try
        {
            // getDeclaredField throws if the private field does not exist, and every failure is
            // caught by the empty catch below. In that case the menu-key behaviour is left as the
            // platform set it.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null)
            {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        }
        catch (Exception ex) {}
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_photo, menu);

        // Removes the Instagram item when that package is missing, so the menu only offers a share
        // whose target app is installed.
        if (!AppUtils.getInstance().isAppInstalled("com.instagram.android")) {
            menu.removeItem(R.id.instagram_btn);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home/up closes the screen. Every other item first refreshes currentFile from the pager.
        if (id == android.R.id.home) {
            finish();
        }
        else {

            int position = viewPager.getCurrentItem();

            // If the pager index is out of range or the folder was not listed, currentFile keeps its
            // earlier value, which may still be null.
            if (photoFiles != null && position < photoFiles.size()) {
                currentFile = (File) photoFiles.get(position);
            }

            if (currentFile != null) {

                if (id == R.id.instagram_btn) {
                    shareToInstagram();
                }
            }
        }

        return true;
    }

    /**
     * Handles the edit, adjust and shape ids. onCreate registers only share and delete with
     * onClick, so this method runs only if a view calls it directly. Views with other ids do
     * nothing.
     */
    public void onBtnClick(View v) {

        // With a null or empty list no page exists, and get(position) would have no element to
        // return, so the method exits first.
        if (photoFiles == null || photoFiles.size() == 0) {
            return;
        }

        int position = viewPager.getCurrentItem();
        // Overwrites currentFile with the page now shown, so the hook works on the visible photo
        // even after a swipe.
        currentFile = (File) photoFiles.get(position);

        if (currentFile != null) {

            int viewId = v.getId();

            if (viewId == R.id.btn_shape_edit) {
                onShapeEditClick();
            }
            else if (viewId == R.id.btn_edit) {
                onEditClick();
            }
            else if (viewId == R.id.btn_adjust) {
                onAdjustClick();
            }
        }
    }

    @Override
    public void onClick(View v) {

        if (photoFiles == null || photoFiles.size() == 0) {
            return;
        }

        // Same lookup as in onBtnClick. shareImage and showDeleteDialog rely on currentFile being
        // set here.
        int position = viewPager.getCurrentItem();
        currentFile = (File) photoFiles.get(position);

        if (currentFile != null) {

            int viewId = v.getId();

            if (viewId == R.id.btn_share) {
                shareImage();
            }
            else if (viewId == R.id.btn_delete) {
                showDeleteDialog();
            }
        }
    }

    /**
     * Pager adapter over photoFiles. FragmentStatePagerAdapter keeps only nearby fragments alive
     * and saves the state of the rest, so pages are rebuilt from the list when needed.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {


        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A folder that cannot be listed gives no pages.
            return photoFiles == null ? 0 : photoFiles.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Page index and list index are the same. Because photoFiles is read on each call, a
            // change to the list changes what a newly built page shows.
            return PhotoFragment.newInstance((File) photoFiles.get(position));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

        /**
         * Called for each live fragment when notifyDataSetChanged runs. It tells the fragment to
         * refresh, then returns the base result, POSITION_UNCHANGED, so fragments are updated in
         * place rather than recreated.
         */
        @Override
        public int getItemPosition(Object object) {

            PhotoFragment photoFragment = (PhotoFragment) object;

            photoFragment.refresh();

            return super.getItemPosition(object);
        }
    }

    /**
     * Closes with finish() instead of super.onBackPressed, after the same
     * InterstitialAdUtils.resetLastShown call that the delete confirmation makes.
     */
    @Override
    public void onBackPressed() {

        InterstitialAdUtils.resetLastShown();
        finish();
    }

    private void shareImage() {

        String attachment = "";

        Uri imageUri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", currentFile);

        } else {
            imageUri = Uri.fromFile(currentFile);
        }

        Utility.shareImage(this, attachment,
                imageUri.toString());
    }

    private void showDeleteDialog() {

        // The OK handler reads currentFile when OK is pressed, not when the dialog is built. It
        // deletes whatever that field holds at the moment of the press.
        AppAlertDialog dlg = new AppAlertDialog(this, R.string.title_warning,
                R.string.str_message_delete, R.string.dlg_cancel, R.string.dlg_ok, new AppAlertDialog.AlertListenner() {

            @Override
            public void onOkClick() {

                InterstitialAdUtils.resetLastShown();

                // The path is captured before deletion so the media store can be told which entry
                // to drop.
                String photoPath = currentFile.getAbsolutePath();

                // The media-store removal and finish run only if the delete succeeds; if it fails,
                // nothing further happens.
                if (currentFile.delete()) {

                    // Delete from media
                    AppUtils.deleteFromMedia(MyPhotoActivity.this, photoPath);

                    // The activity finishes rather than updating the pager, because photoFiles
                    // still lists the deleted file.
                    finish();
                }
            }

            @Override
            public void onCancelClick() {
            }
        });

        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_OK)
            return;

        switch (requestCode) {

            // Request code 1 refreshes the live fragments through getItemPosition. photoFiles is
            // not reloaded, so each page keeps the same file.
            case 1:
                {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with LocaleHelper before the activity uses it, so resources
        // resolve in the locale that LocaleHelper picks.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    /**
     * Uses the same Uri choice as shareImage, but sends an ACTION_SEND pinned to the Instagram
     * package with the tag string as text. FLAG_GRANT_READ_URI_PERMISSION lets that app open the
     * content Uri. If the package is absent, startActivity throws ActivityNotFoundException, which
     * is why onCreateOptionsMenu hides the item in that case.
     */
    protected void shareToInstagram() {

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", currentFile);
        } else {
            uri = Uri.fromFile(currentFile);
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");

        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.instagram_tag));
        shareIntent.setPackage("com.instagram.android");
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(shareIntent);
    }
}
