/*
 * Keeps FristAidDetailActivity's item id and title across recreation by copying its two
 * package-private fields into a Bundle and back. A missing key restores id 0 and a null title, and
 * a null bundle leaves both fields as they were.
 */
package com.lanrelor.rubik.healthpedia.fristaid;

import android.os.Bundle;

/**
 * Saves and restores class_id and class_name under keys prefixed with BASE_KEY.
 */
public final class FristAidDetailActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthpedia.fristaid.FristAidDetailActivity$$Icicle.";

  private FristAidDetailActivity$$Icicle() {
  }

  public static void saveInstanceState(FristAidDetailActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "class_id", target.class_id);
    outState.putString(BASE_KEY + "class_name", target.class_name);
  }

  public static void restoreInstanceState(FristAidDetailActivity target, Bundle state) {
    if (state == null) {
      return;
    }
    target.class_id = state.getLong(BASE_KEY + "class_id");
    target.class_name = state.getString(BASE_KEY + "class_name");
  }
}
