/*
 * Fetches the user's education books from the paged "HT004001" endpoint and delivers them as one
 * MyEducationBook to an EducationMainActivity target. The three paging methods only delegate to
 * AppHttpPageRequest: requestIndex calls requestMax, requestNext calls request, and hasMore
 * reports its state. parse splits each response into two book lists before result hands the model
 * on.
 */
package com.lanrelor.rubik.manual.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.manual.EducationMainActivity;
import com.lanrelor.rubik.manual.model.ListItemEducationBook;
import com.lanrelor.rubik.manual.model.MyEducationBook;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class MyEducationListTask extends RequestCallBackAdapter<MyEducationBook> implements ListPagerRequestListener {

    private AppHttpPageRequest<MyEducationBook> appHttpPageRequest;


    public MyEducationListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<MyEducationBook>(activity, this);
        appHttpPageRequest.setApiName("HT004001");
        // AppContext.session is read once here at construction, so a session assigned later does
        // not reach this task's requests.
        appHttpPageRequest.add("S", AppContext.session);
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestMax();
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
     * Casts the target without checking, so it must be an EducationMainActivity or a
     * ClassCastException is thrown.
     */
    @Override
    public void result(MyEducationBook result) {
        ((EducationMainActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public MyEducationBook parse(JSONObject response) throws AppPaserException {
        JSONArray common_list = response.optJSONArray("common_list");
        JSONArray patient_list = response.optJSONArray("patient_list");
        MyEducationBook model = new MyEducationBook();
        ArrayList<ListItemEducationBook> common_datas = new ArrayList<ListItemEducationBook>();
        ParseUtil.parseList(common_datas, common_list, ListItemEducationBook.class);
        ArrayList<ListItemEducationBook> patient_datas = new ArrayList<ListItemEducationBook>();
        ParseUtil.parseList(patient_datas, patient_list, ListItemEducationBook.class);
        // Books from "common_list" become base_education and books from "patient_list" become
        // my_education.
        model.base_education = common_datas;
        model.my_education = patient_datas;
        return model;
    }

}
