/*
 * An Android screen that lays a see-through overlay image, stickers and text over a photo passed
 * in by path, then saves or shares the combined picture or sends it on to an effect editor. Bottom
 * tabs switch between editing modes held in boolean flags: resetModes clears every flag, each tab
 * handler then sets its own, and updateTabSelection copies the flags onto the tab highlights and
 * the save icon. Overlay and sticker catalogues are fetched over the network, kept in lists and
 * shown as thumbnails, and a thumbnail tap reaches onItemClick, which acts by the current mode.
 * Text editing runs in a fragment and shares layout state through static WorkSpace fields, which
 * initWorkSpace fills and onDestroy clears. Saving, sharing and the effect editor all start from a
 * bitmap drawn from editView by captureView.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.annotation.SuppressLint;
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
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.gms.corebase.sh;
import com.myandroid.views.MultiTouchListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import asdwfeger.gh.dsasa.R;

public class MyOverlayMainActivity extends MyBaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, RvOnItemClickListener, UrlToBitmapListener, OnGridImagesViewListener {

    private SeekBar opacitySeekBar;
    private View overlayTab, opacityTab, stickerTab, textTab;
    LinearLayout bottomMenu, opacityLayout;
    RecyclerView customList, subCustomList;
    RelativeLayout editView;
    public ProgressDialog progressDialog;
    private ImageButton saveButton;
    /**
     * Mode flags: every path through onClick calls resetModes before setting one of them, so at
     * most one mode is on after a tab tap.
     */
    boolean stickerMode = false, overlayMode = true, stickersLoaded = false, overlaysLoaded = false, textMode = false, opacityMode = false, overlaySelected = false;
    private ImageButton menuButton;
    private ImageView selectedImageView;

    FrameLayout fragmentContainer;
    FrameLayout textContainer;
    private DisplayImageOptions displayOptions;
    private Activity activity;
    private ImageView overlayView;
    /**
     * Catalogue lists kept after the first fetch, so showStickers and showOverlays can reuse them
     * without a new request.
     */
    private ArrayList<BirthdayImages> stickerList = new ArrayList<>();
    private ArrayList<BirthdayImages> overlayList = new ArrayList<>();
    /**
     * Stickers added since the last save or back press. Only these are removed by removeStickers,
     * because hideStickerControls also empties this list while leaving the views on editView.
     */
    private ArrayList<StickerView> stickerViews = new ArrayList<StickerView>();
    /**
     * Set by the overlay image loader when a load starts and dismissed when it finishes or fails.
     */
    ProgressDialog loadingDialog = null;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context that
        // LocaleHelper.applyLocale returns.
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;

        // requestWindowFeature must come before setContentView, or the framework throws.
        this.requestWindowFeature(Window.FEATURE_ACTION_BAR);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_overlay);

        initToolbar();
        setToolbarTitle(getResources().getString(R.string.overlay_editor));

        // The display options must be built before loadIntentImage uses them, and initViews must
        // run first so that selectedImageView exists.
        initDisplayOptions();
        initViews();
        loadIntentImage();

        MyUtils.logEvent("OverlayActivity", "OPEN");

    }

    /**
     * An empty hook that initViews calls before looking up any views.
     */
    public void prepareLayout() {

    }

    @Override
    protected void onDestroy() {
        // Teardown order: dialogs are closed, the workspace views are detached, and only then are
        // the static WorkSpace fields nulled, so the next screen that uses WorkSpace starts with
        // nothing and initWorkSpace builds fresh views.
        resetModes();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.workspaceLayout != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
            }
            editView.removeView(WorkSpace.gridImagesView);
        }

        // These are static, so without this reset they would keep this activity and its views
        // alive after it is destroyed.
        WorkSpace.selectedText = null;
        WorkSpace.currentFragment = null;
        WorkSpace.currentActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;

        super.onDestroy();
    }

    private void loadIntentImage() {
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;

        // If the extra is null or empty, nothing is loaded and the photo view keeps its layout
        // content.
        String filePath = getIntent().getStringExtra(MyUtils.EXTRA_IMAGE_PATH);

        if (filePath != null && !filePath.equals("")) {
            // Normalise the path to a single "file://" prefix
            filePath = "file://" + ("file://" + filePath.replace("file:/", ""))
                    .replace("file://", "");
            ImageLoader.getInstance().displayImage(filePath,
                    selectedImageView, displayOptions);
        }
    }

    /**
     * Hides the handles on every tracked sticker and then forgets them, so the stickers stay on
     * the photo as fixed parts of the picture.
     */
    private void hideStickerControls() {
        for (int i = 0; i < stickerViews.size(); i++) {
            stickerViews.get(i).setControlsVisibility(false);
        }
        stickerViews.clear();
    }

    /**
     * Records the screen size in WorkSpace and builds the square workspace that the text fragment
     * draws into.
     */
    private void initWorkSpace() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        WorkSpace.currentActivity = this;
        WorkSpace.screenHeight = displayMetrics.heightPixels;
        WorkSpace.screenWidth = displayMetrics.widthPixels;

        // Detaches views left over in WorkSpace before the views are rebuilt below.
        if (WorkSpace.gridImagesView != null) {
            if (WorkSpace.workspaceLayout != null) {
                WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
            }
            editView.removeView(WorkSpace.gridImagesView);
        }

        // The views are built only when the layout slot is empty, which is the case after
        // onDestroy has cleared it.
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            WorkSpace.workspaceLayout = new RelativeLayout(this);

            // Size: 5/8 of the screen height, capped by the screen width
            double side = Math.min(WorkSpace.screenHeight * 500.0F / 800.0F, WorkSpace.screenWidth);
            // Example: a 1080x1920 phone gives min(1200, 1080) = 1080 px, and a tablet of the same
            // size gives 1080 × 0.8 = 864 px; width and height are both set to this one value.
            WorkSpace.workspaceSize = (int) (side * (WorkSpace.isTablet(this) ? 0.8 : 1));
            WorkSpace.workspaceWidth = WorkSpace.workspaceSize;
            WorkSpace.workspaceHeight = WorkSpace.workspaceSize;

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            gridParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(gridParams);

            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            // The workspace sits in textContainer, which is hidden just below and is shown again
            // only when text is applied from the save button.
            textContainer.addView(WorkSpace.gridImagesView);
            WorkSpace.workspaceLayout.bringToFront();

            textContainer.setClickable(false);
            textContainer.setVisibility(View.GONE);

            WorkSpace.workspaceLayout.bringToFront();
            fragmentContainer.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        prepareLayout();
        editView = findViewById(R.id.rlMainEditView);
        bottomMenu = findViewById(R.id.llBottomMenu);
        opacityLayout = findViewById(R.id.llOpacity);
        overlayView = findViewById(R.id.ivOverlay);
        customList = findViewById(R.id.hlvCustomList);
        subCustomList = findViewById(R.id.hlvSubCustomList);
        saveButton = findViewById(R.id.imageViewSave);
        menuButton = findViewById(R.id.imageViewMenu);
        overlayTab = findViewById(R.id.tvOverlay);
        opacityTab = findViewById(R.id.tvOpacity);
        stickerTab = findViewById(R.id.tvSticker);
        textTab = findViewById(R.id.tvText);
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        fragmentContainer = findViewById(R.id.fragment_continer);
        textContainer = findViewById(R.id.flTextView);
        opacitySeekBar = findViewById(R.id.seekBarForOpacity);
        // Sets the keyboard step to 5. The range is 0–255 with full opacity at the start, which
        // matches the 0–255 range of ImageView.setImageAlpha.
        opacitySeekBar.incrementProgressBy(5);
        opacitySeekBar.setMax(255);
        opacitySeekBar.setProgress(255);

        LinearLayoutManager straightLayout = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        customList.setLayoutManager(straightLayout);
        // Six thumbnails per row in the sub-list. The adapters are set on customList but are also
        // handed this list.
        subCustomList.setLayoutManager(new GridLayoutManager(this, 6));

        menuButton.setOnClickListener(this);


        selectedImageView = findViewById(R.id.ivSelectedFromGalleryOrCamera);
        // The base photo gets its own touch handling, separate from the overlay and the stickers.
        selectedImageView.setOnTouchListener(new MultiTouchListener());

        fragmentContainer = findViewById(R.id.fragment_continer);

        overlayTab.setOnClickListener(this);
        stickerTab.setOnClickListener(this);
        textTab.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        opacityTab.setOnClickListener(this);
        opacitySeekBar.setOnSeekBarChangeListener(this);

        // This runs while overlayMode still holds its initial true, so it takes the overlay branch
        // and fills overlayView with the full-size image. The overlay host is the content server the
        // setting names.
        onItemClick(sh.getInstance(this).getUapps().getConfigapp() + "/images/overlay/magic/small/magic_1.jpg");

        // Runs after every container lookup above, because it adds views to textContainer and
        // shows fragmentContainer.
        initWorkSpace();
    }

    /**
     * Called after resetModes, so it turns overlay mode back on and then shows the cached list or
     * fetches it.
     */
    private void showOverlays() {
        this.overlayMode = true;
        if (this.overlaysLoaded) {
            displayOverlayList(this.overlayList);
        } else {
            fetchOverlays();
        }
    }

    private void showStickers() {
        this.stickerMode = true;
        if (this.stickersLoaded) {
            displayStickerList(this.stickerList);
        } else {
            fetchStickers();
        }
    }


    /**
     * Removes the tracked stickers from the photo, which undoes every sticker added since the last
     * save.
     */
    private void removeStickers() {
        for (int i = 0; i < stickerViews.size(); i++) {
            editView.removeView(stickerViews.get(i));
        }
        stickerViews.clear();
    }

    /**
     * Brings the screen back to its neutral state: no lists, no opacity panel, the bottom menu
     * visible and every mode flag off.
     */
    private void resetModes() {
        customList.setVisibility(View.GONE);
        subCustomList.setVisibility(View.GONE);
        bottomMenu.setVisibility(View.VISIBLE);
        opacityLayout.setVisibility(View.GONE);
        opacityMode = false;
        stickerMode = false;
        overlayMode = false;
        textMode = false;
        overlaySelected = false;
        saveButton.setImageResource(R.drawable.btn_save_unpress);

    }

    /**
     * Only turns the save icon to the done image; resetModes is what turns it back, so it must be
     * called before the mode flag is set.
     */
    private void updateTabSelection() {
        overlayTab.setSelected(overlayMode);
        stickerTab.setSelected(stickerMode);
        textTab.setSelected(textMode);
        opacityTab.setSelected(opacityMode);

        if (stickerMode || overlaySelected || textMode || opacityMode || overlayMode) {
            saveButton.setImageResource(R.drawable.button_ok_done);
        }
    }

    private void initDisplayOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Full 32-bit colour with a 100 ms fade-in; EXIF orientation is applied and the image is
        // stretched to the view's exact size.
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);
        builder.displayer(new FadeInBitmapDisplayer(100));
        builder.considerExifParams(true);
        builder.imageScaleType(ImageScaleType.EXACTLY_STRETCHED);
        displayOptions = builder.build();
    }

    private void confirmExit() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the user must pick Yes or No. Only Yes closes the activity.
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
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
     * A three-option dialog with no title and a transparent background. Each option first resets
     * the modes and closes the dialog.
     */
    private void showSaveShareDialog() {
        final Dialog dialog = new Dialog(MyOverlayMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.blender_save_share_add_picture);

        TextView saveButton = dialog.findViewById(R.id.tvSave);
        TextView shareButton = dialog.findViewById(R.id.tvShare);
        TextView effectButton = dialog.findViewById(R.id.tvEffect);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetModes();
                dialog.dismiss();
                // false saves and shows a toast; the share button below passes true to save and
                // then open a share chooser.
                new StoreImage(false).execute();
                MyUtils.logEvent("OverlayActivity", "SAVE");
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetModes();
                dialog.dismiss();
                new StoreImage(true).execute();
                MyUtils.logEvent("OverlayActivity", "Share");
            }
        });
        effectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    resetModes();
                    dialog.dismiss();
                    // The same cache file is used every time and is overwritten on each use. A
                    // capture, write or editor failure is only printed.
                    File tempFile = new File(getCacheDir().getAbsolutePath() + File.separator + "temp.jpg");
                    FileOutputStream tempFileOutputStream = new FileOutputStream(tempFile);
                    Bitmap bitmap = captureView(editView);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, tempFileOutputStream);
                    tempFileOutputStream.flush();
                    tempFileOutputStream.close();
                    MyUtils.logEvent("OverlayActivity", "Effect");
                    MyUtils.openEffectEditor(MyOverlayMainActivity.this, Uri.parse("file://" + tempFile.getAbsolutePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        dialog.show();
    }

    /**
     * Removes the text fragment, empties the back stack, runs the pending transactions at once,
     * and then hides its container. Any failure is logged rather than thrown.
     */
    public void closeTextFragment() {
        try {
            WorkSpace.resetSelection();
            if (WorkSpace.currentFragment != null) {
                getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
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
     * The bottom menu is made INVISIBLE rather than GONE, so the layout keeps its space while the
     * fragment is open.
     */
    public void showTextFragment() {
        try {
            this.textMode = true;
            bottomMenu.setVisibility(View.INVISIBLE);
            fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment fragment = new TextFragment();
            // commitAllowingStateLoss does not throw if the state has already been saved.
            // executePendingTransactions attaches the fragment immediately, before
            // WorkSpace.currentFragment is used by save.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_continer, fragment).commitAllowingStateLoss();
            WorkSpace.currentFragment = fragment;
            getSupportFragmentManager().executePendingTransactions();
        } catch (Exception ex) {
            MyUtils.logException(ex);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the effect-editor request, a result that carries a Uri is passed back to this
        // screen's caller with result code 2989, and this screen closes. A null data intent throws
        // inside the try and is only printed.
        if (requestCode == MyUtils.REQUEST_EFFECT_EDITOR) {
            try {
                if (data.getData() != null) {
                    setResult(2989, data);
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In overlay or opacity mode, back only closes the panel. In sticker mode it removes the
        // unsaved stickers, in text mode it closes the fragment, and with no mode set it asks
        // whether to exit.
        if (!overlayMode && !opacityMode) {
            if (stickerMode) {
                removeStickers();
            } else if (textMode) {
                closeTextFragment();
            } else {
                confirmExit();
            }
        }
        // Runs whatever the mode was, so every back press ends with no mode set.
        saveButton.setImageResource(R.drawable.btn_save_unpress);
        resetModes();
        updateTabSelection();
    }

    @Override
    public void onBitmapLoadedSuccess(Bitmap bitmap) {
        // Each loaded sticker becomes a new view on the photo and is tracked until the next save
        // or back press.
        StickerImageView sticker = new StickerImageView(this);

        sticker.setImageBitmap(bitmap);
        editView.addView(sticker);

        stickerViews.add(sticker);
    }

    @Override
    public void onBitmapLoadedFailed() {

    }


    /**
     * Saves the captured picture as a PNG, shares it if asked, and manages its own progress
     * dialog, which is separate from the activity's field of the same name.
     */
    class StoreImage extends AsyncTask<Void, Void, Void> {
        String savedPath;
        ProgressDialog progressDialog;
        boolean shareAfterSave = false;

        StoreImage(boolean shareAfterSave) {
            this.shareAfterSave = shareAfterSave;
        }

        @Override
        protected void onPostExecute(Void result) {
            progressDialog.dismiss();
            // saveToGallery sets savedPath, so it must run before the share intent or the toast
            // reads it. A failed write clears it: its toast is shown and nothing is shared.
            saveToGallery();

            if (savedPath == null) {
                return;
            }
            if (shareAfterSave) {
                String applink = "https://play.google.com/store/apps/details?id=" + AppUtils.getPackageInfo(MyApplication.getContext()).packageName;

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("*/*");
                // A content Uri: a file:// Uri sent to another app throws from API 24 on.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, getPackageName() + ".provider", new File(savedPath)));
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_TEXT, applink);

                startActivity(Intent.createChooser(shareIntent, "Share Collage"));
            } else {
                Toast.makeText(MyOverlayMainActivity.this, "Overlay Image is saved at " + savedPath, Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setTitle("Saving Image");
            progressDialog.setMessage("Please wait, while image is saving");
            progressDialog.setCancelable(false);
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // The only background work is this 200 ms pause. The capture and file write in
                // onPostExecute follow it, after the progress dialog is already showing.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Writes editView as a PNG into a folder named after the app under the external storage
         * root, then asks the media scanner to index it.
         */
        private void saveToGallery() {
            OutputStream fOut = null;
            String root = Environment.getExternalStorageDirectory().toString();
            File myDir = new File(root + File.separator + getResources().getString(ly.img.android.R.string.app_name));
            myDir.mkdirs();

            DateFormat df = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");

            Date now = new Date();

            // Names use a pattern down to the second, so two saves within the same second reach
            // the same file, and the delete below lets the later one replace it.
            String fileName = "Overlay_" + df.format(now) + ".png";

            File file = new File(myDir, fileName);

            // Assigned before writing, for the scan; the catch below clears it when the write fails.
            savedPath = file.getAbsolutePath();

            if (file.exists())
                file.delete();

            try {

                fOut = new FileOutputStream(file);
                Bitmap bitmap = captureView(editView);
                // Bitmap.compress ignores the quality value for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();

                MediaScannerConnection.scanFile(MyOverlayMainActivity.this,
                        new String[]{savedPath}, new String[]{"image/png"}, null);
            } catch (final Exception e) {
                e.printStackTrace();
                savedPath = null;
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (Exception closeError) {
                        closeError.printStackTrace();
                    }
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(MyOverlayMainActivity.this, "Some thing wrong happen", Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                });

            }
        }
    }

    /**
     * Needs a laid-out view: a width or height of 0 makes Bitmap.createBitmap throw, which the
     * save and effect callers catch. The background is painted first and then the whole view tree
     * is drawn over it.
     */
    public Bitmap captureView(View view) {
        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(screenshot);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(c);
        } else {
            c.drawColor(Color.TRANSPARENT);
        }
        view.draw(c);
        return screenshot;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarForOpacity:
                // Changes only the overlay's transparency, never the base photo's. Example:
                // progress 128 draws the overlay at about half opacity.
                overlayView.setImageAlpha(progress);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_title:
            case R.id.tvBG:
                resetModes();
                updateTabSelection();
                break;
            case R.id.tvText:
                resetModes();
                WorkSpace.selectedText = null;
                showTextFragment();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity", "TEXT");
                break;
            case R.id.imageViewMenu:
                onBackPressed();
                break;
            case R.id.imageViewSave:
                // The save button acts only when no overlay, sticker or opacity mode is on. In
                // text mode it applies the fragment's text; otherwise it opens the save and share
                // dialog.
                if (!overlayMode && !stickerMode && !opacityMode) {
                    if (textMode) {
                        textContainer.setVisibility(View.VISIBLE);
                        Fragment textFragment = WorkSpace.currentFragment;
                        if (textFragment != null) {
                            ((TextFragment) textFragment).applyText(null);
                        }
                    } else {
                        showSaveShareDialog();
                    }
                }
                // In every case the stickers are fixed in place, so a later back press no longer
                // removes them.
                hideStickerControls();
                resetModes();
                updateTabSelection();
                break;
            case R.id.tvOpacity:
                resetModes();
                // Set after resetModes, which leaves the bottom menu visible under the opacity
                // slider.
                opacityMode = true;
                opacityLayout.setVisibility(View.VISIBLE);
                updateTabSelection();
                break;
            case R.id.tvOverlay:
                resetModes();
                // The bottom menu is hidden while a thumbnail list is open, and resetModes brings
                // it back.
                bottomMenu.setVisibility(View.GONE);
                showOverlays();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity", "OVERLAY");
                break;
            case R.id.tvSticker:
                resetModes();
                bottomMenu.setVisibility(View.GONE);
                showStickers();
                updateTabSelection();
                MyUtils.logEvent("OverlayActivity", "STICKER");
                break;
        }
    }

    @Override
    public void onSelectedSticker(com.cn.welrilia.wwwwww.classes.StickerImageView sticker) {

    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * An empty list triggers a new fetch instead. fetchStickers passes only non-empty replies back
     * here, so this does not loop.
     */
    private void displayStickerList(ArrayList<BirthdayImages> birthdays) {
        this.stickerList = birthdays;
        if (stickerList.size() > 0) {
            ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(stickerList, subCustomList, this);
            customList.setAdapter(adapter);
            customList.setVisibility(View.VISIBLE);
            subCustomList.setVisibility(View.VISIBLE);
        } else {
            fetchStickers();
        }
    }

    @Override
    public void onRequestImage(int position) {

    }

    @Override
    public void onRequestPopupMenu(int position, Point xy) {

    }

    @Override
    public void onItemClick(String imageUrl) {

        if (overlayMode) {

            // Every "small" becomes "full" and every ".jpg" becomes ".png". Example:
            // ".../overlay/magic/small/magic_1.jpg" loads ".../overlay/magic/full/magic_1.png".
            String path = imageUrl.replace("small", "full").replace(".jpg", ".png");

            MyImageLoader.load(path, overlayView, new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    overlayView.setImageDrawable(resource);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // A new loading dialog for each load, closed by whichever of the two callbacks
                    // above runs.
                    loadingDialog = ProgressDialog.show(activity, "Please wait...", "Loading overlay...");
                }
            });

        } else if (stickerMode) {

            // This activity is passed as the UrlToBitmapListener, so the loaded sticker arrives in
            // its bitmap callbacks below. If neither mode is set, onItemClick does nothing.
            String path = HelperUtils.getFullUrl(imageUrl);

            // The progress dialog and message are handed to UrlToBitmap along with the URL.
            new UrlToBitmap().load(this, path, progressDialog, "Sticker is loading...", this);
        }
    }

    private void fetchStickers() {
        // Set before the request. If the application instance is null, nothing is fetched, but the
        // next open still retries, because the cached list is still empty.
        stickersLoaded = true;
        if (MyApplication.getInstance() != null) {
            String stickerUrl = MyApplication.getUrlMap().get("101");

            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of sticker...");
            // The user may cancel the dialog; the later dismiss in either callback is then
            // harmless.
            progressDialog.setCancelable(true);
            progressDialog.show();

            APIServiceWrapper.getInstance(activity).getStickers(stickerUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    progressDialog.dismiss();
                    // An empty reply is not shown and asks no more; the next open asks again.
                    if (response.size() > 0) {
                        displayStickerList(response);
                    }
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    // The flag stays set after an error, but the empty cached list makes the next
                    // open fetch again.
                    showToast(anError.getMessage());
                }
            });
        }
    }

    private void fetchOverlays() {
        // Set before the request returns, so later opens reuse overlayList, even while it is still
        // the initial empty list. A failed request clears it, so the next open fetches again.
        overlaysLoaded = true;
        if (MyApplication.getInstance() != null) {
            String overlayUrl = MyApplication.getUrlMap().get("80");

            final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.MyProgressDialogTheme);
            progressDialog.setTitle("Please wait...");
            progressDialog.setMessage("Getting list of overlay...");
            progressDialog.setCancelable(true);
            progressDialog.show();

            APIServiceWrapper.getInstance(activity).getOverlays(overlayUrl, new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                @Override
                public void onResponse(ArrayList<BirthdayImages> response) {
                    progressDialog.dismiss();
                    // Unlike stickers, an empty reply is still shown, and it stays cached for
                    // later opens.
                    displayOverlayList(response);
                }

                @Override
                public void onError(ANError anError) {
                    progressDialog.dismiss();
                    overlaysLoaded = false;
                    showToast(anError.getMessage());
                }
            });
        }
    }

    /**
     * Stores the list as the cache and shows it right away, even when it is empty.
     */
    private void displayOverlayList(ArrayList<BirthdayImages> birthdays) {
        this.overlayList = birthdays;
        ThumbImageViewAdapter adapter = new ThumbImageViewAdapter(overlayList, subCustomList, this);
        customList.setAdapter(adapter);
        customList.setVisibility(View.VISIBLE);
        subCustomList.setVisibility(View.VISIBLE);
    }
}
