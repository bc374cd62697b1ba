package com.cn.welrilia.wwwwww.util;

/**
 * Intent extra keys shared between screens.
 */
public class MyConstants {

    /**
     * Boolean extra: the frame screen is opened to download frames.
     */
    public static final String EXTRA_DOWNLOAD_FRAME = "EXTRA_DOWNLOAD_FRAME";
}
