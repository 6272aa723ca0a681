package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

/**
 * Saves and restores mUrl under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class ImagesActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.ImagesActivity$$Icicle.";

  private ImagesActivity$$Icicle() {
  }

  public static void saveInstanceState(ImagesActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "mUrl", target.mUrl);
  }

  public static void restoreInstanceState(ImagesActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.mUrl = state.getString(BASE_KEY + "mUrl");
  }
}
