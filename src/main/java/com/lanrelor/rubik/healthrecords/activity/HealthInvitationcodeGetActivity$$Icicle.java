package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores barcode under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class HealthInvitationcodeGetActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthInvitationcodeGetActivity$$Icicle.";

  private HealthInvitationcodeGetActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthInvitationcodeGetActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "barcode", target.barcode);
  }

  public static void restoreInstanceState(HealthInvitationcodeGetActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.barcode = state.getString(BASE_KEY + "barcode");
  }
}
