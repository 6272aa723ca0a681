/*
 * Fetches one consultation doctor's profile. The task passes itself as the AppHttpRequest's
 * callback. setParams puts the doctor's id on the request as "user_id", and request sends it.
 * parse wraps the response in an OnlineDoctorDetailModel, and result hands that to the target's
 * onLoadFinish. setParams is called before request so the id is on the request when it goes out.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.rubik.online.fragment.DoctorDetailInfoFragment;
import com.lanrelor.rubik.online.model.OnlineDoctorDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * One consultation doctor's profile and comments (API HT002003). The target must be a
 * DoctorDetailInfoFragment.
 */
public class DoctorDetailInfoTask extends RequestCallBackAdapter<OnlineDoctorDetailModel> {

    private AppHttpRequest<OnlineDoctorDetailModel> appHttpRequest;

    public DoctorDetailInfoTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<>(activity, this);
        appHttpRequest.setApiName("HT002003");
    }

    public DoctorDetailInfoTask setParams(int user_id) {
        appHttpRequest.add("user_id", user_id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    /**
     * The cast throws ClassCastException if the task was built with any other target.
     */
    @Override
    public void result(OnlineDoctorDetailModel t) {
        ((DoctorDetailInfoFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public OnlineDoctorDetailModel parse(JSONObject obj) throws AppPaserException {
        return new OnlineDoctorDetailModel(obj);
    }
}
