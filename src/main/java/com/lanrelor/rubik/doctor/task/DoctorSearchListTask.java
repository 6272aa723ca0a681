/*
 * Runs a paged Z003003 search. setParams adds the keyword, requestIndex starts from the first page
 * through requestInit, requestNext fetches the following page, and hasMore asks the request
 * whether pages remain. parse turns each reply's list array into ListItemDoctor rows, and result
 * passes them to the target fragment.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorSearchFragment;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged Z003003 search of doctors by a word in their name, title or skills. The target must be a
 * DoctorSearchFragment.
 */
public class DoctorSearchListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctor>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemDoctor>> appHttpPageRequest;

    public DoctorSearchListTask(Activity activity, Object target) {
        super(activity, target);
        // This task is the request's callback as well as the ListPagerRequestListener that the
        // fragment calls.
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("Z003003");
    }

    /**
     * A later call replaces the word, so the next requestIndex searches for the new one.
     */
    public DoctorSearchListTask setParams(String keyword) {
        appHttpPageRequest.add("keyword", keyword);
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
     * Throws ClassCastException unless the target passed to the constructor is a
     * DoctorSearchFragment.
     */
    @Override
    public void result(ArrayList<ListItemDoctor> t) {
        ((DoctorSearchFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemDoctor> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemDoctor> datas = new ArrayList<>();
        // optJSONArray yields null when list is missing, and that null goes to ParseUtil
        // unchanged.
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemDoctor.class);
        return datas;
    }
}
