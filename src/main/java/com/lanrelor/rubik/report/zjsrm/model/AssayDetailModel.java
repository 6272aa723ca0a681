/*
 * Turns one assay report answer into header strings plus a result list. The constructor picks a
 * section by the type value, parses that section's list into either microbiology items or general
 * rows, and then reads every header field from the same section. When the chosen section is
 * absent, the top-level object stands in for it, so a flat answer still yields headers and general
 * rows.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class AssayDetailModel {
	public String assay_code;
	public String assay_id;
	public String assay_name;
	public String audit_name;
	public String audit_time;
	public String dept_id;
	public String dept_name;
	public String entry_name;
	public String entry_time;
	public String group_code;
	public String sample_type;
	public String send_name;
	public String send_time;
	public String ward_name;

	public ArrayList<PhysicalMircoAssayItemModel> mircoList;
	public ArrayList<PhysicalAssayDetailMode> generalList;
	public AssayDetailModel() {

	}
	public AssayDetailModel(JSONObject json) {
		if (json != null) {
			JSONObject section = null;
			// Only a type of "2" selects mirco_assay; a missing or other type goes to
			// general_assay. Each parse assigns just one of mircoList or generalList, so the other
			// stays null.
			if ("2".equals(json.optString("type"))){
				section = json.optJSONObject("mirco_assay");
				if (section != null){
						mircoList= ParseUtil.parseList(mircoList, section.optJSONArray("list"), PhysicalMircoAssayItemModel.class);
					}
			} else{
				section = json.optJSONObject("general_assay");
				if (section != null){
					generalList= ParseUtil.parseList(generalList, section.optJSONArray("list"), PhysicalAssayDetailMode.class);
				}
			}
			// No nested section: the fields and the general list sit on the object itself
			if (section==null){
				 section = json;
				 // Even when type is "2", this fallback fills generalList from the top-level list,
				 // and mircoList stays null.
				 generalList= ParseUtil.parseList(generalList, section.optJSONArray("list"), PhysicalAssayDetailMode.class);
			}
			JSONObject jsonExt=section;

			// optString gives an empty string for a missing key, so absent header fields become ""
			// rather than null.
			assay_code=jsonExt.optString("assay_code");
			assay_id=jsonExt.optString("assay_id");
			assay_name=jsonExt.optString("assay_name");
			audit_name=jsonExt.optString("audit_name");
			audit_time=jsonExt.optString("audit_time");

			dept_id=jsonExt.optString("dept_id");
			dept_name=jsonExt.optString("dept_name");

			entry_name=jsonExt.optString("entry_name");
			entry_time=jsonExt.optString("entry_time");

			group_code=jsonExt.optString("group_code");
			sample_type=jsonExt.optString("sample_type");
			send_name=jsonExt.optString("send_name");
			send_time=jsonExt.optString("send_time");
			ward_name=jsonExt.optString("ward_name");

		}
	}
}
