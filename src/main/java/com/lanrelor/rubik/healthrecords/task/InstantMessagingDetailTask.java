/*
 * Loads the chat with one doctor from API HT005010 page by page and passes each page of
 * InstantMessagingModel rows to a NewsInstantMessagingTalkActivity. The constructor fixes type,
 * and setParams adds the doctor's id. requestIndex restarts from the first page, requestNext moves
 * to the next, and hasMore comes from the paged request. setParams has to run before the first
 * request, since the id is only sent once it has been added.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.healthrecords.activity.NewsInstantMessagingTalkActivity;
import com.lanrelor.rubik.healthrecords.model.InstantMessagingModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 与一位医生（type、id）的聊天记录。第一页是最新的消息，之后每页更早；每页内按时间先后。
 */
public class InstantMessagingDetailTask extends RequestCallBackAdapter<ArrayList<InstantMessagingModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<InstantMessagingModel>> appHttpPageRequest;

    public InstantMessagingDetailTask(Activity activity, Object target, String type) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<InstantMessagingModel>>(activity, this);
        appHttpPageRequest.setApiName("HT005010");
        appHttpPageRequest.add("S", AppContext.session);
        // type is fixed for the task's life; only the id is supplied later through setParams.
        appHttpPageRequest.add("type", type);
    }

    public InstantMessagingDetailTask setParams(long id) {
        appHttpPageRequest.add("id", id);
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
     * The target must be a NewsInstantMessagingTalkActivity, or the cast in result throws
     * ClassCastException.
     */
    @Override
    public void result(ArrayList<InstantMessagingModel> t) {
        ((NewsInstantMessagingTalkActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<InstantMessagingModel> parse(JSONObject obj) throws AppPaserException {
        // A new list is made for each reply; when the reply has no "list" array, optJSONArray
        // hands null to parseList.
        return ParseUtil.parseList(new ArrayList<InstantMessagingModel>(), obj.optJSONArray("list"), InstantMessagingModel.class);
    }
}
