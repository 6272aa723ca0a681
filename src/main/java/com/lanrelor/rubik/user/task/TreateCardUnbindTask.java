/*
 * Unbinds one card by id. setParameter adds the id, request sends it with the session, and the
 * fixed value 0 from parse goes to the TreateCardManagerActivity passed as the activity. The
 * response body is not read.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardUnbindTask extends RequestCallBackAdapter<Integer> {

    private AppHttpRequest<Integer> httpRequest;

    public TreateCardUnbindTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName("U001011");
        httpRequest.add("S", AppContext.session);
    }

    public void setParameter(String id) {
        // Call before request; otherwise the request carries only the session.
        httpRequest.add("id", id);
    }

    @Override
    public void result(Integer t) {
        ((TreateCardManagerActivity)mActivity).onLoadFinish(t);
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        return 0;
    }
}
