package com.cn.welrilia.wwwwww.item;

/**
 * Common type of the entries the list adapters show; each adapter tells them apart by class.
 */
public interface DisplayableItem {
}
