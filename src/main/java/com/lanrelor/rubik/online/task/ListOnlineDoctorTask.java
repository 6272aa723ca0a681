/*
 * Loads, page by page, the doctors of one consultation department. setParams puts the department
 * id on the paged request as "faculty_id", requestIndex begins with requestInit, requestNext asks
 * for the following page, and hasMore reports whether more remain. Each page's "list" array
 * becomes OnlineDoctorListItemModel rows handed to the target's onLoadFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.rubik.online.fragment.DoctorListFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged HT002002 list of one consultation department's doctors. The target must be a
 * DoctorListFragment.
 */
public class ListOnlineDoctorTask extends RequestCallBackAdapter<ArrayList<OnlineDoctorListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineDoctorListItemModel>> appHttpPageRequest;

    public ListOnlineDoctorTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("HT002002");
    }

    /**
     * The id is a long, the same type as OnlineFacultyListItemModel.id, so the department id
     * passes through without narrowing. Set it before the first requestIndex.
     */
    public ListOnlineDoctorTask setParams(long faculty_id) {
        appHttpPageRequest.add("faculty_id", faculty_id);
        return this;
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
     * Any target other than DoctorListFragment makes this cast throw ClassCastException.
     */
    @Override
    public void result(ArrayList<OnlineDoctorListItemModel> t) {
        ((DoctorListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<OnlineDoctorListItemModel> parse(JSONObject obj) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<OnlineDoctorListItemModel>(), obj.optJSONArray("list"), OnlineDoctorListItemModel.class);
    }
}
