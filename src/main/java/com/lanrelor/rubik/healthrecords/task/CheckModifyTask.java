/*
 * Updates an existing check record whose result is free text, optionally attaching a new picture.
 * The constructor sets the API name and session, and setParams adds the record id, item id, type,
 * time and content. result reports the server's ret_info text back to whichever of the two record
 * screens started the task.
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
 * 修改检查记录（文字，可带新图片）
 */
public class CheckModifyTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpFileRequest<String> appHttpRequest;

    public CheckModifyTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.setApiName("HT003006");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * class_record_id 为要修改的记录，没有新图片时保留原图片。
     */
    public CheckModifyTask setParams(long class_record_id, long id, String type, String time, String content, File file) {
        // id carries the record being edited and class_id the check item; swapping the two
        // arguments addresses a different record.
        appHttpRequest.add("id", class_record_id);
        appHttpRequest.add("class_id", id);
        appHttpRequest.add("type", type);
        appHttpRequest.add("time", time);
        appHttpRequest.add("content", content);
        // 没有图片时不附文件
        if (file != null && file.length() > 0) {
            // A null file, or one that is missing or empty (length 0), adds no attachment.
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
     * Any target that is not a CheckRecordAddActivity is cast to CheckImageRecordActivity, so a
     * target of a third type throws ClassCastException.
     */
    @Override
    public void result(String t) {
        // 文字录入页和无录入项的数值录入页都用这个任务
        if (getTarget() instanceof CheckRecordAddActivity) {
            ((CheckRecordAddActivity) getTarget()).onLoadModifyFinish(t);
        } else {
            ((CheckImageRecordActivity) getTarget()).onLoadModifyFinish(t);
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        // An absent ret_info key gives an empty string.
        return response.optString("ret_info");
    }
}
