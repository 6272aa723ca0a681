/*
 * Fetches the doctors the user can add in one unpaged request, optionally filtered by a keyword.
 * The constructor fixes the API name and session, setParams may add a keyword, and either request
 * method sends the request. The "list" array becomes ListItemAddDoctorModel items, which result
 * routes to the main or the search activity.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddMainActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorAddSearchActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemAddDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 可添加的医生；setParams 给出关键字时按姓名或科室查找
 */
public class DoctorAddListTask extends RequestCallBackAdapter<ArrayList<ListItemAddDoctorModel>> implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<ListItemAddDoctorModel>> appHttpRequest;

    public DoctorAddListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemAddDoctorModel>>(activity, this);
        appHttpRequest.setApiName("HT005003");
        appHttpRequest.add("S", AppContext.session);
    }

    public DoctorAddListTask setParams(String keyword) {
        // If setParams is never called, no keyword is added and the request carries only the
        // session.
        appHttpRequest.add("keyword", keyword);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(ArrayList<ListItemAddDoctorModel> t) {
        // Example: a HealthDoctorAddMainActivity target takes the first branch. Every other target
        // is cast to HealthDoctorAddSearchActivity and throws ClassCastException if it is not one.
        if (getTarget() instanceof HealthDoctorAddMainActivity) {
            ((HealthDoctorAddMainActivity) getTarget()).onLoadFinish(t);
        } else {
            ((HealthDoctorAddSearchActivity) getTarget()).onLoadFinish(t);
        }
    }

    @Override
    public ArrayList<ListItemAddDoctorModel> parse(JSONObject obj) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemAddDoctorModel>(), obj.optJSONArray("list"), ListItemAddDoctorModel.class);
    }
}
