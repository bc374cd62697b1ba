/*
 * Pick sources, camera or gallery, with an int decoder and a membership test.
 */
package com.cn.welrilia.wwwwww.pickerdialog;

import java.util.Arrays;

public enum EPickType {
  CAMERA, GALLERY;

  public static EPickType[] fromInt(int value) {
    // Any index above the last, such as 2, gives both types.
    if (value > values().length - 1) return new EPickType[]{CAMERA, GALLERY};
    return new EPickType[]{values()[value]};
  }

  public boolean inside(EPickType[] pickTypes) {
    return Arrays.asList(pickTypes).contains(EPickType.this);
  }
}
