/*
 * Checks that InstagramStickerAdapter binds one row per sticker, each with its drawable loaded
 * into an ImageSourceView, and that tapping a row passes that row's sticker config to the click
 * listener. The RecyclerView is placed in a parent and measured and laid out by hand, because rows
 * are created and bound only during layout.
 */
package com.my.photosdk.instagram_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.my.photosdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import ly.img.android.sdk.models.config.ImageStickerConfig;
import ly.img.android.sdk.models.config.interfaces.StickerConfigInterface;
import ly.img.android.ui.widgets.ImageSourceView;

@RunWith(RobolectricTestRunner.class)
public class InstagramStickerAdapterTest {

    @Test
    public void bindsEachStickerAndReportsTheTappedOne() {
        // Two ImageStickerConfig entries, each with a thumbnail drawable and a full drawable.
        List<StickerConfigInterface> stickers = Arrays.<StickerConfigInterface>asList(
                new ImageStickerConfig("a", R.string.app_name, R.drawable.sticker_1_0_tn, R.drawable.sticker_1_0),
                new ImageStickerConfig("b", R.string.app_name, R.drawable.sticker_1_1_tn, R.drawable.sticker_1_1));
        final StickerConfigInterface[] tapped = new StickerConfigInterface[1];
        InstagramStickerAdapter adapter = new InstagramStickerAdapter(new InstagramStickerAdapter.ListItemClickListener() {
            @Override
            public void onItemClick(StickerConfigInterface item) {
                tapped[0] = item;
            }
        });
        adapter.setStickers(stickers);

        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        FrameLayout parent = new FrameLayout(list.getContext());
        // A parent view is given so the list can be measured and laid out on its own.
        parent.addView(list);
        // The raw 500 carries no mode bits, so it measures as UNSPECIFIED; layout then fixes the
        // bounds at 500 by 500.
        list.measure(500, 500);
        list.layout(0, 0, 500, 500);

        // Both rows fit in 500 pixels, so both are bound.
        assertEquals(2, list.getChildCount());
        ImageSourceView second = list.getChildAt(1).findViewById(R.id.iui_sticker_item);
        assertNotNull(second.getDrawable());
        list.getChildAt(1).performClick();
        // Row 1's tap hands the listener the second config, the same object passed to setStickers.
        assertEquals(stickers.get(1), tapped[0]);
    }
}
