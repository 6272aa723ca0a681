package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

/**
 * Saves and restores id_2, type and name under keys prefixed with BASE_KEY. Save and restore must use the
 * same keys.
 */
public final class NewsInstantMessagingTalkActivity$$Icicle {
  private static final String BASE_KEY = "com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity$$Icicle.";

  private NewsInstantMessagingTalkActivity$$Icicle() {
  }

  public static void saveInstanceState(NewsInstantMessagingTalkActivity target, Bundle outState) {
    outState.putLong(BASE_KEY + "id_2", target.id_2);
    outState.putString(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "name", target.name);
  }

  public static void restoreInstanceState(NewsInstantMessagingTalkActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.id_2 = state.getLong(BASE_KEY + "id_2");
    target.type = state.getString(BASE_KEY + "type");
    target.name = state.getString(BASE_KEY + "name");
  }
}
