/*
 * Loads departments for DepartClassFragment. setParams adds the type and hospital id, requestIndex
 * starts loading, requestNext and hasMore continue paging, and parse turns the reply's list array
 * into department models for result. Unlike ListDoctorTask and DoctorSearchListTask, its first
 * load goes through requestMax rather than requestInit.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DepartClassFragment;
import com.lanrelor.rubik.doctor.model.ListItemDepartModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads the hospital's departments from API Z003001 and hands them to the target, which must be
 * a DepartClassFragment.
 */
public class ListDepartTask extends RequestCallBackAdapter<ArrayList<ListItemDepartModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemDepartModel>> appHttpPageRequest;

    public ListDepartTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("Z003001");
    }

    /**
     * DepartClassFragment.createLoader chains this onto the constructor, so both values are added
     * before any request starts.
     */
    public ListDepartTask setParams(int type, long hospitalId) {
        appHttpPageRequest.add("type", type);
        appHttpPageRequest.add("hospital_id", hospitalId);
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
        // The first load uses requestMax. Later pages use request.
        appHttpPageRequest.requestMax();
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
     * Throws ClassCastException unless the target passed to the constructor is a
     * DepartClassFragment.
     */
    @Override
    public void result(ArrayList<ListItemDepartModel> t) {
        ((DepartClassFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDepartModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemDepartModel> datas = new ArrayList<>();
        // Each element of the list array becomes a ListItemDepartModel, and a missing list reaches
        // ParseUtil as null.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemDepartModel.class);
        return datas;
    }
}
