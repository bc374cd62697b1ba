/*
 * Runs the free collage, in which photos are layers rather than cells. loadPhotos only drops null
 * entries and stores the rest in layerFiles; no overlay is made there. setPhoto adds one more
 * layer. PartFBorderHelper (Background menu) and PartFPhotoHelper (tapped photo) share the view.
 * Back presses close the photo panel first, then the background one. The stored background is
 * applied once, on the first layout.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part.PartFBorderHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part.PartFPhotoHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorFGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Free collage: every photo is a layer to move, turn and size; the Background menu sets the frame,
 * colour and pattern behind them. Tapping a photo opens its own menu.
 */
public class PhotoCollageFBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Menu id checked in onMenuItemClick; any other id goes to the base class.
     */
    public static final int MENU_BACKGROUND = 4;

    protected CollageEditorFGLSV collageView;
    protected PartFBorderHelper borderHelper;
    protected PartFPhotoHelper photoHelper;

    /**
     * Set on the first onLayoutChanged, so later size changes do not apply the background again.
     */
    private boolean backgroundApplied;

    public PhotoCollageFBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        // Both helpers take collageView after super(holder), keeping whatever createGLSV stored in
        // it.
        borderHelper = new PartFBorderHelper(holder, collageView);
        photoHelper = new PartFPhotoHelper(holder, collageView);
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        collageView = new CollageEditorFGLSV(holder, this);
        super.createGLSV(collageView);
    }

    @Override
    protected void loadPhotos(File[] files) {
        List<File> list = new ArrayList<>();
        // Null entries are skipped: 3 files with one null give 2 layers, so no empty slot exists
        // here.
        for (File file : files) {
            if (file != null) {
                list.add(file);
            }
        }
        // Stored in layerFiles; no overlay is created in this method.
        layerFiles = list.toArray(new File[0]);
    }

    /**
     * Add: the picked photo becomes one more layer.
     */
    @Override
    public void setPhoto(File file) {
        collageView.addOverlaysFromFiles(new File[]{file});
        saved = false;
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_menu_background), "thumbs/menus/menu_frame.png", null, MENU_BACKGROUND));
        return menus;
    }

    @Override
    protected void onMenuItemClick(int index) {
        if (((IMenu) menuItems.get(index)).getId() == MENU_BACKGROUND) {
            borderHelper.showOverlay(null);
        } else {
            super.onMenuItemClick(index);
        }
    }

    @Override
    public void randomize() {
        borderHelper.randomizeBackground();
    }

    /**
     * A tapped photo shows its menu; a tap beside the photos goes back to the main menus.
     */
    @Override
    public void onOverlayFocused(final Overlay overlay) {
        // Posted to the UI thread because the helpers change views and the call may come from
        // another thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlay != null) {
                    photoHelper.showOverlay(overlay);
                } else {
                    // A null overlay means no photo was hit: the photo panel closes and the main
                    // menus are redrawn.
                    photoHelper.dismiss();
                    refresh();
                }
            }
        });
    }

    /**
     * Once the surface is ready the stored background is applied.
     */
    @Override
    public void onLayoutChanged() {
        if (!backgroundApplied) {
            backgroundApplied = true;
            borderHelper.applyBackground();
        }
        super.onLayoutChanged();
    }

    @Override
    public boolean canExit() {
        // || stops at the first helper that closes a panel, so one back press closes at most one
        // panel.
        if (photoHelper.dismiss() || borderHelper.dismiss()) {
            return false;
        }
        refresh();
        return super.canExit();
    }
}
