/*
 * Paged search request for first-aid items. The list UI drives paging through requestIndex,
 * requestNext and hasMore, which all delegate to one AppHttpPageRequest. That request object holds
 * the paging state and the keyword parameter. parse turns each response object into models, and
 * result passes them to the target, which must be a FirstAidSearchFragment.
 */
package com.lanrelor.rubik.healthpedia.fristaid.task;

import android.app.Activity;

import com.lanrelor.rubik.healthpedia.fristaid.FirstAidSearchFragment;
import com.lanrelor.rubik.healthpedia.fristaid.model.ListItemFristAidModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Searches first-aid items by keyword through API JJ001003 for a FirstAidSearchFragment.
 */
public class FirstAidSearchTask extends RequestCallBackAdapter<ArrayList<ListItemFristAidModel>>
        implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemFristAidModel>> appHttpPageRequest;

    public FirstAidSearchTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemFristAidModel>>(activity, this);
        appHttpPageRequest.setApiName("JJ001003");
    }

    /**
     * Replaces the keyword sent with the next request.
     */
    public FirstAidSearchTask setParams(String keyword) {
        appHttpPageRequest.add("keyword", keyword);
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
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.hasMore();
    }

    @Override
    public void result(ArrayList<ListItemFristAidModel> t) {
        // Any other target type fails here with a ClassCastException.
        FirstAidSearchFragment f = (FirstAidSearchFragment) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemFristAidModel> parse(JSONObject obj) throws AppPaserException {
        // optJSONArray yields null when the response has no "list" key; ParseUtil.parseList fills
        // datas from this array with ListItemFristAidModel as the element class.
        JSONArray list = obj.optJSONArray("list");
        ArrayList<ListItemFristAidModel> datas = new ArrayList<ListItemFristAidModel>();
        ParseUtil.parseList(datas, list, ListItemFristAidModel.class);
        return datas;
    }
}
