/*
 * Adds or removes one of the user's doctors, depending on the flag given to the constructor, and
 * reports the server's reply text. The flag picks the API name once, setParams adds the type and
 * id, and either request method sends the single request. The "ret_info" text goes to one of three
 * activities, chosen by the target's runtime type.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorInvitationNewActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDoctorMainActivity;
import com.lanrelor.rubik.healthrecords.activity.MyDoctorActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 添加（add 为 true）或删除我的医生。type "3" 删除的是申请中的医生，id 为那条申请。
 */
public class DoctorAddOrDelTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {
    private AppHttpRequest<String> appHttpRequest;

    public DoctorAddOrDelTask(Activity activity, Object target, boolean add) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        // Example: add true sends under HT005005 and false under HT005006; one instance cannot
        // switch between the two.
        appHttpRequest.setApiName(add ? "HT005005" : "HT005006");
        appHttpRequest.add("S", AppContext.session);
    }

    public DoctorAddOrDelTask setParams(String type, long id) {
        appHttpRequest.add("type", type);
        appHttpRequest.add("id", id);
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
    public void result(String t) {
        // Checked in order: HealthDoctorInvitationNewActivity, then MyDoctorActivity. Any other
        // target is cast to HealthDoctorMainActivity and throws ClassCastException if it is not
        // one.
        if (getTarget() instanceof HealthDoctorInvitationNewActivity) {
            ((HealthDoctorInvitationNewActivity) getTarget()).onLoadFinish(t);
        } else if (getTarget() instanceof MyDoctorActivity) {
            ((MyDoctorActivity) getTarget()).onLoadFinish(t);
        } else {
            ((HealthDoctorMainActivity) getTarget()).onLoadFinish(t);
        }
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("ret_info");
    }
}
