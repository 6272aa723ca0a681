package com.lanrelor.rubik.user;

import android.os.Bundle;

/**
 * Saves and restores from under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class UpdateUserInfoActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.user.UpdateUserInfoActivity$$Icicle.";

  private UpdateUserInfoActivity$$Icicle() {
  }

  public static void saveInstanceState(UpdateUserInfoActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(UpdateUserInfoActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.from = state.getInt(BASE_KEY + "from");
  }
}
