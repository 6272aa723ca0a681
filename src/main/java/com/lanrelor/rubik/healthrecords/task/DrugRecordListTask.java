/*
 * Loads the medication records page by page from API HT003021 and passes each page to a
 * DrugRecordClassListFragment. requestIndex starts again at the first page, requestNext fetches
 * the following one, and hasMore reports whether the paged request knows of further pages. A pager
 * therefore calls requestIndex first and then requestNext while hasMore is true. parse turns the
 * reply's "list" array into ListItemDrugModel rows.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 健康档案用药记录列表
 */
public class DrugRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemDrugModel>> implements ListPagerRequestListener {
    /**
     * Holds the paging position that requestIndex, requestNext and hasMore all share.
     */
    private AppHttpPageRequest<ArrayList<ListItemDrugModel>> appHttpPageRequest;

    public DrugRecordListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDrugModel>>(activity, this);
        appHttpPageRequest.setApiName("HT003021");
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
     * The target must be a DrugRecordClassListFragment, or the cast in result throws
     * ClassCastException.
     */
    @Override
    public void result(ArrayList<ListItemDrugModel> t) {
        ((DrugRecordClassListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDrugModel> parse(JSONObject obj) throws AppPaserException {
        // A new list for each reply, so each page reaches the fragment on its own; when "list" is
        // absent, optJSONArray passes null to parseList.
        ArrayList<ListItemDrugModel> datas = new ArrayList<ListItemDrugModel>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemDrugModel.class);
        return datas;
    }
}
