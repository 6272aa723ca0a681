/*
 * Starts another activity of the app from an activity, letting an optional listener add extras to
 * the intent first.
 */
package com.pelvofen.utils;

import android.app.Activity;
import android.content.Intent;

public final class ActivityUtils {

    /** Puts extras on the intent before it is started. */
    public interface OnIntentPutListener {
        void put(Intent intent);
    }

    private ActivityUtils() {
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        startActivity(activity, cls, null);
    }

    public static void startActivity(Activity activity, Class<? extends Activity> cls, OnIntentPutListener listener) {
        Intent intent = new Intent(activity, cls);
        // A null listener, as the two-argument form passes, starts the activity with a bare
        // intent.
        if (listener != null) {
            listener.put(intent);
        }
        activity.startActivity(intent);
    }
}
