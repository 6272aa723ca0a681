/*
 * Holds one department entry read from a JSON object. A null object leaves every field null, while
 * a missing key gives an empty string through optString.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterDepartModel {
	// 科室名称 string
	public String dept_name;
	// 科室编号 string
	public String dept_id;
	// 描述
	public String describe;
	// 年龄下限
	public String age_limit;

	public ListItemRegisterDepartModel(JSONObject obj) {
		if (obj == null)
			return;
		dept_name = obj.optString("dept_name");
		dept_id = obj.optString("dept_id");
		describe = obj.optString("describe");
		age_limit = obj.optString("age_limit");
	}
}
