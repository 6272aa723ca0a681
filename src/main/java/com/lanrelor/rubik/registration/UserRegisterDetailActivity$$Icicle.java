package com.lanrelor.rubik.registration;

import android.os.Bundle;

/**
 * Saves and restores type and registerId under keys prefixed with BASE_KEY. Save and restore must
 * use the same keys.
 */
public final class UserRegisterDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.UserRegisterDetailActivity$$Icicle.";

  private UserRegisterDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(UserRegisterDetailActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putInt(BASE_KEY + "registerId", target.registerId);
  }

  public static void restoreInstanceState(UserRegisterDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.registerId = state.getInt(BASE_KEY + "registerId");
  }
}
