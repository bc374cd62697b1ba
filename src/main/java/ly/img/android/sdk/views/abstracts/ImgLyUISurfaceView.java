/*
 * GLSurfaceView base that ties an editor view to the StateHandler found in its context and manages
 * the GL context's lifetime on the render thread. surfaceCreated queues a task that records the
 * render thread, creates the GL context and sets isInitialized; surfaceDestroyed queues the
 * reverse. runWithGlContext uses that flag and that thread to run work inline, queue it, or hand
 * it to a helper thread that waits for initialization. Attach and detach run the overlay hooks
 * around settings-listener registration, and willDrawUi chooses whether showState gets
 * enableUiDrawback or disableUiDrawback.
 */
package ly.img.android.sdk.views.abstracts;

import android.content.Context;
import android.graphics.Canvas;
import android.opengl.GLSurfaceView;
import android.support.annotation.AnyThread;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import ly.img.android.opengl.GlThreadRunner;
import ly.img.android.opengl.canvas.GlObject;
import ly.img.android.sdk.models.state.EditorShowState;
import ly.img.android.sdk.models.state.manager.StateHandler;
import ly.img.android.sdk.utils.ThreadUtils;
import ly.img.android.sdk.views.UIOverlayDrawer;

@SuppressWarnings("WeakerAccess")
abstract public class ImgLyUISurfaceView extends GLSurfaceView implements UIOverlayDrawer, GlThreadRunner {
  protected EditorShowState showState;
  protected float uiDensity;
  protected boolean willDrawUi = false;
  protected boolean isAttached = false;
  /**
   * The render thread is captured in surfaceCreated. runWithGlContext compares against it to
   * decide whether work can run inline.
   */
  private Thread glThread;
  /**
   * These are volatile because they are written on the UI or render thread and read by spinning
   * helper threads.
   */
  private volatile boolean isInitialized = false;
  private volatile boolean isDestroyed = false;
  private StateHandler stateHandler = null;

  public ImgLyUISurfaceView(Context context) {
    this(context, null, 0);
  }

  public ImgLyUISurfaceView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }


  public ImgLyUISurfaceView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    this.stateHandler = getStateHandler();
    showState = stateHandler.getStateModel(EditorShowState.class);
    uiDensity = getResources().getDisplayMetrics().density;
  }

  /**
   * A context without a StateHandler fails here with an IllegalStateException that carries the
   * cause.
   */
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
    // This is set before the hook, so a setWillDrawUi call from onAttachedToUI reaches showState
    // at once; the final requestRender asks for a frame once the view is attached.
    isAttached = true;
    onAttachedToUI(stateHandler);
    stateHandler.registerSettingsEventListener(this);
    requestRender();
  }

  @CallSuper
  protected void onDetachedFromUI(StateHandler stateHandler) {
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

  @CallSuper
  @Override
  public void onDrawUI(Canvas canvas) {

  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @AnyThread
  public void postInvalidateUi() {
    showState.triggerUiOverlayRedraw();
  }

  @Override
  @AnyThread
  public void requestRender() {
    super.requestRender();
  }

  @Override
  @AnyThread
  public void runWithGlContext(final Runnable runnable) {
    // There are three cases. On the render thread, the runnable runs inline after spinning until
    // initialized. Off it and before initialization, a new thread waits and then queues the
    // runnable. Otherwise it is queued and a render is requested at once.
    if (Thread.currentThread() == glThread) {
      // we already are in the GLThread
      while (!isInitialized) {
        // wait until GlThread is initialized
      }
      // execute runnable now
      runnable.run();
    } else if (!isInitialized) {
      // OpenGl is not initialized atm and may take a while
      new Thread(new Runnable() {
        @Override
        public void run() {
          while (!isInitialized) {
            // wait until GlThread is initialized
          }
          // Throw the runnable in the glWork queue
          queueEvent(runnable);
          // The render request is skipped if the surface was destroyed while this thread was
          // waiting.
          if (!isDestroyed) requestRender();
        }
      }).start();

    } else {
      // Throw the runnable in the glWork queue
      queueEvent(runnable);
      requestRender();
    }

  }

  /**
   * The change is pushed to showState only while attached; otherwise onAttachedToUI applies it at
   * the next attach.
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

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, final int width, final int height) {
    super.surfaceChanged(holder, format, width, height);
    // The viewport is set through runWithGlContext so it runs on the render thread once the
    // context exists; width 1080 and height 1920, for example, give a viewport from (0,0) spanning
    // 1080x1920.
    runWithGlContext(new Runnable() {
      @Override
      public void run() {
        GlObject.setDisplayViewPort(0, 0, width, height);
      }
    });

  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    super.surfaceCreated(holder);
    isDestroyed = false;
    // The GL worker is created here and released in surfaceDestroyed, so each surface lifetime
    // pairs one createGlWorker with one releaseGlWorker.
    ThreadUtils.getWorker().createGlWorker();
    queueEvent(new Runnable() {
      @Override
      public void run() {
        glThread = Thread.currentThread();
        GlObject.createGlContext(ImgLyUISurfaceView.this);
        isInitialized = true;
      }
    });
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    super.surfaceDestroyed(holder);
    // This is set at once on the calling thread, so a waiting helper in runWithGlContext skips its
    // render request; isInitialized only drops after the queued destroy task runs.
    isDestroyed = true;
    ThreadUtils.getWorker().releaseGlWorker();
    queueEvent(new Runnable() {
      @Override
      public void run() {
        GlObject.destroyGlContext();
        isInitialized = false;
      }
    });
  }
}
