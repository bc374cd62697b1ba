/*
 * Hosts the home screen of a photo editing app: a navigation drawer menu, tiles that open the
 * collage, frame, gallery and camera flows, and the ad, billing, rating and exit prompts around
 * them. onCreate builds the drawer, binds the views and wires their listeners in a fixed order,
 * then reads the remote config and requests an interstitial, while onResume reruns the
 * first-launch check and picks one of two interstitial paths. Editors started for a result come
 * back through onActivityResult, which routes on the request code and on the static pending mode
 * and flags to the next editor or to a share/save dialog. Back presses close the drawer first,
 * then show either a rate dialog, which starts exit polling, or an exit dialog.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import asdwfeger.gh.dsasa.R;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.utils.ParseUtil;
import com.cn.welrilia.wwwwww.MyDownloadFrameActivity;
import com.cn.welrilia.wwwwww.ads.DialogExitAppUtils;
import com.cn.welrilia.wwwwww.ads.DialogLoadingUtils;
import com.cn.welrilia.wwwwww.ads.InterstitialAdUtils;
import com.cn.welrilia.wwwwww.ads.InterstitialAdUtilsListener;
import com.cn.welrilia.wwwwww.ads.InterstitialAdsOpenUtils;
import com.cn.welrilia.wwwwww.api.APIServiceWrapper;
import com.cn.welrilia.wwwwww.api.request.ConfigResponse;
import com.cn.welrilia.wwwwww.dialograting.ExitFlagHolder;
import com.cn.welrilia.wwwwww.dialograting.RateDialog;
import com.cn.welrilia.wwwwww.fabric.MyInterstitialUtils;
import com.cn.welrilia.wwwwww.fabric.MyRemoteConfig;
import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.item.MenuLeftItem;
import com.cn.welrilia.wwwwww.fenmeno.photolib.PhotoBlenderBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.myadapter.MenuLeftAdapter;
import com.cn.welrilia.wwwwww.rating.DialogRateUtils;
import com.cn.welrilia.wwwwww.util.CommingSoonDialog;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyConstants;
import com.cn.welrilia.wwwwww.util.MyPhotoSelector;
import com.cn.welrilia.wwwwww.util.MyUtils;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.corebase.ex;
import com.google.android.gms.corebase.lg;
import com.google.android.gms.corebase.logger;
import com.google.android.gms.corebase.sh;
import com.greysonparrelli.permiso.Permiso;
import com.luck.picture.lib.entity.LocalMedia;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Home activity; the layout comes from getLayoutId, and the base class reports the subscription
 * state through onBillingStatus.
 */
public class MyHomeNewActivity extends MyBaseBillingActivity implements View.OnClickListener {

    /**
     * Selector mode and request codes, compared with pendingAction or with incoming request codes
     * in onActivityResult. They are static and not final, so every instance shares them.
     */
    private static int modeSingle = 1;
    private static int requestGallery = 3;
    private static int modeShare = 4;
    private static int modeNone = 6;
    private static int modeTwoPhotos = 8;
    private static int modeShape = 10;
    /**
     * Request code whose result goes on to the blender or overlay editor, depending on
     * pendingBlend and pendingOverlay.
     */
    private static int requestOverlayFile = 11;
    private static int modeBlend = 12;
    /**
     * Request code passed to openCamera, so the camera result lands in the requestCamera branch of
     * onActivityResult.
     */
    private static int requestCamera = 13;
    /**
     * Compared with the request code in onActivityResult. A RESULT_OK result with that code passes
     * the returned file's path to onImageSavedPath.
     */
    private static int fileRequest;
    /**
     * Static flags that choose blender (checked first) or overlay for a picked file. Being static,
     * they survive this instance and are cleared by resetPendingFlags.
     */
    private static boolean pendingBlend;
    private static boolean pendingOverlay;
    /**
     * Mode compared against modeSingle, modeShare, modeNone, modeTwoPhotos, modeShape and
     * modeBlend when the photo selector returns with request code 188.
     */
    private static int pendingAction;
    String pendingSavedPath;
    /**
     * Set to this in onCreate before initMenu runs, because the menu, views and listeners all read
     * it.
     */
    private Activity activity;
    private TextView titleView;
    private ImageButton menuButton;
    private DrawerLayout drawerLayout;
    private RecyclerView menuRecycler;
    private MenuLeftAdapter menuAdapter;
    private ArrayList<DisplayableItem> menuItems;
    private CommingSoonDialog comingSoonDialog;
    private ShimmerFrameLayout shimmerContainer;
    private ImageView shapeView;
    private ImageView gridView;
    private ImageView frameView;
    private ImageView creativeView;
    private TextView creativeLabel;
    private TextView shopLabel;
    private ImageView cameraButton;
    private LinearLayout adsContainer;
    private DialogExitAppUtils exitDialogUtils;
    /**
     * Runs exitCheckRunnable on the main thread. It is public and set to null once the exit
     * completes, which is why onDestroy checks it for null.
     */
    public Handler handler = new Handler();
    /**
     * Polls every 100 ms once the exit rate dialog is up, one loop at a time, until the exit or
     * onDestroy. When ExitFlagHolder reports an exit request, it clears the flag first so the next
     * home screen does not close at once. It then stops polling and finishes. Both handler and
     * runnable are null afterwards, so scheduleExitCheck must not be called again on this instance.
     */
    public Runnable exitCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // The flag is shared state owned by ExitFlagHolder, and the rate dialog shown from
            // onBackPressed sets it.
            if (ExitFlagHolder.isExitRequested()) {
                ExitFlagHolder.setExitRequested(false);
                handler.removeCallbacks(exitCheckRunnable);
                exitCheckRunnable = null;
                handler = null;
                MyHomeNewActivity.this.finish();
            } else {
                // Reposts itself, so the polling keeps going until the flag is seen or onDestroy
                // removes it.
                handler.postDelayed(this, 100);
            }
        }
    };

    public MyHomeNewActivity() {
        new CompositeDisposable();
    }

    /**
     * Starts the exit polling once the rate dialog is showing.
     */
    private void scheduleExitCheck() {
        // Clears any queued run before posting, so a repeated back press restarts the 100 ms wait
        // instead of stacking runs.
        handler.removeCallbacks(exitCheckRunnable);
        handler.postDelayed(exitCheckRunnable, 100);
    }

    /**
     * Wires the home tiles. It must run after bindViews, since every view used here is null until
     * then.
     */
    private void setupClickListeners() {
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnCamera");
                requestCameraPermission();
            }
        });

        shapeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnShape");
                // Shape, grid and frame all ask for storage write access through Permiso. A denial
                // does nothing, and the rationale dialog appears only when Permiso asks for it.
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet result) {
                        if (result.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // The string becomes the Home_Collage_Type extra that
                            // MyCollageMainActivity receives.
                            openCollageEditor("Collage_template_shape");
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                getString(R.string.permission_purposes),
                                "OK", onRationaleProvided);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });

        gridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnGrid");
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet result) {
                        if (result.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            openCollageEditor("Collage_template_grid");
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                getString(R.string.permission_purposes),
                                "OK", onRationaleProvided);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });

        frameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btnFrame");
                Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
                    @Override
                    public void onPermissionResult(Permiso.ResultSet result) {
                        if (result.isPermissionGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            // Opens the frame download screen with EXTRA_DOWNLOAD_FRAME set to
                            // true.
                            Intent intent = new Intent(activity, MyDownloadFrameActivity.class);
                            intent.putExtra(MyConstants.EXTRA_DOWNLOAD_FRAME, true);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                        Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                                getString(R.string.permission_purposes),
                                "OK", onRationaleProvided);
                    }
                }, "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        });

        // The creative tile and its label both open MyGalleryActivity without asking for any
        // permission.
        creativeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "btn_creative");
                startActivity(new Intent(activity, MyGalleryActivity.class));
            }
        });

        shopLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "textview_home_shop");
                // The shop label only shows the coming-soon dialog created in onCreate.
                comingSoonDialog.show();
            }
        });

        creativeLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "CLICK", "textview_home_creative");
                startActivity(new Intent(activity, MyGalleryActivity.class));
            }
        });
    }

    /**
     * First-run check against the isItFirstTime preference, which defaults to true. The first call
     * flips it to false, sets choose_new_overlay and records the update state. Every later call
     * returns false with no side effects. onResume calls it on each resume and ignores the result.
     */
    private boolean checkFirstTime() {
        if (MyUtils.getPrefBoolean(activity, "isItFirstTime", true)) {
            MyUtils.putPrefBoolean(activity, "isItFirstTime", false);
            MyUtils.putPrefBoolean(activity, "choose_new_overlay", true);
            isAppUpdated();
            return true;
        }
        return false;
    }

    /**
     * Builds the device text for the feedback subject, for example "OS : <release>(<sdk>)\n
     * Device: <device>\n Model: <model>". It returns an empty string if building the text throws.
     */
    private String buildDeviceInfo() {
        try {

            String supportEmailBody = "";
            supportEmailBody += "OS : " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")";
            supportEmailBody += "\n Device: " + Build.DEVICE;
            supportEmailBody += "\n Model: " + Build.MODEL;

            return supportEmailBody;
        } catch (Exception e) {
            MyUtils.logException(e);
            return "";
        }

    }

    private void onFrameDone() {

    }

    private void onSingleFileChosen(File file) {

    }

    private void onImageSavedPath(String savedPath) {

    }

    /**
     * Fetches the remote config only when the config app id from sh differs from the cached
     * PREF_CONFIG_APP value and the cached PREF_CONFIG_JSON has no images. A missing cache
     * defaults to "none" and "{}".
     */
    private void fetchRemoteConfig() {
        String uappID = sh.getInstance(activity).getStringData(WorkSpace.PREF_CONFIG_APP, "none");
        String cfJson = sh.getInstance(activity).getStringData(WorkSpace.PREF_CONFIG_JSON, "{}");
        // Parses the cached JSON into ConfigResponse. The null checks below cover both a failed
        // parse and a config without images.
        ConfigResponse configResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(cfJson, ConfigResponse.class);
        if (sh.getInstance(activity).getUapps() != null && sh.getInstance(activity).getUapps().getConfigapp() != null) {
            if (!sh.getInstance(activity).getUapps().getConfigapp().contentEquals(uappID)) {
                if (configResponse == null || configResponse.images == null) {

                    String appKey = sh.getInstance(this).getUapps().getKeydata();
                    String key = ex.getStApp3(appKey);
                    String configApp = sh.getInstance(activity).getUapps().getConfigapp();
                    String linkUrl = sh.getApp3(configApp, key);
                    // The request goes out only if the built string contains both "http" and "v=".
                    // Otherwise nothing is requested.
                    boolean isLink = linkUrl.contains("http") && linkUrl.contains("v=");
                    if (isLink) {
                        // Appends the package name and the ANDROID_ID from getAndroidId as query
                        // parameters.
                        linkUrl = linkUrl + "?package=" + getPackageName() + "&did=" + getAndroidId();
                        APIServiceWrapper.getInstance(activity).getConfig(linkUrl, new ParsedRequestListener<ConfigResponse>() {
                            @Override
                            public void onResponse(ConfigResponse response) {
                                // The response is stored on MyApplication for other screens to
                                // read. Errors are dropped, leaving the cached config as the only
                                // source.
                                MyApplication.setConfigResponse(response);
                            }

                            @Override
                            public void onError(ANError anError) {

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Builds the drawer. The adapter gets the same menuItems list that is filled at the end, so
     * notifyDataSetChanged must follow the adds for the rows to appear.
     */
    private void initMenu() {
        menuItems = new ArrayList<>();
        Toolbar toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.textViewTitle);
        menuButton = findViewById(R.id.imageViewMenu);
        drawerLayout = findViewById(R.id.drawer_layout);
        menuRecycler = findViewById(R.id.recycleViewMenu);
        menuAdapter = new MenuLeftAdapter(activity, menuItems);
        menuRecycler.setLayoutManager(new LinearLayoutManager(activity));
        menuRecycler.setAdapter(menuAdapter);
        setupMenuButton();
        setTitleText(getResources().getString(R.string.home_title));
        ((TextView) findViewById(R.id.textview_menu_version)).setText(activity.getResources().getString(R.string.menu_version) + " 1.6.0414");
        findViewById(R.id.layout_menu_policy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTracking.trackEvent("HOME_SCREEN", "MENU_POLICY");
                openUrl(WorkSpace.POLICY_URL);
            }
        });
        // Each menu row carries an int type, and this switch maps the type to an action. The
        // drawer always closes first, and types with no case only close it.
        menuAdapter.setListener(new MenuLeftAdapter.AdapterListenner() {
            @Override
            public void onItemClick(MenuLeftItem menuLeftItem, int position) {
                drawerLayout.closeDrawer(GravityCompat.START);
                switch (menuLeftItem.getType()) {
                    case 0:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_SETTING");
                        break;
                    case 6:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_HELP");
                        break;
                    case 2:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_RATE_APP");
                        // Opens the store page for this package through an ACTION_VIEW intent.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        break;

                    case 3:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_MORE_APP");
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "SampleStudio")));
                        break;

                    case 15:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_UPGRADE_BOTTOM");
                        showUpgradeScreen();
                        break;
                    case 4:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_FEEDBACK");
                        showFeedbackDialog();

                        break;
                    case 13:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_POLICY");
                        openUrl(WorkSpace.POLICY_URL);
                        break;

                    // Terms is the one URL action here that records no tracking event.
                    case 10:
                        openUrl(WorkSpace.TERMS_URL);
                        break;
                    case 11:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_SHARE_APP");
                        // Shares the store link as plain text. The subject uses the app_name
                        // string resource from the ly.img.android library.
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("text/plain");
                        String appLink = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(ly.img.android.R.string.app_name));
                        share.putExtra(Intent.EXTRA_TEXT, appLink);
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_dialog_title)));
                        break;

                    case 8:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_CHANGE_LANGUAGE");
                        // The language dialog is shown on the framework fragment manager with an
                        // empty tag.
                        new ChangeLanguageDialogFragment().show(getFragmentManager(), "");
                        break;

                    case 9:
                        // The ads setting screen is handled entirely by logger.
                        logger.showAdsSetting(activity);
                        break;

                    case 5:
                        MyTracking.trackEvent("HOME_SCREEN", "MENU_ABOUT");
                        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
                        // The about dialog shows the app name and the WorkSpace.SUPPORT_EMAIL
                        // address.
                        builder.setMessage(getResources().getString(ly.img.android.R.string.app_name) + "\nAuthority:Dev" +
                                "\nEmail:" + WorkSpace.SUPPORT_EMAIL
                        ).setNegativeButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();

                        break;
                }
            }

            @Override
            public void onItemPremiumClick() {
                showUpgradeScreen();
            }
        });
        // Only these five types are added, in this order: rate, more apps, share, feedback,
        // language.
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_rateapp), R.drawable.ic_rate, 2));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_moreapp), R.drawable.ic_moreapp, 3));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_shareapp), R.drawable.ic_share, 11));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_feedback), R.drawable.ic_feedback, 4));
        menuItems.add(new MenuLeftItem(activity.getResources().getString(R.string.menu_language), R.drawable.ic_language, 8));
        // The menu ads icon routes to this activity's onClick, which shows an interstitial.
        findViewById(R.id.imageview_menu_ads).setOnClickListener(this);
        menuAdapter.notifyDataSetChanged();
    }

    /**
     * Looks up the ad containers and logs a message. It does not attach any ads.
     */
    private void initNativeAds() {
        LinearLayout frameNativeAds = findViewById(R.id.frameNativeAds);
        LinearLayout llBottomBanner = findViewById(R.id.llBottomBanner);
        FrameLayout frameMenuAds = findViewById(R.id.frameMenuAds);
        lg.logs("MyHomeNewActivity", "initNativeAd: ");

    }

    /**
     * Binds the home tiles and the ad container. Listeners for these views are set later in
     * setupClickListeners.
     */
    private void bindViews() {
        shapeView = findViewById(R.id.viewShape);
        frameView = findViewById(R.id.viewFrame);
        gridView = findViewById(R.id.viewGrid);
        creativeView = findViewById(R.id.viewCreative);
        creativeLabel = findViewById(R.id.textview_home_creative);
        shopLabel = findViewById(R.id.textview_home_shop);
        cameraButton = findViewById(R.id.imCameraHome);
        adsContainer = findViewById(R.id.llAdsViewHome);
        Activity bannerActivity = activity;
        LinearLayout bannerContainer = adsContainer;
        AdSize bannerSize = AdSize.MEDIUM_RECTANGLE;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.applyLocale(newBase));
    }

    @Override
    protected void recreateActivity() {
        recreate();
    }

    /**
     * Treats the app as updated when firstInstallTime differs from lastUpdateTime. A fresh install
     * has equal times and reports false. Both outcomes, including a failed package lookup, are
     * tracked as UPDATE_APP.
     */
    public boolean isAppUpdated() {
        try {
            boolean isUpdated = getPackageManager().getPackageInfo(getPackageName(), 0).firstInstallTime !=
                    getPackageManager().getPackageInfo(getPackageName(), 0).lastUpdateTime;
            MyTracking.trackEvent("UPDATE_APP", String.valueOf(isUpdated));
            return isUpdated;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            MyTracking.trackEvent("UPDATE_APP", String.valueOf(false));
            return false;
        }
    }

    @SuppressLint("HardwareIds")
    public String getAndroidId() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_new;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 987) {
            if (resultCode == Activity.RESULT_OK) {
                // 987 counts only with RESULT_OK. 2809 and 2989 come back from the blender and
                // overlay editors started below, and any result that yields a Uri opens
                // showResultDialog whatever the result code.
                onFrameDone();
            }
        } else if (requestCode == 2809) {
            Uri uri = com.my.photosdk.MyUtils.scanResultUri(activity, data);
            if (uri != null) {
                showResultDialog(uri);
            }

        } else if (requestCode == 2989) {
            Uri uri = com.my.photosdk.MyUtils.scanResultUri(activity, data);
            if (uri != null) {
                showResultDialog(uri);
            }

        } else if (requestCode == 188) {
            // Code 188 is the photo selector. A null path (a cancel, for example) skips every
            // mode.
            String path = MyPhotoSelector.getSelectedPath(resultCode, data);
            if (path != null) {
                File file = new File(path);
                if (pendingAction == modeSingle) {
                    onSingleFileChosen(file);
                } else if (pendingAction == modeShare) {
                    MyUtils.saveImage(activity, Uri.parse("file://" + file.getAbsolutePath()));
                } else if (pendingAction == modeNone) {
                    // nothing to do for this mode
                } else if (pendingAction == modeTwoPhotos) {
                    List<LocalMedia> selected = MyPhotoSelector.getSelectedMedia(resultCode, data);
                    // The two-photo blend needs at least two selections and uses only the first
                    // two. Fewer than two shows a toast instead.
                    if (selected != null && selected.size() >= 2) {
                        File f1 = new File(selected.get(0).getPath());
                        File f2 = new File(selected.get(1).getPath());
                        openDualBlender(f1, f2);
                    } else {
                        AppUtils.showToast(this, getString(R.string.str_select_two_photos));
                    }
                } else if (pendingAction == modeShape) {
                    openShapeEditor(file);
                } else if (pendingAction == modeBlend) {
                    // Blend mode reads the static flags: blender wins when both are set, and
                    // nothing opens when neither is set.
                    if (pendingBlend) {
                        openBlenderEditor(file);
                    } else if (pendingOverlay) {
                        openOverlayEditor(file);
                    }
                }
            }
        } else {
            if (resultCode == Activity.RESULT_OK && requestCode == requestGallery) {
                Uri uri = com.my.photosdk.MyUtils.scanResultUri(activity, data);
                if (uri != null) {
                    MyUtils.handlePickedImage(activity, uri);
                }

            } else if (resultCode == Activity.RESULT_OK && requestCode == fileRequest) {
                File file = com.my.photosdk.MyUtils.getResultFile(activity, data);
                if (file != null) {
                    onImageSavedPath(file.toString());
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == requestOverlayFile) {
                File file = com.my.photosdk.MyUtils.getResultFile(activity, data);
                if (file != null) {
                    if (pendingBlend) {
                        openBlenderEditor(file);
                    } else if (pendingOverlay) {
                        openOverlayEditor(file);
                    }
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == requestCamera) {
                File file = com.my.photosdk.MyUtils.getResultFile(activity, data);
                if (file != null) {
                    // The flags are cleared before the editor result is handled, so a later
                    // overlay or blend pick does not reuse a stale choice.
                    resetPendingFlags();
                    com.my.photosdk.MyUtils.handleEditorResult(this, resultCode, data);
                }
            } else if (requestCode == MyUtils.REQUEST_EFFECT_EDITOR) {
                Uri uri = com.my.photosdk.MyUtils.scanResultUri(activity, data);
                if (uri != null) {
                    MyUtils.handlePickedImage(activity, uri);
                }
            } else if (requestCode == 101 && data != null && data.getExtras() != null) {
                data.getExtras().getSerializable("INTENT_FILE");
            }
        }
    }

    /**
     * Clears the blend and overlay choices shared through the static fields.
     */
    void resetPendingFlags() {
        pendingOverlay = false;
        pendingBlend = false;
    }

    /**
     * Opens the start drawer only if it is closed, so repeated calls do nothing.
     */
    public void openDrawer() {
        if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * Makes the toolbar menu button toggle the drawer. It does nothing if the button was not found
     * in the layout.
     */
    public void setupMenuButton() {
        if (menuButton != null) {
            menuButton.setImageResource(R.drawable.ic_menu);
            menuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                        drawerLayout.closeDrawers();
                    } else {
                        openDrawer();
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else {
            if (ExitFlagHolder.showRateDialog(this, 1, RateDialog.EXIT_RATE_CONFIG, getString(ly.img.android.R.string.app_name))) {
                scheduleExitCheck();
            } else
                exitDialogUtils.show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imageview_menu_ads) {
            MyTracking.trackEvent("HOME_SCREEN", "MENU_ADS");
            MyInterstitialUtils.getInstance().showInterstitial(activity, true, "MENU_ADS", true);
        }
    }

    /**
     * Asks for the camera permission and, once it is granted, opens the camera with requestCamera
     * so the photo comes back through onActivityResult.
     */
    private void requestCameraPermission() {
        Permiso.getInstance().requestPermissions(new Permiso.IOnPermissionResult() {
            @Override
            public void onPermissionResult(Permiso.ResultSet result) {
                if (result.isPermissionGranted("android.permission.CAMERA")) {
                    MyUtils.logEvent("HOME_SCREEN", "COLLAGE_CAMERA_OPEN");
                    com.my.photosdk.MyUtils.openCamera(activity, requestCamera);
                }
            }

            @Override
            public void onRationaleRequested(Permiso.IOnRationaleProvided onRationaleProvided, String... permissions) {
                Permiso.getInstance().showRationaleInDialog(getString(R.string.permission_title),
                        getString(R.string.permission_purposes),
                        "OK", onRationaleProvided);
            }
        }, "android.permission.CAMERA");
    }

    /**
     * Feedback dialog. "Mail" opens a mailto chooser whose subject includes buildDeviceInfo, and
     * any exception from building or starting the intent is swallowed.
     */
    private void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyHomeNewActivity.this);
        builder.setTitle(MyUtils.getString(R.string.popup_menu_feedback));
        builder.setMessage(MyUtils.getString(R.string.dialog_feedback_notify));
        builder.setPositiveButton("Mail", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                    sendIntent.setData(Uri.parse("mailto: " + WorkSpace.SUPPORT_EMAIL));
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, MyUtils.getString(R.string.popup_menu_feedback) + ": " + buildDeviceInfo());
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.sent_feedback)));
                } catch (Exception e) {
                }
            }
        });
        builder.setNegativeButton(MyUtils.getString(R.string.lbl_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Clears the choose_new_collage preference if it is set, then opens the collage screen with
     * the chosen template type.
     */
    private void openCollageEditor(String collageType) {
        if (MyUtils.getPrefBoolean(this, "choose_new_collage", false)) {
            MyUtils.putPrefBoolean(this, "choose_new_collage", false);
        }
        Intent intent = new Intent(activity, MyCollageMainActivity.class);
        intent.putExtra("Home_Collage_Type", collageType);
        startActivity(intent);
    }

    /**
     * Asks the media scanner to index the saved file so it appears in galleries. No callback is
     * passed.
     */
    private void updateMediaStore(String path) {
        Log.i("MyHomeNewActivity", "updateMedia: " + path);
        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{path}, null, null);
    }

    /**
     * Opens the URL with ACTION_VIEW. startActivity throws ActivityNotFoundException if no app can
     * handle it.
     */
    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Starts Fabric with Answers and Crashlytics so later tracking and crash reports have a
        // running client.
        Fabric.with(this, new Answers(), new Crashlytics());
        comingSoonDialog = new CommingSoonDialog(activity);
        initMenu();
        exitDialogUtils = new DialogExitAppUtils(this);
        DialogLoadingUtils.getInstance().init(this);
        bindViews();
        setupClickListeners();
        shimmerContainer = findViewById(R.id.shimmer_view_container);
        MyTracking.trackScreen("HOME_SCREEN");
        long startTime = SystemClock.elapsedRealtime();
        fetchRemoteConfig();
        // Requests the home interstitial right after the config fetch is started.
        MyInterstitialUtils.getInstance().showInterstitial(this, false, "HOME_SCREEN", false);
        initNativeAds();
        // Purchase state comes from logger. A purchaser has the menu ads icon hidden, and the
        // shimmer is hidden in both cases.
        if (logger.getInAppPurchase(activity)) {
            shimmerContainer.setVisibility(View.GONE);
            findViewById(R.id.imageview_menu_ads).setVisibility(View.GONE);
        } else {
            shimmerContainer.setVisibility(View.GONE);
            findViewById(R.id.imageview_menu_ads).setVisibility(View.VISIBLE);
        }
        // Hands the rate prompt to DialogRateUtils with the value 3.
        DialogRateUtils.showRateIfNeeded(activity, 3);
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(exitCheckRunnable);
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstTime();
        MyRemoteConfig.getInstance().fetch();
        if (InterstitialAdsOpenUtils.shownFlag) {
            lg.logs("MainActivity", "DetailBack...");
            // When shownFlag is set, InterstitialAdUtils shows the ad and every listener callback
            // is empty.
            InterstitialAdUtils.getInstance().showAd(this, new InterstitialAdUtilsListener() {
                @Override
                public void onLoadingFinished() {

                }

                @Override
                public void onLoadingStarted() {

                }

                @Override
                public void onAdUnavailable() {

                }
            });
        } else {
            lg.logs("MainActivity", "OpenApp...");
            // Otherwise the open-app ad is shown, with the loading dialog visible from
            // onLoadingStarted until onLoadingFinished.
            InterstitialAdsOpenUtils.getInstance().showAd(this, new InterstitialAdUtilsListener() {
                @Override
                public void onLoadingFinished() {
                    lg.logs("MainActivity", "hideLoading...");
                    DialogLoadingUtils.getInstance().hide();
                }

                @Override
                public void onLoadingStarted() {
                    lg.logs("MainActivity", "showLoading...");
                    DialogLoadingUtils.getInstance().show("loading");
                }

                @Override
                public void onAdUnavailable() {

                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onBillingStatus(boolean weekly, boolean monthly, boolean yearly, boolean isLifetime) {
        lg.logs("onBillingStatus", "weekly:" + weekly + " monthly:" + monthly + " yearly:" + yearly + " premium:" + isLifetime);
        boolean status = logger.getInAppPurchase(this);
        boolean isPurchased = false;
        if (weekly || monthly || yearly || isLifetime) {
            isPurchased = true;
        }
        // Only a change from not purchased to purchased is stored and followed by recreate, which
        // rebuilds the screen with the ads icon hidden. A lapsed plan never clears the stored flag
        // here.
        if (!status && isPurchased) {
            // change status to true
            logger.setInAppPurchase(this, isPurchased);
            recreate();
        }
    }

    /**
     * Sets the toolbar title, and does nothing before initMenu has found the title view.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Opens the overlay editor with request code 2989. Its result comes back to the share/save
     * dialog.
     */
    private void openOverlayEditor(File file) {
        Intent intent = new Intent(activity, MyOverlayMainActivity.class);
        intent.putExtra(MyUtils.EXTRA_OVERLAY_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(intent, 2989);
    }

    /**
     * Opens the shape editor with the picked file as the INTENT_FILES array and a new .jpg in the
     * AppUtils output dir as INTENT_FILE. It is not started for a result.
     */
    private void openShapeEditor(File file) {
        Intent intent = new Intent(this, MyPhotoShapeBaseActivity.class);
        File outputFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
        intent.putExtra("INTENT_FILES", new File[]{file});
        intent.putExtra("INTENT_FILE", outputFile);
        startActivity(intent);
    }

    /**
     * Offers Share or Save for an edited image. The dialog can't be cancelled, and an exception
     * keeps it open because dismiss runs only after the action succeeds.
     */
    public void showResultDialog(final Uri uri) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setMessage("Effect is applied, do you want to?").setCancelable(false).setPositiveButton("Share", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Share treats the Uri's path as a local file path.
                    MyUtils.shareImage(MyHomeNewActivity.this.activity, new File(uri.getPath()));
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).setNegativeButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {
                    // Save writes the image, shows its path in a toast, runs the media scan on
                    // that path and clears pendingSavedPath.
                    String path = MyUtils.saveImage(MyHomeNewActivity.this.activity, uri);
                    Toast.makeText(MyHomeNewActivity.this.activity, "Image is saved at " + path, Toast.LENGTH_LONG).show();
                    dialog.cancel();
                    updateMediaStore(path);
                    pendingSavedPath = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.create().show();
    }

    /**
     * Opens the background blender with request code 2809. Its result comes back to the share/save
     * dialog.
     */
    private void openBlenderEditor(File file) {
        Intent intent = new Intent(activity, MyBlenderBgMainActivity.class);
        intent.putExtra(MyUtils.EXTRA_BLENDER_IMAGE_PATH, file.getAbsolutePath());
        startActivityForResult(intent, 2809);
    }

    /**
     * Opens the two-photo blender with both inputs in the order picked and a new .jpg output file.
     * If either file is null, it shows the two-photos toast instead.
     */
    private void openDualBlender(File f1, File f2) {
        if (f1 != null && f2 != null) {
            Intent intent = new Intent(this, PhotoBlenderBaseActivity.class);
            intent.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg"));
            intent.putExtra("INTENT_FILES", new File[]{f1, f2});
            startActivity(intent);
        } else {
            AppUtils.showToast(this, getString(R.string.str_select_two_photos));
        }
    }

}
