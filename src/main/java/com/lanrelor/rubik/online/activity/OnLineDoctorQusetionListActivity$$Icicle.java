package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;

/**
 * Saves and restores doctor_item under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class OnLineDoctorQusetionListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.OnLineDoctorQusetionListActivity$$Icicle.";

  private OnLineDoctorQusetionListActivity$$Icicle() {
  }

  public static void saveInstanceState(OnLineDoctorQusetionListActivity target, Bundle outState) {
    outState.putSerializable(BASE_KEY + "doctor_item", target.doctor_item);
  }

  public static void restoreInstanceState(OnLineDoctorQusetionListActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.doctor_item = (OnlineDoctorListItemModel) state.getSerializable(BASE_KEY + "doctor_item");
  }
}
