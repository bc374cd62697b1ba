/*
 * Mixes two photos in one view: loadPhotos hands both paths to a BlenderGLSV, and applyOperation
 * puts a shared blend operation before the frame. The blend's shader line mixes srcTexel and
 * desTexel by splitV. A Mix slider sets that weight, which is kept in the helper for reopening the
 * slider and in the view for scenes made later, and is pushed to the live BlenderOverlay on the GL
 * thread.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.content.Context;
import android.graphics.Bitmap;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.BlenderOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Blender: two photos (INTENT_FILES[0] and [1]) mixed into one; the Mix menu sets how much of the
 * second shows.
 */
public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

    public static final int MENU_MIX = 701;

    /**
     * One shared instance that holds no state; it carries only shader code, with no textures,
     * thumb or bitmap.
     */
    private static final IOperation BLEND = new BlendOperation();

    private UIHelper sliders;
    /**
     * Slider position for the Mix menu; 0.5 matches the view's own starting value.
     */
    private float mix = 0.5f;

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        sliders = new UIHelper(holder) {
            {
                operationsView = PhotoBlenderBaseHelper.this.operationsView;
                menusView = PhotoBlenderBaseHelper.this.menusView;
            }

            @Override
            protected void onSliderChanged(float value) {
                // Kept here so a reopened slider starts where it was left.
                mix = value;
                ((BlenderGLSV) glView).setMix(value);
            }
        };
        // Sends the blend and the frame to the view at once, before any list choice calls
        // applyOperation.
        applyOperation();
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        // The argument is ignored; the blender view always takes its place.
        super.createGLSV(new BlenderGLSV(holder, this));
    }

    /**
     * The first photo is the source, the second the one mixed in.
     */
    @Override
    protected void loadPhotos(File[] files) {
        // Both photos must be present; with fewer, nothing is loaded and photoFile is left unset.
        if (files.length > 1 && files[0] != null && files[1] != null) {
            photoFile = files[0];
            ((BlenderGLSV) glView).setPaths(files[0].getAbsolutePath(), files[1].getAbsolutePath());
        }
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_menu_mix), "thumbs/menus/menu_adjust.png", null, MENU_MIX));
        menus.add(new Menu(holder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, MODE_FRAME));
        return menus;
    }

    @Override
    protected void onMenuItemClick(int index) {
        if (((Menu) menuItems.get(index)).getId() == MENU_MIX) {
            // The Mix slider reuses the vignette range array and opens at the stored mix.
            sliders.showSlider(MENU_MIX, R.array.adjustVignetteRange, new float[]{mix});
        } else {
            super.onMenuItemClick(index);
        }
    }

    /**
     * The blend comes first: it makes the colour the frame is drawn on.
     */
    @Override
    public void applyOperation() {
        glView.setOperation(new IOperation[]{BLEND, finalOperation});
    }

    /**
     * Mixes the two photos by splitV.
     */
    static class BlendOperation implements IOperation {
        @Override
        public String[] getTexturePaths() {
            return null;
        }

        @Override
        public String getThumbPath() {
            return null;
        }

        @Override
        public String getName() {
            return "blend";
        }

        @Override
        public int getTextureIndex() {
            return 0;
        }

        @Override
        public String getExtraPath() {
            return null;
        }

        @Override
        public String getExtraValue() {
            return null;
        }

        @Override
        public Bitmap getBitmap() {
            return null;
        }

        @Override
        public String getShaderCode() {
            // GLSL mix: splitV 0 gives srcTexel, 1 gives desTexel, and 0.5 an even blend.
            return " texel = mix(srcTexel, desTexel, splitV);\n";
        }
    }

    /**
     * Draws the pair through the blender overlay.
     */
    static class BlenderGLSV extends EditorBaseGLSV {

        /**
         * The paths are held until the scene is made, and createSceneOverlay then hands them to
         * the overlay.
         */
        private String srcPath;
        private String desPath;
        /**
         * Used for scenes made after setMix, so a new scene keeps the chosen weight.
         */
        private float mix = 0.5f;

        BlenderGLSV(Context context, GLSVListener listener) {
            super(context, listener);
        }

        void setPaths(String srcPath, String desPath) {
            this.srcPath = srcPath;
            this.desPath = desPath;
            // The scene is made when the surface has a size, only when it has a path.
            photoPath = srcPath;
        }

        void setMix(final float value) {
            // The field changes at once; the live overlay changes on the GL thread, and only if it
            // is already a BlenderOverlay.
            mix = value;
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (mainOverlay instanceof BlenderOverlay) {
                        ((BlenderOverlay) mainOverlay).setSplitV(value);
                    }
                }
            });
            requestRender();
        }

        @Override
        protected OpenGLOverlay createSceneOverlay(String path, int width, int height) {
            // Both photos come from the paths stored by setPaths, and the weight starts from the
            // stored mix.
            BlenderOverlay overlay = new BlenderOverlay(OpenGLOverlay.TEXTURE_KIND_IMAGE, 4);
            overlay.setSize(width, height);
            overlay.setPaths(srcPath, desPath);
            overlay.setSplitV(mix);
            return overlay;
        }
    }
}
