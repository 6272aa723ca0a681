/*
 * Reads the installed version code, sends it as the version_code parameter of the A001 request,
 * and in the callback compares it with the server's version_code. When the server's is newer, a
 * dialog shows whose confirm button opens the server's url; the later button only closes it. The
 * callback needs no loading view, so beforeRequest and finishRequest do nothing.
 */
package zj.health.patient.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Message;

import com.lanrelor.zjry.R;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.Utils;

import org.json.JSONObject;

import zj.health.patient.utils.Toaster;

/**
 * Asks the server (A001) for the newest version of the app and offers it in a dialog when it is
 * newer than this one. With tip true it also says when the app is up to date and shows failures;
 * without it the check runs quietly.
 */
public class UpdateUitl {

    public static void update(final Activity activity, final boolean tip) {
        final int versionCode = versionCode(activity);
        AppHttpRequest<JSONObject> request = new AppHttpRequest<JSONObject>(activity, new RequestCallback<JSONObject>() {
            @Override
            public void beforeRequest() {
            }

            @Override
            public void finishRequest(Message request) {
            }

            @Override
            public int getSuccess() {
                return 0;
            }

            @Override
            public int getError() {
                // With tip, -1 asks for the failure message, as RequestCallBackAdapter does;
                // otherwise 0, the same value getSuccess returns, so a quiet check shows nothing.
                return tip ? -1 : 0;
            }

            @Override
            public int getError(int httpStatus) {
                // Failures reported by HTTP status stay quiet even with tip.
                return 0;
            }

            @Override
            public void result(final JSONObject result) {
                // optInt gives 0 when version_code is missing, so such a reply counts as up to
                // date. Example: installed 12 and server 12 or less means latest; server 13 shows
                // the dialog.
                if (result.optInt("version_code") <= versionCode) {
                    if (tip) {
                        Toaster.show(activity, R.string.update_latest);
                    }
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.update_title, result.optString("version_name")))
                        .setMessage(result.optString("note"))
                        .setPositiveButton(R.string.update_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Utils.openUrl(activity, result.optString("url"));
                            }
                        })
                        .setNegativeButton(R.string.update_later, null)
                        .show();
            }

            @Override
            public JSONObject parse(JSONObject jsonData) throws AppPaserException {
                return jsonData;
            }
        });
        request.setApiName("A001");
        request.add("version_code", versionCode);
        request.request();
    }

    private static int versionCode(Activity activity) {
        try {
            // If the package can't be found the version is 0, so any server version above 0 is
            // offered.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
