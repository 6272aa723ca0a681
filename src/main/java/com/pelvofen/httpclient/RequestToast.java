package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * Shows a request's failure in place of the default toast.
 */
public interface RequestToast {
    void show(Activity activity, int status, String... message);
}
