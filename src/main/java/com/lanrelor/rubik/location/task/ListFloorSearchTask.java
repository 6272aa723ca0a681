/*
 * Fetches floors for a faculty name through a paged HTTP request. It flattens each response into
 * one list in which every building row is followed by the rows from its floorList, and hands the
 * list to the target fragment. Call setParams before requestIndex. requestNext fetches later pages
 * while hasMore reports more. All paging state lives in the single appHttpPageRequest built in the
 * constructor.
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

public class ListFloorSearchTask extends RequestCallBackAdapter<ArrayList<ListItemFloorFacultyModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemFloorFacultyModel>> appHttpPageRequest;

    public ListFloorSearchTask(Activity activity, Object target) {
        super(activity, target);
        // The request gets this object as its callback, which is how parse and result below are
        // reached.
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("F001002");
    }

    public ListFloorSearchTask setParams(String faculty_name) {
        // Returns this so the call can be chained before requestIndex; the parameter has to be in
        // place before the first request goes out.
        appHttpPageRequest.add("faculty_name", faculty_name);
        return this;
    }


    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return 0;
    }

    @Override
    public void requestIndex() {
        // The paging methods only delegate: requestIndex starts with requestInit, requestNext
        // continues with request, and hasMore asks the same request object.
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
        // The target passed to the constructor must be a ListFloorFacultyFragment, or this cast
        // throws ClassCastException.
        ListFloorFacultyFragment fragment = (ListFloorFacultyFragment) getTarget();
        fragment.onLoadFinish(data);
    }

    @Override
    public ArrayList<ListItemFloorFacultyModel> parse(JSONObject response) throws AppPaserException {
        JSONArray list = response.optJSONArray("list");
        ArrayList<ListItemFloorFacultyModel> datas = new ArrayList<>();
        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject info = list.optJSONObject(i);
            // The same datas list is passed to ParseUtil.parseList along with this element's
            // floorList, so any rows it adds come right after this element's own row and before
            // the next element's.
            datas.add(new ListItemFloorFacultyModel(info));

            JSONArray floorList = info.optJSONArray("floorList");
            ParseUtil.parseList(datas, floorList, ListItemFloorFacultyModel.class);
        }
        return datas;
    }

}
