/*
 * Builds dialogs for the health-records screens; static and stateless.
 */
package com.lanrelor.rubik.healthrecords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import com.lanrelor.rubik.healthrecord.R;

/**
 * 健康档案的对话框。
 */
public class DialogHelper {

    /**
     * 带标题的确认框：message 为提示内容，点确定时调用 listener，取消只关闭。由调用者 show()。
     */
    public static Dialog titleDialog(Activity activity, int message, DialogInterface.OnClickListener listener) {
        // Either button closes the dialog on its own, so listener does not need to call dismiss.
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.dlg_title)
                .setMessage(message)
                .setPositiveButton(R.string.tip_ok, listener)
                .setNegativeButton(R.string.tip_cancel, null)
                .create();
    }
}
