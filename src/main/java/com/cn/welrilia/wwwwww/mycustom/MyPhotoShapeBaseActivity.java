package com.cn.welrilia.wwwwww.mycustom;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoShapeBaseActivity;

/**
 * The app's shape editor screen.
 */
public class MyPhotoShapeBaseActivity extends PhotoShapeBaseActivity {
}
