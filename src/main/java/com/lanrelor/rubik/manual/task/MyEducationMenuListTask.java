/*
 * Fetches one notebook's section menus and its book header from the paged "HT004002" endpoint. It
 * returns them as a MyBookDetail to an EducationContextActivity target. The constructor adds the
 * session, setParams adds the notebook id, the paging methods delegate to AppHttpPageRequest, and
 * parse builds the model.
 */
package com.lanrelor.rubik.manual.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.manual.EducationContextActivity;
import com.lanrelor.rubik.manual.model.ListItemEducationBook;
import com.lanrelor.rubik.manual.model.ListItemEducationMenu;
import com.lanrelor.rubik.manual.model.MyBookDetail;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class MyEducationMenuListTask extends RequestCallBackAdapter<MyBookDetail> implements ListPagerRequestListener {

    private AppHttpPageRequest<MyBookDetail> appHttpPageRequest ;

    public MyEducationMenuListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<MyBookDetail>(activity, this);
        appHttpPageRequest.setApiName("HT004002");
        appHttpPageRequest.add("S", AppContext.session);
    }

    /**
     * Returns this so it can be chained after the constructor. Call it before requestIndex or
     * requestNext so the id is part of the request.
     */
    public MyEducationMenuListTask setParams(long notebook_id) {
        appHttpPageRequest.add("notebook_id", notebook_id);
        return this;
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
     * Unchecked cast, so the target must be an EducationContextActivity or a ClassCastException is
     * thrown.
     */
    @Override
    public void result(MyBookDetail result) {
        ((EducationContextActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public MyBookDetail parse(JSONObject response) throws AppPaserException {
        // Section entries come from the "list" array and the book itself from the "model" object.
        JSONArray list = response.optJSONArray("list");
        MyBookDetail model = new MyBookDetail();
        ArrayList<ListItemEducationMenu> datas = new ArrayList<ListItemEducationMenu>();
        ParseUtil.parseList(datas, list, ListItemEducationMenu.class);
        model.menus = datas;
        // optJSONObject yields null when "model" is missing, and that null is passed directly to
        // the ListItemEducationBook constructor.
        model.book = new ListItemEducationBook(response.optJSONObject("model"));
        return model;
    }
}
