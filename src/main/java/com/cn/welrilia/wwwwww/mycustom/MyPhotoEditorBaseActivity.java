package com.cn.welrilia.wwwwww.mycustom;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.PhotoEditorBaseActivity;

/**
 * The app's photo editor screen: the engine's editor, which subclasses give their own helper.
 */
public class MyPhotoEditorBaseActivity extends PhotoEditorBaseActivity {
}
