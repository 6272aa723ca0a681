/*
 * Sends one symptom id to API ZZ001001 and turns the answer's "list" array into a list of strings.
 * The result goes to the target, which must be a SymptomCheckActivity because result() casts it.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Loads the names of the diseases related to one symptom (API ZZ001001).
 */
public class SymptomDiseaseTask extends RequestCallBackAdapter<ArrayList<String>> {
    private AppHttpRequest<ArrayList<String>> appHttpRequest;

    public SymptomDiseaseTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<String>>(activity, this);
        appHttpRequest.setApiName("ZZ001001");
    }

    /**
     * Call this before request() so the id is part of the body. Calling it again replaces the
     * value, since the key is put into a JSONObject.
     */
    public SymptomDiseaseTask setParams(long symptom_id) {
        appHttpRequest.add("symptom_id", symptom_id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<String> t) {
        ((SymptomCheckActivity) getTarget()).onLoadDiseaseFinish(t);
    }

    @Override
    public ArrayList<String> parse(JSONObject obj) throws AppPaserException {
        // A missing "list" gives an empty list rather than null, and onLoadDiseaseFinish calls
        // isEmpty() on it. optString turns any non-string entry into its string form, so 3 becomes
        // "3".
        ArrayList<String> datas = new ArrayList<String>();
        JSONArray list = obj.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            datas.add(list.optString(i));
        }
        return datas;
    }
}
