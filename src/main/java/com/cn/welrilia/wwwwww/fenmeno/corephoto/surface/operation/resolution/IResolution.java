/*
 * Operation type that also reports a float ratio through getRatio.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.resolution;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface IResolution extends IOperation {
    float getRatio();
}
