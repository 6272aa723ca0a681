/*
 * Keeps one id and two strings of a HealthDoctorInvitationNewActivity across recreation through a
 * Bundle, one key per field.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores class_id, class_type and class_name under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class HealthDoctorInvitationNewActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from those of other screens saving into the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.HealthDoctorInvitationNewActivity$$Icicle.";

  private HealthDoctorInvitationNewActivity$$Icicle() {
  }

  public static void saveInstanceState(HealthDoctorInvitationNewActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_type", target.class_type);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(HealthDoctorInvitationNewActivity target, Bundle state) {
    if (state == null) {
      // Without saved state the fields stay as they are.
      return;
    }
    // An absent key gives 0 for class_id and null for the strings.
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_type = state.getString(BASE_KEY + "class_type");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}
