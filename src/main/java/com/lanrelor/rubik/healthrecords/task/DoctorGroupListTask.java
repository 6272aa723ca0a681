/*
 * Loads the user's doctors through a page request and delivers them to HealthDoctorListFragment.
 * requestIndex opens with requestMax, while requestNext and hasMore follow the usual page-request
 * path. Each response's "list" array is parsed into ListItemDoctorGroupModel items.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.fragment.HealthDoctorListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 我的医生（含申请中的），一次取全
 */
public class DoctorGroupListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctorGroupModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemDoctorGroupModel>> appHttpPageRequest;

    public DoctorGroupListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctorGroupModel>>(activity, this);
        appHttpPageRequest.setApiName("HT005001");
        appHttpPageRequest.add("S", AppContext.session);
    }

    @Override
    public void requestIndex() {
        // Uses requestMax rather than the requestInit that the other list tasks here call first.
        appHttpPageRequest.requestMax();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        // Still defers to the page request, so if it reports more, requestNext fetches it with
        // request, as in the paged lists.
        return appHttpPageRequest.hasMore();
    }

    @Override
    public void result(ArrayList<ListItemDoctorGroupModel> t) {
        ((HealthDoctorListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDoctorGroupModel> parse(JSONObject obj) throws AppPaserException {
        // optJSONArray gives null rather than throwing when "list" is missing.
        return ParseUtil.parseList(new ArrayList<ListItemDoctorGroupModel>(), obj.optJSONArray("list"), ListItemDoctorGroupModel.class);
    }
}
