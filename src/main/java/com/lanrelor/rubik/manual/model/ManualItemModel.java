/*
 * One manual entry read from JSON, where missing keys become empty strings rather than null.
 */
package com.lanrelor.rubik.manual.model;

import org.json.JSONObject;

public class ManualItemModel {
	public String pic;
	public String url;
	public String title;
	public ManualItemModel (JSONObject obj){
		this.pic = obj.optString("pic");
		this.url = obj.optString("url");
		this.title = obj.optString("title");
	}
}
