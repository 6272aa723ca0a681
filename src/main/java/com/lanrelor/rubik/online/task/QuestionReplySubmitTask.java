/*
 * Sends one reply to a question as a file-capable request to API "HT002008", carrying the session
 * under "S". A caller picks addText or addImage to set the question id and reply type, then calls
 * request. parse returns the response's "real_address" string. result passes it on to the target
 * only when the target is a QuestionDetailActivity.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpFileRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.io.File;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class QuestionReplySubmitTask extends RequestCallBackAdapter<String> {
    private AppHttpFileRequest<String> appHttpRequest;

    public QuestionReplySubmitTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpFileRequest<String>(activity, this);
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.setApiName("HT002008");
    }

    /**
     * Text replies send type "00", with the text under "content".
     */
    public QuestionReplySubmitTask addText(int qusetion_id,String value) {
        appHttpRequest.add("id", qusetion_id);
        appHttpRequest.add("type", "00");
        appHttpRequest.add("content", value);
        return this;
    }

    /**
     * Image replies send type "01" and attach the file.
     */
    public QuestionReplySubmitTask addImage(int qusetion_id,File file) {
        appHttpRequest.add("id", qusetion_id);
        appHttpRequest.add("type", "01");
        // With a null file the request still carries the id and type "01", but no file.
        if (file!=null){
            appHttpRequest.addFile(file);
        }
        return this;
    }

    public void request() {
        appHttpRequest.request();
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
    public void result(String info) {
        // Any other kind of target gets no callback.
        if (mTarget instanceof QuestionDetailActivity) {
            ((QuestionDetailActivity) mTarget).onReplyFinish(info);
        }
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return response.optString("real_address");
    }
}
