/*
 * Callback that receives a PickResult when a pick finishes.
 */
package com.cn.welrilia.wwwwww.pickerdialog;

public interface IPickResult {

  void onPickResult(PickResult result);
}
