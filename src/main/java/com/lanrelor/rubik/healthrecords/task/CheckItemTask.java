/*
 * Loads the full list of check items, group titles included, for CheckItemListActivity without any
 * request parameter. The constructor sets the API name and requestIndex sends it. parse maps the
 * "list" array to models whose t marks titles, and result passes them to the activity.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckItemListActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckItemModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 检查项目列表（含分组标题）
 */
public class CheckItemTask extends RequestCallBackAdapter<ArrayList<ListItemCheckItemModel>> implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<ListItemCheckItemModel>> appHttpRequest;

    public CheckItemTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemCheckItemModel>>(activity, this);
        appHttpRequest.setApiName("HT003002");
    }

    @Override
    public int getSuccess() {
        // Returns 0 for getSuccess and -1 for getError in place of the base class values.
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
        // Always false, so the whole list arrives in one response.
        return false;
    }

    @Override
    public void result(ArrayList<ListItemCheckItemModel> t) {
        // The cast assumes the target is a CheckItemListActivity and throws otherwise.
        CheckItemListActivity activity = (CheckItemListActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckItemModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemCheckItemModel> datas = new ArrayList<ListItemCheckItemModel>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemCheckItemModel.class);
        return datas;
    }
}
