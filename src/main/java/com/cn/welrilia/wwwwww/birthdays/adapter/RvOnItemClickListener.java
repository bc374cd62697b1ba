/*
 * Callback that receives the tapped thumbnail's URL. ThumbImageViewAdapter.ThumbAdapter calls it.
 */
package com.cn.welrilia.wwwwww.birthdays.adapter;

/**
 * Hears a tap on a thumbnail of a category grid; gets the thumbnail's URL.
 */
public interface RvOnItemClickListener {

    void onItemClick(String url);
}
