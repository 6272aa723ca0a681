/*
 * Loads nearby places page by page for a HospitalperiheryFragment. A caller first gives the kind
 * and the point with the three-argument setParams, then may switch the kind with setParams(flag).
 * requestIndex restarts at the first page, and requestNext fetches the next one while hasMore is
 * true. getSuccess and getError set this task's codes to 0 and -1, and parse turns the reply's
 * "list" into ListItemHospitalPeriheryModel rows.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.HospitalperiheryFragment;
import com.lanrelor.rubik.location.model.ListItemHospitalPeriheryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged F001003 request for the places of one kind (1 medicine store, 2 hotel, 3 bank, 4 station)
 * around a point, nearest first. The target must be a HospitalperiheryFragment.
 */
public class HospitalPeriheryListTask extends RequestCallBackAdapter<ArrayList<ListItemHospitalPeriheryModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemHospitalPeriheryModel>> appHttpPageRequest;

    public HospitalPeriheryListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("F001003");
    }

    /**
     * The coordinates are added first, and the kind goes through the one-argument form, so both
     * paths set "type" the same way.
     */
    public HospitalPeriheryListTask setParams(int flag, double longitude, double latitude) {
        appHttpPageRequest.add("longitude", longitude);
        appHttpPageRequest.add("latitude", latitude);
        return setParams(flag);
    }

    /**
     * Changes only the kind; the point stays the one given first.
     */
    public HospitalPeriheryListTask setParams(int flag) {
        appHttpPageRequest.add("type", flag);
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
     * The target must be a HospitalperiheryFragment, or the cast in result throws
     * ClassCastException.
     */
    @Override
    public void result(ArrayList<ListItemHospitalPeriheryModel> t) {
        ((HospitalperiheryFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemHospitalPeriheryModel> parse(JSONObject obj) throws AppPaserException {
        // A new list for each page; when the reply has no "list" array, optJSONArray hands null to
        // parseList.
        ArrayList<ListItemHospitalPeriheryModel> datas = new ArrayList<>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemHospitalPeriheryModel.class);
        return datas;
    }
}
