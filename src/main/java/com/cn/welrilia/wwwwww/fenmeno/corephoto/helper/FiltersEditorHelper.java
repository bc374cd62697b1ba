/*
 * Builds a single-cell editor on a FiltersEditorGLSV. The super constructor calls createGLSV and
 * loadPhotos, which put the first photo into cell 0 at once, and the border helper is made with
 * the same view afterwards. Each layout change lays out the cell, applies a stored colour setting
 * and then runs the base handling. The border menu entry goes to the border helper, and Back
 * closes the border menus before anything else.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.part.FiltersBorderHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.FiltersEditorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Filters editor: the photo in one bordered cell, with the effect and frame lists and a border
 * menu (width, colour, pattern).
 */
public class FiltersEditorHelper extends PhotoEditorBaseHelper {

    /**
     * Differs from the base mode ids 1 to 3, so it never matches one of the base lists.
     */
    public static final int MENU_BORDER = 4;

    /**
     * Set inside createGLSV while the super constructor runs; because the field has no
     * initializer, it keeps that value when this class's fields are initialized.
     */
    protected FiltersEditorGLSV filtersView;
    protected FiltersBorderHelper borderHelper;

    public FiltersEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
        borderHelper = new FiltersBorderHelper(holder, filtersView);
    }

    /**
     * The cell takes the surface's size; each time the surface is ready (a new one after a pause),
     * the stored border colour or pattern is applied.
     */
    @Override
    public void onLayoutChanged() {
        filtersView.refreshPositions();
        // The default applies when nothing is stored under that key.
        filtersView.applyOperation(CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_BG_COLOR", 0x01000010));
        super.onLayoutChanged();
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        // The argument is ignored; this view always takes its place.
        filtersView = new FiltersEditorGLSV(holder, this);
        super.createGLSV(filtersView);
    }

    /**
     * The photo goes in the single cell.
     */
    @Override
    protected void loadPhotos(File[] files) {
        // Photos after the first are ignored and layerFiles is never set, so the base
        // onLayoutChanged adds no layers.
        if (files.length > 0 && files[0] != null) {
            photoFile = files[0];
            filtersView.addOverlaysFromFiles(new File[]{files[0]});
        }
    }

    @Override
    public void setPhoto(File file) {
        photoFile = file;
        // Cell 0 is made current first, so the new image replaces the only cell.
        filtersView.setCurIndex(0);
        filtersView.setOverlayImage(file);
    }

    @Override
    protected List createMenus() {
        List menus = super.createMenus();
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
     * Back leaves the border menus first, then the base rules apply.
     */
    @Override
    public boolean canExit() {
        if (borderHelper.dismiss()) {
            return false;
        }
        // refresh runs before the base check, so the menu bar is rebuilt even when Back then
        // leaves the screen.
        refresh();
        return super.canExit();
    }
}
