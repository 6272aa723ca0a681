/*
 * Loads one check record's detail by id in a single unpaged request and delivers it to the detail
 * activity. The constructor fixes the API name and session, setParams adds the id, and either
 * request method sends it. parse turns the response into a ListItemCheckDetailModel, which result
 * passes to the target's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 检查记录详情（各录入项的值或文字）
 */
public class CheckRecordMutiDetailTask extends RequestCallBackAdapter<ListItemCheckDetailModel> implements ListPagerRequestListener {
    /**
     * Accumulates every added parameter, so the id only goes out if setParams runs before
     * requestIndex or requestNext.
     */
    private AppHttpRequest<ListItemCheckDetailModel> appHttpRequest;

    public CheckRecordMutiDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ListItemCheckDetailModel>(activity, this);
        appHttpRequest.setApiName("HT003008");
        appHttpRequest.add("S", AppContext.session);
    }

    public CheckRecordMutiDetailTask setParams(long id) {
        appHttpRequest.add("id", id);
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
        // Sends the same request as requestIndex, so it reloads the same record rather than
        // fetching a next page.
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Only a CheckRecordMutiDetailActivity target works here; any other type makes the cast throw
     * ClassCastException.
     */
    @Override
    public void result(ListItemCheckDetailModel t) {
        ((CheckRecordMutiDetailActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public ListItemCheckDetailModel parse(JSONObject obj) throws AppPaserException {
        return new ListItemCheckDetailModel(obj);
    }
}
