/*
 * Sends a rating for a finished question. The session is added as "S" when the task is built,
 * setParams adds the question id, the score and the comment text, and request sends them. parse
 * returns the response's "ret_info", which result hands to the target's onLoadFinish.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionCommentActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Rates a finished question with a score and a comment (API HT002011). The target must be a
 * QuestionCommentActivity.
 */
public class QuestionScoreTask extends RequestCallBackAdapter<String> {

    private AppHttpRequest<String> appHttpRequest;

    public QuestionScoreTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<>(activity, this);
        appHttpRequest.setApiName("HT002011");
        appHttpRequest.add("S", AppContext.session);
    }

    /**
     * All three values are added in one call, so setParams must run before request. The score is
     * sent as the float passed in, for example 4.5.
     */
    public QuestionScoreTask setParams(int question_id, float score, String comment) {
        appHttpRequest.add("id", question_id);
        appHttpRequest.add("score", score);
        appHttpRequest.add("comment", comment);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(String t) {
        ((QuestionCommentActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        return obj.optString("ret_info");
    }
}
