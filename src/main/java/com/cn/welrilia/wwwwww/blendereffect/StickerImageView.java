/*
 * Gives a StickerView a single ImageView as its content, so a bitmap gets the base class's drag,
 * delete, scale and rotate handling. setImageBitmap only swaps the picture.
 */
package com.cn.welrilia.wwwwww.blendereffect;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * A sticker that shows one bitmap, fitted inside the sticker box.
 */
public class StickerImageView extends StickerView {

    private final ImageView imageView;

    public StickerImageView(Context context) {
        super(context);
        imageView = new ImageView(context);
        // FIT_CENTER keeps the bitmap's aspect ratio inside the inset box.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        setMainView(imageView);
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
