/*
 * Fetches one doctor's detail through the API named Z003007 and hands the parsed result to
 * DoctorDetailActivity. setClass adds the id parameter and requestIndex sends the request. parse
 * turns the response's doctor object into a DoctorDetail, and result passes it to the target's
 * onLoadFinish. As a paging listener it has a single page: requestNext does nothing and hasMore is
 * false.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorDetailActivity;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class DoctorDetailTask extends RequestCallBackAdapter<DoctorDetail> implements ListPagerRequestListener {

    private AppHttpRequest<DoctorDetail> appHttpRequest;

    public DoctorDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<>(activity, this);
        appHttpRequest.setApiName("Z003007");
    }

    /**
     * The id is sent only if this is called before requestIndex; it returns this for chaining.
     */
    public DoctorDetailTask setClass(long id) {
        appHttpRequest.add("id", id);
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
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(DoctorDetail t) {
        // The target given to the constructor must be a DoctorDetailActivity, or this cast throws
        // ClassCastException.
        DoctorDetailActivity f = (DoctorDetailActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public DoctorDetail parse(JSONObject obj) throws AppPaserException {
        // If the response has no doctor object, optJSONObject returns null and that null reaches
        // the DoctorDetail constructor.
        JSONObject doctor = obj.optJSONObject("doctor");
        return new DoctorDetail(doctor);
    }
}
