/*
 * Loads a bed booking attached to a doctor message and delivers it to DoctorBedActivity. The
 * constructor fixes the API name and session, setParams adds the type and id, and either request
 * method sends one unpaged request. parse builds a DoctorBedModel from the response's nested
 * "data" object.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.DoctorBedActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorBedModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 医生消息中的床位预约
 */
public class DoctorBedTask extends RequestCallBackAdapter<DoctorBedModel> implements ListPagerRequestListener {
    private AppHttpRequest<DoctorBedModel> appHttpRequest;

    public DoctorBedTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<DoctorBedModel>(activity, this);
        appHttpRequest.setApiName("HT005007");
        appHttpRequest.add("S", AppContext.session);
    }

    public DoctorBedTask setParams(String type, long id) {
        appHttpRequest.add("type", type);
        appHttpRequest.add("id", id);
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

    /**
     * The target must be a DoctorBedActivity, or the cast throws ClassCastException.
     */
    @Override
    public void result(DoctorBedModel t) {
        ((DoctorBedActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public DoctorBedModel parse(JSONObject obj) throws AppPaserException {
        // optJSONObject returns null when "data" is missing or not an object, and that null goes
        // straight into the DoctorBedModel constructor.
        return new DoctorBedModel(obj.optJSONObject("data"));
    }
}
