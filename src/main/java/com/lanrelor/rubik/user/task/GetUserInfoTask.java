/*
 * Fetches the current user's profile in one request that carries the session, parses the response
 * into a UserInfoModel, and hands it to the target screen. The request is built once in the
 * constructor and requestIndex sends it. The paging methods required by ListPagerRequestListener
 * describe a single page: requestNext is empty and hasMore is false.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UpdateUserInfoActivity;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class GetUserInfoTask extends RequestCallBackAdapter<UserInfoModel> implements ListPagerRequestListener {

    private AppHttpRequest<UserInfoModel> httpRequest;

    public GetUserInfoTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<UserInfoModel>(activity, this);
        httpRequest.setApiName("U001007");
        // The session is read when the task is constructed, so a later change to
        // AppContext.session does not change what this request carries.
        httpRequest.add("S", AppContext.session);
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
    public void result(UserInfoModel t) {
        // Only an UpdateUserInfoActivity target receives the parsed model; with any other target
        // the result is dropped.
        if (mTarget instanceof UpdateUserInfoActivity) {
            ((UpdateUserInfoActivity) mTarget).onGetUserInfoFinish(t);
        }
    }

    @Override
    public UserInfoModel parse(JSONObject jsonObject) throws AppPaserException {
        return new UserInfoModel(jsonObject);
    }

    @Override
    public void requestIndex() {
        httpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
