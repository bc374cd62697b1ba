/*
 * Runs the curved collage. loadPhotos picks the curve and keeps the files; the overlays are made
 * only on the first onLayoutChanged, once the surface has a size. The Width menu opens a slider on
 * a private UIHelper that shares this helper's two bars. The slider value is ten times the border
 * width; the width is stored in the CfManager preference PREF_COLLAGE_BG_BORDER_WIDTH and sent to
 * the view. Placing, filling and clearing photos work as in the grid collage.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.UIHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorSGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Curved collage: one photo per part of the curve (INTENT_LAYOUT, an index into
 * HelperUtils.loadCurves); empty parts come from null entries in INTENT_FILES. The Width menu sets
 * the lines between the parts.
 */
public class PhotoCollageSBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Menu id checked in onMenuItemClick; any other id goes to the base class.
     */
    public static final int MENU_WIDTH = 504;

    protected CollageEditorSGLSV collageView;
    protected ICurve curve;

    /**
     * Files from loadPhotos, held until the first layout turns them into overlays; null entries
     * stay as empty parts.
     */
    private File[] parts;
    /**
     * Guards the one-time overlay creation in onLayoutChanged.
     */
    private boolean curveSet;
    private UIHelper sliders;

    public PhotoCollageSBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        // Inside the anonymous UIHelper, plain operationsView and menusView mean its own inherited
        // fields, which start null, so the outer ones are copied with qualified names. The copy
        // happens once, so the outer views must be set by super(holder), and a later change to
        // them is not seen.
        sliders = new UIHelper(holder) {
            {
                operationsView = PhotoCollageSBaseHelper.this.operationsView;
                menusView = PhotoCollageSBaseHelper.this.menusView;
            }

            @Override
            protected void onSliderChanged(float value) {
                // Slider values are ten times the width: 15 on the slider stores and applies 1.5.
                float width = value / 10f;
                CfManager.getInstance().putFloat("PREF_COLLAGE_BG_BORDER_WIDTH", width);
                collageView.setBorderWidth(width);
            }
        };
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        collageView = new CollageEditorSGLSV(holder, this);
        super.createGLSV(collageView);
    }

    /**
     * The curve needs the surface size, so the parts are made in onLayoutChanged.
     */
    @Override
    protected void loadPhotos(File[] files) {
        List<ILayout> curves = HelperUtils.loadCurves();
        // Defaults to 0, and any index outside the curve list also falls back to the first curve.
        int index = holder.getIntent().getIntExtra("INTENT_LAYOUT", 0);
        curve = (ICurve) curves.get(index >= 0 && index < curves.size() ? index : 0);
        parts = files;
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_common_width), "thumbs/menus/menu_border.png", null, MENU_WIDTH));
        return menus;
    }

    @Override
    protected void onMenuItemClick(int index) {
        if (((IMenu) menuItems.get(index)).getId() == MENU_WIDTH) {
            // The current width times 10 is the slider's start; the range comes from
            // R.array.collageBorderWidth.
            sliders.showSlider(MENU_WIDTH, R.array.collageBorderWidth, new float[]{collageView.getBorderWidth() * 10});
        } else {
            super.onMenuItemClick(index);
        }
    }

    /**
     * Each time the surface has a size (a new one after a pause) the curve is drawn; the first
     * time, one part is made per part of it.
     */
    @Override
    public void onLayoutChanged() {
        // setCollage runs on every size change; only the block below is one-time.
        collageView.setCollage(curve);
        if (!curveSet) {
            curveSet = true;
            // The curve is sized before its cell count is read.
            curve.setSize(1, 1);
            File[] files = new File[curve.getCellCount()];
            // Same fitting as the grid: extra files are dropped and missing ones leave null parts.
            System.arraycopy(parts, 0, files, 0, Math.min(parts.length, files.length));
            collageView.addOverlaysFromFiles(files);
        }
        super.onLayoutChanged();
    }

    /**
     * A new photo for the selected part.
     */
    @Override
    public void setPhoto(File file) {
        collageView.setOverlayImage(file);
        saved = false;
    }

    public void addPhotos(String[] paths) {
        if (paths != null) {
            collageView.fillEmptyOverlays(paths);
            saved = false;
        }
    }

    public int getEmptySlotCount() {
        return collageView.getNumOfEmptyOverlays();
    }

    public void clearAll() {
        // Same reset as the grid collage: all overlays are emptied inside queueEvent, then one
        // render follows.
        collageView.queueEvent(new Runnable() {
            @Override
            public void run() {
                for (Object overlay : collageView.getOverlays()) {
                    ((Overlay) overlay).setImagePath(null);
                    ((Overlay) overlay).reload();
                }
                collageView.requestRender();
            }
        });
    }

    /**
     * A random pattern for the lines between the parts, as the grid collage does.
     */
    @Override
    public void randomize() {
        // Codes start at 0x01000000 and run over HelperUtils.PATTERN_COUNT patterns; nothing is
        // written to CfManager, so the next layout does not read this choice back.
        collageView.applyOperation((int) (Math.random() * HelperUtils.PATTERN_COUNT) + 0x01000000);
    }

    @Override
    public boolean canExit() {
        // The selection is cleared on every back press, even when the base class then refuses the
        // exit.
        collageView.clearSelection();
        return super.canExit();
    }
}
