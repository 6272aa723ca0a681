package zj.health.patient.activitys;

import android.os.Bundle;

/**
 * Saves and restores type, url and name under keys prefixed with BASE_KEY. Save and restore must
 * use the same keys.
 */
public final class WebClientActivity$$Icicle {
  private static final String BASE_KEY = "zj.health.patient.activitys.WebClientActivity$$Icicle.";

  private WebClientActivity$$Icicle() {
  }

  public static void saveInstanceState(WebClientActivity target, Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "url", target.url);
    outState.putString(BASE_KEY + "name", target.name);
  }

  public static void restoreInstanceState(WebClientActivity target, Bundle state) {
    // A null bundle leaves the fields unchanged.
    if (state == null) {
      return;
    }
    target.type = state.getInt(BASE_KEY + "type");
    target.url = state.getString(BASE_KEY + "url");
    target.name = state.getString(BASE_KEY + "name");
  }
}
