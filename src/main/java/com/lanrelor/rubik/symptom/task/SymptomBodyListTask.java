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
 * Loads the body parts (API HT003018, as the health records' picker) for SymptomCheckActivity.
 */
public class SymptomBodyListTask extends RequestCallBackAdapter<ArrayList<ListItemIdValueModel>> {
    private AppHttpRequest<ArrayList<ListItemIdValueModel>> appHttpRequest;

    public SymptomBodyListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemIdValueModel>>(activity, this);
        appHttpRequest.setApiName("HT003018");
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemIdValueModel> t) {
        ((SymptomCheckActivity) getTarget()).onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemIdValueModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemIdValueModel> datas = new ArrayList<ListItemIdValueModel>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemIdValueModel.class);
        return datas;
    }
}
