/*
 * Fetches one question's detail as a paged request to API "HT002005", carrying the session value
 * under "S". Callers add parameters through setClass and setTime, then call requestIndex or
 * requestNext. parse turns the response into one flat list of OnlineQustionDetailModel rows.
 * result hands that list to the target only if it is a QuestionDetailActivity or a
 * QuestionCommentActivity.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.lanrelor.rubik.online.model.OnlineQustionDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class QuestionDetailTask extends RequestCallBackAdapter<ArrayList<OnlineQustionDetailModel>> implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<OnlineQustionDetailModel>> appHttpPageRequest;

    public QuestionDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<OnlineQustionDetailModel>>(activity, this);
        appHttpPageRequest.setApiName("HT002005");
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Adds the question id together with the current user's id, read through AppConfig's
     * getDecrypt under "user_id". Returns this so calls can be chained.
     */
    public QuestionDetailTask setClass(long id) {
        appHttpPageRequest.add("id", id);
        appHttpPageRequest.add("user_id", AppConfig.getInstance(mActivity).getDecrypt("user_id"));
        return this;
    }

    /**
     * Adds the caller's time value as "time", returned for chaining.
     */
    public QuestionDetailTask setTime(long time) {
        appHttpPageRequest.add("time", time);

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
     * True only when the request reports a page count of exactly one.
     */
    public boolean isFrist() {
        return appHttpPageRequest.getPageCount() == 1;
    }

    /**
     * True when the current page index is 1.
     */
    public boolean isIndex() {
        return appHttpPageRequest.getPageIndex() == 1;
    }

    @Override
    public void result(ArrayList<OnlineQustionDetailModel> data) {
        // A target of any other type receives nothing, and the parsed list is dropped.
        if (mTarget instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) getTarget()).onLoadFinish(data);
        } else if (mTarget instanceof QuestionCommentActivity) {
            ((QuestionCommentActivity) getTarget()).onLoadFinish(data);
        }
    }

    @Override
    public ArrayList<OnlineQustionDetailModel> parse(JSONObject response) throws AppPaserException {
        // Entries built from "data" come first, followed by the "consult" entries and the score.
        // A missing or empty "data" object adds nothing.
        JSONObject jo = response.optJSONObject("data");
        JSONArray ja = response.optJSONArray("consult");
        ArrayList<OnlineQustionDetailModel> list = new ArrayList<OnlineQustionDetailModel>();
        // Example: if questions(jo) returns 1 entry, "consult" holds 3 and jo has "score", the
        // list is that entry, the 3 replies, then the score row, 5 in all.
        if (jo != null && jo.length() > 0) {
            list.addAll(OnlineQustionDetailModel.questions(jo));
        }
        ParseUtil.parseList(list, ja,
                OnlineQustionDetailModel.class);
        // A rated question's score row comes last, after the replies.
        if (jo != null && jo.has("score")) {
            list.add(OnlineQustionDetailModel.score(jo));
        }
        return list;
    }
}
