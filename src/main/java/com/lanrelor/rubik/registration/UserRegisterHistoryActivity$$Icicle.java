package com.lanrelor.rubik.registration;

import android.os.Bundle;

/**
 * Saves and restores type under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class UserRegisterHistoryActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.UserRegisterHistoryActivity$$Icicle.";

  private UserRegisterHistoryActivity$$Icicle() {
  }

  public static void saveInstanceState(UserRegisterHistoryActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(UserRegisterHistoryActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
  }
}
