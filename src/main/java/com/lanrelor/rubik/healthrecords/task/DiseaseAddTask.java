/*
 * Sends one request that adds a disease to the health record and hands the server's reply text to
 * HealthDiseaseAddActivity. The constructor fixes the API name and the session under "S".
 * setParams must then add the record fields before requestIndex or requestNext sends the request.
 * hasMore is always false, so the pager stops after one call; parse reduces the reply to ret_info
 * and result delivers it.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 健康档案添加疾病
 */
public class DiseaseAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpRequest;

    public DiseaseAddTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpRequest<String>(context, this);
        appHttpRequest.setApiName("HT003001");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Returns this so setParams can be chained with a request call on the same task.
     */
    public DiseaseAddTask setParams(String time, String name, String detail, String type) {
        appHttpRequest.add("time", time);
        appHttpRequest.add("name", name);
        appHttpRequest.add("detail", detail);
        appHttpRequest.add("type", type);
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
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String t) {
        // The target passed to the constructor must be a HealthDiseaseAddActivity, or this cast
        // throws ClassCastException.
        HealthDiseaseAddActivity activity = (HealthDiseaseAddActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // optString yields an empty string when ret_info is absent, so this never returns null.
        return response.optString("ret_info");
    }
}
