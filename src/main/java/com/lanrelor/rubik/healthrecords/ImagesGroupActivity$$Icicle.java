package com.lanrelor.rubik.healthrecords;

import android.os.Bundle;

/**
 * Saves and restores mUrls and position under keys prefixed with BASE_KEY. Save and restore must
 * use the same keys.
 */
public final class ImagesGroupActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.ImagesGroupActivity$$Icicle.";

  private ImagesGroupActivity$$Icicle() {
  }

  public static void saveInstanceState(ImagesGroupActivity target, Bundle outState) {
    outState.putStringArray(BASE_KEY + "mUrls", target.mUrls);
    outState.putInt(BASE_KEY + "position", target.position);
  }

  public static void restoreInstanceState(ImagesGroupActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.mUrls = state.getStringArray(BASE_KEY + "mUrls");
    target.position = state.getInt(BASE_KEY + "position");
  }
}
