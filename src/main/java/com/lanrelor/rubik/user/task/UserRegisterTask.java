/*
 * Registers a new account. setParams adds the phone, the password after AesUtils.encryptPass, and
 * the valid value. setDoctorCode optionally adds a doctor field. requestIndex then sends the
 * request, which carries no session. parse returns an empty string whatever the body holds, and
 * result only posts a RegisterSuccessEvent for bus subscribers.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserRegisterTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> appHttpRequest;

    public UserRegisterTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("U001002");
    }

    public UserRegisterTask setParams(String phone, String pass, String valid) {
        appHttpRequest.add("phone", phone);
        // toString() is called on pass, so a null pass throws here before anything is sent.
        appHttpRequest.add("password", AesUtils.encryptPass(pass.toString()));
        appHttpRequest.add("valid", valid);
        return this;
    }

    public UserRegisterTask setDoctorCode(String doctorCode){
        // Optional; it must be called before requestIndex for the doctor field to be sent.
        appHttpRequest.add("doctor", doctorCode);
        return this;
    }

    @Override
    public int getSuccess() {
        // A string resource id, where LoginTask returns 0 from the same method.
        return R.string.user_sign_success;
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
    public void result(String t) {
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public String parse(JSONObject jsonObject) throws AppPaserException {
        return "";
    }

}
