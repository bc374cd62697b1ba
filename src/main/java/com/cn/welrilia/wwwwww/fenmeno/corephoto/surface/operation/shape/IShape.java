/*
 * Marks shape operations as IOperation without adding any members.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.shape;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface IShape extends IOperation {
}
