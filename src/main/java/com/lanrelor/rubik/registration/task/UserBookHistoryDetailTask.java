/*
 * Requests the detail of one booking record and passes it to a UserRegisterDetailActivity. The
 * constructor sets the API name and the session parameter. setClass adds the record id, and
 * requestIndex sends the request. parse then sets the activity's phone and order id and builds the
 * model, which result hands to the activity's onLoadFinish. Only one page is answered: requestNext
 * does nothing and hasMore is always false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 名称：UserBookHistoryDetailTask<br>
 * 描述：预约详情-点击预约获取记录<br>
 *
 */
public class UserBookHistoryDetailTask extends RequestCallBackAdapter<UserRegisterDetailModel> implements ListPagerRequestListener {

    /**
     * Holds the API name, the session and the id, so setClass must run before requestIndex for the
     * id to be part of the request.
     */
    private AppHttpRequest<UserRegisterDetailModel> appHttpRequest;

    public UserBookHistoryDetailTask(Activity context, Object target) {

        super(context, target);

        appHttpRequest = new AppHttpRequest<UserRegisterDetailModel>(context, this);
        appHttpRequest.setApiName("G002010");// 预约记录详细
        appHttpRequest.add("S", AppContext.session);

    }

    public UserBookHistoryDetailTask setClass(long id) {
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
    public void result(UserRegisterDetailModel model) {
        // The target is cast here and again in parse, so this task works only for a
        // UserRegisterDetailActivity target.
        UserRegisterDetailActivity activity = (UserRegisterDetailActivity) getTarget();
        activity.onLoadFinish(model);
    }

    @Override
    public UserRegisterDetailModel parse(JSONObject json) throws AppPaserException {

        UserRegisterDetailActivity activity = (UserRegisterDetailActivity) getTarget();

        // The phone comes from the user name stored in AppConfig, not from the response; only the
        // order id is read from the response's id field.
        activity.setPhone(AppConfig.getInstance(activity).getUserName());
        activity.setOrderId(json.optString("id"));

        return new UserRegisterDetailModel(json);
    }
}
