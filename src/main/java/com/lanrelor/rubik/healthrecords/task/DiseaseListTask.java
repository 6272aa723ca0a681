/*
 * Loads the disease history list page by page for HealthDiseaseMFragment. The constructor fixes
 * the API name and session on a page request. requestIndex restarts from the first page,
 * requestNext fetches the next, and hasMore passes on the page request's answer. Each page's
 * "list" array becomes ListItemDiseaseHistoryModel items, delivered through the fragment's
 * onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.HealthDiseaseMFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDiseaseHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 健康档案疾病史列表
 */
public class DiseaseListTask extends RequestCallBackAdapter<ArrayList<ListItemDiseaseHistoryModel>> implements ListPagerRequestListener {
    /**
     * Its paging position is shared by all three pager methods, so reuse one task for the whole
     * list.
     */
    private AppHttpPageRequest<ArrayList<ListItemDiseaseHistoryModel>> appHttpPageRequest;

    public DiseaseListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDiseaseHistoryModel>>(activity, this);
        appHttpPageRequest.setApiName("HT003013");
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

    /**
     * The target must be a HealthDiseaseMFragment; the cast throws ClassCastException for anything
     * else.
     */
    @Override
    public void result(ArrayList<ListItemDiseaseHistoryModel> t) {
        ((HealthDiseaseMFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDiseaseHistoryModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemDiseaseHistoryModel> datas = new ArrayList<ListItemDiseaseHistoryModel>();
        // optJSONArray gives null, not an exception, when "list" is absent.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemDiseaseHistoryModel.class);
        return datas;
    }
}
