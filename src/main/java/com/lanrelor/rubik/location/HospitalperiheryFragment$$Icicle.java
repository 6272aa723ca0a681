package com.lanrelor.rubik.location;

import android.os.Bundle;

/**
 * Saves and restores flag, longitude and latitude under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class HospitalperiheryFragment$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalperiheryFragment$$Icicle.";

  private HospitalperiheryFragment$$Icicle() {
  }

  public static void saveInstanceState(HospitalperiheryFragment target, Bundle outState) {
    outState.putInt(BASE_KEY + "flag", target.flag);
    outState.putDouble(BASE_KEY + "longitude", target.longitude);
    outState.putDouble(BASE_KEY + "latitude", target.latitude);
  }

  public static void restoreInstanceState(HospitalperiheryFragment target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.flag = state.getInt(BASE_KEY + "flag");
    target.longitude = state.getDouble(BASE_KEY + "longitude");
    target.latitude = state.getDouble(BASE_KEY + "latitude");
  }
}
