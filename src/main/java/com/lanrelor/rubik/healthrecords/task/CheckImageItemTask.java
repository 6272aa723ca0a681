/*
 * Loads the entry fields of one check item, each with its unit list, for CheckImageRecordActivity.
 * setParams adds the item's class_id and requestIndex sends the request. parse reads the "list"
 * array into models, and result passes them to the activity's onLoadFinish.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.activity.CheckImageRecordActivity;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckRecordImageModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 检查项目的录入项、单位
 */
public class CheckImageItemTask extends RequestCallBackAdapter<ArrayList<ListItemCheckRecordImageModel>> implements ListPagerRequestListener {
    private AppHttpRequest<ArrayList<ListItemCheckRecordImageModel>> appHttpRequest;

    public CheckImageItemTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemCheckRecordImageModel>>(activity, this);
        appHttpRequest.setApiName("HT003003");
    }

    public CheckImageItemTask setParams(long class_id) {
        // Sent under the key class_id; call it before requesting so the id goes out with the
        // request.
        appHttpRequest.add("class_id", class_id);
        return this;
    }

    @Override
    public int getSuccess() {
        // getSuccess returns 0 and getError returns -1 here, in place of whatever the base class
        // gives.
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
        appHttpRequest.request();
    }

    @Override
    public boolean hasMore() {
        // There is a single page, so requestNext only repeats the first request.
        return false;
    }

    @Override
    public void result(ArrayList<ListItemCheckRecordImageModel> t) {
        // The target must be a CheckImageRecordActivity; any other type makes this cast throw
        // ClassCastException.
        CheckImageRecordActivity activity = (CheckImageRecordActivity) getTarget();
        activity.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemCheckRecordImageModel> parse(JSONObject obj) throws AppPaserException {
        ArrayList<ListItemCheckRecordImageModel> datas = new ArrayList<ListItemCheckRecordImageModel>();
        ParseUtil.parseList(datas, obj.optJSONArray("list"), ListItemCheckRecordImageModel.class);
        return datas;
    }
}
