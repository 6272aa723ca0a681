/*
 * Saves edited profile fields. setClass adds name, card numbers, sex and address to a request that
 * already holds the session, and requestIndex sends it. parse reads the R value from the response.
 * result sets UPDATE_SUCCESS as the activity result only when that value is 200, and posts a
 * RegisterSuccessEvent in every case.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdateUserInfoTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {

    private AppHttpRequest<Integer> appHttpRequest;
    /**
     * The activity result code set when the response's R value is 200; the calling screen compares
     * against this constant.
     */
    public final static int UPDATE_SUCCESS = 100;

    public UpdateUserInfoTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<Integer>(activity, this);
        appHttpRequest.setApiName("U001006");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * Argument order matters: treateCard is sent as "treate_card" and idCard as "id_card".
     * Swapping them sends each value under the other key.
     */
    public UpdateUserInfoTask setClass(String name, String treateCard, String idCard, String sex, String address) {
        appHttpRequest.add("name", name);
        appHttpRequest.add("treate_card", treateCard);
        appHttpRequest.add("id_card", idCard);
        appHttpRequest.add("sex", sex);
        appHttpRequest.add("address", address);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.update_success;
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
    public void result(Integer t) {
        // A response with R = 200 sets the result code. A response without R gives 0 from parse,
        // so no result code is set, but the event below is still posted.
        if(t == 200){
            mActivity.setResult(UPDATE_SUCCESS);
        }
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        // Gives 0 when R is absent or cannot be read as a number, and 0 never matches the 200
        // checked in result.
        return jsonObject.optInt("R",0);
    }

}
