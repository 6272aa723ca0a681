package com.lanrelor.rubik.manual.model;

import org.json.JSONObject;

/**
 * One of the patient's notebooks. It is shown in the manual grid, so it is a ManualItemModel whose
 * title is the book's name.
 */
public class ListItemEducationBook extends ManualItemModel {
	public long id;
	public String name;
	/**
	 * Number of chapters.
	 */
	public long number;
	public String feedback_url;
	/**
	 * "1" when the book ends with a feedback page, "0" otherwise.
	 */
	public String is_feedback;

	public ListItemEducationBook(JSONObject obj) {
		super(obj);
		id = obj.optLong("id");
		name = obj.optString("name");
		number = obj.optLong("number");
		feedback_url = obj.optString("feedback_url");
		is_feedback = obj.optString("is_feedback");
		title = name;
	}
}
