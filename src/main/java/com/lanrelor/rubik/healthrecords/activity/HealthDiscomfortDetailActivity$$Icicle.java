package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id under keys prefixed with BASE_KEY. Save and restore must use the same
 * keys.
 */
public final class HealthDiscomfortDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortDetailActivity$$Icicle.";

  private HealthDiscomfortDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDiscomfortDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
  }

  public static void restoreInstanceState(HealthDiscomfortDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.class_id = state.getLong(BASE_KEY + "class_id");
  }
}
