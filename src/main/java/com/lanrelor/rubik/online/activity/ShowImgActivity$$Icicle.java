package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

/**
 * Saves and restores img_url under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class ShowImgActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.ShowImgActivity$$Icicle.";

  private ShowImgActivity$$Icicle() {
  }

  public static void saveInstanceState(ShowImgActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "img_url", target.img_url);
  }

  public static void restoreInstanceState(ShowImgActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.img_url = state.getString(BASE_KEY + "img_url");
  }
}
