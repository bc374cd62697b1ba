/*
 * Runs a photo collage editor. onCreate reads an optional frame path and a collage type from the
 * launching intent, initData fills the static WorkSpace state, item lists and adapters, and
 * setupViews wires the bottom operation list, the action list, the seek bars and the colour bar.
 * Picking a grid calls changeGridLayout, which builds or reuses a simple or fancy grid view inside
 * the main work layout and keeps an overlay layout on top of it. Photos come back through
 * onActivityResult, where request-code ranges pick the slot, and are written to both the grid view
 * and WorkSpace.imageUris. Sticker, text and style panels are fragments in one container tracked
 * through WorkSpace.currentFragment, which also decides what the toolbar button does; saving
 * renders the grid to a JPEG and registers it with MediaStore, and onDestroy resets the shared
 * state.
 */
package com.cn.welrilia.wwwwww.mycustom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.blankj.utilcode.util.KeyboardUtils;
import com.cn.welrilia.wwwwww.MyDownloadFrameActivity;
import com.cn.welrilia.wwwwww.StickerFragment;
import com.cn.welrilia.wwwwww.StyleFragment;
import com.cn.welrilia.wwwwww.TextFragment;
import com.cn.welrilia.wwwwww.classes.GridImagesView;
import com.cn.welrilia.wwwwww.classes.GridImagesViewFancy;
import com.cn.welrilia.wwwwww.classes.GridImagesViewSimple;
import com.cn.welrilia.wwwwww.classes.OnGridImagesViewListener;
import com.cn.welrilia.wwwwww.classes.StickerImageView;
import com.cn.welrilia.wwwwww.fabric.MyInterstitialUtils;
import com.cn.welrilia.wwwwww.fabric.MyTracking;
import com.cn.welrilia.wwwwww.grid.GridFragment;
import com.cn.welrilia.wwwwww.imagesavelib.Utility;
import com.cn.welrilia.wwwwww.item.CollageBGItem;
import com.cn.welrilia.wwwwww.item.CollageFrameItem;
import com.cn.welrilia.wwwwww.item.CollageGridHomeItem;
import com.cn.welrilia.wwwwww.item.CollageGridItem;
import com.cn.welrilia.wwwwww.item.CollageOperationItem;
import com.cn.welrilia.wwwwww.item.CollageRatioItem;
import com.cn.welrilia.wwwwww.item.DisplayableItem;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.myadapter.MyCollageAdapter;
import com.cn.welrilia.wwwwww.util.CollageEditDialog;
import com.cn.welrilia.wwwwww.util.ColorSeekBar;
import com.cn.welrilia.wwwwww.util.LocaleHelper;
import com.cn.welrilia.wwwwww.util.MyPhotoSelector;
import com.cn.welrilia.wwwwww.util.UrlToBitmap;
import com.cn.welrilia.wwwwww.util.UrlToBitmapListener;
import com.cn.welrilia.wwwwww.util.WorkSpace;
import com.google.android.gms.corebase.logger;
import com.luck.picture.lib.entity.LocalMedia;
import com.my.photosdk.MyUtils;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import ly.img.android.R;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Acts as the OnGridImagesViewListener for the grid views it creates, so slot image requests and
 * popup-menu requests arrive here with the slot position.
 */
public class MyCollageMainActivity extends MyBaseActivity implements OnGridImagesViewListener {
    /**
     * Set in onCreate before initData runs, because initData, the adapters, the photo selector and
     * the editor calls all use it as their Context.
     */
    public static MyCollageMainActivity instance;
    private static final Uri mediaContentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    /**
     * Filled in initData from the AppUtils output directory; onButtonSave writes every collage
     * JPEG into this folder.
     */
    private static String saveDirectory = "";
    private ArrayList<DisplayableItem> backgroundItems;
    private LinearLayout cornerLayout;
    FrameLayout fragmentContainer;
    private ArrayList<DisplayableItem> frameItems;
    private ArrayList<DisplayableItem> gridTemplates;
    private CollageEditDialog editDialog;
    private ProgressDialog progressDialog;
    public int selectionIndex;
    private ArrayList<DisplayableItem> operationItems;
    private MyCollageAdapter operationAdapter;
    private RecyclerView mainBottomList;
    private ArrayList<DisplayableItem> ratioItems;
    /**
     * Backs actionAdapter. Each grid, background, frame or ratio operation click refills it, so
     * the action list shows the catalogue that was opened last.
     */
    private ArrayList<DisplayableItem> currentItems;
    private MyCollageAdapter actionAdapter;
    private RecyclerView actionList;
    private ColorSeekBar colorSeekBar;
    private View settingView;
    private SeekBar borderSeekBar;
    private SeekBar shadowSeekBar;
    private SeekBar cornerSeekBar;
    private ImageButton saveButton;
    /**
     * Frame image path taken from the launching intent, or "" when absent; when it is non-empty,
     * every changeGridLayout call loads it again as the border bitmap.
     */
    String fullImagePath = "";
    /**
     * Fallback width, used when the display metrics report a width of zero.
     */
    private int screenWidth = 640;
    /**
     * Chooses which template list initGridItems loads and is passed to the first GridFragment; ""
     * selects the default templates.
     */
    private String collageType = "";
    /**
     * Stores the photo limit from pickPhotosForGrid until the request 188 result arrives; the
     * result handler caps the number of applied photos at this value.
     */
    private int maxPhotos = 0;
    /**
     * Grid number remembered from pickPhotosForGrid; the multi-pick result applies this grid
     * before filling its slots.
     */
    private int pendingPosition = 0;

    /**
     * Must run after instance is set and setContentView has inflated the layout, because it looks
     * up llCorner and adds GridFragment to fragment_continer. It also creates both adapters, which
     * setupViews attaches to their lists later.
     */
    private void initData() {
        this.operationItems = new ArrayList<>();
        this.gridTemplates = new ArrayList<>();
        this.backgroundItems = new ArrayList<>();
        this.currentItems = new ArrayList<>();
        this.frameItems = new ArrayList<>();
        this.ratioItems = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        editDialog = new CollageEditDialog(this);
        this.getResources().getString(R.string.app_name);
        AppUtils.init(instance);
        // Every collage save writes into this directory.
        saveDirectory = AppUtils.getInstance().getOutputDir().toString();
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenWidth = metrics.widthPixels;
        // Keeps WorkSpace.screenWidth and the image size above zero when metrics give no width.
        if (this.screenWidth == 0) {
            this.screenWidth = 640;
        }
        WorkSpace.screenWidth = this.screenWidth;
        WorkSpace.screenHeight = metrics.heightPixels;
        // The workspace is the smaller of 5/8 of the screen height and the screen width, shrunk by
        // 0.8 on tablets. For 1080x1920 the height term is 1920*500/800 = 1200, so the size is
        // min(1200, 1080) = 1080, or 864 on a tablet. For 720x1280 it is min(800, 720) = 720.
        double h = Math.min(WorkSpace.screenHeight * 500.0f / 800.0f, WorkSpace.screenWidth);
        double scale = WorkSpace.isTablet(this) ? 0.8d : 1.0d;
        WorkSpace.workspaceSize = (int) (h * scale);
        // The collage starts square; the ratio items in initRatioItems are derived from this same
        // workspaceSize.
        WorkSpace.workspaceWidth = WorkSpace.workspaceSize;
        WorkSpace.workspaceHeight = WorkSpace.workspaceSize;
        new ImageSize(this.screenWidth, this.screenWidth);
        // WorkSpace fields are static and outlive the activity, so the selections from a previous
        // session are cleared here; -1 marks no frame, background or item chosen.
        WorkSpace.selectedFrameId = -1;
        WorkSpace.selectedBackgroundId = -1;
        WorkSpace.selectedItemId = -1;
        // changeGridLayout prefers a background colour id of 0 or more over an image id, so
        // starting the colour id at 0 while the image id is -1 makes a new grid view begin with
        // colour id 0.
        WorkSpace.customBackgroundColorId = 0;
        WorkSpace.customBackgroundImageId = -1;
        WorkSpace.customBorderId = -1;
        WorkSpace.cornerRadius = 0.0f;
        WorkSpace.shadowSize = 0.0f;
        WorkSpace.keyboardVisible = false;
        // Starts the border at 0.02, which setupViews turns into border seek bar progress 20 (0.02
        // / 0.1 * 100).
        WorkSpace.lineThickness = 0.02f;
        BitmapFactory.decodeResource(this.getResources(), asdwfeger.gh.dsasa.R.drawable.popup_menu_bg);
        // Decoded once and kept in WorkSpace, so each grid view can reach the same add-image
        // bitmap.
        WorkSpace.addImageBitmap = BitmapFactory.decodeResource(this.getResources(), asdwfeger.gh.dsasa.R.drawable.add_image);
        // The grid chooser is the first panel. Recording it as currentFragment makes updateToolbar
        // hide the save button and makes onBackPressed finish the activity instead of closing a
        // panel.
        GridFragment gridFragment = GridFragment.newInstance(this.collageType);
        this.getSupportFragmentManager().beginTransaction().add(asdwfeger.gh.dsasa.R.id.fragment_continer, gridFragment).commit();
        WorkSpace.currentFragment = gridFragment;
        WorkSpace.currentActivity = this;
        // Clearing these forces the first changeGridLayout call to build a new grid view and
        // overlay for this activity.
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;
        this.actionAdapter = new MyCollageAdapter(MyCollageMainActivity.instance, this.currentItems);
        // The type strings added below are the keys that onCollageOperationClick matches to decide
        // which panel to open.
        this.operationItems.clear();
        this.operationItems.add(new CollageOperationItem("Grid", "operation_grid", asdwfeger.gh.dsasa.R.drawable.btn_collage_grids));
        this.operationItems.add(new CollageOperationItem("Shape", "operation_setting", asdwfeger.gh.dsasa.R.drawable.btn_style_shape));
        this.operationItems.add(new CollageOperationItem("Color", "operation_color", asdwfeger.gh.dsasa.R.drawable.btn_style_color));
        this.operationItems.add(new CollageOperationItem("BG", "operation_bg", asdwfeger.gh.dsasa.R.drawable.btn_style_pattern));
        this.operationItems.add(new CollageOperationItem("Frame", "operation_frame", asdwfeger.gh.dsasa.R.drawable.btn_style_frame));
        this.operationItems.add(new CollageOperationItem("Ratio", "operation_ratio", asdwfeger.gh.dsasa.R.drawable.btn_style_ratio));
        this.operationItems.add(new CollageOperationItem("Sticker", "operation_sticker", asdwfeger.gh.dsasa.R.drawable.btn_blender_sticker));
        this.operationItems.add(new CollageOperationItem("Text", "operation_text", asdwfeger.gh.dsasa.R.drawable.btn_blender_text));
        this.operationAdapter = new MyCollageAdapter(MyCollageMainActivity.instance, this.operationItems);
        this.operationAdapter.notifyDataSetChanged();
        // Handles the slot popup. Each callback gets the position that onRequestPopupMenu gave to
        // the dialog, and out-of-range positions are ignored.
        this.editDialog.setListener(new CollageEditDialog.Listenner() {
            @Override
            public void onDelete(int position) {
                // Deleting clears both the view's bitmap and the stored URI, so a later edit on
                // this slot returns early.
                if (position < 0 || position >= WorkSpace.imageUris.length) {
                    return;
                }
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setImageBitmap(null, position);
                }
                WorkSpace.imageUris[position] = null;
            }

            @Override
            public void onChange(int position) {
                // Bounds are checked against imageBitmaps here and in onEdit, but against
                // imageUris in onDelete; onDestroy recreates both arrays with MAX_IMAGES entries.
                if (position < 0 || position >= WorkSpace.imageBitmaps.length) {
                    return;
                }
                // Reopens the single-photo picker with request code 4096 + position, so the result
                // replaces this slot only.
                MyCollageMainActivity.this.onRequestImage(position);
            }

            @Override
            public void onEdit(int position) {
                if (position < 0 || position >= WorkSpace.imageBitmaps.length) {
                    return;
                }
                // An empty slot has no source URI, so there is nothing to pass to the editor.
                if (WorkSpace.imageUris[position] == null) {
                    return;
                }
                try {
                    // The request code carries the slot: slot 2 gives 8194, and onActivityResult
                    // subtracts 8192 to put the edited image back in slot 2.
                    MyUtils.openEditor(MyCollageMainActivity.instance, WorkSpace.imageUris[position], position + 8192);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onCancel(int position) {
            }
        });
        // The item lists are built after the adapters exist. initGridItems also looks up llCorner,
        // which needs the layout inflated in onCreate.
        this.setupLayout();
        this.initBackgroundItems();
        this.initGridItems();
        this.initFrameItems();
        this.initRatioItems();
        this.setupAds();
    }

    /**
     * Creates one background item per thumbnail with id equal to its index, which lets the bg
     * operation scroll to a selected item by its id; backgroundImages needs at least as many
     * entries as backgroundThumbs.
     */
    private void initBackgroundItems() {
        this.backgroundItems.clear();
        for (int i = 0; i < WorkSpace.backgroundThumbs.length; i++) {
            String bgName = "Bg" + i;
            this.backgroundItems.add(new CollageBGItem(i, bgName, 1, WorkSpace.backgroundThumbs[i], WorkSpace.backgroundImages[i]));
        }
    }

    /**
     * Position 0 is the Download entry, with id -1 and type 2, which opens the download screen.
     * Asset frames 0 to 75 follow with type 1, so frame id i sits at list position i + 1.
     */
    private void initFrameItems() {
        this.frameItems.clear();
        this.frameItems.add(new CollageFrameItem(-1, "Download", 2, "file:///android_asset/images/frames/download_unpress.png"));
        for (int i = 0; i < 76; i++) {
            String name = "Asset Frame";
            String iconPath = "file:///android_asset/thumbs/frames/" + i + ".png";
            this.frameItems.add(new CollageFrameItem(i, String.valueOf(name), 1, iconPath));
        }
    }

    /**
     * The collage type decides the template list. Shape templates hide the corner layout, while
     * grid and default templates show it.
     */
    private void initGridItems() {
        this.gridTemplates.clear();
        this.cornerLayout = (LinearLayout) this.findViewById(asdwfeger.gh.dsasa.R.id.llCorner);
        if (this.collageType.contentEquals("Collage_template_grid")) {
            this.gridTemplates.addAll(GridFragment.getGridItems());
            this.cornerLayout.setVisibility(View.VISIBLE);
        } else if (this.collageType.contentEquals("Collage_template_shape")) {
            this.gridTemplates.addAll(GridFragment.getShapeItems());
            this.cornerLayout.setVisibility(View.GONE);
        } else {
            this.gridTemplates.addAll(GridFragment.getDefaultItems());
            this.cornerLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initRatioItems() {
        this.ratioItems.clear();
        // Each ratio keeps the long side at workspaceSize and shrinks the other side. With
        // workspaceSize 1080: 3x2 is 1080x720, 4x3 is 1080x810, 2x1 is 1080x540, and the portrait
        // ratios swap these.
        this.ratioItems.add(new CollageRatioItem(0, "1x1", WorkSpace.workspaceSize, WorkSpace.workspaceSize, asdwfeger.gh.dsasa.R.drawable.selector_ratio_1x1));
        int w = WorkSpace.workspaceSize;
        // The int cast truncates. With workspaceSize 1000, 1000 * 2 / 3 = 666.67 becomes 666, so
        // 3x2 is 1000x666.
        this.ratioItems.add(new CollageRatioItem(1, "3x2", w, (int) (w * 2.0f / 3.0f), asdwfeger.gh.dsasa.R.drawable.selector_ratio_3x2));
        this.ratioItems.add(new CollageRatioItem(2, "2x3", (int) (w * 2.0f / 3.0f), w, asdwfeger.gh.dsasa.R.drawable.selector_ratio_2x3));
        this.ratioItems.add(new CollageRatioItem(3, "4x3", w, (int) (w * 3.0f / 4.0f), asdwfeger.gh.dsasa.R.drawable.selector_ratio_4x3));
        this.ratioItems.add(new CollageRatioItem(4, "3x4", (int) (w * 3.0f / 4.0f), w, asdwfeger.gh.dsasa.R.drawable.selector_ratio_3x4));
        this.ratioItems.add(new CollageRatioItem(5, "2x1", w, (int) (w / 2.0f), asdwfeger.gh.dsasa.R.drawable.selector_ratio_2x1));
        this.ratioItems.add(new CollageRatioItem(6, "1x2", (int) (w / 2.0f), w, asdwfeger.gh.dsasa.R.drawable.selector_ratio_1x2));
    }

    private void setupLayout() {
    }

    /**
     * Must run after initData, since it attaches actionAdapter and operationAdapter. It ends with
     * hideToolbars, so the settings panel, colour bar and action list all start hidden.
     */
    private void setupViews() {
        this.initToolbar();
        this.saveButton = (ImageButton) this.findViewById(asdwfeger.gh.dsasa.R.id.imageViewSave);
        this.initBackButton();
        this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_choose));
        // Saving is hidden while a grid is being chosen. A photo result or a fragment change in
        // updateToolbar makes the button visible again.
        this.saveButton.setVisibility(View.INVISIBLE);
        this.fragmentContainer = (FrameLayout) this.findViewById(asdwfeger.gh.dsasa.R.id.fragment_continer);
        this.settingView = this.findViewById(asdwfeger.gh.dsasa.R.id.linearLayoutActionSetting);
        this.borderSeekBar = (SeekBar) this.findViewById(asdwfeger.gh.dsasa.R.id.seekBarBorder);
        this.shadowSeekBar = (SeekBar) this.findViewById(asdwfeger.gh.dsasa.R.id.seekBarShadow);
        this.cornerSeekBar = (SeekBar) this.findViewById(asdwfeger.gh.dsasa.R.id.seekBarCorner);
        this.actionList = (RecyclerView) this.findViewById(asdwfeger.gh.dsasa.R.id.recyclerViewActionList);
        // Both bottom lists scroll horizontally.
        LinearLayoutManager llmActionList = new LinearLayoutManager(MyCollageMainActivity.instance, LinearLayoutManager.HORIZONTAL, false);
        this.actionList.setLayoutManager(llmActionList);
        this.actionList.setAdapter(this.actionAdapter);
        this.colorSeekBar = (ColorSeekBar) this.findViewById(asdwfeger.gh.dsasa.R.id.colorSeekBarBGColor);
        // Colour changes go straight to the current grid view; before a grid exists they are
        // dropped.
        this.colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChange(int colorBarPosition, int alphaBarPosition, int color) {
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setSelectedBackgroundColor(color);
                }
            }
        });
        this.mainBottomList = (RecyclerView) this.findViewById(asdwfeger.gh.dsasa.R.id.recyclerViewMainBottom);
        LinearLayoutManager llmMainBottom = new LinearLayoutManager(MyCollageMainActivity.instance, LinearLayoutManager.HORIZONTAL, false);
        this.mainBottomList.setLayoutManager(llmMainBottom);
        this.mainBottomList.setAdapter(this.operationAdapter);
        // Each operation click logs the type and hides every sub-panel, then opens the panel for
        // that type. Sticker and text open fragments instead of a panel.
        this.operationAdapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {
            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
            }

            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
                com.cn.welrilia.wwwwww.util.MyUtils.logEvent("COLLAGE_EDITOR_SCREEN", item.getType());
                MyCollageMainActivity.this.hideToolbars();
                MyCollageMainActivity.this.operationAdapter.notifyDataSetChanged();
                if (item.getType().contentEquals("operation_sticker")) {
                    MyCollageMainActivity.this.onButtonSticker(null);
                    return;
                }
                if (item.getType().contentEquals("operation_text")) {
                    MyCollageMainActivity.this.onButtonText(null);
                    return;
                }
                // Copies the templates into the shared action list and scrolls to any selected
                // template whose position is inside the list.
                if (item.getType().contentEquals("operation_grid")) {
                    MyCollageMainActivity.this.actionList.setVisibility(View.VISIBLE);
                    MyCollageMainActivity.this.currentItems.clear();
                    for (DisplayableItem current : MyCollageMainActivity.this.gridTemplates) {
                        MyCollageMainActivity.this.currentItems.add(current);
                        if (current instanceof CollageGridItem) {
                            CollageGridItem gridItem = (CollageGridItem) current;
                            if (gridItem.getPosition() >= MyCollageMainActivity.this.gridTemplates.size() || !gridItem.isSelect()) continue;
                            MyCollageMainActivity.this.actionList.smoothScrollToPosition(gridItem.getPosition());
                        }
                    }
                    MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                    return;
                }
                // Shows the border, corner and shadow seek bars that setupViews wired below.
                if (item.getType().contentEquals("operation_setting")) {
                    MyCollageMainActivity.this.settingView.setVisibility(View.VISIBLE);
                    return;
                }
                // The background list replaces the colour bar; both write to the grid background
                // through different setters.
                if (item.getType().contentEquals("operation_bg")) {
                    MyCollageMainActivity.this.colorSeekBar.setVisibility(View.GONE);
                    MyCollageMainActivity.this.actionList.setVisibility(View.VISIBLE);
                    MyCollageMainActivity.this.currentItems.clear();
                    for (DisplayableItem current : MyCollageMainActivity.this.backgroundItems) {
                        MyCollageMainActivity.this.currentItems.add(current);
                        if (!(current instanceof CollageBGItem)) continue;
                        CollageBGItem bgItem = (CollageBGItem) current;
                        if (!bgItem.isSelect() || bgItem.getId() >= MyCollageMainActivity.this.backgroundItems.size()) continue;
                        MyCollageMainActivity.this.actionList.smoothScrollToPosition(bgItem.getId());
                    }
                    MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                    return;
                }
                // The colour bar and the action list are shown one at a time, so colour hides the
                // list.
                if (item.getType().contentEquals("operation_color")) {
                    MyCollageMainActivity.this.colorSeekBar.setVisibility(View.VISIBLE);
                    MyCollageMainActivity.this.actionList.setVisibility(View.GONE);
                    return;
                }
                // Frame ids start at -1 for the Download entry, so the bound check and the scroll
                // target both add one.
                if (item.getType().contentEquals("operation_frame")) {
                    MyCollageMainActivity.this.actionList.setVisibility(View.VISIBLE);
                    MyCollageMainActivity.this.currentItems.clear();
                    for (DisplayableItem current : MyCollageMainActivity.this.frameItems) {
                        MyCollageMainActivity.this.currentItems.add(current);
                        if (!(current instanceof CollageFrameItem)) continue;
                        CollageFrameItem frameItem = (CollageFrameItem) current;
                        if (!frameItem.isSelect() || frameItem.getId() + 1 >= MyCollageMainActivity.this.frameItems.size()) continue;
                        // The Download entry comes first, so frame id i sits at position i + 1.
                        MyCollageMainActivity.this.actionList.smoothScrollToPosition(frameItem.getId() + 1);
                    }
                    MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                    return;
                }
                // Ratio ids 0 to 6 equal their list positions, so the id works directly as a
                // scroll target.
                if (item.getType().contentEquals("operation_ratio")) {
                    MyCollageMainActivity.this.actionList.setVisibility(View.VISIBLE);
                    MyCollageMainActivity.this.currentItems.clear();
                    for (DisplayableItem current : MyCollageMainActivity.this.ratioItems) {
                        MyCollageMainActivity.this.currentItems.add(current);
                        if (!(current instanceof CollageRatioItem)) continue;
                        CollageRatioItem ratioItem = (CollageRatioItem) current;
                        if (!ratioItem.isSelect() || ratioItem.getId() >= MyCollageMainActivity.this.ratioItems.size()) continue;
                        MyCollageMainActivity.this.actionList.smoothScrollToPosition(ratioItem.getId());
                    }
                    MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                    return;
                }
            }
        });
        // Receives clicks from whichever catalogue currentItems holds; the operation and grid-home
        // callbacks do nothing here.
        this.actionAdapter.setListener(new MyCollageAdapter.ItemListenner() {
            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
            }

            @Override
            public void onCollageGridHomeClick(CollageGridHomeItem item) {
            }

            @Override
            public void onCollageBGClick(CollageBGItem item) {
                // Refreshes the list first so the selection drawn by the adapter updates even when
                // no grid view exists yet.
                MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setCustomBackgroundImageId(item.getId());
                    // The chosen id is recorded only when a grid view exists to receive it.
                    WorkSpace.selectedBackgroundId = item.getId();
                }
            }

            @Override
            public void onCollageFrameClick(CollageFrameItem item) {
                MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                // Type 2 is the Download entry; request 89 returns through onActivityResult to
                // downloadFrame.
                if (item.getType() == 2) {
                    Intent collageActivity = new Intent(MyCollageMainActivity.instance, MyDownloadFrameActivity.class);
                    MyCollageMainActivity.this.startActivityForResult(collageActivity, 89);
                    com.cn.welrilia.wwwwww.util.MyUtils.logEvent("COLLAGE_EDITOR_SCREEN", "Online_Frame_Button");
                } else {
                    if (WorkSpace.gridImagesView != null) {
                        WorkSpace.gridImagesView.setCustomBorderId(item.getId());
                        WorkSpace.selectedFrameId = item.getId();
                    }
                }
            }

            @Override
            public void onCollageGridClick(CollageGridItem item) {
                // The template position is used as the grid number, which also selects the simple
                // or fancy grid view.
                MyCollageMainActivity.this.changeGridLayout(item.getPosition());
            }

            @Override
            public void onCollageRatioClick(CollageRatioItem item) {
                MyCollageMainActivity.this.actionAdapter.notifyDataSetChanged();
                if (WorkSpace.gridImagesView != null) {
                    // Resizes the collage to the ratio, for example 1080x720 for 3x2, then sizes
                    // the overlay from the WorkSpace workspace dimensions and centres it.
                    WorkSpace.gridImagesView.setSize(item.getSizeWidth(), item.getSizeHeight());
                    // The overlay is centred at the collage size.
                    RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight);
                    layout.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    WorkSpace.workspaceLayout.setLayoutParams(layout);
                }
            }
        });
        // The border bar maps progress 0 to 100 onto a thickness from 0 to 0.1; progress 20 gives
        // 0.02. The initial progress is the inverse of the listener's formula.
        this.borderSeekBar.setProgress((int) (WorkSpace.lineThickness / 0.1f * 100.0f));
        this.borderSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setLineThickness(progress / 100.0f * 0.1f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Corner progress maps one to one onto the radius: progress 35 sets radius 35.
        this.cornerSeekBar.setProgress((int) (WorkSpace.cornerRadius / 100.0f * 100.0f));
        this.cornerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setCornerRadius(progress / 100.0f * 100.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Shadow progress 0 to 100 maps onto a size from 0 to 5; progress 40 gives 2.0.
        this.shadowSeekBar.setProgress((int) (WorkSpace.shadowSize / 5.0f * 100.0f));
        this.shadowSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setShadowSize(progress / 100.0f * 5.0f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        this.hideToolbars();
    }

    /**
     * Stores the grid number, makes sure the grid view's class matches it, keeps the overlay on
     * top, reapplies any launch frame, and marks the matching template as selected.
     */
    void changeGridLayout(int gridNumber) {
        WorkSpace.gridNumber = gridNumber;
        RelativeLayout layout = (RelativeLayout) this.findViewById(asdwfeger.gh.dsasa.R.id.relativeLayoutMainWork);
        // Tapping the work area closes all sub-panels and clears the operation highlight.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCollageMainActivity.this.hideToolbars();
                MyCollageMainActivity.this.operationAdapter.clearSelection();
            }
        });
        // numbers from 256 up use the fancy grid view, lower ones the simple one
        if (WorkSpace.gridNumber < GridImagesView.FANCY_BASE && !(WorkSpace.gridImagesView instanceof GridImagesViewSimple) || WorkSpace.gridNumber >= GridImagesView.FANCY_BASE && !(WorkSpace.gridImagesView instanceof GridImagesViewFancy)) {
            // The overlay is detached from the old grid view first, because an Android view can
            // have only one parent and is re-added to the new grid view below.
            if (WorkSpace.gridImagesView != null) {
                if (WorkSpace.workspaceLayout != null) {
                    WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
                }
                layout.removeView(WorkSpace.gridImagesView);
            }
            // Fancy numbers are counted from FANCY_BASE, so FANCY_BASE + 10 becomes offset 10.
            // Fancy offsets may be 0 to 63 and simple numbers 0 to 62; anything larger throws
            // AssertionError.
            int number = WorkSpace.gridNumber;
            if (number >= GridImagesView.FANCY_BASE) {
                number -= GridImagesView.FANCY_BASE;
                if (number >= 64) {
                    throw new AssertionError();
                }
                WorkSpace.gridImagesView = new GridImagesViewFancy(this);
            } else {
                if (number >= 63) {
                    throw new AssertionError();
                }
                WorkSpace.gridImagesView = new GridImagesViewSimple(this);
            }
            // The grid view is centred at the current collage size.
            RelativeLayout.LayoutParams gridParams = new RelativeLayout.LayoutParams(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight);
            gridParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.gridImagesView.setLayoutParams(gridParams);
            layout.addView(WorkSpace.gridImagesView);
            // A new view starts blank, so the number and the stored corner radius, background and
            // border ids are applied from WorkSpace. A colour id of 0 or more wins over a
            // background image id.
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
            WorkSpace.gridImagesView.setCornerRadius(WorkSpace.cornerRadius);
            if (WorkSpace.customBackgroundColorId >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundColorId(WorkSpace.customBackgroundColorId);
            } else if (WorkSpace.customBackgroundImageId >= 0) {
                WorkSpace.gridImagesView.setCustomBackgroundImageId(WorkSpace.customBackgroundImageId);
            }
            WorkSpace.gridImagesView.setCustomBorderId(WorkSpace.customBorderId);
            if (WorkSpace.workspaceLayout != null) {
                WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
            }
        } else {
            // When the class already matches, only the number changes and the existing view keeps
            // its style.
            WorkSpace.gridImagesView.setGridNumber(WorkSpace.gridNumber);
        }
        // The overlay is created only once per session, at the workspace size, centred, and added
        // as a child of the grid view.
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.workspaceLayout = new RelativeLayout(this);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WorkSpace.workspaceWidth, WorkSpace.workspaceHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            WorkSpace.workspaceLayout.setLayoutParams(params);
            WorkSpace.gridImagesView.addView(WorkSpace.workspaceLayout);
        }
        // Keeps the overlay above the grid's own content after the number or view changes.
        WorkSpace.workspaceLayout.bringToFront();
        // Each grid change reloads the launch frame, because the new or renumbered view may not
        // keep the earlier border bitmap.
        if (!this.fullImagePath.equals("")) {
            this.loadFrameBitmap();
        }
        // Exactly the templates whose position equals gridNumber are marked selected; the others
        // are cleared, so the grid operation can scroll to the current one.
        if (this.gridTemplates != null && this.gridTemplates.size() > 0) {
            for (DisplayableItem current : this.gridTemplates) {
                if (!(current instanceof CollageGridItem)) continue;
                CollageGridItem gridItem = (CollageGridItem) current;
                if (gridItem.getPosition() == gridNumber) {
                    gridItem.setSelect(true);
                    continue;
                }
                gridItem.setSelect(false);
            }
            this.actionAdapter.notifyDataSetChanged();
        }
    }

    private void setupAds() {
    }

    /**
     * Chooses the save button's icon, visibility and click action from currentFragment. While the
     * help layout is visible, the click action is mode 0.
     */
    private void updateToolbar() {
        int helpVisibility = this.findViewById(asdwfeger.gh.dsasa.R.id.relativeLayoutHelp).getVisibility();
        // 1 = save, 2 = close the style or sticker panel, 3 = apply text
        int clickMode = 2;
        if (helpVisibility != View.VISIBLE) {
            if (WorkSpace.currentFragment == null) {
                System.out.println("MAIN");
                clickMode = 1;
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(asdwfeger.gh.dsasa.R.drawable.ic_save);
                this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_editor));
            }
            else if (WorkSpace.currentFragment.getClass().equals(GridFragment.class)) {
                this.saveButton.setVisibility(View.INVISIBLE);
                this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_choose));
                // Mode 0 matches no branch in the click handler, so tapping does nothing while the
                // grid chooser is open.
                clickMode = 0;
            }
            else if (WorkSpace.currentFragment.getClass().equals(StyleFragment.class)) {
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(asdwfeger.gh.dsasa.R.drawable.ic_ok);
                this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_style));
            }
            else if (WorkSpace.currentFragment.getClass().equals(TextFragment.class)) {
                clickMode = 3;
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(asdwfeger.gh.dsasa.R.drawable.ic_ok);
                this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_text));
            }
            else if (WorkSpace.currentFragment.getClass().equals(StickerFragment.class)) {
                this.saveButton.setVisibility(View.VISIBLE);
                this.saveButton.setImageResource(asdwfeger.gh.dsasa.R.drawable.ic_ok);
                this.setToolbarTitle(this.getResources().getString(asdwfeger.gh.dsasa.R.string.collage_sticker));
            }
            else {
                clickMode = 0;
            }
        } else {
            clickMode = 0;
        }
        // Copied into a local that is never reassigned so the anonymous listener can capture it;
        // each call replaces the listener with one bound to the new mode.
        int mode = clickMode;
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mode == 1) {
                    MyCollageMainActivity.this.onButtonSave(null);
                } else if (mode == 2) {
                    MyCollageMainActivity.this.onButtonStickerOK(null);
                } else if (mode == 3) {
                    // Mode 3 is chosen only when currentFragment is a TextFragment, and the cast
                    // relies on that.
                    if (WorkSpace.currentFragment != null) {
                        ((TextFragment) WorkSpace.currentFragment).applyText(null);
                    } else {
                        Toast.makeText(MyCollageMainActivity.instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public void onSelectedSticker(StickerImageView sticker) {
    }

    public void onPopupDelete(View v) {
    }

    public void onPopupEdit(View v) {
    }

    public void onPopupCancel(View v) {
    }

    public void onPopupChange(View v) {
    }

    /**
     * The point is not used. The dialog keeps the position for its delete, change and edit
     * callbacks, and the open panels close so they do not sit over it.
     */
    @Override
    public void onRequestPopupMenu(int position, Point point) {
        this.editDialog.setPosition(position);
        this.editDialog.show();
        this.hideToolbars();
        this.operationAdapter.clearSelection();
    }

    /**
     * Works only in the main editor state: with any fragment open it returns after deleting temp
     * files. Without a grid view nothing is saved.
     */
    public void onButtonSave(View view) {
        try {
            this.deleteTempFiles();
            if (WorkSpace.currentFragment != null) {
                return;
            }
            if (WorkSpace.gridImagesView != null) {
                WorkSpace.resetSelection();
                Bitmap bmp = null;
                // retry at smaller sizes until a bitmap could be created
                for (int s = 1; s < 4; ++s) {
                    // Each attempt renders a smaller square, 1024, then 512, then 341 (1024 / 3 in
                    // integer division), and the first non-null bitmap is kept.
                    Bitmap b = WorkSpace.gridImagesView.getContentBitmap(1024 / s, 1024 / s);
                    WeakReference<Bitmap> reference = new WeakReference<Bitmap>(b);
                    bmp = reference.get();
                    if (bmp != null) break;
                }
                long timeMillis = System.currentTimeMillis();
                // The same generated name is used as both the MediaStore title and the file name.
                String fileName = AppUtils.generateFileName() + ".jpg";
                Uri savedUri = this.saveImage(this.getContentResolver(), fileName, timeMillis, MyCollageMainActivity.saveDirectory, fileName, bmp, null);
                // The bitmap is recycled after saveImage has compressed it. When every render
                // returns null, the resulting exception is handled by the outer catch, which shows
                // the error toast.
                bmp.recycle();
                if (savedUri == null) {
                    Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scanner broadcast carries the content URI that the MediaStore insert
                // returned, and the same URI opens the saved-image screen.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(savedUri);
                this.getApplicationContext().sendBroadcast(intent);
                Utility.showSavedImage(instance, "", savedUri.toString());
                return;
            }
        }
        catch (Exception e) {
            Toast.makeText(this, "Something wrong happen, Please try again", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            com.cn.welrilia.wwwwww.util.MyUtils.logEvent("COLLAGE_EDITOR_SCREEN", "MyCollageMainActivity : 555" + e.getMessage());
        }
    }

    /**
     * Writes source as a JPEG at quality 100, or jpegData when source is null, then inserts a
     * MediaStore row that points at the file path. When the file already exists, nothing is
     * written but a row is still inserted. Any exception is logged and returns null.
     */
    private Uri saveImage(ContentResolver cr, String name, long time, String directory, String fileName, Bitmap source, byte[] jpegData) {
        String filePath = String.valueOf(directory) + "/" + fileName;
        File dir = new File(directory);
        FileOutputStream outputStream = null;
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, fileName);
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (source == null) {
                    outputStream.write(jpegData);
                } else {
                    source.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
            } else {
                outputStream = null;
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Throwable t) {}
            }
            // The keys are MediaStore image column names: title, display name, date taken, MIME
            // type and data path.
            ContentValues values = new ContentValues(7);
            values.put("title", name);
            values.put("_display_name", fileName);
            values.put("datetaken", Long.valueOf(time));
            values.put("mime_type", "image/jpeg");
            values.put("_data", filePath);
            return cr.insert(mediaContentUri, values);
        }
        catch (Exception e) {
            com.cn.welrilia.wwwwww.util.MyUtils.logException(e);
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (Throwable t) {}
            }
            return null;
        }
    }

    /**
     * The guard keeps one panel fragment at a time; with a fragment already open the tap is
     * ignored.
     */
    public void onButtonText(View view) {
        if (WorkSpace.currentFragment != null) {
            return;
        }
        WorkSpace.selectedText = null;
        this.openTextFragment();
    }

    /**
     * Hides the bottom list and shows the container before swapping in the sticker panel.
     * commitAllowingStateLoss lets the swap proceed even after state is saved, and
     * executePendingTransactions attaches the fragment before updateToolbar inspects
     * currentFragment.
     */
    public void onButtonSticker(View view) {
        if (WorkSpace.currentFragment != null) {
            return;
        }
        try {
            this.mainBottomList.setVisibility(View.INVISIBLE);
            this.fragmentContainer.setVisibility(View.VISIBLE);
            StickerFragment newFragment = new StickerFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(asdwfeger.gh.dsasa.R.id.fragment_continer, newFragment).commitAllowingStateLoss();
            WorkSpace.currentFragment = newFragment;
            this.getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetSelection();
            this.invalidateOptionsMenu();
            this.updateToolbar();
        }
        catch (Exception e) {
            com.cn.welrilia.wwwwww.util.MyUtils.logException(e);
        }
    }

    /**
     * Closes whichever fragment is current, not only a sticker fragment.
     */
    public void onButtonStickerOK(View view) {
        this.closeCurrentFragment();
    }

    /**
     * Works like onButtonSticker, except that the bottom operation list stays visible while the
     * style panel is open.
     */
    public void onButtonStyle(View view) {
        if (WorkSpace.currentFragment != null) {
            return;
        }
        try {
            this.fragmentContainer.setVisibility(View.VISIBLE);
            StyleFragment newFragment = new StyleFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(asdwfeger.gh.dsasa.R.id.fragment_continer, newFragment).commitAllowingStateLoss();
            WorkSpace.currentFragment = newFragment;
            this.getSupportFragmentManager().executePendingTransactions();
            WorkSpace.resetSelection();
            this.invalidateOptionsMenu();
            this.updateToolbar();
        }
        catch (Exception e) {
            com.cn.welrilia.wwwwww.util.MyUtils.logException(e);
        }
    }

    public void onButtonStyleOK(View view) {
        this.closeCurrentFragment();
    }

    /**
     * Slot 3 uses request code 4099. The ranges used by onActivityResult are 8192 and up for
     * edits, 4096 to 8191 for single picks, 188 for a multi-pick and 89 for frame downloads.
     */
    @Override
    public void onRequestImage(int position) {
        MyPhotoSelector.selectPhoto(MyCollageMainActivity.instance, false, 4096 + position);
    }

    /**
     * Switches the grid, then closes the current fragment, usually GridFragment, so updateToolbar
     * turns the button into save.
     */
    public void applyGridNumber(int gridNumber) {
        this.changeGridLayout(gridNumber);
        this.closeCurrentFragment();
    }

    /**
     * Allows between 1 and the item's number of photos; the result comes back as request 188.
     */
    public void pickPhotosForGrid(CollageGridHomeItem item) {
        this.maxPhotos = item.getNumber();
        this.pendingPosition = item.getPosition();
        MyPhotoSelector.selectPhotos(instance, new ArrayList<LocalMedia>(), 1, this.maxPhotos, 188);
    }

    public void onButtonGridItem(View view) {
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The base context is wrapped with the app's chosen locale before the activity's resources
        // are created.
        super.attachBaseContext(LocaleHelper.applyLocale(base));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        int i = 0;
        // Cancelled picks and edits fall through and leave the slots unchanged.
        if (resultCode == RESULT_OK) {
            // Edit codes are tested before pick codes, because 8192 and up also passes the 4096
            // test. For example, 8194 returns to slot 2 as an edit, while 4099 fills slot 3 from
            // the picker.
            if (requestCode >= 8192) {
                Uri fileUri = MyUtils.scanResultUri(MyCollageMainActivity.instance, data);
                if (fileUri != null && WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setImageBitmap(fileUri, requestCode - 8192);
                    WorkSpace.imageUris[requestCode - 8192] = fileUri;
                }
            } else if (requestCode >= 4096) {
                // The save button becomes visible even when the pick then fails.
                this.saveButton.setVisibility(View.VISIBLE);
                filePath = MyPhotoSelector.getSelectedPath(resultCode, data);
                int position = requestCode - 4096;
                if (filePath == null || WorkSpace.gridImagesView == null) {
                    Toast toast = Toast.makeText(this.getApplicationContext(), "Select image error, please check your SD card and try again!", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
                    toast.show();
                } else {
                    File file = new File(filePath);
                    Uri uri = Uri.fromFile(file);
                    WorkSpace.gridImagesView.setImageBitmap(uri, position);
                    WorkSpace.imageUris[position] = uri;
                }
            } else if (requestCode == 188) {
                this.saveButton.setVisibility(View.VISIBLE);
                List<LocalMedia> galleryImage = MyPhotoSelector.getSelectedMedia(resultCode, data);
                if (galleryImage != null) {
                    // Takes at most maxPhotos images. Picking 5 for a 4-slot grid fills slots 0 to
                    // 3. The grid is applied first, so the images land in the new view.
                    int limit = galleryImage.size() < this.maxPhotos ? galleryImage.size() : this.maxPhotos;
                    applyGridNumber(pendingPosition);
                    while (i < limit) {
                        filePath = galleryImage.get(i).getPath();
                        if (filePath != null && WorkSpace.gridImagesView != null) {
                            Uri uri = Uri.fromFile(new File(filePath));
                            WorkSpace.gridImagesView.setImageBitmap(uri, i);
                            WorkSpace.imageUris[i] = uri;
                        }
                        ++i;
                    }
                } else {
                    // A missing selection shows the select-x-photos message formatted with
                    // maxPhotos.
                    AppUtils.showToast(MyCollageMainActivity.this, String.format(MyCollageMainActivity.this.getString(asdwfeger.gh.dsasa.R.string.str_select_x_photos), Integer.valueOf(this.maxPhotos)));
                }
            }
        } else if (requestCode == 89 && resultCode == MyDownloadFrameActivity.RESULT_FRAME) {
            downloadFrame(data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads fullImagePath with the shared progress dialog. Both callbacks dismiss the dialog, and
     * a successful load becomes the border bitmap of whichever grid view is current at that time.
     */
    private void loadFrameBitmap() {
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        urlToBitmap.load(this, this.fullImagePath, this.progressDialog, "Frame is loading...", new UrlToBitmapListener() {

            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setCustomBorderBitmap(bitmap);
                }
            }

            @Override
            public void onBitmapLoadedFailed() {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Operation clicks and grid taps call this first, so at most one of these three panels is
     * visible afterwards.
     */
    private void hideToolbars() {
        this.settingView.setVisibility(View.GONE);
        this.colorSeekBar.setVisibility(View.GONE);
        this.actionList.setVisibility(View.GONE);
    }

    /**
     * An open GridFragment shows an ad and finishes, any other fragment is closed along with the
     * soft keyboard, and with no fragment the activity finishes once the interstitial closes.
     * Exceptions here are swallowed.
     */
    @Override
    public void onBackPressed() {
        try {
            if (WorkSpace.currentFragment != null) {
                if (WorkSpace.currentFragment.getClass().equals(GridFragment.class)) {
                    MyInterstitialUtils.getInstance().showAd();
                    this.finish();
                } else {
                    this.closeCurrentFragment();
                    KeyboardUtils.hideSoftInput(instance);
                }
            } else {
                com.cn.welrilia.wwwwww.util.MyUtils.showInterstitial(MyCollageMainActivity.instance, "COLLAGE_EDITOR_SCREEN_BACK", new logger.OnAdsCloseListenner() {
                    @Override
                    public void onAdsClose() {
                        MyCollageMainActivity.this.finish();
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        int keyboardHidden = configuration.keyboardHidden;
        // Other keyboardHidden values leave the stored flag unchanged.
        if (keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
            WorkSpace.keyboardVisible = true;
        } else if (keyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
            WorkSpace.keyboardVisible = false;
        }
        // setPackage limits the intent to this app's own service for that action.
        Intent intent = new Intent("com.zentertain.service.RotateService");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(this.getPackageName());
        this.startService(intent);
    }

    /**
     * Every item reports as handled. Text OK with no fragment open shows a toast instead of
     * applying text.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case asdwfeger.gh.dsasa.R.id.action_save: {
                this.onButtonSave(null);
                break;
            }
            case asdwfeger.gh.dsasa.R.id.action_style_ok: {
                this.onButtonStyleOK(null);
                break;
            }
            case asdwfeger.gh.dsasa.R.id.action_sticker_ok: {
                this.onButtonStickerOK(null);
                break;
            }
            case asdwfeger.gh.dsasa.R.id.action_text_ok: {
                if (WorkSpace.currentFragment != null) {
                    ((TextFragment) WorkSpace.currentFragment).applyText(null);
                    break;
                }
                Toast.makeText(instance, "Please try again by closing text", Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initData, which passes instance to AppUtils and the adapters.
        instance = this;
        // Window features have to be requested before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.setContentView(asdwfeger.gh.dsasa.R.layout.activity_main_collage);
        MyTracking.trackScreen("COLLAGE_EDITOR_SCREEN");
        Intent intent = this.getIntent();
        if (intent != null) {
            this.fullImagePath = intent.getStringExtra(MyDownloadFrameActivity.EXTRA_FULL_IMAGE_PATH);
            this.collageType = intent.getStringExtra("Home_Collage_Type");
            // Null extras become "", so the equals and contentEquals checks in initData and
            // changeGridLayout receive a string.
            this.fullImagePath = this.fullImagePath == null ? "" : this.fullImagePath;
            this.collageType = this.collageType == null ? "" : this.collageType;
        }
        // initData must come before setupViews, which attaches the adapters that initData creates.
        this.initData();
        this.setupViews();
        MyInterstitialUtils adsUtils = MyInterstitialUtils.getInstance();
        // Preloads the interstitial that onBackPressed may show later.
        adsUtils.loadAd();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.isAppInForeground();
    }

    /**
     * Detaches the overlay and resets the static WorkSpace state. Fresh MAX_IMAGES-sized arrays
     * mean the next session starts with empty slots.
     */
    @Override
    protected void onDestroy() {
        if (WorkSpace.gridImagesView != null && WorkSpace.workspaceLayout != null) {
            WorkSpace.gridImagesView.removeView(WorkSpace.workspaceLayout);
        }
        WorkSpace.selectedText = null;
        WorkSpace.currentFragment = null;
        WorkSpace.currentActivity = null;
        WorkSpace.screenHeight = 0;
        WorkSpace.screenWidth = 0;
        WorkSpace.gridImagesView = null;
        WorkSpace.workspaceLayout = null;
        WorkSpace.imageBitmaps = new Bitmap[WorkSpace.MAX_IMAGES];
        WorkSpace.imageUris = new Uri[WorkSpace.MAX_IMAGES];
        System.gc();
        super.onDestroy();
    }

    /**
     * Runs only the first time for the layout_menu_pad key: it opens the popup for slot 1 and
     * points a showcase at target, which is hidden when the showcase is dismissed. A null target
     * shows a toast instead.
     */
    public void showCaseLibrary(View target) {
        if (target != null) {
            if (com.cn.welrilia.wwwwww.util.MyUtils.isFirstTime(this, "layout_menu_pad")) {
                this.onRequestPopupMenu(1, new Point(WorkSpace.screenWidth / 2, WorkSpace.screenHeight / 2));
                MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this);
                builder.setTarget(target);
                builder.setTitleText("Edit Image");
                builder.setDismissOnTouch(true);
                builder.setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView view) {
                        target.setVisibility(View.GONE);
                    }

                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView view) {
                    }
                });
                builder.setDismissText("GOT IT");
                builder.setContentText("When you tap on Image, you will new option named Edit, with that you can edit image, apply filter, apply text, apply stickers, apply frame");
                builder.setDelay(1000);
                // The single-use id makes the showcase library show this tour only once.
                builder.singleUse("simple example");
                builder.show();
            }
        } else {
            Toast.makeText(this, "View is getting null", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the Temp entry under the app's external Pictures folder; File.delete removes a
     * directory only when it is empty, and the outcome is only logged.
     */
    public void deleteTempFiles() {
        try {
            File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Temp");
            if (file.delete()) {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Deleted");
            } else {
                Log.i("MyCollageMainActivity", "deleteAllTempFiles: Not Deleted");
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears currentFragment before updateToolbar runs, so the toolbar switches to save mode. It
     * then empties and hides the container and brings back the bottom list. Failures are logged
     * and the remaining steps are skipped.
     */
    public void closeCurrentFragment() {
        try {
            WorkSpace.resetSelection();
            if (WorkSpace.currentFragment != null) {
                this.getSupportFragmentManager().beginTransaction().remove(WorkSpace.currentFragment).commit();
            }
            MyTracking.trackScreen("COLLAGE_GRID_SCREEN");
            // Cleared after the remove is queued, so the fragment reference is still valid for the
            // transaction.
            WorkSpace.currentFragment = null;
            this.getSupportFragmentManager().popBackStack();
            this.getSupportFragmentManager().executePendingTransactions();
            this.fragmentContainer.removeAllViews();
            this.fragmentContainer.setVisibility(View.GONE);
            this.mainBottomList.setVisibility(View.VISIBLE);
            this.invalidateOptionsMenu();
            this.updateToolbar();
        }
        catch (Exception e) {
            com.cn.welrilia.wwwwww.util.MyUtils.logException(e);
        }
    }

    /**
     * True only when a process named after this package reports foreground importance; a null
     * process list gives false.
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) this.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = this.getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : processes) {
            // Only this app's own process counts.
            if (!runningAppProcessInfo.processName.equals(packageName) || runningAppProcessInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) continue;
            return true;
        }
        return false;
    }


    /**
     * Works like onButtonSticker, but does not reset the WorkSpace selection before updating the
     * toolbar.
     */
    public void openTextFragment() {
        try {
            this.mainBottomList.setVisibility(View.INVISIBLE);
            this.fragmentContainer.setVisibility(View.VISIBLE);
            TextFragment newFragment = new TextFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.replace(asdwfeger.gh.dsasa.R.id.fragment_continer, newFragment).commitAllowingStateLoss();
            WorkSpace.currentFragment = newFragment;
            this.getSupportFragmentManager().executePendingTransactions();
            this.invalidateOptionsMenu();
            this.updateToolbar();
        }
        catch (Exception e) {
            com.cn.welrilia.wwwwww.util.MyUtils.logException(e);
        }
    }

    /**
     * Loads the frame path returned by the download screen, with its own progress dialog, onto the
     * current grid view. The path is not stored in fullImagePath, so a later changeGridLayout
     * reapplies only the launch frame.
     */
    private void downloadFrame(Intent data) {
        if (data == null) {
            return;
        }
        String framePath = data.getStringExtra(MyDownloadFrameActivity.EXTRA_FULL_IMAGE_PATH);
        // This dialog is local, so both callbacks dismiss it, not the shared progressDialog field.
        final ProgressDialog progress = ProgressDialog.show(instance, "Please wait", "Frame is downloading");
        UrlToBitmap urlToBitmap = new UrlToBitmap();
        urlToBitmap.load(instance, framePath, progress, "Frame is downloading...", new UrlToBitmapListener() {

            @Override
            public void onBitmapLoadedSuccess(Bitmap bitmap) {
                if (progress != null) {
                    progress.dismiss();
                }
                if (WorkSpace.gridImagesView != null) {
                    WorkSpace.gridImagesView.setCustomBorderBitmap(bitmap);
                }
            }

            @Override
            public void onBitmapLoadedFailed() {
                if (progress != null) {
                    progress.dismiss();
                }
            }
        });
    }

}
