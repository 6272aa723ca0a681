/*
 * Keeps FristAidSecondListActivity's category id and title across recreation by writing its two
 * package-private fields into a Bundle and reading them back. Missing keys restore id 0 and a null
 * title, and a null bundle changes nothing.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;

/**
 * Saves and restores class_id and class_name under keys prefixed with BASE_KEY.
 */
public final class FristAidSecondListActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.fristaid.FristAidSecondListActivity$$Icicle.";

  private FristAidSecondListActivity$$Icicle() {
  }

  public static void saveInstanceState(FristAidSecondListActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(FristAidSecondListActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}
