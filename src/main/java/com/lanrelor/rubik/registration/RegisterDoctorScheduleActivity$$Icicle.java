/*
 * Keeps the doctor id, doctor name, position and department name of a
 * RegisterDoctorScheduleActivity across recreation. saveInstanceState copies the four strings into
 * the Bundle, and restoreInstanceState reads them back by the same key suffixes.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

/**
 * Saves and restores doctorId, doctorName, doctorPosition and deptName under keys prefixed with
 * BASE_KEY. Save and restore must use the same keys.
 */
public final class RegisterDoctorScheduleActivity$$Icicle {
  /**
   * The prefix keeps these keys apart from those of other screens that store fields with the same
   * names, such as doctorName or deptName.
   */
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.RegisterDoctorScheduleActivity$$Icicle.";

  private RegisterDoctorScheduleActivity$$Icicle() {
  }

  public static void saveInstanceState(RegisterDoctorScheduleActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "doctorId", target.doctorId);
    outState.putString(BASE_KEY + "doctorName", target.doctorName);
    outState.putString(BASE_KEY + "doctorPosition", target.doctorPosition);
    outState.putString(BASE_KEY + "deptName", target.deptName);
  }

  /**
   * With no saved state, as on a first creation, the fields stay unchanged.
   */
  public static void restoreInstanceState(RegisterDoctorScheduleActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    // getString returns null for a missing key, so renaming a suffix on only one side silently
    // empties that field.
    target.doctorId = state.getString(BASE_KEY + "doctorId");
    target.doctorName = state.getString(BASE_KEY + "doctorName");
    target.doctorPosition = state.getString(BASE_KEY + "doctorPosition");
    target.deptName = state.getString(BASE_KEY + "deptName");
  }
}
