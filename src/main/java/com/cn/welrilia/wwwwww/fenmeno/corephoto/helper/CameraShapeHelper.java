/*
 * Sets up the camera helper with shapes from getOperations, a fixed pattern and, when
 * effectOperations is not empty, its first entry as the starting base operation.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

import java.util.List;

/**
 * Camera with shapes: the chosen shape (mask on texture 1) shows the camera inside and a pattern
 * (texture 2) around it.
 */
public class CameraShapeHelper extends CameraBaseHelper {

    protected IOperation patternOperation;

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);
        List patterns = HelperUtils.loadPatterns(2);
        // Entry 16 of the loaded list is used throughout; the list needs at least 17 entries, or
        // get throws.
        patternOperation = (IOperation) patterns.get(16);
        // With an empty list, baseOperation keeps its earlier value.
        if (!effectOperations.isEmpty()) {
            baseOperation = (IOperation) effectOperations.get(0);
        }
    }

    @Override
    protected List getOperations() {
        return HelperUtils.loadShapes("shape_", 12, 1, false);
    }

    /**
     * The pattern comes first: the shape mixes it in around the mask.
     */
    @Override
    public void applyOperation() {
        glView.setOperation(new IOperation[]{patternOperation, baseOperation, finalOperation});
    }
}
