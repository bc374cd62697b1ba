/*
 * Runs a capture loop over the cells of a curved layout. Each shot but the last is saved to a
 * cache file, turned into a GL texture on the GL thread and handed to the overlay with the index
 * of the next cell; the last shot goes through the base helper's normal save. The part counter and
 * layoutIndex are shared by the capture callbacks and the layout list, and setLayoutIndex resets
 * part to 0, so picking a layout or finishing a collage always starts over.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.curve.ICurve;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.CollageCameraSOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.util.OpenGLUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera for a curved collage layout, drawn through the collage camera overlay. The list bar
 * offers the layouts (their icons); each capture fills the next part of the chosen one, and after
 * the last part the collage is saved as any capture.
 */
public class CameraCollageSHelper extends CameraBaseHelper {

    /**
     * Mode id of the layout list, and the id each icon menu carries.
     */
    public static final int MODE_LAYOUT = 2;

    protected List<ILayout> layouts;
    protected int layoutIndex;
    protected CollageCameraSOverlay collageOverlay;

    /**
     * The part the next capture fills.
     */
    private int part;
    /**
     * GL name of the texture holding the parts taken so far; it is read and replaced only inside
     * runnables queued on the GL view.
     */
    private int splitTexture;
    private final List icons = new ArrayList();

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
        layouts = HelperUtils.loadCurves();
        for (ILayout layout : layouts) {
            // Each icon is built once, here, and its anonymous menu returns that same bitmap on
            // every getBitmap call.
            final Bitmap icon = layout.createIcon();
            icons.add(new Menu(null, null, null, MODE_LAYOUT) {
                @Override
                public Bitmap getBitmap() {
                    return icon;
                }
            });
        }
        setLayoutIndex(0);
        showLayouts();
    }

    @Override
    protected OpenGLOverlay createOverlay() {
        collageOverlay = new CollageCameraSOverlay();
        return collageOverlay;
    }

    /**
     * Picks one of the curved layouts and starts its collage from the first part; other indexes
     * are ignored.
     */
    public void setLayoutIndex(int index) {
        if (index < 0 || index >= layouts.size()) {
            return;
        }
        layoutIndex = index;
        part = 0;
        // Every loaded layout must be an ICurve, or this cast throws.
        final ICurve curve = (ICurve) layouts.get(index);
        // The overlay changes on the GL thread, while the index and part change at once on the
        // caller's thread.
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                collageOverlay.setCurve(curve);
            }
        });
        glView.requestRender();
    }

    private void showLayouts() {
        // The bar shows the icon list with the current layout marked.
        operationList = icons;
        selectedIndex = layoutIndex;
        switchMode(MODE_LAYOUT);
    }

    @Override
    protected void onOperationSelected(int index) {
        if (mode == MODE_LAYOUT) {
            // The layout is set before the base handling runs, so it is already in place for
            // whatever that does with the index.
            setLayoutIndex(index);
        }
        super.onOperationSelected(index);
    }

    /**
     * Back on the Effect list brings the layouts back; with the layouts shown, Back leaves.
     */
    @Override
    public boolean handleBackPressed() {
        if (mode == MODE_EFFECT) {
            showLayouts();
            return true;
        }
        return false;
    }

    /**
     * Only the finished collage goes to the output folder.
     */
    @Override
    protected File getPictureFile() {
        // Example with three cells: the captures at part 0 and 1 go to the cache file, which each
        // next capture overwrites; the capture at part 2 goes to the base helper's file.
        if (part < layouts.get(layoutIndex).getCellCount() - 1) {
            return new File(activity.getCacheDir(), "collage_part.jpg");
        }
        return super.getPictureFile();
    }

    /**
     * Before the last part, the frame as shown (the parts taken so far) becomes the split texture
     * and the next part goes live; after the last one, the collage is offered as any capture and
     * a new one begins.
     */
    @Override
    protected void onPictureTaken(File file) {
        // part is raised before the check: with three cells the third capture makes it 3 and ends
        // the collage, and setLayoutIndex then resets part to 0 for the same layout.
        if (++part == layouts.get(layoutIndex).getCellCount()) {
            super.onPictureTaken(file);
            setLayoutIndex(layoutIndex);
            showLayouts();
            return;
        }
        final Bitmap frame = BitmapFactory.decodeFile(file.getPath());
        // The cache file is removed once its pixels are in the bitmap.
        file.delete();
        // A copy of part, so the GL runnable uses this capture's value even if part changes before
        // the runnable runs.
        final int next = part;
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                // The previous split texture is released before the new one replaces it; on the
                // first part the field still holds 0.
                OpenGLUtils.deleteTexture(splitTexture);
                splitTexture = OpenGLUtils.loadTexture(GLES20.GL_TEXTURE0 + CollageCameraSOverlay.SPLIT_UNIT, frame);
                // The bitmap is recycled right after loading, so loadTexture must have copied its
                // pixels by then.
                frame.recycle();
                collageOverlay.setSplitTexture(splitTexture);
                collageOverlay.setPart(next);
            }
        });
        glView.requestRender();
    }
}
