/*
 * Holds one examination report, built from the whole answer by PhysicalExaminationTask.parse from
 * five top-level keys. Missing keys become empty strings, and a null answer leaves every field
 * null.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import org.json.JSONObject;

public class PhysicalExaminationModel {
	public String item_id;
	public String item_name;
	public String entry_date;
	public String result;
	public String conclusion;

	public PhysicalExaminationModel() {

	}

	public PhysicalExaminationModel(JSONObject json) {
		if (json != null) {
			item_id=json.optString("item_id");
			item_name=json.optString("item_name");
			entry_date=json.optString("entry_date");
			result=json.optString("result");
			conclusion=json.optString("conclusion");
		}
	}
}
