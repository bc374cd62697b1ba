package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.collage.ILayout;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.CollageCameraSOverlay;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;

import java.util.List;

/**
 * Camera for a curved collage layout, drawn through the collage camera overlay.
 */
public class CameraCollageSHelper extends CameraBaseHelper {

    protected List<ILayout> layouts;
    protected int layoutIndex;
    protected CollageCameraSOverlay collageOverlay;

    public CameraCollageSHelper(CameraBaseActivity activity) {
        super(activity);
        layouts = HelperUtils.loadCurves();
    }

    @Override
    protected OpenGLOverlay createOverlay() {
        collageOverlay = new CollageCameraSOverlay();
        return collageOverlay;
    }

    /**
     * Picks one of the curved layouts and shows the plain preview again; other indexes are
     * ignored.
     */
    public void setLayoutIndex(int index) {
        if (index < 0 || index >= layouts.size()) {
            return;
        }
        layoutIndex = index;
        collageOverlay.setSplitMode(0);
        glView.requestRender();
    }
}
