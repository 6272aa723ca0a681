/*
 * Posts a phone number to API U001004 and expects no data back: parse returns null and result
 * ignores it, so the user sees only the success or failure toast. setClass must come before
 * requestIndex, because AppHttpRequest.request serializes the params at the moment it is called.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Asks the server to reset the password of a phone number and send the new one by SMS. No session
 * is attached.
 */
public class ForgetPassTask extends RequestCallBackAdapter<Void> implements ListPagerRequestListener {

    private AppHttpRequest<Void> appHttpRequest;

    public ForgetPassTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Void>(activity, this);
        appHttpRequest.setApiName("U001004");
    }

    public ForgetPassTask setClass(String phone) {
        appHttpRequest.add("phone", phone);
        return this;
    }

    @Override
    public int getSuccess() {
        // AppHttpRequest shows this text after a successful answer, since the value is greater
        // than 0.
        return R.string.user_pass_msg;
    }

    @Override
    public int getError() {
        // Any value other than 0 makes AppHttpRequest.fail show a failure message instead of
        // staying silent.
        return -1;
    }

    @Override
    public void requestIndex() {
        // Each call sends a new POST that carries every param added so far.
        appHttpRequest.request();
    }

    /**
     * There is only one page, so this does nothing; hasMore returns false to keep the list logic
     * from calling it.
     */
    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(Void t) {
    }

    @Override
    public Void parse(JSONObject jsonObject) throws AppPaserException {
        // Returning null is harmless because result ignores its argument.
        return null;
    }

}
