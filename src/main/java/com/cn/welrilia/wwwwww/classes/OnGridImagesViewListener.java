package com.cn.welrilia.wwwwww.classes;

import android.graphics.Point;

/**
 * Implemented by the screen that hosts a grid view; the grid view finds it as its context.
 */
public interface OnGridImagesViewListener {

    /** A sticker or text on the work area was touched. */
    void onSelectedSticker(StickerImageView sticker);

    /** An empty cell was tapped; the host picks a photo for it. */
    void onRequestImage(int position);

    /** A filled cell was tapped at the given point of the grid view. */
    void onRequestPopupMenu(int position, Point point);
}
