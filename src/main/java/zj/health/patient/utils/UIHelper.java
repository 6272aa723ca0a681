package zj.health.patient.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lanrelor.resource.R;

/**
 * Confirmation dialogs; the listener gets DialogInterface.BUTTON_POSITIVE when the user agrees.
 */
public final class UIHelper {

    private UIHelper() {
    }

    /** Asks before a registration is cancelled. */
    public static Dialog cancel(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.dialog_cancel_register, listener);
    }

    /** Asks before a new password is sent to the phone number the user typed. */
    public static Dialog getPass(Context context, DialogInterface.OnClickListener listener) {
        return confirm(context, R.string.dialog_get_pass, listener);
    }

    private static Dialog confirm(Context context, int message, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_tip)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, listener)
                .setNegativeButton(R.string.dialog_cancel, listener)
                .create();
    }
}
