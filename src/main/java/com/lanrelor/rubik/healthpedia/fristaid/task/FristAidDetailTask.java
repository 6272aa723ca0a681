/*
 * Single request for one item's text. setClass must be called before request so that the "id"
 * parameter is sent. parse reads the "content" string, which is empty when absent, and result
 * casts the target to FristAidDetailActivity and hands it the text through onLoadFinish.
 */
package com.lanrelor.rubik.healthpedia.fristaid.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.fristaid.FristAidDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Loads the text of one first-aid item through API JJ001002.
 */
public class FristAidDetailTask extends RequestCallBackAdapter<String> {

    private AppHttpRequest<String> appHttpRequest;

    public FristAidDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("JJ001002");
    }

    public FristAidDetailTask setClass(long id) {
        // FristAidDetailActivity passes its class_id here, which is 0 when the launching intent
        // had no id.
        appHttpRequest.add("id", id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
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
    public void result(String t) {
        FristAidDetailActivity f = (FristAidDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("content");
    }
}
