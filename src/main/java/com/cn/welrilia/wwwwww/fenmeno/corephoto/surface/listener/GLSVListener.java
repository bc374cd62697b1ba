package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.overlay.Overlay;

/**
 * Callbacks of an editor GL view to its helper. They may come from the GL thread.
 */
public interface GLSVListener {

    /**
     * The touched overlay changed; null when nothing is focused any more.
     */
    void onOverlayFocused(Overlay overlay);

    /**
     * The overlays were laid out again (new sizes or order).
     */
    void onLayoutChanged();
}
