/*
 * Loads a check order attached to a doctor message and delivers it to DoctorBillingActivity. The
 * constructor fixes the API name and session, setParams adds the type, id and name, and either
 * request method sends one unpaged request. parse builds a DoctorBillingModel from the nested
 * "data" object.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.DoctorBillingActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorBillingModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 医生消息中的检查开单
 */
public class DoctorBillingTask extends RequestCallBackAdapter<DoctorBillingModel> implements ListPagerRequestListener {
    private AppHttpRequest<DoctorBillingModel> appHttpRequest;

    public DoctorBillingTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<DoctorBillingModel>(activity, this);
        appHttpRequest.setApiName("HT005008");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Adds all three values to the one request object, so they only go out if this runs before a
     * request method.
     */
    public DoctorBillingTask setParams(String type, long id, String name) {
        appHttpRequest.add("type", type);
        appHttpRequest.add("id", id);
        appHttpRequest.add("name", name);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(DoctorBillingModel t) {
        ((DoctorBillingActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public DoctorBillingModel parse(JSONObject obj) throws AppPaserException {
        // A missing "data" object reaches the DoctorBillingModel constructor as null, since
        // optJSONObject does not throw.
        return new DoctorBillingModel(obj.optJSONObject("data"));
    }
}
