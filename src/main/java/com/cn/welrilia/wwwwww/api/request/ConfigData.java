/*
 * Plain holder for one image entry: an id, an image link and a name.
 */
package com.cn.welrilia.wwwwww.api.request;

public class ConfigData {

    public String id;
    public String linkimage;
    public String name;

}
