/*
 * Posts a phone number in one request and reads nothing back: parse returns null and result does
 * nothing. getSuccess returns the user_sms_msg string resource rather than 0. requestNext is empty
 * and hasMore is false, so there is only one page.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class PhoneValidTask extends RequestCallBackAdapter<Void> implements ListPagerRequestListener {

    private AppHttpRequest<Void> appHttpRequest;

    public PhoneValidTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Void>(activity, this);
        appHttpRequest.setApiName("U001001");
    }

    public PhoneValidTask setClass(String phone) {
        // Must be called before requestIndex for the number to be part of the request.
        appHttpRequest.add("phone", phone);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_sms_msg;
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
    public void result(Void t) {
    }

    @Override
    public Void parse(JSONObject jsonObject) throws AppPaserException {
        // Returns null to match the Void type; nothing is read from the response.
        return null;
    }

}
