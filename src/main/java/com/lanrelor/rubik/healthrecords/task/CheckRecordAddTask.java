/*
 * Creates a new check record with free-text content and an optional picture, and returns the new
 * record's id. The session is added when the task is built. setParams adds the check item, type,
 * time and content, parse reads the id from the response, and result routes it by target type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 添加检查记录（文字，可带图片）
 */
public class CheckRecordAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener {
    private AppHttpFileRequest<Long> appHttpRequest;

    public CheckRecordAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<Long>(activity, this);
        appHttpRequest.setApiName("HT003004");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * id 为检查项目，time 为检查日期，content 为检查结果文字，file 为可选的图片。
     */
    public CheckRecordAddTask setParams(long id, String type, String time, String content, File file) {
        // The item goes under class_id; unlike the modify tasks, no "id" key is added, because no
        // record exists yet.
        appHttpRequest.add("class_id", id);
        appHttpRequest.add("type", type);
        appHttpRequest.add("time", time);
        appHttpRequest.add("content", content);
        // 没有图片时不附文件
        if (file != null && file.length() > 0) {
            // Skips the attachment for null and for missing or zero-length files, since
            // File.length() returns 0 for both of the last two.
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
     * Only CheckRecordAddActivity receives the id. For any other target the id is dropped and
     * CheckImageRecordActivity.requestfinish is called, so such a target must be that class.
     */
    @Override
    public void result(Long t) {
        // 两个录入页都用这个任务：文字录入页收到新记录 id，数值录入页在无录入项时也用它
        if (getTarget() instanceof CheckRecordAddActivity) {
            ((CheckRecordAddActivity) getTarget()).onLoadFinish(t);
        } else {
            ((CheckImageRecordActivity) getTarget()).requestfinish();
        }
    }

    @Override
    public Long parse(JSONObject response) throws AppPaserException {
        // A missing "id" key yields 0.
        return response.optLong("id");
    }
}
