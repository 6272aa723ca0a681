/*
 * Holds one row of the examination report list. The JSON constructor copies four keys and turns
 * missing ones into empty strings, while a null object leaves every field null.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import org.json.JSONObject;

public class ExaminationListItemMode {
	public String item_id;
	public String entry_date;
	public String patient_name;
	public String item_name;

	public ExaminationListItemMode() {

	}

	public ExaminationListItemMode(JSONObject json) {
		if (json != null) {
			item_id= json.optString("item_id");
			entry_date = json.optString("entry_date");
			patient_name = json.optString("patient_name");
			item_name = json.optString("item_name");
		}
	}
}
