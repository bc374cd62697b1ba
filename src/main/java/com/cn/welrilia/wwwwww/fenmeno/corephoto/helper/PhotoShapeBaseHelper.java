/*
 * Builds a shape editor whose GL view draws a stack of three operations: the current pattern, the
 * current shape from the effect list, and finalOperation. The constructor picks the starting
 * entries and pushes the stack once. The Pattern menu swaps the shared operationList for the
 * pattern list. In that mode, each selection replaces the pattern before the base class handles
 * it.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape editor: the photo shows inside the chosen shape (mask on texture 3) and the chosen pattern
 * (texture 2) around it.
 */
public class PhotoShapeBaseHelper extends PhotoEditorBaseHelper {

    /**
     * Mode id for the pattern list; onMenuItemClick and onOperationSelected compare mode and menu
     * ids against it, so it must stay distinct from the other ids passed to switchMode.
     */
    public static final int MODE_PATTERN = 502;

    /**
     * Loaded once here and reused as operationList each time the Pattern menu opens, so indexOf
     * can find the current pattern in the same list.
     */
    protected List patterns;
    protected IOperation patternOperation;

    public PhotoShapeBaseHelper(EditorBaseActivityHolder holder) {
        super(holder);
        patterns = HelperUtils.loadPatterns(2);
        // The starting pattern is a fixed entry of the list, so loadPatterns must return at least
        // 17 items or get throws.
        patternOperation = (IOperation) patterns.get(16);
        // With no shapes loaded, baseOperation keeps whatever value it already had.
        if (!effectOperations.isEmpty()) {
            baseOperation = (IOperation) effectOperations.get(0);
        }
        // Pushes the starting stack only after both the pattern and the shape are set.
        applyOperation();
    }

    @Override
    protected List getOperations() {
        // Unit 3: the pattern is on 2 and a frame on 1.
        return HelperUtils.loadShapes("shape_", 12, 3, false);
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu(holder.getString(R.string.editor_menu_shape), "thumbs/menus/menu_shape.png", null, MODE_EFFECT));
        menus.add(new Menu(holder.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png", null, MODE_PATTERN));
        menus.add(new Menu(holder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, MODE_FRAME));
        return menus;
    }

    @Override
    public void applyOperation() {
        // The array order is the order the GL view receives the layers: pattern first, then shape,
        // then finalOperation.
        glView.setOperation(new IOperation[]{patternOperation, baseOperation, finalOperation});
    }

    @Override
    protected void onMenuItemClick(int index) {
        IMenu menu = (IMenu) menuItems.get(index);
        if (menu.getId() == MODE_PATTERN) {
            // The list switch waits for the animation to end, so the old list stays on screen
            // while the fade plays.
            runAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    operationList = patterns;
                    // indexOf gives -1 when the current pattern is not in the list.
                    selectedIndex = patterns.indexOf(patternOperation);
                    switchMode(MODE_PATTERN);
                }
            });
        } else {
            super.onMenuItemClick(index);
        }
    }

    @Override
    protected void onOperationSelected(int index) {
        if (mode == MODE_PATTERN) {
            // The field changes before the super call, so any later applyOperation builds the
            // stack with the new pattern.
            patternOperation = (IOperation) operationList.get(index);
        }
        super.onOperationSelected(index);
    }
}
