package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.model.ListItemIdValueModel;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads the symptoms of one body part (API HT003020, as the health records' picker) for
 * SymptomCheckActivity.
 */
public class SymptomListTask extends RequestCallBackAdapter<ArrayList<ListItemIdValueModel>> {
    private AppHttpRequest<ArrayList<ListItemIdValueModel>> appHttpRequest;

    public SymptomListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemIdValueModel>>(activity, this);
        appHttpRequest.setApiName("HT003020");
    }

    public SymptomListTask setParams(long id) {
        appHttpRequest.add("id", id);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemIdValueModel> t) {
        ((SymptomCheckActivity) getTarget()).onLoadSymptomFinish(t);
    }

    @Override
    public ArrayList<ListItemIdValueModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemIdValueModel> datas = new ArrayList<ListItemIdValueModel>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemIdValueModel.class);
        return datas;
    }
}
