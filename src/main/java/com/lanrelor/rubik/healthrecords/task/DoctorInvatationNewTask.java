/*
 * Sends a code, with an optional message, and returns the doctor found for it. The constructor
 * fixes the API name and session, setParams adds the code and message, and either request method
 * sends one unpaged request. The response's "doctor" object becomes a ListItemDoctorGroupModel,
 * passed to any BaseLoadingActivity target.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.model.ListItemDoctorGroupModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 按码找医生：留言为空时 code 是医生给的邀请码，返回该医生（由 DoctorAddOrDelTask 添加）；
 * 有留言时 code 是医生的二维码，向他发出申请，返回申请中的医生。
 */
public class DoctorInvatationNewTask extends RequestCallBackAdapter<ListItemDoctorGroupModel> implements ListPagerRequestListener {
    private AppHttpRequest<ListItemDoctorGroupModel> appHttpRequest;

    public DoctorInvatationNewTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ListItemDoctorGroupModel>(activity, this);
        appHttpRequest.setApiName("HT005004");
        appHttpRequest.add("S", AppContext.session);
    }

    public DoctorInvatationNewTask setParams(String code, String content) {
        appHttpRequest.add("code", code);
        appHttpRequest.add("content", content);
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

    /**
     * Only the raw BaseLoadingActivity type is checked at run time; the type argument is erased,
     * hence the suppressed unchecked warning. A target outside that hierarchy throws
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void result(ListItemDoctorGroupModel t) {
        // 邀请码页与申请页都以它为结果
        ((BaseLoadingActivity<ListItemDoctorGroupModel>) getTarget()).onLoadFinish(t);
    }

    @Override
    public ListItemDoctorGroupModel parse(JSONObject obj) throws AppPaserException {
        // Only the nested "doctor" object is used; when it is absent, optJSONObject hands null to
        // the model constructor.
        return new ListItemDoctorGroupModel(obj.optJSONObject("doctor"));
    }
}
