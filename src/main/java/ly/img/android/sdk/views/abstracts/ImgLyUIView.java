/*
 * Plain View base for editor overlays. The StateHandler comes from the context at construction,
 * EditorShowState and the display density are cached, and attach or detach run the UI hooks around
 * settings-listener registration. Whether this view is passed to showState.enableUiDrawback or
 * disableUiDrawback follows willDrawUi.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.View;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.views.UIOverlayDrawer;

@SuppressWarnings("WeakerAccess")
abstract public class ImgLyUIView extends View implements UIOverlayDrawer {

  protected EditorShowState showState;
  protected float uiDensity;
  protected boolean willDrawUi = false;
  protected boolean isAttached = false;
  private StateHandler stateHandler = null;

  public ImgLyUIView(Context context) {
    this(context, null, 0);
  }

  public ImgLyUIView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The StateHandler must exist here, since showState is read from it right away.
   */
  public ImgLyUIView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    stateHandler = getStateHandler();

    showState = stateHandler.getStateModel(EditorShowState.class);
    uiDensity = getResources().getDisplayMetrics().density;
  }

  @AnyThread
  final protected StateHandler getStateHandler() {
    // A fresh StateHandler is used in the layout editor; otherwise it comes from the context, and
    // a context without one fails with the cause.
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

  /**
   * This is called with isAttached already true; overrides must call super so the willDrawUi
   * choice reaches showState.
   */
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
    isAttached = true;
    // The hook runs first, then listener registration; detach reverses this order.
    onAttachedToUI(stateHandler);
    stateHandler.registerSettingsEventListener(this);
  }

  @CallSuper
  protected void onDetachedFromUI(StateHandler stateHandler) {
    // Disables regardless of willDrawUi, so a detached view isn't left enabled in showState.
    showState.disableUiDrawback(this);
  }

  @Override
  @CallSuper
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    isAttached = false;

    stateHandler.unregisterSettingsEventListener(this);
    onDetachedFromUI(stateHandler);
  }

  /**
   * This forwards to showState rather than invalidating the view, so it needs no UI thread.
   */
  @AnyThread
  public void postInvalidateUi() {
    showState.triggerUiOverlayRedraw();
  }

  /**
   * While detached only the flag changes and the next attach applies it; for example,
   * setWillDrawUi(true) before attach makes the attach call enableUiDrawback once.
   */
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
