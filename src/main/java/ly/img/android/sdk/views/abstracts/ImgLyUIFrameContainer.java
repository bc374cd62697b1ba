/*
 * Base FrameLayout that, during construction, obtains a StateHandler from its context, or a new
 * one in the layout editor, and caches the display density and the EditorShowState model from it.
 * On attach to a window it calls the onAttachedToUI hook and only then registers itself as
 * settings event listener. On detach it unregisters first and calls onDetachedFromUI last, so both
 * hooks run while the view is not registered.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;

@SuppressWarnings("WeakerAccess")
public abstract class ImgLyUIFrameContainer extends FrameLayout {

  protected float uiDensity = 1;
  private StateHandler stateHandler;
  protected EditorShowState showState;

  public ImgLyUIFrameContainer(Context context) {
    this(context, null, 0);
  }

  public ImgLyUIFrameContainer(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ImgLyUIFrameContainer(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    stateHandler = getStateHandler();

    uiDensity = getResources().getDisplayMetrics().density;
    showState = stateHandler.getStateModel(EditorShowState.class);
  }

  /**
   * Resolved lazily and cached. When the lookup throws, the stack trace is printed and the field
   * stays null, so the next call tries the lookup again.
   */
  protected StateHandler getStateHandler() {
    if (stateHandler == null) {
      if (isInEditMode()) {
        stateHandler = new StateHandler();
      } else {
        try {
          stateHandler = StateHandler.findInViewContext(getContext());
        } catch (StateHandler.StateHandlerNotFoundException e) {
          e.printStackTrace();
        }
      }
    }

    return stateHandler;
  }

  @Override
  @CallSuper
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    onAttachedToUI(stateHandler);
    stateHandler.registerSettingsEventListener(this);
  }

  @Override
  @CallSuper
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    stateHandler.unregisterSettingsEventListener(this);
    onDetachedFromUI(stateHandler);
  }

  @CallSuper
  protected void onAttachedToUI(StateHandler stateHandler) {

  }

  @CallSuper
  protected void onDetachedFromUI(StateHandler stateHandler) {

  }
}
