/*
 * Adds a background built from two parts to the base editor: a fill, either a colour or a pattern
 * chosen by applyOperation, and the frame operations from setBgOperation. updateBackground
 * rebuilds the base overlay's operation list from both whenever either changes, pattern first and
 * frames after, and hands it to the GL thread.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * The free collage: photos are free layers over a background of a colour or pattern with a frame
 * drawn on it.
 */
public class CollageEditorFGLSV extends EditorBaseGLSV {

    private IOperation patternOperation;
    private IOperation[] bgOperations = new IOperation[0];
    /**
     * -1 means no colour; a mode 0 code always lies between 0 and 0xFFFFFF, so it cannot be
     * mistaken for -1.
     */
    private int color = -1;

    public CollageEditorFGLSV(Context context, GLSVListener listener) {
        super(context, listener);
        // The patterns sample from texture unit 0.
        operations = HelperUtils.loadOperations(0);
    }

    /**
     * The frame operations drawn over the background fill.
     */
    public void setBgOperation(IOperation[] newOperations) {
        bgOperations = newOperations == null ? new IOperation[0] : newOperations;
        updateBackground();
    }

    /**
     * Mode 0 (top 8 bits) is a colour 0xRRGGBB, mode 1 a pattern index into operations.
     */
    @Override
    public void applyOperation(int opCode) {
        int mode = (opCode >> 24) & 0xff;
        if (mode == 0) {
            color = opCode;
            patternOperation = null;
        } else if (mode == 1) {
            int index = opCode & 0xffffff;
            // An index past the list leaves the fill as it was, yet updateBackground still runs.
            if (index < operations.size()) {
                patternOperation = (IOperation) operations.get(index);
                color = -1;
            }
        }
        updateBackground();
    }

    private void updateBackground() {
        final List<IOperation> list = new ArrayList<>();
        if (patternOperation != null) {
            list.add(patternOperation);
        }
        for (IOperation operation : bgOperations) {
            list.add(operation);
        }
        // The list and the fill are copied into locals before queueEvent, so later calls cannot
        // change what this queued run applies.
        final int fill = color;
        queueEvent(new Runnable() {
            @Override
            public void run() {
                baseOverlay.setOperations(list.toArray(new IOperation[0]));
                // With a pattern fill no colour is set, so the overlay keeps whatever colour it
                // had before.
                if (fill >= 0) {
                    baseOverlay.setColor(fill);
                }
            }
        });
        requestRender();
    }
}
