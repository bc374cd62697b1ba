/*
 * Adds an id and a half-enabled flag to the operation contract; AbstractMirror stores both.
 */
package com.cn.welrilia.wwwwww.fenmeno.fenmeno.surface.operation.mirror;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

/**
 * A mirror operation. Its id is its position in the mirror list.
 */
public interface IMirror extends IOperation {
    void setId(int id);

    void setHalfEnabled(boolean enabled);
}
