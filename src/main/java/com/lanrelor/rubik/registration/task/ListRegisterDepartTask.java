/*
 * Loads the department list page by page and hands each parsed page to the DepartListFragment
 * given as target. The constructor sets the API name and session on a paged request. requestIndex
 * starts with requestMax, requestNext fetches the following page, and hasMore reports whether the
 * paged request has further pages. parse turns the list array of each response into department
 * models.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.DepartListFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterDepartTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterDepartModel>>
		implements ListPagerRequestListener {
	private AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>> appHttpPageRequest;

	public ListRegisterDepartTask(Activity activity, Object target) {
		super(activity, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>>(
				activity, this);

		appHttpPageRequest.setApiName("G002001");
		appHttpPageRequest.add("S", AppContext.session);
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
	public void result(ArrayList<ListItemRegisterDepartModel> t) {
		// The target must be a DepartListFragment; any other type makes this cast throw
		// ClassCastException.
		DepartListFragment f = (DepartListFragment) getTarget();
		f.onLoadFinish(t);
	}

	@Override
	public ArrayList<ListItemRegisterDepartModel> parse(JSONObject obj)
			throws AppPaserException {
		// datas is created before parsing and returned as it is, so parse hands back this list and
		// not one made by ParseUtil.
		JSONArray list = obj.optJSONArray("list");
		ArrayList<ListItemRegisterDepartModel> datas = new ArrayList<ListItemRegisterDepartModel>();
		ParseUtil.parseList(datas, list, ListItemRegisterDepartModel.class);
		return datas;
	}

}
