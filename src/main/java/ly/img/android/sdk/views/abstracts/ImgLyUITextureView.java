/*
 * TextureView base for editor overlays. Construction resolves the StateHandler and reads
 * EditorShowState and the display density from it. Attaching calls onAttachedToUI and then
 * registers the view as settings listener; detaching unregisters and then calls onDetachedFromUI.
 * willDrawUi decides whether showState receives enableUiDrawback or disableUiDrawback for this
 * view, applied at attach and, while attached, on each setWillDrawUi.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.TextureView;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.views.UIOverlayDrawer;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract public class ImgLyUITextureView extends TextureView implements UIOverlayDrawer {
    // These are set once in the constructor and shared with subclasses; uiDensity holds the
    // display density factor, for example 3.0 on a 480 dpi screen.
    protected EditorShowState showState;
    protected float uiDensity;
    protected boolean willDrawUi = false;
    protected boolean isAttached = false;
    private StateHandler stateHandler = null;

    public ImgLyUITextureView(Context context) {
        this(context, null, 0);
    }


    public ImgLyUITextureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImgLyUITextureView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        stateHandler = getStateHandler();

        showState = stateHandler.getStateModel(EditorShowState.class);

        uiDensity = getResources().getDisplayMetrics().density;
    }

    // In the layout editor a fresh StateHandler is used. Otherwise it is found from the context;
    // a context without one fails with the cause.
    @AnyThread
    final protected StateHandler getStateHandler() {
        if (stateHandler == null) {
            try {
                if (isInEditMode()) {
                    stateHandler = new StateHandler();
                } else {
                    stateHandler = StateHandler.findInViewContext(getContext());
                }
            } catch (StateHandler.StateHandlerNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        return stateHandler;
    }

    @Override
    @CallSuper
    public void onDrawUI(Canvas canvas) {
    }

    // Overrides must call super, because the willDrawUi choice is applied to showState only here
    // and in setWillDrawUi.
    @CallSuper
    protected void onAttachedToUI(StateHandler stateHandler) {
        if (willDrawUi) {
            showState.enableUiDrawback(this);
        } else {
            showState.disableUiDrawback(this);
        }
    }

    @Override
    @CallSuper
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Set before onAttachedToUI, so a setWillDrawUi call from the hook reaches showState at
        // once.
        isAttached = true;
        onAttachedToUI(stateHandler);
        stateHandler.registerSettingsEventListener(this);
    }

    @CallSuper
    protected void onDetachedFromUI(StateHandler stateHandler) {
        showState.disableUiDrawback(this);
    }

    // This unregisters before the hook, mirroring attach, so onDetachedFromUI runs with no
    // listener registered; the base hook then disables the drawback whatever willDrawUi holds.
    @Override
    @CallSuper
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        isAttached = false;

        stateHandler.unregisterSettingsEventListener(this);
        onDetachedFromUI(stateHandler);
    }

    // It only forwards to showState and never touches this view, which lets the annotation allow
    // any thread.
    @AnyThread
    public void postInvalidateUi() {
        showState.triggerUiOverlayRedraw();
    }

    // A detached view just stores the flag; onAttachedToUI applies it on the next attach.
    public void setWillDrawUi(boolean willDrawUi) {
        this.willDrawUi = willDrawUi;
        if (isAttached) {
            if (willDrawUi) {
                showState.enableUiDrawback(this);
            } else {
                showState.disableUiDrawback(this);
            }
        }
    }

}
