/*
 * Looks up TreateCardModel records for an id_card value through a paged request and delivers each
 * parsed page to a TreateCardCheckActivity. setParameter must run before requestIndex.
 * requestIndex calls requestInit and requestNext calls request on the same paged request. hasMore
 * reports whatever that paged request says about further pages.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardCheckActivity;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class TreateCardCheckTask extends RequestCallBackAdapter<ArrayList<TreateCardModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<TreateCardModel>> httpRequest;

    public void setParameter(String idCard) {
        httpRequest.add("id_card", idCard);
    }

    public TreateCardCheckTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpPageRequest<ArrayList<TreateCardModel>>(activity, this);
        httpRequest.setApiName("U001008");
        httpRequest.add("S", AppContext.session);
    }

    /**
     * The target must be a TreateCardCheckActivity; any other type throws ClassCastException at
     * the cast.
     */
    @Override
    public void result(ArrayList<TreateCardModel> t) {
        ((TreateCardCheckActivity) mTarget).onLoadFinish(t);
    }

    @Override
    public ArrayList<TreateCardModel> parse(JSONObject jsonObject) throws AppPaserException {
        ArrayList<TreateCardModel> list = new ArrayList<TreateCardModel>();
        // The list returned by parseList is kept, so the result is whatever ParseUtil builds from
        // the response's list array.
        list = ParseUtil.parseList(list, jsonObject.optJSONArray("list"), TreateCardModel.class);
        return list;
    }

    @Override
    public void requestIndex() {
        httpRequest.requestInit();
    }

    @Override
    public void requestNext() {
        httpRequest.request();
    }

    @Override
    public boolean hasMore() {
        return httpRequest.hasMore();
    }

}
