/*
 * Holds one microbiology entry from the mirco_assay list, with three text fields and a nested list
 * of result rows.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PhysicalMircoAssayItemModel {

	public String xjmc;
	public String method;
	public String pyjg;
	public ArrayList<PhysicalMircoAssayItemResltModel> list;

	public PhysicalMircoAssayItemModel(JSONObject json){
		if (json != null) {
			xjmc=json.optString("xjmc");
			method=json.optString("method");
			pyjg=json.optString("pyjg");
			// The list field is still null at this point, so whatever ParseUtil.parseList returns
			// becomes the nested list.
			list = ParseUtil.parseList(list,json.optJSONArray("list"),PhysicalMircoAssayItemResltModel.class);
		}
	}

}
