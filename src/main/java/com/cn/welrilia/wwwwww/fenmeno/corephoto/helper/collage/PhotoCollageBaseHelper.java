/*
 * Runs the grid collage: it builds the collage GL view, chooses a layout, fills one photo into
 * each cell, and hands the Border menu to PartBorderHelper, which works on the same view. The
 * border fill is an int code stored in the CfManager preference PREF_COLLAGE_BG_COLOR. randomize
 * writes that code and onLayoutChanged reads it back on every surface size change. A back press
 * first closes the border panel; otherwise it redraws the menus and lets the base class decide.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.collage;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.PhotoEditorBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part.PartBorderHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.CollageEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid collage: one photo per cell of the layout (INTENT_LAYOUT, an index into
 * HelperUtils.loadGrids, or else the first grid with as many cells as photos); empty cells come
 * from null entries in INTENT_FILES. The Border menu sets width, radius, colour and pattern.
 */
public class PhotoCollageBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Menu id checked in onMenuItemClick; any other id goes to the base class.
     */
    public static final int MENU_BORDER = 4;

    protected CollageEditorGLSV collageView;
    protected PartBorderHelper borderHelper;

    public PhotoCollageBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        // Reads collageView after super(holder) returns; the field has no initializer, so a value
        // stored by createGLSV during the superclass constructor is still there.
        borderHelper = new PartBorderHelper(holder, collageView);
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        // The glsv argument is not used; the collage view is built here, kept in its typed field
        // and passed up instead.
        collageView = new CollageEditorGLSV(holder, this);
        super.createGLSV(collageView);
    }

    @Override
    protected void loadPhotos(File[] files) {
        List<ILayout> grids = HelperUtils.loadGrids();
        // The default of -1 means no layout was chosen; any index outside the grid list falls back
        // to a grid found by photo count.
        int index = holder.getIntent().getIntExtra("INTENT_LAYOUT", -1);
        ILayout layout = index >= 0 && index < grids.size() ? grids.get(index) : HelperUtils.findLayout(grids, files.length);
        collageView.setLayout(layout);
        // One entry per cell: 3 files in a 4-cell grid leave the last cell null (empty), and 5
        // files drop the fifth.
        File[] parts = new File[layout.getCellCount()];
        System.arraycopy(files, 0, parts, 0, Math.min(files.length, parts.length));
        collageView.addOverlaysFromFiles(parts);
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_menu_border), "thumbs/menus/menu_border.png", null, MENU_BORDER));
        return menus;
    }

    @Override
    protected void onMenuItemClick(int index) {
        if (((IMenu) menuItems.get(index)).getId() == MENU_BORDER) {
            borderHelper.showOverlay(null);
        } else {
            super.onMenuItemClick(index);
        }
    }

    /**
     * A new photo for the selected cell.
     */
    @Override
    public void setPhoto(File file) {
        collageView.setOverlayImage(file);
        // Marks the collage as holding unsaved changes.
        saved = false;
    }

    public void addPhotos(String[] paths) {
        if (paths != null) {
            // Paths go into the empty cells; a null array changes nothing and leaves saved as it
            // was.
            collageView.fillEmptyOverlays(paths);
            saved = false;
        }
    }

    public int getEmptySlotCount() {
        return collageView.getNumOfEmptyOverlays();
    }

    /**
     * Every cell empty again.
     */
    public void clearAll() {
        // The overlays are reset inside queueEvent, on the GL view's thread, and one render
        // follows the whole loop.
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
     * A random pattern for the border.
     */
    @Override
    public void randomize() {
        // Pattern codes start at 0x01000000: with 20 patterns and Math.random() returning 0.37,
        // the index is 7 and the code is 0x01000007.
        int color = (int) (Math.random() * borderHelper.getPatternCount()) + 0x01000000;
        // Stored before it is applied, so onLayoutChanged restores the same fill after a pause.
        CfManager.getInstance().putInt("PREF_COLLAGE_BG_COLOR", color);
        collageView.applyOperation(color);
    }

    /**
     * Each time the surface has its size (a new one after a pause), the cells are sized to it and
     * the stored border fill is applied.
     */
    @Override
    public void onLayoutChanged() {
        collageView.refreshPositions();
        // Without a stored value, the fixed default code is applied.
        collageView.applyOperation(CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", 0x01000010));
        super.onLayoutChanged();
    }

    @Override
    public boolean canExit() {
        // An open border panel is closed and the exit stops there; a second back press is needed.
        if (borderHelper.dismiss()) {
            return false;
        }
        refresh();
        return super.canExit();
    }
}
