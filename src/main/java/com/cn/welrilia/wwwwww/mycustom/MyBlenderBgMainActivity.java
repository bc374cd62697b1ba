/*
 * Runs an editor screen that blends one picture onto a background and saves the result. The
 * picture path comes from the launching intent. The picture is shown with soft, blurred edges over
 * a background image. Background and sticker thumbnail lists are fetched from the server, and text
 * is added through TextFragment. Tab clicks call resetMenuState, set one mode flag and call
 * refreshTabSelection; the save button then commits that mode's change, and back or the menu
 * button reverts it. Layout objects and the current fragment are shared through static WorkSpace
 * fields, which setupWorkspace fills and onDestroy clears.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyImageLoader;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.cn.welrilia.wwwwww.util.UrlToBitmap;
import com.cn.welrilia.wwwwww.util.UrlToBitmapListener;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import asdwfeger.gh.dsasa.R;

public class MyBlenderBgMainActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RvOnItemClickListener, UrlToBitmapListener, OnGridImagesViewListener {
    /**
     * Passed to UrlToBitmap.load for sticker and fallback picture loads; onDestroy dismisses it if
     * it is still showing.
     */
    public ProgressDialog progressDialog;
    MultiTouchListener touchListener;
    RelativeLayout editViewLayout;
    RecyclerView customList;
    RecyclerView subCustomList;
    LinearLayout blenderSliderLayout;
    LinearLayout visibilitySliderLayout;
    LinearLayout bottomMenuLayout;
    FrameLayout fragmentContainer;
    FrameLayout textContainer;
    private Bitmap sourceBitmap = null;
    /**
     * The committed blur radius. The save button stores borderSeekBar's progress here in blender
     * mode, and back restores the slider from it. It starts at 70, the same value bindViews gives
     * the slider and loadSourceImage uses for the first drawing.
     */
    private int borderValue = 70;
    /**
     * The committed picture alpha, from 0 to 255, stored and restored like borderValue. It starts
     * at 230, the same value bindViews uses for the slider and setImageAlpha.
     */
    private int visibilityValue = 230;
    private Activity activity;
    private View stickerTab;
    private View blenderTab;
    private View bgTab;
    private View effectTab;
    private View textTab;
    private ImageButton saveButton;
    private ImageButton menuButton;
    private ImageView backgroundImageView;
    private ImageView selectedImageView;
    private SeekBar visibilitySeekBar;
    private SeekBar borderSeekBar;
    /**
     * Each tab click clears all mode flags through resetMenuState and then sets one of them.
     * backgroundMode alone starts true, so the first back press only resets the menu and does not
     * ask to exit.
     */
    boolean stickerMode = false;
    boolean backgroundMode = true;
    /**
     * Set before the list request is made and cleared only on a failed request, so each list is
     * fetched at most once while requests succeed.
     */
    boolean stickersLoaded = false;
    boolean backgroundLoaded = false;
    boolean opacityMode = false;
    boolean blenderMode = false;
    boolean textMode = false;
    private ArrayList<BirthdayImages> stickerList = new ArrayList<>();
    private ArrayList<BirthdayImages> backgroundList = new ArrayList<>();
    /**
     * Stickers added since the last commit. The save button hides their controls and forgets them;
     * back removes them from the layout.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<>();
    /**
     * Created when a background image starts loading and dismissed when that load succeeds or
     * fails.
     */
    ProgressDialog loadingDialog = null;

    /**
     * Takes the list URL from the application's map under the key "50". The response is routed
     * through onImagesLoaded, which picks the list to show from the mode active when the response
     * arrives.
     */
    private void loadBackgrounds() {
        backgroundLoaded = true;
        // Returns with backgroundLoaded already set, so later opens show the held list without
        // fetching.
        if (MyApplication.getInstance() == null)
            return;
        String backgroundUrl = MyApplication.getUrlMap().get("50");
        final ProgressDialog dialog;
        dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of blender...");
        // A cancelable dialog only hides the spinner; the request keeps running, and its callbacks
        // still call dismiss.
        dialog.setCancelable(true);
        dialog.show();

        APIServiceWrapper.getInstance(activity).getBlenderImages(
                backgroundUrl,
                new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                    @Override
                    public void onResponse(ArrayList<BirthdayImages> listImages) {
                        dialog.dismiss();
                        onImagesLoaded(listImages);
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        backgroundLoaded = false;
                        showMessage(anError.getMessage());
                    }
                });
    }

    private void loadStickers() {
        stickersLoaded = true;
        if (MyApplication.getInstance() == null)
            return;
        // The same flow as loadBackgrounds, using the URL under the key "101" and the sticker
        // request.
        String stickerUrl = MyApplication.getUrlMap().get("101");
        final ProgressDialog dialog;
        dialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
        dialog.setTitle("Please wait...");
        dialog.setMessage("Getting list of sticker...");
        dialog.setCancelable(true);
        dialog.show();

        APIServiceWrapper.getInstance(activity).getStickers(
                stickerUrl,
                new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                    @Override
                    public void onResponse(ArrayList<BirthdayImages> listImages) {
                        dialog.dismiss();
                        onImagesLoaded(listImages);
                    }

                    @Override
                    public void onError(ANError anError) {
                        dialog.dismiss();
                        stickersLoaded = false;
                        showMessage(anError.getMessage());
                    }
                });
    }

    /**
     * Decodes the picture named by the intent's EXTRA_IMAGE_PATH into sourceBitmap, sized to fit
     * half the screen width. It then shows the picture with the default blur border. Nothing
     * happens when the extra is null or empty.
     */
    private void loadSourceImage() {
        Display display = getWindowManager().getDefaultDisplay();
        Point outSize = new Point();
        display.getSize(outSize);
        int screenWidth = outSize.x;
        // For example, a screen 1080 px wide gives a 540 x 540 target size, which keeps the
        // decoded bitmap small.
        int imageOnWorkSpace = screenWidth / 2;
        String path = getIntent().getStringExtra(MyUtils.EXTRA_IMAGE_PATH);
        if (path != null && !path.equals("")) {
            String newPathUri = path.replace("file:/", "");
            newPathUri = "file://" + newPathUri;
            newPathUri = newPathUri.replace("file://", "");
            newPathUri = "file://" + newPathUri;
            sourceBitmap = ImageLoader.getInstance().loadImageSync(newPathUri, new ImageSize(imageOnWorkSpace, imageOnWorkSpace));
            if (sourceBitmap != null) {
                // The radius 70 matches borderSeekBar's starting progress, so the first drawing
                // agrees with the slider.
                selectedImageView.setImageBitmap(createBorderedBitmap(70));
            } else {
                MyUtils.log("EXCEPTION", "MyBlenderBgMainActivity : 299 : " + newPathUri);
                // When the image loader returns null, the same URI is tried through UrlToBitmap.
                // If that also fails, sourceBitmap stays null, and createBorderedBitmap then
                // returns null on every slider change.
                new UrlToBitmap().load(activity,
                        newPathUri,
                        progressDialog,
                        "Blender image is loading from server...",
                        new UrlToBitmapListener() {
                            @Override
                            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                                sourceBitmap = bitmap;
                                selectedImageView.setImageBitmap(createBorderedBitmap(70));
                            }

                            @Override
                            public void onBitmapLoadedFailed() {

                            }
                        });
            }
        }
    }

    /**
     * Hides the handles and forgets the stickers but leaves them in the layout. Stickers committed
     * this way can no longer be taken back by removeStickers.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            StickerView v = stickerViews.get(i);
            v.setControlsVisibility(false);
        }
        stickerViews.clear();
    }

    /**
     * Stores this activity and the screen size in WorkSpace, then builds the square text workspace
     * inside textContainer. It must run after bindViews, because it uses textContainer and
     * fragmentContainer.
     */
    private void setupWorkspace() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WorkSpace.currentActivity = this;
        WorkSpace.screenHeight = metrics.heightPixels;
        WorkSpace.screenWidth = metrics.widthPixels;

        // Detaches the shared views left from an earlier build before any new ones are attached.
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.workspaceLayout != null)
                WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
            editViewLayout.removeView(WorkSpace.gridImagesView);
        }
        // Views are built only when workspaceLayout is null. onDestroy sets it back to null, so
        // each new instance of this screen builds its own views.
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            WorkSpace.workspaceLayout = new RelativeLayout(this);
            double minVal;
            // The side is the smaller of 5/8 of the screen height and the screen width, times 0.8
            // on tablets. On a 1080 x 1920 phone: min(1200, 1080) = 1080. On a 1600 x 2560 tablet:
            // min(1600, 1600) x 0.8 = 1280.
            if (WorkSpace.isTablet(this)) {
                minVal = Math.min(WorkSpace.screenHeight * 500.0f / 800.0f, WorkSpace.screenWidth) * 0.8;
            } else {
                minVal = Math.min(WorkSpace.screenHeight * 500.0f / 800.0f, WorkSpace.screenWidth);
            }
            WorkSpace.workspaceSize = (int) minVal;

            WorkSpace.workspaceWidth = WorkSpace.workspaceSize;
            WorkSpace.workspaceHeight = WorkSpace.workspaceSize;
            // workspaceLayout fills the grid view, while the grid view wraps its content and is
            // centered in its parent.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(params);

            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(params);
            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            textContainer.addView(WorkSpace.gridImagesView);
            WorkSpace.workspaceLayout.bringToFront();
            textContainer.setClickable(false);
            // textContainer stays hidden until the save button commits text, which sets it back to
            // VISIBLE.
            textContainer.setVisibility(View.GONE);
            WorkSpace.workspaceLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up all views, configures the two sliders and the two lists, and registers this
     * activity as the click and slider listener.
     */
    private void bindViews() {
        prepareViews();
        editViewLayout = (RelativeLayout) findViewById(R.id.rlMainEditView);
        textContainer = (FrameLayout) findViewById(R.id.flTextView);
        bottomMenuLayout = (LinearLayout) findViewById(R.id.llBottomMenu);
        blenderSliderLayout = (LinearLayout) findViewById(R.id.llBlenderSlider);
        visibilitySliderLayout = (LinearLayout) findViewById(R.id.llVisibilitySlider);
        customList = (RecyclerView) findViewById(R.id.hlvCustomList);
        subCustomList = (RecyclerView) findViewById(R.id.hlvSubCustomList);

        saveButton = (ImageButton) findViewById(R.id.imageViewSave);
        menuButton = (ImageButton) findViewById(R.id.imageViewMenu);

        bgTab = findViewById(R.id.tvBG);
        blenderTab = findViewById(R.id.tvBlender);
        effectTab = findViewById(R.id.tvEffect);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);

        visibilitySeekBar = (SeekBar) findViewById(R.id.seekBarForVisibility);
        borderSeekBar = (SeekBar) findViewById(R.id.seekBarForBorder);
        // Both sliders run from 0 to 255, with a key step of 5. setMax is called before
        // setProgress; with the default maximum of 100, the values 230 and 70 would be clamped.
        visibilitySeekBar.incrementProgressBy(5);
        visibilitySeekBar.setMax(255);
        visibilitySeekBar.setProgress(230);

        borderSeekBar.incrementProgressBy(5);
        borderSeekBar.setMax(255);
        borderSeekBar.setProgress(70);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(manager);
        // The sub-list is laid out as a grid of 6 columns, while the main list scrolls
        // horizontally.
        GridLayoutManager managerSubCustom = new GridLayoutManager(this, 6);
        subCustomList.setLayoutManager(managerSubCustom);

        menuButton.setOnClickListener(this);

        selectedImageView = (ImageView) findViewById(R.id.ivSelectedFromGalleryOrCamera);
        backgroundImageView = (ImageView) findViewById(R.id.ivBackGround);
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_continer);
        touchListener = new MultiTouchListener();
        // Touches on the picture go to MultiTouchListener, which handles how the picture responds
        // to them.
        selectedImageView.setOnTouchListener(touchListener);

        bgTab.setOnClickListener(this);
        blenderTab.setOnClickListener(this);
        effectTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        // Listeners are attached only after the starting progress values are set, so those
        // settings do not run onProgressChanged while sourceBitmap is still null.
        visibilitySeekBar.setOnSeekBarChangeListener(this);
        borderSeekBar.setOnSeekBarChangeListener(this);
        selectedImageView.setImageAlpha(230);
        backgroundImageView.setImageResource(R.drawable.blender_default_bg);
    }


    /**
     * Fetches the background list once per activity. loadBackgrounds sets backgroundLoaded before
     * the request and clears it when the request fails, so a failed fetch is retried on the next
     * open, and later opens show whatever list is held, possibly an empty one.
     */
    private void openBackgroundTab() {
        backgroundMode = true;
        if (backgroundLoaded) {
            showBackgroundList(backgroundList);
        } else {
            loadBackgrounds();
        }
    }

    /**
     * Same rule for stickers, with stickersLoaded and loadStickers.
     */
    private void openStickerTab() {
        stickerMode = true;
        if (stickersLoaded) {
            showStickerList(stickerList);
        } else {
            loadStickers();
        }
    }

    /**
     * Takes back only the stickers not yet committed, removing them from the layout. Stickers
     * already committed by hideStickerControls stay in place.
     */
    private void removeStickers() {
        for (int i = 0; i < stickerViews.size(); i++) {
            StickerView v = stickerViews.get(i);
            editViewLayout.removeView(v);
        }
        stickerViews.clear();
    }

    /**
     * Returns the bottom bar to its idle state: it hides the lists and both sliders, shows the tab
     * menu, clears every mode flag and sets the plain save icon. It does not change the slider
     * values or the committed values.
     */
    private void resetMenuState() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        blenderSliderLayout.setVisibility(View.GONE);
        visibilitySliderLayout.setVisibility(View.GONE);
        bottomMenuLayout.setVisibility(View.VISIBLE);
        stickerMode = false;
        backgroundMode = false;
        blenderMode = false;
        opacityMode = false;
        textMode = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);
    }

    /**
     * Mirrors the mode flags onto the tab views. When any mode is active, the save button shows
     * the done icon, so its next tap commits that mode rather than opening the save dialog.
     */
    private void refreshTabSelection() {
        bgTab.setSelected(backgroundMode);
        blenderTab.setSelected(blenderMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        effectTab.setSelected(opacityMode);
        if (stickerMode || blenderMode || textMode || backgroundMode || opacityMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    private void buildDisplayOptions() {
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder();
        options.bitmapConfig(Bitmap.Config.ARGB_8888);
        options.displayer(new FadeInBitmapDisplayer(100));
        options.considerExifParams(true);
        options.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        options.build();
    }

    /**
     * The dialog cannot be cancelled from outside, so it closes only through its buttons. Yes
     * finishes the activity; No just closes the dialog.
     */
    private void confirmExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();

                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    /**
     * Offers save, share and effect. Save and share each run StoreImage with the matching flag.
     * Effect writes the current composition to a temporary JPEG and opens the effect editor on it.
     * Each action first calls resetMenuState.
     */
    private void showSaveShareDialog() {
        final Dialog dialog;
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window background is made transparent so that only the inflated layout's own
        // background is seen.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);
        TextView saveText = (TextView) dialog.findViewById(R.id.tvSave);
        TextView shareText = (TextView) dialog.findViewById(R.id.tvShare);
        TextView effectText = (TextView) dialog.findViewById(R.id.tvEffect);

        saveText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetMenuState();
                dialog.dismiss();
                MyUtils.logEvent("BlenderActivity", "SAVE");
                new StoreImage(false).execute();

            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resetMenuState();
                dialog.dismiss();
                new StoreImage(true).execute();
                MyUtils.logEvent("BlenderActivity", "Share");
            }
        });

        effectText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    resetMenuState();
                    dialog.dismiss();
                    MyUtils.logEvent("BlenderActivity", "Effect");

                    // The same cache file is overwritten on each use, and it is written at JPEG
                    // quality 90. Any failure is only printed, and the editor is then not opened.
                    String path = getCacheDir().getAbsolutePath() + File.separator + "temp.jpg";
                    File file = new File(path);
                    FileOutputStream out = new FileOutputStream(file);
                    Bitmap bmap = captureView(editViewLayout);
                    bmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                    // The editor's result comes back through onActivityResult under
                    // REQUEST_EFFECT_EDITOR.
                    MyUtils.openEffectEditor(activity, Uri.parse("file://" + file.getAbsolutePath()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        dialog.show();


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the locale from LocaleHelper before any resources are
        // resolved.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    /**
     * Removes the text fragment, pops the back stack and runs the pending transactions, so the
     * fragment is detached before its container is emptied and hidden. Any failure is logged and
     * the steps after it are skipped.
     */
    public void removeTextFragment() {
        try {
            WorkSpace.resetSelection();
            if (WorkSpace.currentFragment != null) {
                this.getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
            WorkSpace.currentFragment = null;
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().executePendingTransactions();
            fragmentContainer.removeAllViews();
            fragmentContainer.setVisibility(View.GONE);
            invalidateOptionsMenu();
        } catch (Exception exception) {
            MyUtils.logException(exception);
        }
    }

    /**
     * commitAllowingStateLoss avoids the exception thrown after the state has been saved.
     * executePendingTransactions attaches the fragment before WorkSpace.currentFragment is used.
     */
    public void showTextFragment() {
        try {
            // textMode is set here rather than by the click handler, so refreshTabSelection marks
            // the text tab.
            textMode = true;
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment textFragNew = new TextFragment();
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_continer, textFragNew).commitAllowingStateLoss();
            WorkSpace.currentFragment = textFragNew;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception exception) {
            MyUtils.logException(exception);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == MyUtils.REQUEST_EFFECT_EDITOR) {
            try {
                if (data.getData() != null) {
                    setResult(2809, data);
                    finish();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Also runs from the menu button. super.onBackPressed is never called, so the back key closes
     * the activity only through confirmExit. Each active mode is undone, and resetMenuState then
     * clears all modes. In background mode, only the menu is reset.
     */
    @Override
    public void onBackPressed() {
        if (!backgroundMode) {
            if (textMode) {
                removeTextFragment();
            } else if (stickerMode) {
                removeStickers();
            } else if (opacityMode) {
                // Both branches restore the committed alpha, because the else case is reached only
                // when visibilityValue is 230. setProgress runs onProgressChanged when the value
                // changes, and that updates the picture.
                if (visibilityValue != 230) {
                    visibilitySeekBar.setProgress(visibilityValue);
                } else {
                    visibilitySeekBar.setProgress(230);
                }
            } else if (blenderMode) {
                // The committed radius is restored the same way, and onProgressChanged redraws the
                // blurred picture.
                if (borderValue != 70) {
                    borderSeekBar.setProgress(borderValue);
                } else {
                    borderSeekBar.setProgress(70);
                }
                blenderMode = false;
            } else {
                confirmExit();
            }
        }
        resetMenuState();
        refreshTabSelection();
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        StickerImageView sticker = new StickerImageView(this);
        sticker.setImageBitmap(bitmap);
        editViewLayout.addView(sticker);
        stickerViews.add(sticker);
    }

    @Override
    public void onBitmapLoadedFailed() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            // In background or sticker mode, no value is committed here. In every case, the new
            // stickers are committed and the menu is reset. With no mode active, the tap opens the
            // save and share dialog instead.
            case R.id.imageViewSave:
                if (!backgroundMode && !stickerMode) {
                    if (blenderMode) {
                        borderValue = borderSeekBar.getProgress();
                    } else if (opacityMode) {
                        visibilityValue = visibilitySeekBar.getProgress();
                    } else if (textMode) {
                        // Shows the workspace container and has the current TextFragment apply its
                        // text, passing null.
                        textContainer.setVisibility(View.VISIBLE);
                        if (WorkSpace.currentFragment != null) {
                            ((TextFragment) WorkSpace.currentFragment).applyText(null);
                        }

                    } else {
                        showSaveShareDialog();
                    }
                }
                hideStickerControls();
                resetMenuState();
                refreshTabSelection();
                break;
            case R.id.tvBlender:
                resetMenuState();
                blenderSliderLayout.setVisibility(View.VISIBLE);
                blenderMode = true;
                MyUtils.logEvent("BlenderActivity", "BLENDER");
                refreshTabSelection();
                break;
            case R.id.tvBG:
                resetMenuState();
                // The tab menu is hidden while the thumbnail lists are shown; resetMenuState
                // brings it back.
                bottomMenuLayout.setVisibility(View.GONE);
                MyUtils.logEvent("BlenderActivity", "BG");
                // openBackgroundTab sets backgroundMode after resetMenuState has cleared it, so
                // refreshTabSelection sees it.
                openBackgroundTab();
                refreshTabSelection();
                break;
            case R.id.tvEffect:
                resetMenuState();
                visibilitySliderLayout.setVisibility(View.VISIBLE);
                opacityMode = true;
                MyUtils.logEvent("BlenderActivity", "OPACITY");
                refreshTabSelection();
                break;
            // Clears all modes without opening any tool.
            case R.id.tv_title:
                resetMenuState();
                refreshTabSelection();
                break;
            case R.id.tvSticker:
                resetMenuState();
                bottomMenuLayout.setVisibility(View.GONE);
                openStickerTab();
                refreshTabSelection();
                break;
            case R.id.tvText:
                resetMenuState();
                // The shared selectedText is cleared before a new TextFragment is shown.
                WorkSpace.selectedText = null;
                showTextFragment();
                MyUtils.logEvent("BlenderActivity", "TEXT");
                refreshTabSelection();
                break;
        }
    }

    /**
     * The order matters. requestWindowFeature must come before setContentView; bindViews must come
     * before loadSourceImage, which draws into selectedImageView; setupWorkspace needs the
     * containers that bindViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_blender);
        initToolbar();
        setToolbarTitle(getResources().getString(R.string.blend_bg_editor));
        buildDisplayOptions();
        bindViews();
        loadSourceImage();
        MyUtils.logEvent("BlenderActivity", "OPEN");
        setupWorkspace();
    }

    /**
     * Detaches the shared views and clears every WorkSpace field this activity set. Without that,
     * the static fields would keep references to this activity's views, and the next instance
     * would skip building its workspace.
     */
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
     * Runs for calls to setProgress as well as user drags, because fromUser is not checked;
     * onBackPressed relies on this to restore values. Visibility progress is used directly as the
     * picture's alpha from 0 to 255. Border progress redraws the picture with that blur radius on
     * every change.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (seekBar.getId() == R.id.seekBarForVisibility) {
            selectedImageView.setImageAlpha(progress);
        } else if (seekBar.getId() == R.id.seekBarForBorder) {
            Bitmap bitmap = createBorderedBitmap(progress);
            selectedImageView.setImageBitmap(bitmap);
            selectedImageView.invalidate();
        }
    }

    /**
     * Keeps the list so that later opens of the tab reuse it. The adapter gets subCustomList and
     * this activity, which receives item clicks through onItemClick.
     */
    private void showBackgroundList(ArrayList<BirthdayImages> listImages) {
        backgroundList = listImages;
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(backgroundList, subCustomList, this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    private void showMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    private void showStickerList(ArrayList<BirthdayImages> listImages) {
        stickerList = listImages;
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(stickerList, subCustomList, this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectedSticker(com.cn.welrilia.wwwwww.classes.StickerImageView view) {

    }

    @Override
    public void onRequestImage(int selectorID) {

    }

    @Override
    public void onRequestPopupMenu(int selectorID, Point viewCenter) {

    }

    public void prepareViews() {

    }

    /**
     * Acts on the current mode. In background mode, the full URL is loaded into the background
     * view, with a progress dialog open from the start of the load until it succeeds or fails. In
     * sticker mode, the image is fetched as a bitmap and arrives at onBitmapLoadedSuccess. In
     * other modes, the click is ignored.
     */
    @Override
    public void onItemClick(String url) {
        if (backgroundMode) {
            MyImageLoader.load(HelperUtils.getFullUrl(url),
                    backgroundImageView,
                    new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            backgroundImageView.setImageDrawable(resource);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            loadingDialog = ProgressDialog.show(activity,
                                    "Please wait...",
                                    "Blender image is loading from server...");
                        }
                    });
        } else if (stickerMode) {
            String finalUrl = HelperUtils.getFullUrl(url);
            new UrlToBitmap().load(activity, finalUrl, progressDialog, "Sticker is loading...", this);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Chooses the list by the mode active when the response arrives, not by the request that was
     * made.
     */
    public void onImagesLoaded(ArrayList<BirthdayImages> listImages) {
        if (backgroundMode) {
            showBackgroundList(listImages);
        } else if (stickerMode) {
            showStickerList(listImages);
        }
    }

    /**
     * Saves or shares the composition. A non-cancelable dialog is shown during the write.
     * Afterwards a toast gives the path, or, in share mode, the file is shared. A failed write
     * shows only its error toast.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        /**
         * Set to the target path before the write and cleared when the write fails; onPostExecute
         * reads it.
         */
        String savedPath;
        ProgressDialog progressDialog;
        boolean shareMode = false;
        /**
         * Captured on the UI thread in onPreExecute, before the background work starts.
         */
        Bitmap bmap;

        StoreImage(boolean shareMode) {
            this.shareMode = shareMode;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // A failed write clears savedPath: its toast is shown and nothing is shared.
            if (savedPath == null)
                return;
            // Share mode hands the saved file to MyUtils.shareImage; otherwise a toast shows the
            // saved path.
            if (shareMode) {
                String storeLink = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getContext()).packageName;

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + savedPath));
                intent.putExtra(Intent.EXTRA_TEXT, storeLink);
                MyUtils.shareImage(activity, new File(savedPath));
            } else {
                Toast.makeText(MyBlenderBgMainActivity.this, "Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                progressDialog = new ProgressDialog(activity);
            } else {
                progressDialog = new ProgressDialog(activity);
            }

            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The view is drawn here, on the UI thread; doInBackground only writes the picture.
            bmap = captureView(editViewLayout);
            super.onPreExecute();
        }


        @Override
        protected Void doInBackground(Void... arg0) {
            // Writes to a folder named after the app_name string from the ly.img.android
            // resources, in external storage. mkdirs does nothing when the folder already exists.
            File folder = Environment.getExternalStorageDirectory();
            String path = folder.toString();
            File fileFolder = new File(path + File.separator + getResources().getString(ly.img.android.R.string.app_name));
            fileFolder.mkdirs();
            // The name is "Frame_" followed by the pattern yyyyMMdd_HH_mm_ss and ".png". Two saves
            // in the same second use the same name, and the earlier file is deleted first.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
            String fileName = "Frame_" + simpleDateFormat.format(new Date()) + ".png";
            FileOutputStream out = null;
            File file = new File(fileFolder, fileName);
            savedPath = file.getAbsolutePath();
            if (file.exists())
                file.delete();
            try {
                out = new FileOutputStream(file);
                // The PNG format is lossless, so the quality value of 90 has no effect on the
                // output.
                bmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();

                // Tells the media scanner about the new file, so gallery apps can list it.
                MediaScannerConnection.scanFile(MyBlenderBgMainActivity.this, new String[]{savedPath}, new String[]{"image/png"}, null);
            } catch (Exception e) {
                e.printStackTrace();
                savedPath = null;
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }
                // Toasts and dialogs must be handled on the UI thread, so they are posted there
                // from this worker thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyBlenderBgMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });


            }
            return null;
        }
    }

    /**
     * Draws the view and its children into a new ARGB_8888 bitmap the size of the view. The view
     * must already be laid out: a width or height of 0 makes Bitmap.createBitmap throw.
     */
    public Bitmap captureView(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        Drawable d = v.getBackground();
        if (d != null) d.draw(c);
        else c.drawColor(Color.TRANSPARENT);
        v.draw(c);
        return b;
    }

    /**
     * Returns a soft-edged copy of sourceBitmap, or null when there is no source. A rectangle
     * inset by borderSize is filled and blurred by borderSize. The source is then drawn with
     * SRC_IN, so each pixel keeps the source colour scaled by the rectangle's alpha. For a 540 x
     * 540 source and radius 70, the rectangle runs from 70 to 470, and the picture fades out
     * across about 70 px on each side of that line.
     */
    public Bitmap createBorderedBitmap(int borderSize) {
        if (sourceBitmap == null) {
            return null;
        }
        // BlurMaskFilter needs a radius above zero, so a slider value of 0 is drawn as 1.
        if (borderSize == 0) {
            borderSize = 1;
        }
        Bitmap bitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), sourceBitmap.getConfig());
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(borderSize, BlurMaskFilter.Blur.NORMAL));
        Path path = new Path();
        path.moveTo(borderSize, borderSize);
        path.lineTo(canvas.getWidth() - borderSize, borderSize);
        path.lineTo(canvas.getWidth() - borderSize, canvas.getHeight() - borderSize);
        path.lineTo(borderSize, canvas.getHeight() - borderSize);
        path.lineTo(borderSize, borderSize);

        path.close();
        canvas.drawPath(path, paint);
        // The source is drawn with SRC_IN, so it shows only where the blurred rectangle left
        // alpha; everything outside it stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(sourceBitmap, 0, 0, paint);
        return bitmap;
    }
}
