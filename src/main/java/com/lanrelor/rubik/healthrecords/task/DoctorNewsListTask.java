/*
 * Loads doctor messages page by page for HealthDoctorFragment. The constructor fixes the API name
 * and session on a page request. requestIndex starts over with requestInit, requestNext fetches
 * the next page, and hasMore passes on the page request's answer. Each page's "list" array becomes
 * ListItemDoctorNewsModel items.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorNewsModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 我的医生发来的消息，新的在前，分页
 */
public class DoctorNewsListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctorNewsModel>> implements ListPagerRequestListener {
    /**
     * Keeps the paging state that all three pager methods share, so one task serves the whole
     * list.
     */
    private AppHttpPageRequest<ArrayList<ListItemDoctorNewsModel>> appHttpPageRequest;

    public DoctorNewsListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctorNewsModel>>(activity, this);
        appHttpPageRequest.setApiName("HT005002");
        appHttpPageRequest.add("S", AppContext.session);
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

    /**
     * The target must be a HealthDoctorFragment, or the cast throws ClassCastException.
     */
    @Override
    public void result(ArrayList<ListItemDoctorNewsModel> t) {
        ((HealthDoctorFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDoctorNewsModel> parse(JSONObject obj) throws AppPaserException {
        // A fresh list is built for each page; a missing "list" yields null from optJSONArray
        // rather than an exception.
        return ParseUtil.parseList(new ArrayList<ListItemDoctorNewsModel>(), obj.optJSONArray("list"), ListItemDoctorNewsModel.class);
    }
}
