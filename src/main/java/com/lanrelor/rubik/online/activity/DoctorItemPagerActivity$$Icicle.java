package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

/**
 * Saves and restores doctor under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class DoctorItemPagerActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.DoctorItemPagerActivity$$Icicle.";

  private DoctorItemPagerActivity$$Icicle() {
  }

  public static void saveInstanceState(DoctorItemPagerActivity target, Bundle outState) {
    outState.putSerializable(BASE_KEY + "doctor", target.doctor);
  }

  public static void restoreInstanceState(DoctorItemPagerActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.doctor = (OnlineDoctorListItemModel) state.getSerializable(BASE_KEY + "doctor");
  }
}
