/*
 * Loads a registration booking attached to a doctor message and delivers it to DoctorReActivity.
 * The constructor fixes the API name and session, setParams adds the type, id, message id and
 * accept id, and either request method sends one unpaged request. parse builds a
 * DoctorRegisterModel from the nested "data" object.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.DoctorReActivity;
import com.lanrelor.rubik.healthrecords.model.DoctorRegisterModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 医生消息中的预约挂号
 */
public class DoctorReTask extends RequestCallBackAdapter<DoctorRegisterModel> implements ListPagerRequestListener {
    private AppHttpRequest<DoctorRegisterModel> appHttpRequest;

    public DoctorReTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<DoctorRegisterModel>(activity, this);
        appHttpRequest.setApiName("HT005009");
        appHttpRequest.add("S", AppContext.session);
    }

    public DoctorReTask setParams(String type, long id, long newsId, long acceptId) {
        appHttpRequest.add("type", type);
        appHttpRequest.add("id", id);
        // The Java names newsId and acceptId are sent under the keys "news_id" and "accept_id".
        appHttpRequest.add("news_id", newsId);
        appHttpRequest.add("accept_id", acceptId);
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
    public void result(DoctorRegisterModel t) {
        ((DoctorReActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public DoctorRegisterModel parse(JSONObject obj) throws AppPaserException {
        // optJSONObject gives null when "data" is missing, and that null reaches the model
        // constructor unchanged.
        return new DoctorRegisterModel(obj.optJSONObject("data"));
    }
}
