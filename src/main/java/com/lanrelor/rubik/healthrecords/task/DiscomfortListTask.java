/*
 * Loads the discomfort record list page by page for HealthDiscomfortFragment. The constructor
 * fixes the API name and session on a page request. requestIndex restarts from the first page,
 * requestNext fetches the next one, and hasMore defers to the page request. Each page's "list"
 * array is parsed into ListItemDiscomfortModel items and passed to the fragment's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDiscomfortModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 健康档案不适记录列表
 */
public class DiscomfortListTask extends RequestCallBackAdapter<ArrayList<ListItemDiscomfortModel>> implements ListPagerRequestListener {
    /**
     * Holds the paging state used by all three pager methods, so one task instance must serve the
     * whole list.
     */
    private AppHttpPageRequest<ArrayList<ListItemDiscomfortModel>> appHttpPageRequest;

    public DiscomfortListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiscomfortModel>>(activity, this);
        appHttpPageRequest.setApiName("HT003014");
        appHttpPageRequest.add("S", AppContext.session);
    }

    @Override
    public void requestIndex() {
        // 从第一页开始，后续页用 request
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
    public void result(ArrayList<ListItemDiscomfortModel> t) {
        ((HealthDiscomfortFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDiscomfortModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemDiscomfortModel> datas = new ArrayList<ListItemDiscomfortModel>();
        // A missing "list" gives null from optJSONArray rather than an exception, and a fresh list
        // is built for each page.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemDiscomfortModel.class);
        return datas;
    }
}
