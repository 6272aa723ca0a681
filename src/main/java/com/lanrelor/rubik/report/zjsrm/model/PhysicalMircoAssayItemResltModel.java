/*
 * Holds one row of a microbiology entry's nested result list: three strings copied by key, or left
 * null for a null object.
 */
package com.lanrelor.rubik.report.zjsrm.model;

import org.json.JSONObject;

public class PhysicalMircoAssayItemResltModel {
	public String kss;
	public String mic;
	public String mgd;

	public PhysicalMircoAssayItemResltModel(JSONObject json) {
		if (json != null) {
			kss=json.optString("kss");
			mic=json.optString("mic");
			mgd = json.optString("mgd");

		}
	}

}
