/*
 * Wraps a list of ConfigData image entries under the field images.
 */
package com.cn.welrilia.wwwwww.api.request;

import java.util.ArrayList;

public class ConfigResponse {

    public ArrayList<ConfigData> images;
}
