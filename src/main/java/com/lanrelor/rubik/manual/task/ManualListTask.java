/*
 * Fetches the manual list from the "missionApi" endpoint and parses the "list" array into
 * ManualItemModel entries. The entries go to the target only when it is an EducationMainActivity.
 * Call request() to start the fetch.
 */
package com.lanrelor.rubik.manual.task;

import android.app.Activity;

import com.lanrelor.rubik.manual.EducationMainActivity;
import com.lanrelor.rubik.manual.model.ManualItemModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class ManualListTask extends RequestCallBackAdapter<ArrayList<ManualItemModel>> {
	private AppHttpRequest<ArrayList<ManualItemModel>> request;
	public ManualListTask(Activity activity, Object target) {
		super(activity, target);
		request=new AppHttpRequest<>(activity,this);
		request.setApiName("missionApi");
	}

	public void request() {
		request.request();
	}

	@Override
	public void result(ArrayList<ManualItemModel> result) {
		// Results for any other target type are dropped without notice.
		if(mTarget instanceof EducationMainActivity){
			((EducationMainActivity) mTarget).onLoadFinish(result);
		}
	}

	@Override
	public ArrayList<ManualItemModel> parse(JSONObject response)
			throws AppPaserException {
		ArrayList<ManualItemModel> datas = new ArrayList<ManualItemModel>();
		// optJSONArray yields null when "list" is absent or is not an array.
		JSONArray list = response.optJSONArray("list");
		return ParseUtil.parseList(datas, list, ManualItemModel.class);
	}

}
