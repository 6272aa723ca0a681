/*
 * Submits a new question for a doctor to API "HT002006", carrying the session under "S". setParams
 * adds the doctor id, the question text and a "list" array built from uploaded file URLs. request
 * sends it, and parse returns the response's "ret_info". That string goes to the target's
 * onQuestionSubmitFail or onQuestionSubmitFinish. Both callbacks cast the target, so it must be a
 * QuestionSubmitActivity.
 */
package com.lanrelor.rubik.online.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.online.activity.QuestionSubmitActivity;
import com.lanrelor.rubik.online.model.UpLoadFileModel;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class QuestionSubmitTask extends RequestCallBackAdapter<String> {
    private AppHttpRequest<String> appHttpRequest;

    public QuestionSubmitTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("HT002006");
        appHttpRequest.add("S", AppContext.session);
        // Failures go to onQuestionSubmitFail with the message strings, instead of the request's
        // own fail toast.
        appHttpRequest.setFailToast(new RequestToast() {
            @Override
            public void show(Activity activity, int status, String... message) {
                ((QuestionSubmitActivity) QuestionSubmitTask.this.getTarget()).onQuestionSubmitFail(message);
            }
        });
    }

    /**
     * Returns this, so it can be chained straight into request().
     */
    public QuestionSubmitTask setParams(int doctor_id, String content, List<String> url_list) {
        appHttpRequest.add("doctor_id", doctor_id);
        appHttpRequest.add("question", content);
        JSONArray ja = new JSONArray();
        // A null url_list still sends an empty array under "list". Two URLs give an array of two
        // JSON objects, each built from its URL with type "01".
        if (url_list != null) {
            for (String url : url_list) {
                ja.put(new UpLoadFileModel(url, "01").toJSON());
            }
        }
        appHttpRequest.add("list", ja);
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

    /**
     * On success the "ret_info" text from parse is passed to onQuestionSubmitFinish.
     */
    @Override
    public void result(String info) {
        ((QuestionSubmitActivity) getTarget()).onQuestionSubmitFinish(info);
    }

    @Override
    public String parse(JSONObject response) throws AppPaserException {
        return response.optString("ret_info");
    }
}
