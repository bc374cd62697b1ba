/*
 * Wraps one Glide call: the caller passes a URL, a view whose lifecycle scopes the request, and
 * the target that receives the result.
 */
package com.cn.welrilia.wwwwww.util;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Glide loads whose result goes to the caller's target. The image view only ties the request to
 * its screen; the target decides what to do with the drawable.
 */
public class MyImageLoader {

    public static void load(String url, ImageView imageView, SimpleTarget<Drawable> target) {
        Glide.with(imageView).load(url).into(target);
    }
}
