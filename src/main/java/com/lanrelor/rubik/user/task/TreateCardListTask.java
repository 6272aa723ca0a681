/*
 * Fetches the user's TreateCardModel list in one request that carries the session and hands the
 * parsed list to a TreateCardManagerActivity. result casts mActivity rather than mTarget, so the
 * activity passed to the constructor must be that screen.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.ParseUtil;

public class TreateCardListTask extends RequestCallBackAdapter<List<TreateCardModel>> {

    private AppHttpRequest<List<TreateCardModel>> httpRequest;

    public TreateCardListTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<List<TreateCardModel>>(activity, this);
        httpRequest.setApiName("U001009");
        httpRequest.add("S", AppContext.session);
    }

    @Override
    public void result(List<TreateCardModel> t) {
        ((TreateCardManagerActivity)mActivity).onLoadFinish(t);
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public List<TreateCardModel> parse(JSONObject jsonObject) throws AppPaserException {
        ArrayList<TreateCardModel> list=new ArrayList<TreateCardModel>();
        // Entries come from the response's list array, converted to TreateCardModel objects by
        // ParseUtil.
        return ParseUtil.parseList(list, jsonObject.optJSONArray("list"), TreateCardModel.class);
    }

}
