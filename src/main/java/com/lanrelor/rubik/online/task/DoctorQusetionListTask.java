/*
 * Loads, page by page, the questions one doctor has answered. setParams puts the doctor's id on
 * the paged request, requestIndex starts the list over with requestInit, requestNext asks for the
 * following page, and hasMore tells the list whether another page exists. Each page's "list" array
 * is parsed into OnlineQuestionListItemModel rows and passed to the target's onLoadFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.rubik.online.fragment.DoctorQuestionListFragment;
import com.lanrelor.rubik.online.model.OnlineQuestionListItemModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged HT002004 list of the questions one doctor has answered. The target must be a
 * DoctorQuestionListFragment.
 */
public class DoctorQusetionListTask extends RequestCallBackAdapter<ArrayList<OnlineQuestionListItemModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<OnlineQuestionListItemModel>> appHttpPageRequest;

    public DoctorQusetionListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("HT002004");
    }

    /**
     * The doctor's id goes out under the key "user_id", not "doc_id". Call this before the first
     * requestIndex so the first page already carries it.
     */
    public DoctorQusetionListTask setParams(int doc_id) {
        appHttpPageRequest.add("user_id", doc_id);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.hasMore();
    }

    /**
     * Casting getTarget to DoctorQuestionListFragment throws ClassCastException for any other
     * target.
     */
    @Override
    public void result(ArrayList<OnlineQuestionListItemModel> t) {
        ((DoctorQuestionListFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<OnlineQuestionListItemModel> parse(JSONObject obj) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<OnlineQuestionListItemModel>(), obj.optJSONArray("list"), OnlineQuestionListItemModel.class);
    }
}
