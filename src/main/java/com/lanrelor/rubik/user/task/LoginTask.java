/*
 * Logs a user in. setClass adds the login name and the password, run through AesUtils.encryptPass,
 * to a prepared request, and requestIndex sends it. parse records the session and the login flag
 * in AppContext. result then saves the parsed UserModel to AppConfig and passes it to a
 * LoginActivity target. setClass has to be called before requestIndex, or the request goes out
 * without credentials.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LoginTask extends RequestCallBackAdapter<UserModel> implements ListPagerRequestListener {

    private AppHttpRequest<UserModel> appHttpRequest;

    public LoginTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<UserModel>(activity, this);
        appHttpRequest.setApiName("U001003");
    }

    public LoginTask setClass(String loginName, String pass) {
        appHttpRequest.add("login_name", loginName);
        // pass must be non-null, since toString() is called on it.
        appHttpRequest.add("password", AesUtils.encryptPass(pass.toString()));
        return this;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(UserModel t) {
        // store runs before the target check, so the profile is saved whichever screen started the
        // login. parse never returns null, so t is always set here.
        t.store(AppContext.appContext());
        if (mTarget instanceof LoginActivity) {
            ((LoginActivity) getTarget()).onLoadFinish(t);

        }
    }

    @Override
    public UserModel parse(JSONObject jsonObject) throws AppPaserException {
        // The session and login flag are set during parsing, before result runs, so they are
        // already in place when store and the target callback run.
        AppContext.session = jsonObject.optString("S");
        AppContext.isLogin = true;
        return new UserModel(jsonObject);
    }

}
