/*
 * Uploads a new discomfort record as one file-capable request: its time, text, per-part symptoms
 * and an optional picture. The constructor fixes the API name and session, setParams adds the
 * fields, and either request method sends them. The reply is reduced to its "ret_info" text and
 * handed to HealthDiscomfortAddActivity.onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 健康档案添加不适记录
 */
public class DiscomfortAddTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpRequest;

    public DiscomfortAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.setApiName("HT003016");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * list 为各部位的症状 [{"id", "sympton"}]，file 为可选的图片。
     */
    public DiscomfortAddTask setParams(String time, String detail, File file, JSONArray list) {
        appHttpRequest.add("time", time);
        appHttpRequest.add("detail", detail);
        appHttpRequest.add("list", list);
        // 没有图片时不附文件
        if (file != null && file.length() > 0) {
            // Example: a null file, a zero-byte file, or a path that does not exist (File.length
            // gives 0 then) all skip this, so only the text fields are sent.
            appHttpRequest.addFile(file);
        }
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
    public void result(String t) {
        ((HealthDiscomfortAddActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // Only the "ret_info" text is kept; every other field of the reply is dropped.
        return response.optString("ret_info");
    }
}
