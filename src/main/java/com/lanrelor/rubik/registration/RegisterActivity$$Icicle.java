/*
 * Copies four fields of a RegisterActivity into a Bundle and back, so the screen's booking data
 * outlives its recreation. saveInstanceState writes the entries and restoreInstanceState reads
 * them into the new instance.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

/**
 * Saves and restores schedule, doctorName, doctorPositon and deptName under keys prefixed with
 * BASE_KEY. Save and restore must use the same keys.
 */
public final class RegisterActivity$$Icicle {
  /**
   * The class name and a dot prefix every key, which keeps these entries apart from any other keys
   * in the same Bundle.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.RegisterActivity$$Icicle.";

  private RegisterActivity$$Icicle() {
  }

  public static void saveInstanceState(RegisterActivity target, Bundle outState) {
    outState.putParcelable(BASE_KEY + "schedule", target.schedule);
    outState.putString(BASE_KEY + "doctorName", target.doctorName);
    outState.putString(BASE_KEY + "doctorPositon", target.doctorPositon);
    outState.putString(BASE_KEY + "deptName", target.deptName);
  }

  /**
   * A null state, as on a first launch, leaves the fields as they are.
   */
  public static void restoreInstanceState(RegisterActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    // schedule goes through putParcelable and getParcelable. A key missing from the Bundle sets
    // its field to null.
    target.schedule = state.getParcelable(BASE_KEY + "schedule");
    target.doctorName = state.getString(BASE_KEY + "doctorName");
    target.doctorPositon = state.getString(BASE_KEY + "doctorPositon");
    target.deptName = state.getString(BASE_KEY + "deptName");
  }
}
