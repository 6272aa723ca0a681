/*
 * Loads one text-style check record by id and reduces the response to three strings for
 * CheckRecordDetailActivity. setParams adds the record id next to the session added at
 * construction. parse packs the first picture, the content and the check item id into an array,
 * and result passes that array on.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 检查记录详情（文字记录）：{图片地址, 内容, 检查项目 id}
 */
public class CheckRecordDetailTask extends RequestCallBackAdapter<String[]> implements ListPagerRequestListener {
    private AppHttpRequest<String[]> appHttpRequest;

    public CheckRecordDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String[]>(activity, this);
        appHttpRequest.setApiName("HT003008");
        appHttpRequest.add("S", AppContext.session);
    }

    public CheckRecordDetailTask setParams(long id) {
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
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * The target must be a CheckRecordDetailActivity, or the cast throws.
     */
    @Override
    public void result(String[] t) {
        ((CheckRecordDetailActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public String[] parse(JSONObject obj) throws AppPaserException {
        JSONArray pictures = obj.optJSONArray("picture_list");
        // Only the first picture is kept; a missing or empty array gives "". For example
        // {"picture_list":["a.jpg"],"content":"ok","class_id":12} becomes {"a.jpg","ok","12"}, and
        // a missing class_id becomes "0".
        return new String[]{pictures == null ? "" : pictures.optString(0),
                obj.optString("content"), String.valueOf(obj.optLong("class_id"))};
    }
}
