// Stand-in for MaterialShowcaseView (library not served): a dimmed overlay with title, content and dismiss text over a target, once per singleUse id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS_NAME = "showcase_single_use";

    private final Activity activity;
    private View target;
    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence dismissText;
    private boolean dismissOnTouch;
    private int delayMs;
    private String singleUseId;
    private IShowcaseListener listener;

    private final Paint dimPaint = new Paint();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] targetRect = new int[4];
    private boolean hasTargetRect;
    private boolean dismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        setClickable(true);
        dimPaint.setColor(0xDD000000);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStrokeWidth(dp(3));
    }

    private void display() {
        if (singleUseId != null && prefs().getBoolean(singleUseId, false)) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        locateTarget(decor);
        buildContent(decor);
        // The overlay appears at once and is later removed at once with no animation in this stub,
        // unlike the library, which fades the showcase in and out by default.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (singleUseId != null) {
            prefs().edit().putBoolean(singleUseId, true).apply();
        }
        if (listener != null) {
            listener.onShowcaseDisplayed(this);
        }
    }

    private void locateTarget(ViewGroup decor) {
        hasTargetRect = false;
        if (target == null || target.getWidth() == 0 || target.getHeight() == 0) {
            return;
        }
        int[] targetPos = new int[2];
        int[] decorPos = new int[2];
        target.getLocationInWindow(targetPos);
        decor.getLocationInWindow(decorPos);
        targetRect[0] = targetPos[0] - decorPos[0];
        targetRect[1] = targetPos[1] - decorPos[1];
        targetRect[2] = targetRect[0] + target.getWidth();
        targetRect[3] = targetRect[1] + target.getHeight();
        hasTargetRect = true;
    }

    private void buildContent(ViewGroup decor) {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(24);
        box.setPadding(pad, pad, pad, pad);

        if (titleText != null) {
            TextView title = new TextView(getContext());
            title.setText(titleText);
            title.setTextColor(Color.WHITE);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
            box.addView(title);
        }
        if (contentText != null) {
            TextView content = new TextView(getContext());
            content.setText(contentText);
            content.setTextColor(Color.WHITE);
            content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            content.setPadding(0, dp(8), 0, 0);
            box.addView(content);
        }
        if (dismissText != null) {
            TextView dismiss = new TextView(getContext());
            dismiss.setText(dismissText);
            dismiss.setTextColor(Color.WHITE);
            dismiss.setTypeface(Typeface.DEFAULT_BOLD);
            dismiss.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            dismiss.setPadding(0, dp(16), 0, 0);
            dismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                }
            });
            box.addView(dismiss);
        }

        // The text goes in the half of the screen that the target does not occupy.
        int gravity = Gravity.CENTER_VERTICAL;
        if (hasTargetRect) {
            int targetCentreY = (targetRect[1] + targetRect[3]) / 2;
            gravity = targetCentreY < decor.getHeight() / 2 ? Gravity.BOTTOM : Gravity.TOP;
        }
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // This stub paints the dim layer over the whole view and only strokes a white ring around
        // the target, unlike the library, which erases a transparent shape over the target so the
        // target itself shows through the mask.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        if (hasTargetRect) {
            float cx = (targetRect[0] + targetRect[2]) / 2f;
            float cy = (targetRect[1] + targetRect[3]) / 2f;
            float radius = Math.max(targetRect[2] - targetRect[0], targetRect[3] - targetRect[1]) / 2f + dp(8);
            canvas.drawCircle(cx, cy, radius, ringPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((dismissOnTouch || dismissText == null) && event.getAction() == MotionEvent.ACTION_UP) {
            hide();
        }
        return true;
    }

    private void hide() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (listener != null) {
            listener.onShowcaseDismissed(this);
        }
    }

    private SharedPreferences prefs() {
        return activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public static class Builder {

        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            showcaseView.titleText = text;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentText = text;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            showcaseView.dismissText = text;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDelay(int delayMs) {
            showcaseView.delayMs = delayMs;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            showcaseView.singleUseId = showcaseId;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.listener = listener;
            return this;
        }

        public MaterialShowcaseView show() {
            final MaterialShowcaseView view = showcaseView;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!view.activity.isFinishing()) {
                        view.display();
                    }
                }
            }, view.delayMs);
            return view;
        }
    }
}
