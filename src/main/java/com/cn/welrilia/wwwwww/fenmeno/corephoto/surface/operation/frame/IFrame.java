/*
 * Marker type for frame operations; it adds nothing to IOperation.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.frame;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface IFrame extends IOperation {
}
