/*
 * Loads, page by page, the user's own questions. The session goes on the paged request as "S" when
 * the task is built, and setParams adds the kind of question as "type". requestIndex starts over
 * with requestInit, requestNext fetches the next page, and hasMore reports whether another exists.
 * Each page's "list" array becomes MyRecordModel rows for the target's onLoadFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.fragment.MyQuestionRecordFragment;
import com.lanrelor.rubik.online.model.MyRecordModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Paged HT002009 list of the user's own questions of one kind (type 0 open, 1 finished). The target
 * must be a MyQuestionRecordFragment.
 */
public class MyQuestionRecordTask extends RequestCallBackAdapter<ArrayList<MyRecordModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<MyRecordModel>> appHttpPageRequest;

    public MyQuestionRecordTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<>(activity, this);
        appHttpPageRequest.setApiName("HT002009");
        // AppContext.session is read once here, so the value it holds at construction is the one
        // added to the request.
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Call this before requestIndex so the first page already carries the type.
     */
    public MyQuestionRecordTask setParams(int type) {
        appHttpPageRequest.add("type", type);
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

    @Override
    public void result(ArrayList<MyRecordModel> t) {
        ((MyQuestionRecordFragment) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<MyRecordModel> parse(JSONObject obj) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<MyRecordModel>(), obj.optJSONArray("list"), MyRecordModel.class);
    }
}
