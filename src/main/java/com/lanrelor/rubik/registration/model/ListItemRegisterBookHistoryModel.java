/*
 * Holds one booking history record read from a JSON object. optString and optInt fill missing keys
 * with an empty string and 0 rather than throwing.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * 历史预约记录
 * 
 */
public class ListItemRegisterBookHistoryModel {

	/**
	 * 预约日期
	 */
	public String pre_date;
	/**
	 * 预约医生
	 */
	public String doct_name;
	/**
	 * 预约记录id
	 */
	public int id;
	/**
	 * 星期
	 */
	public String week_day;

	public ListItemRegisterBookHistoryModel(JSONObject obj) {
		pre_date = obj.optString("pre_date");
		doct_name = obj.optString("doct_name");
		id = obj.optInt("id");
		week_day = obj.optString("week_day");
	}
}
