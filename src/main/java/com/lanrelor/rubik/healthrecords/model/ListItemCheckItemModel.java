/*
 * Parses one check item row from JSON and supplies t as its list row type.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;

/**
 * 检查项目。t 为 1 时是分组标题；type 为 "2" 的项目按文本录入，其余按数值录入。
 */
public class ListItemCheckItemModel implements MultiTypeViewTypeListener {
    public long id;
    public String name;
    public String type;
    public int t;

    public ListItemCheckItemModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        type = json.optString("type");
        t = json.optInt("t");
    }

    @Override
    public int getType() {
        // Returns t rather than the string type field; a missing "t" key gives 0.
        return t;
    }
}
