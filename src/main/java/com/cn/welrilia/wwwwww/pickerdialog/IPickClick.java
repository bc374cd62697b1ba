/*
 * Callback for the user choosing the camera or the gallery option.
 */
package com.cn.welrilia.wwwwww.pickerdialog;

public interface IPickClick {

  void onCameraClick();

  void onGalleryClick();
}
