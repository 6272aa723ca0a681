package com.lanrelor.rubik.registration;

import android.os.Bundle;

/**
 * Saves and restores dept_code and dept_name under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class RegisterDoctorListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.registration.RegisterDoctorListActivity$$Icicle.";

  private RegisterDoctorListActivity$$Icicle() {
  }

  public static void saveInstanceState(RegisterDoctorListActivity target, Bundle outState) {
    outState.putString(BASE_KEY + "dept_code", target.dept_code);
    outState.putString(BASE_KEY + "dept_name", target.dept_name);
  }

  public static void restoreInstanceState(RegisterDoctorListActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.dept_code = state.getString(BASE_KEY + "dept_code");
    target.dept_name = state.getString(BASE_KEY + "dept_name");
  }
}
