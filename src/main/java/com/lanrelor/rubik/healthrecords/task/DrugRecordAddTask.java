/*
 * Sends one new medication record to API HT003022 and hands the id the server returns to a
 * DrugRecordAddActivity. The constructor sets the API name and session, setParams adds the
 * record's fields, and requestIndex or requestNext sends them, so setParams has to run before
 * either request. hasMore is always false, so a list pager never asks for a second page.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 健康档案添加用药记录
 */
public class DrugRecordAddTask extends RequestCallBackAdapter<Long> implements ListPagerRequestListener {
    /**
     * One request object per task; every parameter added by the constructor and setParams goes
     * onto it.
     */
    private AppHttpRequest<Long> appHttpRequest;

    public DrugRecordAddTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Long>(activity, this);
        appHttpRequest.setApiName("HT003022");
        // AppContext.session is read here, when the task is built, so a session set after
        // construction is not sent by this task.
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * stop 为空表示用药至今；times 为每日次数。
     */
    public DrugRecordAddTask setParams(String start, String stop, String name, String dose, String way, String unit, String times) {
        appHttpRequest.add("start_time", start);
        appHttpRequest.add("stop_time", stop);
        appHttpRequest.add("drug_name", name);
        appHttpRequest.add("drug_dose", dose);
        appHttpRequest.add("drug_way", way);
        appHttpRequest.add("unit", unit);
        appHttpRequest.add("frequency", times);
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
     * The target must be a DrugRecordAddActivity; any other target makes the cast in result throw
     * ClassCastException.
     */
    @Override
    public void result(Long t) {
        ((DrugRecordAddActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public Long parse(JSONObject response) throws AppPaserException {
        // optLong yields 0 when the reply has no id or the id is not a number, so onLoadFinish
        // then receives 0.
        return response.optLong("id");
    }
}
