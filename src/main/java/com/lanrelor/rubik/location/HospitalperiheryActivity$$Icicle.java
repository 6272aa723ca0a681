package com.lanrelor.rubik.location;

import android.os.Bundle;

/**
 * Saves and restores locationModel under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class HospitalperiheryActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.location.HospitalperiheryActivity$$Icicle.";

  private HospitalperiheryActivity$$Icicle() {
  }

  public static void saveInstanceState(HospitalperiheryActivity target, Bundle outState) {
    outState.putParcelable(BASE_KEY + "locationModel", target.locationModel);
  }

  public static void restoreInstanceState(HospitalperiheryActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.locationModel = state.getParcelable(BASE_KEY + "locationModel");
  }
}
