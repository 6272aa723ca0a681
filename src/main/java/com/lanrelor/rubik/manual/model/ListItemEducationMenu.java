package com.lanrelor.rubik.manual.model;

import org.json.JSONObject;

/**
 * One chapter of a notebook: its number, name and HTML content.
 */
public class ListItemEducationMenu {
	public String seq;
	public String name;
	public String content;

	public ListItemEducationMenu(JSONObject obj) {
		seq = obj.optString("seq");
		name = obj.optString("name");
		content = obj.optString("content");
	}
}
