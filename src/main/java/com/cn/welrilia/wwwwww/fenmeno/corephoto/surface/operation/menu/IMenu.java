/*
 * Operation type that also carries an integer id through getId.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.menu;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface IMenu extends IOperation {
    int getId();
}
