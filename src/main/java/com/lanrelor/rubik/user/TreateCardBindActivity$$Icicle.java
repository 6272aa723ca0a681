package com.lanrelor.rubik.user;

import android.os.Bundle;

/**
 * Saves and restores array under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class TreateCardBindActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.user.TreateCardBindActivity$$Icicle.";

  private TreateCardBindActivity$$Icicle() {
  }

  public static void saveInstanceState(TreateCardBindActivity target, Bundle outState) {
    outState.putParcelableArrayList(BASE_KEY + "array", target.array);
  }

  public static void restoreInstanceState(TreateCardBindActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.array = state.getParcelableArrayList(BASE_KEY + "array");
  }
}
