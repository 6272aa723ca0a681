/*
 * Changes the password. setClass adds the old and new passwords, each run through
 * AesUtils.encryptPass, to a request that already holds the session, and requestIndex sends it.
 * result clears the stored re_pass and pass_word values, ends the in-memory login by clearing
 * isLogin and the session, and posts a RegisterSuccessEvent on the bus. parse ignores the body and
 * returns 1, so nothing in result depends on the response.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdatePassTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {

    private AppHttpRequest<Integer> appHttpRequest;

    public UpdatePassTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Integer>(activity, this);
        appHttpRequest.setApiName("U001005");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * oldPass is the old password and pass is the new one. pass must be non-null because toString()
     * is called on it.
     */
    public UpdatePassTask setClass(String oldPass, String pass) {
        appHttpRequest.add("old_psw", AesUtils.encryptPass(oldPass));
        appHttpRequest.add("new_psw", AesUtils.encryptPass(pass.toString()));
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_change_pass_success;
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
    public void result(Integer t) {
        //重设登录结果
        AppConfig appConfig=AppConfig.getInstance(mActivity);
        // re_pass becomes "0" and pass_word becomes empty, replacing whatever an earlier login
        // stored under those keys.
        appConfig.set("re_pass", "0");
        appConfig.set("pass_word", "");
        AppContext.isLogin = false;
        // With the session null, tasks built after this add a null S parameter until
        // LoginTask.parse sets a new session.
        AppContext.session = null;
        // The same event type is posted after registration and after a profile update, so its
        // subscribers run for all three.
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        return 1;
    }

}
