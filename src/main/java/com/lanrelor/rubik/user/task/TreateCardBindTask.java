/*
 * Sends a treate card bind request. The caller adds fields with addParameter, then request sends
 * them together with the session added in the constructor. parse ignores the body and returns 0,
 * and result forwards that value to whichever of the two bind screens is the target.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardBindActivity;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardBindTask extends RequestCallBackAdapter<Integer> {

    private AppHttpRequest<Integer> httpRequest;

    /**
     * Any key and value are accepted, so the caller decides which fields the request carries; call
     * it before request.
     */
    public void addParameter(String k, Object v) {
        httpRequest.add(k, v);
    }

    public TreateCardBindTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName("U001010");
        httpRequest.add("S", AppContext.session);
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public void result(Integer t) {
        // TreateCardBindWithPhoneActivity is checked first. A target of neither type gets no
        // callback.
        if (mTarget instanceof TreateCardBindWithPhoneActivity) {
            ((TreateCardBindWithPhoneActivity) mTarget).onLoadFinish(t);
        } else if (mTarget instanceof TreateCardBindActivity) {
            ((TreateCardBindActivity) mTarget).onLoadFinish(t);
        }
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        return 0;
    }

}
