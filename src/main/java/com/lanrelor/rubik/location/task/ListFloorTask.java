/*
 * Loads one building's floors and their departments page by page for a ListFloorFacultyFragment.
 * setParams sets the building id, requestIndex starts at the first page, and requestNext continues
 * while hasMore is true. getSuccess and getError set this task's codes to 0 and -1. parse flattens
 * the nested reply into one list.
 */
package com.lanrelor.rubik.location.task;

import android.app.Activity;

import com.lanrelor.rubik.location.ListFloorFacultyFragment;
import com.lanrelor.rubik.location.model.ListItemFloorFacultyModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged F001001 request for one building's floors, each followed by its departments. The target
 * passed in must be a ListFloorFacultyFragment.
 */
public class ListFloorTask extends RequestCallBackAdapter<ArrayList<ListItemFloorFacultyModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemFloorFacultyModel>> appHttpPageRequest;

    public ListFloorTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("F001001");
    }

    /**
     * The id is sent as build_id and must be added before the first request, since every page uses
     * it.
     */
    public ListFloorTask setParams(long id) {
        appHttpPageRequest.add("build_id", id);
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

    @Override
    public void result(ArrayList<ListItemFloorFacultyModel> data) {
        // The target must be a ListFloorFacultyFragment, or this cast throws ClassCastException.
        ListFloorFacultyFragment fragment = (ListFloorFacultyFragment) getTarget();
        fragment.onLoadFinish(data);
    }

    @Override
    public ArrayList<ListItemFloorFacultyModel> parse(JSONObject response) throws AppPaserException {
        // Each floor is a header row, followed by the rows of its floorList.
        ArrayList<ListItemFloorFacultyModel> datas = new ArrayList<>();
        JSONArray list = response.optJSONArray("list");
        // The null check in the loop condition lets a reply without "list" yield an empty list
        // instead of failing.
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject info = list.optJSONObject(i);
            datas.add(new ListItemFloorFacultyModel(info));
            // For floor A with floorList [x, y] and floor B with an empty floorList, the rows come
            // out as A, x, y, B: two floors and two departments, four rows in all.
            ParseUtil.parseList(datas, info.optJSONArray("floorList"), ListItemFloorFacultyModel.class);
        }
        return datas;
    }
}
