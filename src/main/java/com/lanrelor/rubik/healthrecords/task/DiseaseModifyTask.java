/*
 * Sends one request that changes an existing disease entry, found by its id, and returns the
 * server's reply text to HealthDiseaseAddActivity through onLoadModifyFinish. It follows the add
 * task, but it builds an AppHttpFileRequest under its own API name and sends no type field. The
 * constructor adds the session. setParams adds id, time, name and detail and must run before
 * either request method; hasMore is always false, so only one call is made.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 健康档案修改疾病
 */
public class DiseaseModifyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpRequest;

    public DiseaseModifyTask(Activity context, Object object) {
        super(context, object);
        appHttpRequest = new AppHttpFileRequest<String>(context, this);
        appHttpRequest.setApiName("HT003019");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * id is sent as a long, and returning this lets the caller chain the request call.
     */
    public DiseaseModifyTask setParams(long id, String time, String name, String detail) {
        appHttpRequest.add("id", id);
        appHttpRequest.add("time", time);
        appHttpRequest.add("name", name);
        appHttpRequest.add("detail", detail);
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
        // Casts to the same activity class as the add task, whose modify callback receives the
        // text; a target of any other type fails the cast.
        HealthDiseaseAddActivity activity = (HealthDiseaseAddActivity) getTarget();
        activity.onLoadModifyFinish(t);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return response.optString("ret_info");
    }
}
