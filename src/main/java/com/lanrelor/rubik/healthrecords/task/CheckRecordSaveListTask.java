/*
 * Loads the user's saved reports page by page for a list fragment. The constructor fixes the API
 * name and session on a page request. requestIndex starts over, requestNext asks for the following
 * page, and hasMore passes on the page request's answer so the pager knows when to stop. Each
 * response's "list" array becomes ListItemRecordSaveModel items, which go to the
 * CheckRecordSaveListFragment target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 我保存的报告列表
 */
public class CheckRecordSaveListTask extends RequestCallBackAdapter<ArrayList<ListItemRecordSaveModel>> implements ListPagerRequestListener {
    /**
     * Shared by requestIndex, requestNext and hasMore, so paging relies on keeping one task
     * instance for the whole list.
     */
    private AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>> appHttpPageRequest;

    public CheckRecordSaveListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>>(activity, this);
        appHttpPageRequest.setApiName("HT003011");
        appHttpPageRequest.add("S", AppContext.session);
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
    public void result(ArrayList<ListItemRecordSaveModel> t) {
        ((CheckRecordSaveListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemRecordSaveModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemRecordSaveModel> datas = new ArrayList<ListItemRecordSaveModel>();
        // optJSONArray yields null instead of throwing when "list" is missing. Each response gets
        // its own fresh list, so pages arrive separately rather than appended.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemRecordSaveModel.class);
        return datas;
    }
}
