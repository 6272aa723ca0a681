/*
 * Loads the current call numbers by department and doctor in pages and passes each page to a
 * SequenceListFragment target. requestIndex starts paging with requestInit, requestNext asks for
 * the following page, and hasMore reports whether more pages remain. parse turns the list array of
 * each response into SequenceNumModel objects.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.SequenceListFragment;
import com.lanrelor.rubik.registration.model.SequenceNumModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 流水号列表
 * 
 */
public class SequenceNumListTask extends
		RequestCallBackAdapter<ArrayList<SequenceNumModel>> implements
		ListPagerRequestListener {
	AppHttpPageRequest<ArrayList<SequenceNumModel>> request;

	public SequenceNumListTask(Activity activity, Object target) {
		super(activity, target);
		request = new AppHttpPageRequest<ArrayList<SequenceNumModel>>(
				activity, this);
		request.setApiName("G002012");
		request.add("S", AppContext.session);
	}

	@Override
	public void result(ArrayList<SequenceNumModel> t) {
		// Uses an instanceof check instead of a cast, so a target of another type gets no result
		// rather than throwing.
		if (mTarget instanceof SequenceListFragment) {
			((SequenceListFragment) mTarget).onLoadFinish(t);
		}

	}

	@Override
	public ArrayList<SequenceNumModel> parse(JSONObject obj)
			throws AppPaserException {
		// The list is created here and filled in place by ParseUtil before it is returned.
		ArrayList<SequenceNumModel> list = new ArrayList<SequenceNumModel>();
		ParseUtil.parseList(list, obj.optJSONArray("list"),
				SequenceNumModel.class);
		return list;
	}

	@Override
	public void requestIndex() {
		request.requestInit();
	}

	@Override
	public void requestNext() {
		request.request();
	}

	@Override
	public boolean hasMore() {
		return request.hasMore();
	}

}
