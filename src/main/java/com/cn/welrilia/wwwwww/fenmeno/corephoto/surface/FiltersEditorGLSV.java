/*
 * Adds nothing to CollageEditorGLSV: it only passes the context and listener on to that
 * constructor, so all of its behaviour comes from the collage editor view.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface;

import android.content.Context;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.listener.GLSVListener;

/**
 * The filters editor's view: one photo in a single collage cell, so it gets the collage border
 * (width, colour, pattern) around it.
 */
public class FiltersEditorGLSV extends CollageEditorGLSV {

    public FiltersEditorGLSV(Context context, GLSVListener listener) {
        super(context, listener);
    }
}
