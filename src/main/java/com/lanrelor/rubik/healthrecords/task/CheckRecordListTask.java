/*
 * Loads the user's check records page by page for CheckRecordClassListFragment. Unlike the other
 * check tasks it uses AppHttpPageRequest: requestIndex calls requestInit, requestNext calls
 * request, and hasMore defers to the page request. parse maps each page's "list" array, and result
 * passes that page to the fragment.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 我的检查记录列表
 */
public class CheckRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemCheckModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemCheckModel>> appHttpPageRequest;

    public CheckRecordListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCheckModel>>(activity, this);
        appHttpPageRequest.setApiName("HT003010");
        // AppContext.session is read once, at construction.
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
        // The page request alone decides when paging stops.
        return appHttpPageRequest.hasMore();
    }

    /**
     * Each call receives one page, not the whole list; the target must be a
     * CheckRecordClassListFragment.
     */
    @Override
    public void result(ArrayList<ListItemCheckModel> t) {
        ((CheckRecordClassListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemCheckModel> datas = new ArrayList<ListItemCheckModel>();
        // A fresh list is built per page; a missing "list" key reaches parseList as null.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemCheckModel.class);
        return datas;
    }
}
