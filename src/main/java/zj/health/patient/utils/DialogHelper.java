package zj.health.patient.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;

import com.lanrelor.resource.R;

public final class DialogHelper {

    private DialogHelper() {
    }

    /** A "loading" dialog the user cannot dismiss; shown and dismissed by its caller. */
    public static Dialog loadingDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.dialog_loading));
        dialog.setCancelable(false);
        return dialog;
    }
}
