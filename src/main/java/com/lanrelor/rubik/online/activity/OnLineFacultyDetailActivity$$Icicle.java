package com.lanrelor.rubik.online.activity;

import android.os.Bundle;

import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;

/**
 * Saves and restores dayItem under keys prefixed with BASE_KEY. Save and restore
 * must use the same keys.
 */
public final class OnLineFacultyDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.online.activity.OnLineFacultyDetailActivity$$Icicle.";

  private OnLineFacultyDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(OnLineFacultyDetailActivity target, Bundle outState) {
    outState.putSerializable(BASE_KEY + "dayItem", target.dayItem);
  }

  public static void restoreInstanceState(OnLineFacultyDetailActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.dayItem = (OnlineFacultyListItemModel) state.getSerializable(BASE_KEY + "dayItem");
  }
}
