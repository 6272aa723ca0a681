/*
 * Holds one general assay result row, built for each entry of the list that AssayDetailModel
 * parses into generalList. Every value stays a string, including result, the normal and danger
 * range bounds and seq, so any numeric check or ordering must parse them first.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import org.json.JSONObject;

public class PhysicalAssayDetailMode {
	public String sample_code;
	public String sample_name;
	public String item_name;
	public String unit;
	public String state;
	public String result;
	public String range_low;
	public String range_high;
	public String danger_range_low;
	public String danger_range_high;
	public String stand_code;
	public String seq;

	public PhysicalAssayDetailMode() {

	}

	public PhysicalAssayDetailMode(JSONObject json) {
		// A null object leaves all twelve fields null, while a missing key gives an empty string.
		if (json != null) {
			sample_code=json.optString("sample_code");
			sample_name=json.optString("sample_name");
			item_name=json.optString("item_name");
			unit=json.optString("unit");
			state=json.optString("state");
			result=json.optString("result");
			range_low=json.optString("range_low");
			range_high=json.optString("range_high");
			danger_range_low=json.optString("danger_range_low");
			danger_range_high=json.optString("danger_range_high");
			stand_code=json.optString("stand_code");
			seq=json.optString("seq");
		}
	}
}
