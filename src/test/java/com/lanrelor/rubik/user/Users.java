package com.lanrelor.rubik.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;
import testsupport.Hospital;

/** Test support of the user and registration areas: accounts on the server stand-in, screens. */
public class Users {

    public static final String ID_CARD = "330782199203083513";

    /**
     * A new account on the server with password "123456" and a complete profile, logged in as the
     * app keeps it (AppContext's session, AppConfig's profile). Returns its row.
     */
    public static JSONObject login(Context context) throws Exception {
        String id = String.valueOf(Store.nextId());
        JSONObject user = new JSONObject().put("id", id).put("login_name", "1390000" + id)
                .put("password", AesUtils.encryptPass("123456")).put("real_name", "王明").put("sex", "1")
                .put("id_card", ID_CARD).put("treate_card", "ZJ1000001").put("address", "杭州市");
        Store.table("users").add(user);
        Store.sessions.put("S" + id, id);
        AppContext.session = "S" + id;
        AppContext.isLogin = true;
        AppConfig config = AppConfig.getInstance(context);
        config.setUserName(user.getString("login_name"));
        config.storeEncrypt("real_name", "王明");
        config.storeEncrypt("id_card", ID_CARD);
        config.storeEncrypt("treate_card", "");
        config.storeEncrypt("addresss", "杭州市");
        return user;
    }

    public static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        Hospital.await();
        return activity;
    }

    public static void click(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        Hospital.await();
    }

    public static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    public static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the positive button of the dialog that shows and waits for its request. */
    public static void confirm() throws Exception {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Hospital.await();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
