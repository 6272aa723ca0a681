/*
 * Loads the user's booking history in pages and passes each parsed page to the
 * UserBookHistoryFragment given as target. Unlike the department and doctor list tasks,
 * requestIndex calls requestInit to start paging. requestNext then asks for the next page, and
 * hasMore reflects the state of the paged request.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.UserBookHistoryFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 历史查询
 * 
 */
public class ListUserBookHistoryTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterBookHistoryModel>>
		implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>> appHttpPageRequest;

	public ListUserBookHistoryTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>>(
				activity, this);
		appHttpPageRequest.add("S", AppContext.session);
		appHttpPageRequest.setApiName("G002009");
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
	public void result(ArrayList<ListItemRegisterBookHistoryModel> t) {
		// The target must be a UserBookHistoryFragment, and onLoadFinish receives one page of
		// records.
		UserBookHistoryFragment f = (UserBookHistoryFragment) getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterBookHistoryModel> parse(JSONObject obj)
			throws AppPaserException {
		// Each element of the list array becomes a record with pre_date, doct_name, id and
		// week_day, where missing keys become empty strings or 0.
		JSONArray list = obj.optJSONArray("list");
		ArrayList<ListItemRegisterBookHistoryModel> datas = new ArrayList<ListItemRegisterBookHistoryModel>();
		ParseUtil.parseList(datas, list, ListItemRegisterBookHistoryModel.class);
		return datas;
	}

}
