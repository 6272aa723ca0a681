/*
 * Creates a new check record made of per-field values, with an optional picture, for
 * CheckImageRecordActivity. The constructor adds the session, and setParams adds the check item,
 * type, time and the value array. result calls the activity's requestfinish without passing the
 * parsed id.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 添加检查记录（各录入项的值，可带图片）
 */
public class CheckRecordImageAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener {
    private AppHttpFileRequest<Long> appHttpRequest;

    public CheckRecordImageAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<Long>(activity, this);
        appHttpRequest.setApiName("HT003005");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * list 为各录入项的 {id, type, value[, unit_id]}。
     */
    public CheckRecordImageAddTask setParams(long id, String type, String time, File file, JSONArray list) {
        // The check item goes under class_id, and the whole value array goes out as the single
        // "list" parameter.
        appHttpRequest.add("class_id", id);
        appHttpRequest.add("type", type);
        appHttpRequest.add("time", time);
        appHttpRequest.add("list", list);
        // 没有图片时不附文件
        if (file != null && file.length() > 0) {
            // A null, nonexistent or empty file is left off, because File.length() is 0 for the
            // last two.
            appHttpRequest.addFile(file);
        }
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

    /**
     * The target must be a CheckImageRecordActivity; it gets requestfinish with no argument.
     */
    @Override
    public void result(Long t) {
        ((CheckImageRecordActivity) getTarget()).requestfinish();
    }

    @Override
    public Long parse(JSONObject response) throws AppPaserException {
        // A missing "id" key yields 0.
        return response.optLong("id");
    }
}
