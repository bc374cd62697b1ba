/*
 * Editor helper that puts a Mirror menu ahead of the base menus and applies the chosen mirror to
 * the photo through a MirrorGLSV surface. The constructor builds the same 22 mirrors as the camera
 * helper, starts on the first one and restores the half-mode flag. Choosing the Mirror menu
 * switches the picker to mode 101 with the mirror list, and a pick in that mode becomes
 * currentOperation and has its index saved. applyOperation rebuilds the three-step chain and runs
 * again on each refresh and each half-mode change.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.MirrorGLSV;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.AbstractMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.DUMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.IMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.LRMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.LuRd;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.M1;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.R41;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.R42;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.R43;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.R44;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RLMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.Repeat16;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.Repeat4;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.Repeat61;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.Repeat62;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.Repeat9;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatH3;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatH4;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatLR2;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatUD2;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatV3;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.RepeatV4;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.UDMirror;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror.UlDr;
import com.cn.welrilia.wwwwww.fenmeno.photolib.helper.PhotoEditorBaseHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorEditorHelper extends PhotoEditorBaseHelper {
    /**
     * Mirror list shown in mode 101; each position equals the id set in createOperations.
     */
    private List operations;
    /**
     * Starts at the first entry. This helper saves PREF_MIRROR_ID but does not read it back.
     */
    private IOperation currentOperation;

    public MirrorEditorHelper(EditorBaseActivityHolder holder) {
        super(holder);
        halfEffectAvailable = true;
        operations = createOperations();
        currentOperation = (IOperation) operations.get(0);
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    @Override
    protected List getOperations() {
        return super.getOperations();
    }

    @Override
    public void applyOperation() {
        // The instanceof check skips the half flag for an operation that is not an AbstractMirror;
        // the chain is then built in the same two orders as in the camera helper.
        if (currentOperation instanceof AbstractMirror) {
            ((AbstractMirror) currentOperation).setHalfEffect(halfEffect);
        }
        // In half mode the mirror runs after the base operation, otherwise before it
        if (halfEffect)
            glView.setOperation(new IOperation[]{baseOperation, currentOperation, finalOperation});
        else
            glView.setOperation(new IOperation[]{currentOperation, baseOperation, finalOperation});
    }

    /**
     * Same 22 mirrors in the same order as the camera helper's list, so a saved index names the
     * same mirror on both screens; ids run 0 to 21, and setHalfEnabled is not called here.
     */
    private List createOperations() {
        List result = new ArrayList();
        result.add(new M1());
        result.add(new LRMirror());
        result.add(new RLMirror());
        result.add(new RepeatV3());
        result.add(new RepeatH3());
        result.add(new RepeatV4());
        result.add(new RepeatH4());
        result.add(new UDMirror());
        result.add(new DUMirror());
        result.add(new R41());
        result.add(new R42());
        result.add(new R43());
        result.add(new R44());
        result.add(new LuRd());
        result.add(new UlDr());
        result.add(new RepeatLR2());
        result.add(new RepeatUD2());
        result.add(new Repeat4());
        result.add(new Repeat61());
        result.add(new Repeat62());
        result.add(new Repeat9());
        result.add(new Repeat16());

        int i = 0;
        for (Iterator iterator = result.iterator(); iterator.hasNext(); i++) {
            IMirror operation = (IMirror) iterator.next();
            operation.setId(i);
        }

        return result;
    }

    @Override
    protected void onOperationSelected(int i) {
        // An index past the end of operationList skips the lookup, but the base handling still
        // runs.
        if (i < operationList.size()) {
            IOperation operation = (IOperation) operationList.get(i);
            // Only in mode 101 does a pick change the mirror and save its index.
            if (mode == 101) {
                currentOperation = operation;
                CfManager.getInstance().putInt("PREF_MIRROR_ID", i);
            }
        }
        super.onOperationSelected(i);
    }

    /**
     * The base menus after the Mirror entry (id 101), which opens the mirror list.
     */
    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        menus.add(new Menu("Mirror", "thumbs/menus/menu_mirror.png", null, 101));
        menus.addAll(super.createMenus());
        return menus;
    }

    @Override
    protected void onMenuItemClick(int i) {
        IMenu menuItem = (IMenu) menuItems.get(i);
        // The switch uses the menu's id rather than its position, so the Mirror entry with id 101
        // is matched wherever it sits among the menus.
        int menuId = menuItem.getId();
        switch (menuId) {
            // The Effect menu opens the effect list on the current baseOperation. If baseOperation is
            // not in effectOperations, indexOf yields -1.
            case MODE_EFFECT:
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operationList = effectOperations;
                        selectedIndex = effectOperations.indexOf(baseOperation);
                        switchMode(MODE_EFFECT);
                    }
                });
                break;

            case 101:
                // Swaps in the mirror list and marks the current mirror after the animation; in a
                // new editor currentOperation is the first entry, so selectedIndex is 0.
                runAnimation(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operationList = operations;
                        selectedIndex = operations.indexOf(currentOperation);
                        switchMode(101);
                    }
                });
                break;

            default:
                // Every other menu id goes to the base handling.
                super.onMenuItemClick(i);
                break;
        }
    }

    @Override
    protected void createGLSV(EditorBaseGLSV glsv) {
        // The base setup receives a MirrorGLSV built from the holder and this helper, in place of
        // the surface given as the argument.
        super.createGLSV(new MirrorGLSV(holder, this));
    }

    @Override
    protected void setHalfEffect(boolean half) {
        // Shares the PREF_EFFECT_HALF key with the camera helper, so half mode set on one screen
        // becomes the default on the other.
        halfEffect = half;
        CfManager.getInstance().putBoolean("PREF_EFFECT_HALF", half);
        applyOperation();
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs applyOperation after the base refresh, so the chain set up by this helper, with the
        // mirror and its half flag, is in place when refresh ends.
        applyOperation();
    }
}
