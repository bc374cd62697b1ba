/*
 * Marker type for sticker operations; it adds nothing to IOperation.
 */
package com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.sticker;

import com.cn.welrilia.wwwwww.fenmeno.corephoto.surface.operation.IOperation;

public interface ISticker extends IOperation {
}
