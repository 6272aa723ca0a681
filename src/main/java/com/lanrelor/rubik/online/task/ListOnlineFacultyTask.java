/*
 * Loads the consultation departments for a FacultyListFragment. Unlike the other list tasks it
 * takes no parameters, and requestIndex calls requestMax rather than requestInit. requestNext and
 * hasMore pass straight to the paged request. Each response's "list" array is parsed into
 * OnlineFacultyListItemModel rows handed to onLoadFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.rubik.online.fragment.FacultyListFragment;
import com.lanrelor.rubik.online.model.OnlineFacultyListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * The consultation departments (API HT002001), whole in one page. The target must be a
 * FacultyListFragment.
 */
public class ListOnlineFacultyTask extends RequestCallBackAdapter<ArrayList<OnlineFacultyListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineFacultyListItemModel>> appHttpPageRequest;

    public ListOnlineFacultyTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("HT002001");
    }

    /**
     * Starting with requestMax instead of requestInit is the one point where this list's first
     * load differs from the doctor, question and record lists.
     */
    @Override
    public void requestIndex() {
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
     * The cast throws ClassCastException for any target that is not a FacultyListFragment.
     */
    @Override
    public void result(ArrayList<OnlineFacultyListItemModel> t) {
        ((FacultyListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<OnlineFacultyListItemModel> parse(JSONObject obj) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<OnlineFacultyListItemModel>(), obj.optJSONArray("list"), OnlineFacultyListItemModel.class);
    }
}
