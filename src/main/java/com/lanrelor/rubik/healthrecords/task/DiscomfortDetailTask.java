/*
 * Loads one discomfort record by id and delivers the parsed DiscomfortDetailModel to
 * HealthDiscomfortDetailActivity. The constructor fixes the API name and session, setParams adds
 * the id, and requestIndex or requestNext sends the single request. Nothing is paged, so hasMore
 * stays false.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortDetailActivity;
import com.lanrelor.rubik.healthrecords.model.DiscomfortDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 健康档案不适记录详情
 */
public class DiscomfortDetailTask extends RequestCallBackAdapter<DiscomfortDetailModel> implements ListPagerRequestListener {
    /**
     * Collects the session and any id added by setParams, so the id only goes out if setParams
     * runs before a request method.
     */
    private AppHttpRequest<DiscomfortDetailModel> appHttpRequest;

    public DiscomfortDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<DiscomfortDetailModel>(activity, this);
        appHttpRequest.setApiName("HT003015");
        appHttpRequest.add("S", AppContext.session);
    }

    public DiscomfortDetailTask setParams(long id) {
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
     * The target must be a HealthDiscomfortDetailActivity; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void result(DiscomfortDetailModel t) {
        ((HealthDiscomfortDetailActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public DiscomfortDetailModel parse(JSONObject obj) throws AppPaserException {
        // The whole response object is handed to the model, with no nested key picked out.
        return new DiscomfortDetailModel(obj);
    }
}
