package com.pelvofen.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

/**
 * Records usage events locally, in the log; nothing is sent anywhere.
 */
public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void onEvent(Context context, String eventName) {
        Log.i(TAG, eventName);
    }

    /** The opening of a screen, recorded under its class name. */
    public static void onEvent(Context context, Activity activity) {
        onEvent(context, activity.getClass().getSimpleName());
    }
}
