/*
 * Wraps a list of Gifs categories under the field category.
 */
package com.cn.welrilia.wwwwww.api.request;

import com.cn.welrilia.wwwwww.fenmeno.model.Gifs;

import java.util.ArrayList;

public class GiftResponse {

    public ArrayList<Gifs> category;

}
