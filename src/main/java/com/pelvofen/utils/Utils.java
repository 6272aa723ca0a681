package com.pelvofen.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class Utils {

    private Utils() {
    }

    /** Opens the address in the phone's browser. */
    public static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
