/*
 * Holds one row of the assay report list, copied by key from a JSON object; a null object or the
 * no-argument constructor leaves every field null.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import org.json.JSONObject;

public class AssayListItemMode {
	public String assay_no;
	public String assay_name;
	public String send_time;	
	public String patient_name;	

	public AssayListItemMode() {

	}

	public AssayListItemMode(JSONObject json) {
		if (json != null) {
			assay_no = json.optString("assay_no");
			assay_name = json.optString("assay_name");
			send_time = json.optString("send_time");
			patient_name=json.optString("patient_name");
		}

	}
}
