/*
 * Camera helper that offers a fixed list of mirror operations and keeps the chosen one in the live
 * preview. The constructor builds the list and restores the saved mirror index and half-mode flag
 * from CfManager. applyOperation then places the mirror in a three-step preview chain. Pressing
 * camera_r1_btn switches the picker to mode 101 with the mirror list, and a pick in that mode
 * becomes currentOperation and has its index saved. Toggling half mode saves the flag and rebuilds
 * the chain at once.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.CameraBaseActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.CameraBaseHelper;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.CfManager;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.OpenGLOverlay;
import com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.MirrorCameraOverlay;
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
import com.cn.welrilia.wwwwww.fenmeno.photolib.CameraSettingsActivity;
import com.cn.welrilia.wwwwww.fenmeno.photolib.GalleryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MirrorCameraHelper extends CameraBaseHelper {
    /**
     * The mirror that applyOperation puts into the preview chain; it is set from the list in the
     * constructor and from the picker in mode 101.
     */
    private IOperation currentOperation;
    /**
     * Mirror list built once per helper; each position equals the id set in createOperations and
     * the index saved under PREF_MIRROR_ID.
     */
    protected List operations;

    public MirrorCameraHelper(CameraBaseActivity activity) {
        super(activity);
        halfEffectAvailable = true;
        operations = createOperations();
        int id = CfManager.getInstance().getInt("PREF_MIRROR_ID", 1);
        // An index past the end falls back to 1, the second entry; for example, 30 with 22 entries
        // becomes 1, and so does a first run with nothing saved.
        id = (id >= operations.size()) ? 1 : id;
        currentOperation = (IOperation) operations.get(id);
        // Half mode defaults to on until a value has been saved.
        halfEffect = CfManager.getInstance().getBoolean("PREF_EFFECT_HALF", true);
    }

    /**
     * The preview's shader defines effect() from the operations before the mirror, for half mode.
     */
    @Override
    protected OpenGLOverlay createOverlay() {
        return new MirrorCameraOverlay();
    }

    /**
     * Builds a new list of 22 mirrors on each call. List order fixes each mirror's id and the
     * meaning of a saved PREF_MIRROR_ID index, so reordering changes which mirror a saved index
     * restores.
     */
    public static List createOperations() {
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

        // Numbers the mirrors by position, 0 to 21, and allows half mode on each one.
        int i = 0;
        for (Iterator iterator = result.iterator(); iterator.hasNext(); i++) {
            IMirror operation = (IMirror) iterator.next();
            operation.setId(i);
            operation.setHalfEnabled(true);
        }

        return result;
    }

    /**
     * Runs again after every half-mode change. The mirror's own half flag is set before the chain
     * is rebuilt, so the flag and the mirror's position in the chain agree, and finalOperation
     * stays last in both orders.
     */
    @Override
    public void applyOperation() {
        ((AbstractMirror) currentOperation).setHalfEffect(halfEffect);
        // In half mode the mirror runs after the base operation, otherwise before it
        if (halfEffect)
            glView.setOperation(new IOperation[]{baseOperation, currentOperation, finalOperation});
        else
            glView.setOperation(new IOperation[]{currentOperation, baseOperation, finalOperation});
    }

    /**
     * In mode 101 the picked entry becomes the preview mirror and its position is saved for the
     * next start; the base handling runs afterwards in every mode.
     */
    @Override
    protected void onOperationSelected(int i) {
        IOperation operation = (IOperation) operationList.get(i);
        if (mode == 101) {
            currentOperation = operation;
            CfManager.getInstance().putInt("PREF_MIRROR_ID", i);
        }
        super.onOperationSelected(i);
    }

    @Override
    public void onButtonClick(int viewId) {
        if (viewId == asdwfeger.gh.dsasa.R.id.camera_r1_btn) {
            // The list swap and mode switch wait until the animation ends; selectedIndex is the
            // current mirror's position, for example 1 for LRMirror on a first run.
            runAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    selectedIndex = operations.indexOf(currentOperation);
                    operationList = operations;
                    switchMode(101);
                }
            });
            // Returning here skips the base handling for this button.
            return;
        }

        super.onButtonClick(viewId);
    }

    @Override
    protected void openCameraSettings() {
        Intent settings = new Intent(activity, CameraSettingsActivity.class);
        settings.putExtra("INTENT_CAMERA_SETTINGS", 1);
        activity.startActivity(settings);
    }

    @Override
    protected void openGallery(File file) {
        // File is Serializable, so the captured file travels to GalleryActivity as a Serializable
        // extra.
        Intent i = new Intent(activity, GalleryActivity.class);
        i.putExtra("INTENT_FILE", file);
        activity.startActivity(i);
    }

    /**
     * Saves under the same PREF_EFFECT_HALF key that the editor helper reads, so both screens
     * share one half-mode setting, then rebuilds the chain at once.
     */
    @Override
    protected void setHalfEffect(boolean half) {
        halfEffect = half;
        CfManager.getInstance().putBoolean("PREF_EFFECT_HALF", half);
        applyOperation();
    }
}
