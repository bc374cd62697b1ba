/*
 * Builds a cake picture from a background image picked from a remote list, sticker bitmaps added
 * as views on editViewLayout, and text edited in a TextFragment hosted in fragmentContainer. A tab
 * tap sets one mode flag and shows a thumbnail strip or the text editor. onItemClick, the Ok
 * button and back then act on that mode, and the last two clear every flag through resetMenuState
 * followed by updateMenuSelection. Workspace sizes, the current fragment and the text host views
 * live in static WorkSpace fields shared with other classes; setupWorkSpace fills them and
 * onDestroy clears them. Saving draws editViewLayout into a JPEG, then saves it, shares it or
 * hands a cache copy to an effect editor.
 */
package com.cn.welrilia.wwwwww.birthdays.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.FileProvider;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cn.welrilia.wwwwww.TextFragment;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.birthdays.adapter.RvOnItemClickListener;
import com.cn.welrilia.wwwwww.birthdays.adapter.ThumbImageViewAdapter;
import com.cn.welrilia.wwwwww.birthdays.model.images.BirthdayImages;
import com.cn.welrilia.wwwwww.blendereffect.StickerImageView;
import com.cn.welrilia.wwwwww.blendereffect.StickerView;
import com.cn.welrilia.wwwwww.classes.GridImagesViewSimple;
import com.cn.welrilia.wwwwww.classes.OnGridImagesViewListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.mycustom.MyApplication;
import com.cn.welrilia.wwwwww.mycustom.MyBaseActivity;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyImageLoader;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.cn.welrilia.wwwwww.util.UrlToBitmap;
import com.cn.welrilia.wwwwww.util.UrlToBitmapListener;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.google.android.gms.corebase.sh;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import asdwfeger.gh.dsasa.R;

/**
 * Editor that places stickers and text over a cake background. The bgMode, stickerMode and
 * textMode flags pick what onItemClick, back and the Ok button do. Each menu handler clears all
 * three before setting at most one.
 */
public class NameOnCakeActivity extends MyBaseActivity implements View.OnClickListener, RvOnItemClickListener, UrlToBitmapListener, OnGridImagesViewListener {
    /**
     * Handed to UrlToBitmap with each sticker load, and dismissed in onDestroy when it is showing.
     */
    public ProgressDialog progressDialog;
    RelativeLayout editViewLayout;
    RecyclerView customListView;
    RecyclerView subListView;
    LinearLayout bottomMenuLayout;
    FrameLayout fragmentContainer;
    FrameLayout textViewContainer;
    private ImageView selectedImageView;
    private ImageButton menuButton;
    private View bgTab;
    private View stickerTab;
    private View textTab;
    private ImageButton saveButton;
    private Activity activity;
    boolean stickerMode = false;
    /**
     * Starts true so the first onItemClick call from initViews fills the background. The tab is not
     * shown as selected until a menu handler runs.
     */
    boolean bgMode = true;
    /**
     * True once a request has started or a list is stored, so showStickers and showCakes reuse the
     * stored list. It is reset to false on a failed request, and for stickers also on an empty
     * one.
     */
    boolean stickerListLoaded = false;
    boolean cakeListLoaded = false;
    boolean textMode = false;
    private ArrayList<BirthdayImages> stickerList = new ArrayList<>();
    private ArrayList<BirthdayImages> cakeList = new ArrayList<>();
    /**
     * Stickers added since the last Ok. Back removes exactly these from editViewLayout. Ok only
     * hides their controls and forgets them, so they stay in the picture and back can no longer
     * remove them.
     */
    private ArrayList<StickerView> addedStickers = new ArrayList<>();
    /**
     * Shown by each background load when it starts and dismissed when it ends; every new load
     * replaces the reference.
     */
    ProgressDialog loadingDialog=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Window features must be requested before setContentView, which otherwise throws.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_birthday_name_on_cake);
        initToolbar();
        setToolbarTitle(getResources().getString(R.string.birthday_name_cake));
        // initViews looks views up by id, so it must run after setContentView.
        initData();
        initViews();
        MyUtils.logEvent("NAME_ON_CAKE", "OPEN");
    }

    public void prepareLayout() {
    }

    private void initData() {
    }

    private void initViews() {
        prepareLayout();
        editViewLayout = (RelativeLayout) findViewById(R.id.rlMainEditView);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.llBottomMenu);
        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        customListView = (RecyclerView) findViewById(R.id.hlvCustomList);
        subListView = (RecyclerView) findViewById(R.id.hlvSubCustomList);
        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton = (ImageButton) findViewById(R.id.imageViewMenu);
        bgTab = findViewById(R.id.tvBG);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        textViewContainer=(FrameLayout) findViewById(R.id.flTextView);
        // customListView is the one-row strip that adapters are set on. subListView is a
        // six-column grid handed to each adapter. Both stay hidden until a list is shown.
        LinearLayoutManager customLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customListView.setLayoutManager(customLayoutManager);
        GridLayoutManager subLayoutManager = new GridLayoutManager(this, 6);
        subListView.setLayoutManager(subLayoutManager);
        menuButton.setOnClickListener(this);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        bgTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // This loads the starting cake only because bgMode starts true. With every mode false,
        // onItemClick does nothing. The cake host is the content server the setting names.
        onItemClick(sh.getInstance(this).getUapps().getConfigapp() + "/images/birthday/small/love/01.jpg");
        // Runs after the first background request has started; it sizes the workspace from the
        // display and attaches the text host view.
        setupWorkSpace();
    }

    /**
     * Setting bgMode before the list appears makes the next onItemClick fill the background. The
     * caller has already cleared the other flags.
     */
    private void showCakes() {
        bgMode = true;
        if (cakeListLoaded) {
            showCakeList(cakeList);
        } else
            loadCakeList();
    }

    private void showStickers() {
        stickerMode = true;
        if (stickerListLoaded) {
            showStickerList(stickerList);
        } else
            loadStickerList();
    }

    private void loadCakeList() {
        // The flag is set before the response arrives. Every later tap reuses cakeList and does
        // not request again, unless the request failed, and a tap while this request is pending
        // shows the list as it is then.
        cakeListLoaded = true;
        if (MyApplication.getInstance() != null) {
            String cakeListUrl = MyApplication.getUrlMap().get("40");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of birthday cards...");
            dialog.setCancelable(true);
            dialog.show();
            APIServiceWrapper.getInstance(activity).getBirthdays(cakeListUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    showCakeList(response);
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    cakeListLoaded = false;
                    showToast(anError.getMessage());
                }
            });
        }

    }

    private void loadStickerList() {
        // Same pattern as loadCakeList, with the URL from key "101". The dialog is cancelable, but
        // cancelling it does not stop the request, so the strip can still appear later.
        stickerListLoaded = true;
        if (MyApplication.getInstance() != null) {
            String stickerListUrl = MyApplication.getUrlMap().get("101");
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            dialog.setTitle("Please wait...");
            dialog.setMessage("Getting list of sticker...");
            dialog.setCancelable(true);
            dialog.show();
            APIServiceWrapper.getInstance(activity).getStickers(stickerListUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    dialog.dismiss();
                    showStickerList(response);
                }

                @Override
                public void onError(ANError anError) {
                    dialog.dismiss();
                    stickerListLoaded = false;
                    showToast(anError.getMessage());
                }
            });
        }
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    private void showStickerList(ArrayList<BirthdayImages> response) {
        stickerList = response;
        // Only a non-empty list replaces the strip. After an empty response the next tap asks
        // again. showCakeList has no such check and shows an empty strip.
        if (
                stickerList.size() > 0) {
            ThumbImageViewAdapter customListAdapter = new ThumbImageViewAdapter(stickerList, subListView, this);
            customListView.setAdapter(customListAdapter);
            customListView.setVisibility(View.VISIBLE);
            subListView.setVisibility(View.VISIBLE);
        } else {
            stickerListLoaded = false;
        }
    }

    /**
     * A new adapter is built on each call and given subListView and this activity, which
     * implements RvOnItemClickListener. Taps then reach onItemClick, where bgMode picks the
     * background path.
     */
    private void showCakeList(ArrayList<BirthdayImages> response) {
        cakeList = response;
        ThumbImageViewAdapter customListAdapter = new ThumbImageViewAdapter(cakeList, subListView, this);
        customListView.setAdapter(customListAdapter);
        customListView.setVisibility(View.VISIBLE);
        subListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(String url) {
        // bgMode is checked first, so it wins if both flags are set.
        if (bgMode) {
            // The thumbnail URL becomes its full-size form by replacing every "small" with "full":
            // .../images/birthday/small/love/01.jpg becomes .../images/birthday/full/love/01.jpg.
            MyImageLoader.load(url.replace("small", "full"), selectedImageView, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    selectedImageView.setImageDrawable(resource);
                    if (loadingDialog!=null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadingDialog!=null)
                        loadingDialog.dismiss();
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // Opened at load start and dismissed in both end callbacks, so it closes
                    // whether the image loads or fails.
                    loadingDialog= ProgressDialog.show(activity,"Please wait...","Loading Cakes...");
                }
            });
        } else if (stickerMode) {
            // Sticker URLs are mapped by HelperUtils.getFullUrl instead. This activity is passed
            // as the listener, and onBitmapLoadedSuccess puts the result on the canvas.
            String fullImgUrl = HelperUtils.getFullUrl(url);
            new UrlToBitmap().load(this, fullImgUrl, progressDialog, "Sticker is loading...", this);
        }
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap image) {
        // Each bitmap becomes a new StickerImageView on top of editViewLayout. It is recorded in
        // addedStickers so back can remove it or Ok can fix it in place.
        final StickerImageView iv = new StickerImageView(this);
        iv.setImageBitmap(image);
        editViewLayout.addView(iv);
        addedStickers.add(iv);
    }

    /**
     * A failed sticker load leaves the canvas and addedStickers unchanged.
     */
    @Override
    public void onBitmapLoadedFailed() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.imageViewSave:
                if (bgMode || stickerMode) {
                    // An open cake or sticker list is only closed
                } else if (textMode) {
                    // In text mode the fragment stored by openTextEditor applies its text, and
                    // null is passed as the argument.
                    TextFragment fragment = (TextFragment) WorkSpace.currentFragment;
                    if (fragment != null) {
                        fragment.applyText(null);
                    }
                } else {
                    // With no mode active the button shows the save icon, and a press opens the
                    // save choices.
                    showSaveDialog();
                }
                // Ok in every mode ends by forgetting the tracked stickers and clearing the mode.
                // resetMenuState must come before updateMenuSelection, which switches the icon to
                // Ok only while a flag is still set.
                hideStickerControls();
                resetMenuState();
                updateMenuSelection();
                break;
            // Clears any mode and the tab selection without acting on the mode.
            case R.id.tv_title:
                resetMenuState();
                updateMenuSelection();
                break;
            case R.id.tvBG:
                resetMenuState();
                // resetMenuState just made the bottom menu visible; it is hidden again so the
                // thumbnail strips take its place.
                bottomMenuLayout.setVisibility(View.GONE);
                showCakes();
                updateMenuSelection();
                MyUtils.logEvent("NAME_ON_CAKE", "CAKE");
                break;
            case R.id.tvSticker:
                resetMenuState();
                bottomMenuLayout.setVisibility(View.GONE);
                showStickers();
                updateMenuSelection();
                MyUtils.logEvent("NAME_ON_CAKE", "STICKER");
                break;
            case R.id.tvText:
                resetMenuState();
                WorkSpace.selectedText = null;
                openTextEditor();
                updateMenuSelection();
                MyUtils.logEvent("NAME_ON_CAKE", "TEXT");
                break;
        }
    }

    /**
     * Turns off the edit controls of every tracked sticker, then forgets them. The views remain
     * children of editViewLayout and appear in any capture.
     */
    private void hideStickerControls() {
        for (int i = 0; i < addedStickers.size(); i++) {
            addedStickers.get(i).setControlsVisibility(false);
        }
        addedStickers.clear();
    }

    /**
     * Used by back in sticker mode. Only stickers added since the last Ok are tracked, so earlier
     * ones stay.
     */
    private void removeStickers() {
        for (int i = 0; i < addedStickers.size(); i++) {
            editViewLayout.removeView(addedStickers.get(i));
        }
        addedStickers.clear();
    }

    /**
     * Records the display size in WorkSpace and builds the square text workspace. Any earlier
     * gridImagesView is detached first. A new one is built only when workspaceLayout is null, and
     * onDestroy makes it null for the next instance.
     */
    private void setupWorkSpace() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WorkSpace.currentActivity = this;
        WorkSpace.screenHeight = metrics.heightPixels;
        WorkSpace.screenWidth = metrics.widthPixels;
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.workspaceLayout != null)
                WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
            editViewLayout.removeView(WorkSpace.gridImagesView);
        }
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            WorkSpace.workspaceLayout = new RelativeLayout(this);
            // The side is the smaller of 5/8 of the screen height and the screen width, then
            // scaled by 0.8 on tablets. On a 1080x1920 portrait screen, 1920*500/800 = 1200 and
            // min(1200, 1080) = 1080, so the side is 1080 on a phone and 864 on a tablet.
            double side = Math.min(WorkSpace.screenHeight * 500.0F / 800.0F, WorkSpace.screenWidth);
            double scale = WorkSpace.isTablet(this) ? 0.8d : 1.0d;
            WorkSpace.workspaceSize = ((int) (side * scale));
            WorkSpace.workspaceWidth = WorkSpace.workspaceSize;
            WorkSpace.workspaceHeight = WorkSpace.workspaceSize;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(rlp);
            // workspaceLayout fills gridImagesView, which is centered in textViewContainer;
            // bringing it to front keeps it above the other children.
            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            textViewContainer.addView(WorkSpace.gridImagesView);
            WorkSpace.workspaceLayout.bringToFront();
            textViewContainer.setClickable(false);
            WorkSpace.workspaceLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both strips, shows the bottom menu, clears all three modes and restores the plain save
     * icon. Callers that want a mode set it after this call.
     */
    private void resetMenuState() {
        customListView.setVisibility(View.GONE);
        subListView.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        stickerMode = false;
        bgMode = false;
        textMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Each tab mirrors its flag. The icon becomes Ok only when a mode is active; otherwise the
     * icon left by resetMenuState remains.
     */
    private void updateMenuSelection() {
        bgTab.setSelected(bgMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        if (stickerMode || textMode || bgMode)
            saveButton.setImageResource(R.drawable.button_ok_done);
    }

    /**
     * Shown by back when no mode is active. Only Yes finishes the activity, and
     * setCancelable(false) stops back or an outside tap from closing the prompt.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Are you sure you want to exit?";
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.dismiss();
                        activity.finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Offers save, share and effect. Save and share both run StoreImage and differ only in
     * shareMode; effect writes its own capture.
     */
    private void showSaveDialog() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView tvSave = (TextView) dialog.findViewById(R.id.tvSave);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        TextView tvEffect = (TextView) dialog.findViewById(R.id.tvEffect);
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenuState();
                dialog.dismiss();
                new StoreImage(false).execute();
                MyUtils.logEvent("NAME_ON_CAKE", "SAVE");
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetMenuState();
                dialog.dismiss();
                new StoreImage(true).execute();
                MyUtils.logEvent("NAME_ON_CAKE", "Share");
            }
        });

        tvEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetMenuState();
                    dialog.dismiss();
                    String fileName = "temp.jpg";
                    String tmpImg = getCacheDir().getAbsolutePath() + File.separator + fileName;
                    FileOutputStream out = new FileOutputStream(tmpImg);
                    captureView(editViewLayout).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();

                    MyUtils.logEvent("NAME_ON_CAKE", "Effect");
                    MyUtils.openEffectEditor(activity, Uri.parse("file://" + tmpImg));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        // LocaleHelper wraps the base context before the activity uses it, so resources load in
        // that locale.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    /**
     * Removes the text fragment and empties its container. executePendingTransactions runs the
     * removal and the back-stack pop at once, before the container's views are removed and it is
     * hidden. Errors are logged and not thrown.
     */
    public void closeTextEditor() {
        try {
            WorkSpace.resetSelection();
            if (WorkSpace.currentFragment != null)
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    /**
     * Sets textMode and puts a new TextFragment in the container, storing it in
     * WorkSpace.currentFragment where the Ok button finds it. commitAllowingStateLoss lets the
     * commit go through after state is saved, and executePendingTransactions attaches the fragment
     * before the method returns.
     */
    public void openTextEditor() {
        try {
            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment newFragmentContent = new TextFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, newFragmentContent).commitAllowingStateLoss();
            WorkSpace.currentFragment = newFragmentContent;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            MyUtils.logException(e);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 501 that carries a data Uri is returned to this activity's
        // caller with result code 2809, and the editor closes. A null Intent throws inside the try
        // and is only printed.
        if (requestCode == 501) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (bgMode) {
            // The cake list is only closed
        } else if (stickerMode) {
            removeStickers();
        } else if (textMode) {
            closeTextEditor();
        } else
            confirmExit();
        // Every branch, the exit prompt included, clears the modes. If the user answers No, the
        // editor stays with no mode active.
        resetMenuState();
        updateMenuSelection();
    }

    @Override
    protected void onDestroy() {
        resetMenuState();
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.workspaceLayout != null)
                WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
            editViewLayout.removeView(WorkSpace.gridImagesView);
        }
        // Clears every static WorkSpace field that setupWorkSpace and openTextEditor set, so no
        // static field keeps this activity's views or fragment. Because workspaceLayout ends up
        // null, the next instance rebuilds the workspace.
        WorkSpace.selectedText = null;
        WorkSpace.currentFragment = null;
        WorkSpace.currentActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;
        super.onDestroy();
    }

    /**
     * The grid view callbacks are accepted and ignored here.
     */
    @Override
    public void onRequestImage(int reqCode) {

    }

    @Override
    public void onRequestPopupMenu(int index, Point point) {

    }

    @Override
    public void onSelectedSticker(com.cn.welrilia.wwwwww.classes.StickerImageView selected) {

    }

    /**
     * Shows a non-cancelable dialog and waits 10 ms off the main thread. onPostExecute then closes
     * the dialog and writes the capture on the main thread, and shareMode picks between a share
     * chooser and a toast.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        ProgressDialog savingDialog;
        String savedPath;
        boolean shareMode = false;

        StoreImage(boolean shareMode) {
            this.shareMode = shareMode;
        }

        @Override
        protected void onPostExecute(Void result) {
            savingDialog.dismiss();
            // saveImage runs after the dialog is dismissed, on the main thread, where captureView
            // can draw the view.
            saveImage();
            if (savedPath == null) {
                // The write failed and saveImage has shown its error.
            } else if (shareMode) {
                String shareBody = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getContext()).packageName;
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("*/*");
                // A content Uri: a file:// Uri sent to another app throws from API 24 on.
                sharingIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(NameOnCakeActivity.this, getPackageName() + ".provider", new File(savedPath)));
                // The authority packageName + ".provider" must match a FileProvider declared for
                // the app, or getUriForFile throws. The read grant lets the chosen app open the
                // content Uri.
                sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share Cake..."));
            } else {
                Toast.makeText(NameOnCakeActivity.this, "Cake Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            // The Holo dialog theme exists from Honeycomb on; older versions use the default
            // dialog.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                savingDialog = new ProgressDialog(new ContextThemeWrapper(NameOnCakeActivity.this, android.R.style.Theme_Holo_Dialog));
            } else {
                savingDialog = new ProgressDialog(NameOnCakeActivity.this);
            }
            savingDialog.setTitle("Saving Image");
            savingDialog.setMessage("Please wait, while image is saving");
            savingDialog.setCancelable(false);
            savingDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The background step only sleeps; the capture and the write happen in
                // onPostExecute.
                Thread.sleep(10);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        private void saveImage() {
            String root = Environment.getExternalStorageDirectory().toString();
            // The file goes in a folder named by the app_name string under the external storage
            // root, created if absent.
            File myDir = new File(root + File.separator + getResources().getString(ly.img.android.R.string.app_name));
            myDir.mkdirs();
            // The name has one-second precision, so two saves in the same second share a name, and
            // the older file is deleted and replaced.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date());
            String fname = "Cake_" + timeStamp + ".jpg";
            File file = new File(myDir, fname);
            // savedPath is set before writing and cleared when the write throws, so the share
            // intent and the toast run only for a written file.
            savedPath = file.getAbsolutePath();
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream out = new FileOutputStream(file);
                captureView(editViewLayout).compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
                out.close();
                // Tell the media scanner about the new file so that it is
                // immediately available to the user.
                MediaScannerConnection.scanFile(activity,
                        new String[]{savedPath}, new String[]{"image/jpeg"},
                        null);
            } catch (final Exception e) {
                // On failure the toast is posted through runOnUiThread and savingDialog is
                // dismissed again. savedPath is cleared, so onPostExecute does nothing more.
                e.printStackTrace();
                savedPath = null;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        savingDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * Copies the view's current look into a new ARGB_8888 bitmap of its laid-out size at 4 bytes
     * per pixel, so a 1080x1080 view takes 1080*1080*4 = 4,665,600 bytes. The view must be laid
     * out, since Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    public Bitmap captureView(View view) {
        Bitmap bm = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Drawable drawable = view.getBackground();
        if (drawable != null)
            drawable.draw(c);
        else
            c.drawColor(Color.TRANSPARENT);
        // The background is drawn first, then view.draw paints the view and its children, stickers
        // included.
        view.draw(c);
        return bm;
    }
}
