/*
 * Marker type for pattern operations; it adds nothing to IOperation.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.pattern;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface IPattern extends IOperation {
}
