/*
 * Fetches the hospital detail from API F001004 and delivers it to
 * HospitalDetailActivity.onLoadFinish. Unlike the paged tasks, it adds no parameters and does no
 * paging. request sends the call once the constructor has set the API name.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.HospitalDetailActivity;
import com.lanrelor.rubik.location.model.HospitalDetail;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Loads the hospital's own page from API F001004, found under the reply's "hospital" key. The
 * target must be a HospitalDetailActivity.
 */
public class HospitalDetailTask extends RequestCallBackAdapter<HospitalDetail> {

    private AppHttpRequest<HospitalDetail> appHttpRequest;

    public HospitalDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<>(activity, this);
        appHttpRequest.setApiName("F001004");
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(HospitalDetail t) {
        ((HospitalDetailActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public HospitalDetail parse(JSONObject json) throws AppPaserException {
        // Only the reply's "hospital" object is read; any other keys in the reply are ignored.
        return new HospitalDetail(json.optJSONObject("hospital"));
    }
}
