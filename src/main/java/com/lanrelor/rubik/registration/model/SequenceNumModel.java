/*
 * Holds one queue entry, with the department, the doctor and the number now being called, read
 * from a JSON object. A null object leaves all three fields null.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class SequenceNumModel {
	// 科室名称
	public String dept_name;
	// 医生姓名
	public String doct_name;
	// 当前叫号
	public String queue_no;
	
	public SequenceNumModel(JSONObject job) {
		if (job == null)
			return;
		dept_name = job.optString("dept_name") ;
		doct_name = job.optString("doct_name") ;
		queue_no = job.optString("queue_no") ;
	}

}
