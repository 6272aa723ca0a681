/*
 * Fetches the symptoms of one body part and hands them to the screen that asked. setParams adds
 * the part id to the request, so it belongs before requestIndex; a request sent earlier goes out
 * without it. parse reads the "list" array, and result routes the models by target type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.HealthBodySysListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 不适记录：某个身体部位的症状列表
 */
public class BodySysListTask extends RequestCallBackAdapter<ArrayList<ListItemIdValueModel>> implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<ListItemIdValueModel>> appHttpRequest;

    public BodySysListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemIdValueModel>>(activity, this);
        appHttpRequest.setApiName("HT003020");
    }

    /**
     * id 为身体部位。
     */
    public BodySysListTask setParams(long id) {
        // Returns this so the call can be chained, for example new BodySysListTask(a,
        // t).setParams(3).requestIndex().
        appHttpRequest.add("id", id);
        return this;
    }

    /**
     * 一次取回全部，没有下一页。
     */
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
    public void result(ArrayList<ListItemIdValueModel> t) {
        // A HealthBodySysListFragment gets onLoadFinish and a SymptomCheckActivity gets
        // onLoadSymptomFinish; other targets get nothing.
        if (mTarget instanceof HealthBodySysListFragment) {
            ((HealthBodySysListFragment) getTarget()).onLoadFinish(t);
        } else if (mTarget instanceof SymptomCheckActivity) {
            ((SymptomCheckActivity) getTarget()).onLoadSymptomFinish(t);
        }
    }

    @Override
    public ArrayList<ListItemIdValueModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemIdValueModel> datas = new ArrayList<ListItemIdValueModel>();
        // A fresh list is built on each call; a missing "list" key reaches parseList as null.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemIdValueModel.class);
        return datas;
    }
}
