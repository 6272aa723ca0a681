/*
 * Loads the doctors of one department page by page and passes each parsed page to the
 * RegisterDoctorListActivity given as target. setParams must run before the first request so that
 * dept_id is part of it. requestIndex starts with requestMax, and requestNext fetches further
 * pages while hasMore is true. parse maps the list array of each response to
 * ListItemRegisterDoctorModel objects.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.RegisterDoctorListActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterSchedulesTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterDoctorModel>>
		implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterDoctorModel>> appHttpPageRequest;

	public ListRegisterSchedulesTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorModel>>(
				activity, this);
		appHttpPageRequest.setApiName("G002002");
		appHttpPageRequest.add("S", AppContext.session);
	}

	/**
	 * Sends dept_code under the key dept_id and returns this, so the call can be chained with
	 * requestIndex.
	 */
	public ListRegisterSchedulesTask setParams(String dept_name,
			String dept_code) {
		appHttpPageRequest.add("dept_id", dept_code);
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

	@Override
	public void result(ArrayList<ListItemRegisterDoctorModel> t) {
		// Casts the target to RegisterDoctorListActivity; any other target type throws
		// ClassCastException here.
		RegisterDoctorListActivity f = (RegisterDoctorListActivity) getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterDoctorModel> parse(JSONObject obj)
			throws AppPaserException {
		JSONArray list = obj.optJSONArray("list");
		// A new list is made for each response, and each JSON element becomes one doctor model.
		ArrayList<ListItemRegisterDoctorModel> datas = new ArrayList<ListItemRegisterDoctorModel>();
		ParseUtil.parseList(datas, list, ListItemRegisterDoctorModel.class);
		return datas;
	}

}
