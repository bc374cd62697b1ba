/*
 * Drives an editor screen from construction to saving. The constructor reads the intent, builds
 * the operation and menu lists, then the GL view, then loads the photos; subclasses change each
 * step by overriding it. A menu tap fades the list bar and then fills it with effects, frames or
 * ratios. A tap in that bar stores the choice by mode and calls applyOperation, which sends the
 * chosen operations to the view. finishEditing captures the view into the output file and closes
 * the screen with that file as the result.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import asdwfeger.gh.dsasa.R;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.MyPhotoActivity;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.AppUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.support.HelperUtils;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.EditorBaseGLSV;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.IMenu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu.Menu;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.resolution.IResolution;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The engine behind an editor screen. It reads the input photos (INTENT_FILES) and the output file
 * (INTENT_FILE), puts the GL view in glsv_container, shows the menus (menus_ll) and the list of the
 * chosen menu (operations_ll), keeps the chosen operations (baseOperation from the Effect list,
 * finalOperation from the Frame list) and saves the picture.
 */
public class PhotoEditorBaseHelper implements GLSVListener {

    /**
     * The mode ids double as the menu ids of the base menus, so onMenuItemClick switches on them.
     */
    public static final int MODE_EFFECT = 1;
    public static final int MODE_FRAME = 2;
    public static final int MODE_RESOLUTION = 3;

    protected EditorBaseActivityHolder holder;
    protected Activity activity;

    /**
     * The photo being edited; after saving, the saved file.
     */
    protected File photoFile;
    protected File outputFile;

    protected EditorBaseGLSV glView;

    protected IOperation baseOperation;
    protected IOperation finalOperation;

    protected List effectOperations;
    protected List operationList;
    protected List menuItems;

    protected int mode;
    /**
     * -1 means no item is marked in the list bar.
     */
    protected int selectedIndex = -1;

    protected boolean halfEffect;
    protected boolean halfEffectAvailable;

    /**
     * Found in the constructor before anything else, since subclasses copy them into their slider
     * helpers.
     */
    protected ViewGroup menusView;
    protected ViewGroup operationsView;

    protected boolean saved;

    /**
     * Photos to add as layers once the surface has its size.
     */
    protected File[] layerFiles;

    public PhotoEditorBaseHelper(EditorBaseActivityHolder holder) {
        this.holder = holder;
        // The holder is also the activity; both fields point at it.
        this.activity = holder;
        menusView = (ViewGroup) holder.findViewById(R.id.menus_ll);
        operationsView = (ViewGroup) holder.findViewById(R.id.operations_ll);

        Intent intent = holder.getIntent();
        // An array of File objects is expected; when it is absent, no photo is loaded.
        Object[] files = (Object[]) intent.getSerializableExtra("INTENT_FILES");
        outputFile = (File) intent.getSerializableExtra("INTENT_FILE");
        // Without INTENT_FILE, the picture goes to a new file with a generated .jpg name in the
        // app's output folder.
        if (outputFile == null) {
            outputFile = new File(AppUtils.getInstance().getOutputDir(), AppUtils.generateFileName() + ".jpg");
        }

        // Lists and menus come before the view, and the view comes before the photos, since
        // setPhoto and the subclass loadPhotos use glView. Overrides called here run before
        // subclass fields are initialized.
        effectOperations = getOperations();
        operationList = effectOperations;
        menuItems = createMenus();

        createGLSV(null);
        // copyOf with File[].class turns the Object[] into a File[]; an element that is not a File
        // throws ArrayStoreException.
        loadPhotos(files == null ? new File[0] : Arrays.copyOf(files, files.length, File[].class));
    }

    /**
     * Puts the GL view in the layout; without one given, a plain EditorBaseGLSV.
     */
    protected void createGLSV(EditorBaseGLSV glsv) {
        glView = glsv != null ? glsv : new EditorBaseGLSV(holder, this);
        ViewGroup container = (ViewGroup) holder.findViewById(R.id.glsv_container);
        // The view fills the container; setResolution may later shrink it.
        container.addView(glView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The first photo is the one edited; more photos become layers over it (in onLayoutChanged:
     * the GL thread runs queued events before the surface exists, and layers take its size).
     */
    protected void loadPhotos(File[] files) {
        if (files.length > 0 && files[0] != null) {
            setPhoto(files[0]);
        }
        if (files.length > 1) {
            // Example: three files give a two-element layerFiles holding the second and the third.
            layerFiles = Arrays.copyOfRange(files, 1, files.length);
        }
    }

    /**
     * The Effect list.
     */
    protected List getOperations() {
        return HelperUtils.loadEffects();
    }

    protected List createMenus() {
        List menus = new java.util.ArrayList();
        // The menu ids are the mode ids, so a tap maps straight to its list.
        menus.add(new Menu(holder.getString(R.string.editor_menu_effect), "thumbs/menus/menu_effect.png", null, MODE_EFFECT));
        menus.add(new Menu(holder.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, MODE_FRAME));
        return menus;
    }

    /**
     * Overridden by FiltersEditorHelper to put the file into cell 0.
     */
    public void setPhoto(File file) {
        photoFile = file;
        glView.setPhoto(file.getAbsolutePath());
    }

    /**
     * The scene gets the chosen effect, then the frame.
     */
    public void applyOperation() {
        glView.setOperation(new IOperation[]{baseOperation, finalOperation});
    }

    protected void onOperationSelected(int index) {
        selectedIndex = index;
        // The item is cast to IOperation for every mode, so each list, ratios included, must hold
        // IOperation items.
        IOperation operation = (IOperation) operationList.get(index);
        switch (mode) {
            case MODE_EFFECT:
                baseOperation = operation;
                break;
            case MODE_FRAME:
                finalOperation = operation;
                break;
            case MODE_RESOLUTION:
                setResolution((IResolution) operation);
                break;
        }
        // The choice is applied after it is stored, and the bar is then refilled so the new choice
        // is marked.
        applyOperation();
        switchMode(mode);
    }

    /**
     * The picture takes the ratio's shape inside its container.
     */
    protected void setResolution(IResolution resolution) {
        // Sizes come from the container rather than the view, so a ratio chosen after another one
        // still uses the full area.
        View container = (View) glView.getParent();
        int width = container.getWidth();
        int height = container.getHeight();
        ViewGroup.LayoutParams params = glView.getLayoutParams();
        if (width > 0 && height > 0) {
            // Example: a 1920x1080 container (1.78) with ratio 0.75 is wider, giving height 1080
            // and width 810; a 1080x1920 container with ratio 1 gives 1080x1080. A container not
            // yet measured is left alone.
            if (width / (float) height > resolution.getRatio()) {
                params.height = height;
                params.width = (int) (height * resolution.getRatio());
            } else {
                params.width = width;
                params.height = (int) (width / resolution.getRatio());
            }
            glView.setLayoutParams(params);
        }
    }

    protected void onMenuItemClick(int index) {
        IMenu menu = (IMenu) menuItems.get(index);
        switch (menu.getId()) {
            case MODE_EFFECT:
                // The list is swapped only when the 200 ms fade ends; until then the old list
                // stays on screen.
                runAnimation(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operationList = effectOperations;
                        // indexOf gives -1 when no effect is chosen or the effect is not in this
                        // list, and then nothing is marked.
                        selectedIndex = effectOperations.indexOf(baseOperation);
                        switchMode(MODE_EFFECT);
                    }
                });
                break;
            case MODE_FRAME:
                runAnimation(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Frames are loaded afresh each time the list opens.
                        operationList = HelperUtils.loadFrames(holder);
                        selectedIndex = operationList.indexOf(finalOperation);
                        switchMode(MODE_FRAME);
                    }
                });
                break;
            case MODE_RESOLUTION:
                runAnimation(new android.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        operationList = HelperUtils.loadResolutions();
                        // No ratio is marked, as the chosen ratio is not stored.
                        selectedIndex = -1;
                        switchMode(MODE_RESOLUTION);
                    }
                });
                break;
        }
    }

    /**
     * Shows operationList for the given mode, selectedIndex marked.
     */
    protected void switchMode(int newMode) {
        // The mode is stored first, since item taps read it in onOperationSelected.
        mode = newMode;
        UIHelper.fillBar(operationsView, operationList, selectedIndex, new UIHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onOperationSelected(position);
            }
        });
        operationsView.setVisibility(View.VISIBLE);
    }

    /**
     * A short fade of the list bar; the listener runs when it ends.
     */
    protected void runAnimation(Animator.AnimatorListener listener) {
        // Alpha dips to 0.4 and returns to 1 over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(operationsView, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(200);
        animator.addListener(listener);
        animator.start();
    }

    /**
     * Half effect: the effect on one half of the picture only, for comparison.
     */
    protected void setHalfEffect(boolean half) {
        halfEffect = half;
        applyOperation();
    }

    /**
     * Shows the menus again, and the open list with its selection.
     */
    public void refresh() {
        // -1: menu items are never shown as selected.
        UIHelper.fillBar(menusView, menuItems, -1, new UIHelper.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onMenuItemClick(position);
            }
        });
        // The list bar is rebuilt only if it is showing, from the current mode and operationList.
        if (operationsView.getVisibility() == View.VISIBLE) {
            switchMode(mode);
        }
    }

    /**
     * A random effect.
     */
    public void randomize() {
        if (effectOperations == null || effectOperations.isEmpty()) {
            return;
        }
        // Math.random stays below 1, so the index runs from 0 to size-1: with 20 effects, 0.99
        // gives 19.
        int index = (int) (Math.random() * effectOperations.size());
        baseOperation = (IOperation) effectOperations.get(index);
        // The mark moves only when operationList is the effect list itself; that reference check
        // also holds from construction, before any menu has been opened.
        if (operationList == effectOperations) {
            selectedIndex = index;
        }
        applyOperation();
        // refresh rebuilds the bars so the new mark shows.
        refresh();
    }

    /**
     * The D-pad centre turns the half effect on and off where the editor has one.
     */
    public void onDpadCenter() {
        if (halfEffectAvailable) {
            setHalfEffect(!halfEffect);
        }
    }

    /**
     * Back first closes an open list; only then may the screen be left.
     */
    public boolean canExit() {
        // Each Back hides the bar; the next Back, once the bar is gone, allows the exit.
        if (operationsView.getVisibility() == View.VISIBLE) {
            operationsView.setVisibility(View.GONE);
            return false;
        }
        return true;
    }

    public void cancel() {
        // The result is set before finish so the caller receives it.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Saves the picture to the output file and closes the editor with it as the result. With
     * showResult, and unless the caller asked for INTENT_DONE_TO_FINISH, the saved photo is shown.
     */
    public void finishEditing(final boolean showResult) {
        // Everything after the capture happens in its callback, so the screen stays open until
        // capture calls back.
        glView.capture(outputFile, new Runnable() {
            @Override
            public void run() {
                saved = true;
                photoFile = outputFile;
                AppUtils.addToMedia(activity, outputFile);
                Intent data = new Intent();
                data.putExtra("INTENT_FILE", outputFile);
                // The result is set before the viewer starts and before finish, so the caller gets
                // the saved file either way.
                activity.setResult(Activity.RESULT_OK, data);
                if (showResult && !activity.getIntent().getBooleanExtra("INTENT_DONE_TO_FINISH", false)) {
                    openGallery();
                }
                activity.finish();
            }
        });
    }

    /**
     * True only after the capture callback in finishEditing has run.
     */
    public boolean isSaved() {
        return saved;
    }

    /**
     * The viewer on the newest photo, which is the one just saved.
     */
    protected void openGallery() {
        Intent intent = new Intent(activity, MyPhotoActivity.class);
        intent.putExtra("INTENT_POSITION", 0);
        activity.startActivity(intent);
    }

    public void onPause() {
        glView.onPause();
    }

    public void onResume() {
        glView.onResume();
        // refresh rebuilds both bars after the view resumes.
        refresh();
    }

    /**
     * Nothing focused any more closes the open list.
     */
    @Override
    public void onOverlayFocused(final Overlay overlay) {
        // The view change is posted to the UI thread, where Android requires view updates to
        // happen.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (overlay == null) {
                    operationsView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onLayoutChanged() {
        // layerFiles is cleared after use, so later layout changes, such as a new surface, do not
        // add the layers again.
        if (layerFiles != null) {
            glView.addOverlaysFromFiles(layerFiles);
            layerFiles = null;
        }
        glView.requestRender();
    }
}
