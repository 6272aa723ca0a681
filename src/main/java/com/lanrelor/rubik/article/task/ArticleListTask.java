/*
 * Links a paged list fragment to the WZ001001 request. setParams adds the category type,
 * requestIndex and requestNext start the first or the next page, and hasMore asks the request
 * whether pages remain. parse turns each reply's list array into models, and result hands them to
 * the target fragment.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.ArticleListFragment;
import com.lanrelor.rubik.article.model.ListItemActicleModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads the articles of one category type from API WZ001001 for an ArticleListFragment.
 */
public class ArticleListTask extends RequestCallBackAdapter<ArrayList<ListItemActicleModel>>
        implements ListPagerRequestListener {
    private AppHttpPageRequest<ArrayList<ListItemActicleModel>> appHttpPageRequest;

    public ArticleListTask(Activity activity, Object target) {
        super(activity, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemActicleModel>>(activity, this);
        appHttpPageRequest.setApiName("WZ001001");
    }

    public ArticleListTask setParams(int type) {
        // Returns this so the call can be chained onto the constructor, as
        // ArticleListFragment.createLoader does.
        appHttpPageRequest.add("type", type);
        return this;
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
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.hasMore();
    }

    @Override
    public void result(ArrayList<ListItemActicleModel> t) {
        // The cast throws ClassCastException unless the target given to the constructor is an
        // ArticleListFragment.
        ArticleListFragment f = (ArticleListFragment) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemActicleModel> parse(JSONObject obj) throws AppPaserException {
        // optJSONArray gives null when the reply has no list or it is not an array, and that null
        // goes straight to ParseUtil.
        JSONArray list = obj.optJSONArray("list");
        ArrayList<ListItemActicleModel> datas = new ArrayList<ListItemActicleModel>();
        ParseUtil.parseList(datas, list, ListItemActicleModel.class);
        return datas;
    }
}
