/*
 * Edits seven numbers on sliders and feeds them to an AdjustGLSV. The values array is the helper's
 * own copy: each slider move writes one entry and sends a clone to the view. The view keeps that
 * clone for scenes made later and pushes it into the live AdjustOverlay on the GL thread. The
 * menus here only open sliders, so the base effect and frame lists cannot be reached from this
 * editor's menu bar.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.content.Context;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.AdjustOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * Adjust editor: brightness, contrast, saturation, vignette and colour balance, each on a slider.
 */
public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

    /**
     * The ids run 601 to 607 in DEFAULTS order, so an id minus MENU_BRIGHTNESS is its index into
     * values: MENU_VIGNETTE, 604, gives 3.
     */
    public static final int MENU_BRIGHTNESS = 601;
    public static final int MENU_CONTRAST = 602;
    public static final int MENU_SATURATION = 603;
    public static final int MENU_VIGNETTE = 604;
    public static final int MENU_RED = 605;
    public static final int MENU_GREEN = 606;
    public static final int MENU_BLUE = 607;

    /**
     * brightness, contrast, saturation, vignette, red, green, blue.
     */
    private static final float[] DEFAULTS = {1f, 1f, 1f, 0f, 0f, 0f, 0f};

    /**
     * A clone, so writes from the sliders never touch the shared DEFAULTS.
     */
    protected float[] values = DEFAULTS.clone();

    private UIHelper sliders;

    public PhotoAdjustBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        sliders = new UIHelper(holder) {
            {
                // The base constructor has already found these views, so they can be copied here.
                operationsView = PhotoAdjustBaseHelper.this.operationsView;
                menusView = PhotoAdjustBaseHelper.this.menusView;
            }

            @Override
            protected void onSliderChanged(float value) {
                // This only works while menuId is one of the ids 601 to 607; brightness, 601,
                // writes values[0].
                values[menuId - MENU_BRIGHTNESS] = value;
                applyAdjustments();
            }
        };
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        // The argument is ignored; the adjust view always takes its place.
        super.createGLSV(new AdjustGLSV(holder, this));
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_adjust_brightness), "thumbs/menus/menu_adjust.png", null, MENU_BRIGHTNESS));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_contrast), "thumbs/menus/menu_adjust.png", null, MENU_CONTRAST));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_saturation), "thumbs/menus/menu_adjust.png", null, MENU_SATURATION));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_vignette), "thumbs/menus/menu_adjust.png", null, MENU_VIGNETTE));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_red), "thumbs/menus/menu_color.png", null, MENU_RED));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_green), "thumbs/menus/menu_color.png", null, MENU_GREEN));
        menus.add(new Menu(holder.getString(R.string.editor_adjust_blue), "thumbs/menus/menu_color.png", null, MENU_BLUE));
        return menus;
    }

    /**
     * Each menu opens its slider at the current value.
     */
    @Override
    protected void onMenuItemClick(int index) {
        int id = ((IMenu) menuItems.get(index)).getId();
        int arrayResId;
        // 601 to 603 share the factor range, 604 has a range of its own, and 605 to 607 share the
        // shift range.
        if (id <= MENU_SATURATION) {
            arrayResId = R.array.adjustFactorRange;
        } else if (id == MENU_VIGNETTE) {
            arrayResId = R.array.adjustVignetteRange;
        } else {
            arrayResId = R.array.adjustShiftRange;
        }
        // The slider starts at the stored value, for example 1 for a contrast that was never
        // changed.
        sliders.showSlider(id, arrayResId, new float[]{values[id - MENU_BRIGHTNESS]});
    }

    /**
     * All values back to neutral.
     */
    public void reset() {
        // A fresh clone again, so later edits leave DEFAULTS intact.
        values = DEFAULTS.clone();
        applyAdjustments();
        sliders.hide();
    }

    /**
     * A clone goes to the view because its queued runnable reads the array later, on the GL
     * thread; passing values itself would let the next slider move change it first.
     */
    private void applyAdjustments() {
        ((AdjustGLSV) glView).setAdjustments(values.clone());
    }

    /**
     * The photo drawn through the adjust shader.
     */
    static class AdjustGLSV extends EditorBaseGLSV {

        /**
         * Kept so that a scene made after this call starts with the current values rather than the
         * defaults.
         */
        private float[] adjustments = DEFAULTS.clone();

        AdjustGLSV(Context context, GLSVListener listener) {
            super(context, listener);
        }

        @Override
        protected OpenGLOverlay createSceneOverlay(String path, int width, int height) {
            AdjustOverlay overlay = new AdjustOverlay(path, OpenGLOverlay.TEXTURE_KIND_IMAGE, width, height);
            overlay.setAdjustments(adjustments[0], adjustments[1], adjustments[2], adjustments[3],
                    adjustments[4], adjustments[5], adjustments[6]);
            return overlay;
        }

        /**
         * The field is set at once on the caller's thread. The live overlay changes on the GL
         * thread, and only if it is already an AdjustOverlay; until a scene exists, the stored
         * field covers it.
         */
        void setAdjustments(final float[] newValues) {
            adjustments = newValues;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mainOverlay instanceof AdjustOverlay) {
                        ((AdjustOverlay) mainOverlay).setAdjustments(newValues[0], newValues[1], newValues[2],
                                newValues[3], newValues[4], newValues[5], newValues[6]);
                    }
                }
            });
            requestRender();
        }
    }
}
