/*
 * Builds the editor's two bottom bars in code. menusView lists currentList as menus.
 * operationsView shows one of three things: the sub list of a menu, a 0–100 slider mapped onto a
 * float range, or a row of colour swatches. Every tap goes to an empty protected hook that
 * subclasses override, except onItemSelected, which records selectedIndex. Both views must be
 * assigned before any show, hide or refresh call, since none of these checks for null.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.helper;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.helper.holder.EditorBaseActivityHolder;
import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

import java.io.InputStream;
import java.util.List;

/**
 * The editor's two bottom bars: menusView with the menus of the current list, and operationsView
 * with a sub list, a slider or a colour row. Subclasses react through the on... hooks.
 */
public class UIHelper {

    /**
     * The colours the colour row offers.
     */
    private static final int[] COLORS = {
            0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63, 0xFF9C27B0,
            0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFFFFCDD2,
    };

    /**
     * Activity used as the Context for every new view and as the source of resources and strings.
     */
    protected EditorBaseActivityHolder holder;

    protected ViewGroup operationsView;
    protected ViewGroup menusView;

    /**
     * List of IOperation items drawn by both refresh and showMenu; set it before calling them, and
     * a null list gives an empty bar.
     */
    protected List currentList;
    /**
     * -1 highlights nothing; fillBar treats any index outside the list the same way.
     */
    protected int selectedIndex = -1;
    /**
     * Id of the menu whose panel is open; set by showMenu and showSlider but not by
     * showColorPicker.
     */
    protected int menuId;

    public UIHelper(EditorBaseActivityHolder holder) {
        this.holder = holder;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Puts one item view per operation (thumbnail and name) in the bar; the selected one is
     * highlighted.
     */
    public static void fillBar(ViewGroup bar, List items, int selected, final OnItemClickListener listener) {
        // Old items are removed first, so a second call redraws the bar rather than appending to
        // it.
        bar.removeAllViews();
        if (items == null) {
            return;
        }
        Context context = bar.getContext();
        // Sizes are given in dp and scaled by the screen density: at density 2 the padding is 8 px
        // and the thumbnail 96 px.
        float density = context.getResources().getDisplayMetrics().density;
        for (int i = 0; i < items.size(); i++) {
            IOperation operation = (IOperation) items.get(i);
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            int padding = (int) (4 * density);
            item.setPadding(padding, padding, padding, padding);
            // Only the item at selected gets the translucent background; -1 marks none.
            if (i == selected) {
                item.setBackgroundColor(0x66FFFFFF);
            }
            ImageView thumb = new ImageView(context);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A bitmap already held by the operation wins; the asset thumb path is the fallback,
            // and with neither the image stays blank.
            Bitmap bitmap = operation.getBitmap();
            if (bitmap == null && operation.getThumbPath() != null) {
                bitmap = loadAssetBitmap(context, operation.getThumbPath());
            }
            if (bitmap != null) {
                thumb.setImageBitmap(bitmap);
            }
            int size = (int) (48 * density);
            item.addView(thumb, new LinearLayout.LayoutParams(size, size));
            // Items with a null name show only the thumbnail.
            if (operation.getName() != null) {
                TextView name = new TextView(context);
                name.setText(operation.getName());
                name.setTextColor(Color.WHITE);
                name.setTextSize(11);
                name.setGravity(Gravity.CENTER);
                item.addView(name);
            }
            // Copied to a final local so each listener reports its own position, not the loop
            // counter's last value.
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is not checked, so a null one throws only when an item is
                    // tapped.
                    listener.onItemClick(position);
                }
            });
            bar.addView(item);
        }
    }

    /**
     * Opens the path relative to the app's assets; any failure to open or decode returns null, and
     * the item is shown without a picture.
     */
    private static Bitmap loadAssetBitmap(Context context, String path) {
        try {
            InputStream in = context.getAssets().open(path);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only records the tap; the bar is not redrawn here, so the highlight moves on the next
     * fillBar call.
     */
    protected void onItemSelected(int position) {
        selectedIndex = position;
    }

    protected void onMenuClicked(int position) {
    }

    protected void onSliderChanged(float value) {
    }

    protected void onColorChanged(int color) {
    }

    /**
     * Colour resource that refresh paints behind the menus; an override takes effect on the next
     * refresh.
     */
    protected int getBarColorResId() {
        return android.R.color.black;
    }

    /**
     * Closes the sub panel and shows the menus again (a choice in the panel may have hidden them);
     * false when it was not open.
     */
    public boolean hide() {
        if (operationsView != null && operationsView.getVisibility() == View.VISIBLE) {
            operationsView.setVisibility(View.GONE);
            setMenuVisible(true);
            return true;
        }
        return false;
    }

    public void setMenuVisible(boolean visible) {
        // menusView must already be set; a null view throws here.
        menusView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows currentList as the menus.
     */
    public void refresh() {
        fillBar(menusView, currentList, -1, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onMenuClicked(position);
            }
        });
        // The background is repainted on every refresh, after the items are filled.
        menusView.setBackgroundColor(holder.getResources().getColor(getBarColorResId()));
        setMenuVisible(true);
    }

    /**
     * Shows currentList as the sub list of menu id; a tap selects an item.
     */
    public void showMenu(int id) {
        menuId = id;
        // The highlight comes from selectedIndex, so set it before calling.
        fillBar(operationsView, currentList, selectedIndex, new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position);
            }
        });
        operationsView.setVisibility(View.VISIBLE);
    }

    /**
     * A slider for menu id. The array resource holds its minimum and maximum; values[0] is where
     * it starts.
     */
    public void showSlider(int id, int arrayResId, float[] values) {
        menuId = id;
        // The array's first two entries are parsed as floats, so both must be numeric strings, and
        // min must differ from max for the mapping below to work.
        String[] range = holder.getResources().getStringArray(arrayResId);
        final float min = Float.parseFloat(range[0]);
        final float max = Float.parseFloat(range[1]);
        SeekBar seekBar = new SeekBar(holder);
        seekBar.setMax(100);
        // Maps values[0] onto 0–100: with min 0, max 20 and a start of 5, progress is
        // round(5/20*100) = 25; a start outside the range gives a progress outside 0–100, which
        // the SeekBar clamps.
        seekBar.setProgress(Math.round((values[0] - min) / (max - min) * 100));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags are reported, so the setProgress above and any other change made
                // in code never reach onSliderChanged.
                if (fromUser) {
                    // The inverse mapping: progress 50 on a 0–20 range gives 0 + 0.5*20 = 10, so
                    // the value moves in steps of one hundredth of the range.
                    onSliderChanged(min + progress / 100f * (max - min));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The slider replaces whatever the panel held and fills its width.
        operationsView.removeAllViews();
        operationsView.addView(seekBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        operationsView.setVisibility(View.VISIBLE);
    }

    /**
     * A row of colours; colorCode (0xRRGGBB, or a pattern code from 0x01000000 up) marks the
     * current one.
     */
    public void showColorPicker(int colorCode) {
        operationsView.removeAllViews();
        float density = holder.getResources().getDisplayMetrics().density;
        // Swatches are 40 dp squares with a margin of one eighth of that, 5 dp, on every side.
        int size = (int) (40 * density);
        for (final int color : COLORS) {
            View swatch = new View(holder);
            swatch.setBackgroundColor(color);
            // Alpha is masked off before comparing, so a 0xRRGGBB code can match; a pattern code
            // of 0x01000000 or above exceeds every masked value, so then no swatch is dimmed.
            if ((color & 0x00FFFFFF) == colorCode) {
                swatch.setAlpha(0.5f);
            }
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The hook receives the full ARGB value with its alpha byte, not the 0xRRGGBB
                    // form used for colorCode.
                    onColorChanged(color);
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            operationsView.addView(swatch, params);
        }
        operationsView.setVisibility(View.VISIBLE);
    }

    /**
     * A short fade of the menus; the listener runs when it ends.
     */
    public void animateThen(Animator.AnimatorListener listener) {
        // Fades menusView to 40 % and back over 200 ms; the listener is added before start, so its
        // end callback always fires.
        ObjectAnimator animator = ObjectAnimator.ofFloat(menusView, "alpha", 1f, 0.4f, 1f);
        animator.setDuration(200);
        animator.addListener(listener);
        animator.start();
    }
}
