/*
 * Closes one of the user's questions. The session goes on the request as "S" at construction,
 * setParams adds the question's id as "id", and request sends it. parse returns the response's
 * "ret_info" text, which result passes to the target's onCloseQuestionFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Closes one of the user's questions (API HT002010), after which it can be rated. The target must
 * be a QuestionDetailActivity.
 */
public class QuestionFinishTask extends RequestCallBackAdapter<String> {

    private AppHttpRequest<String> appHttpRequest;

    public QuestionFinishTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<>(activity, this);
        appHttpRequest.setApiName("HT002010");
        appHttpRequest.add("S", AppContext.session);
    }

    public QuestionFinishTask setParams(int question_id) {
        appHttpRequest.add("id", question_id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    /**
     * Casting to QuestionDetailActivity throws ClassCastException for any other target.
     */
    @Override
    public void result(String t) {
        ((QuestionDetailActivity) getTarget()).onCloseQuestionFinish(t);
    }

    /**
     * optString yields an empty string when "ret_info" is absent, so the target does not receive
     * null from here.
     */
    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("ret_info");
    }
}
