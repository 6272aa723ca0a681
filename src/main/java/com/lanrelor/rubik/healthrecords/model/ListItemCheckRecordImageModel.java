/*
 * Parses one entry field of a check item, together with its selectable units, and tells a
 * multi-type list which row layout the field needs.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.model.MultiTypeViewTypeListener;
import zj.health.patient.utils.ParseUtil;

/**
 * 检查项目下的一个录入项。type 为 "2" 的是阴性/阳性选择，其余是数值加单位。
 */
public class ListItemCheckRecordImageModel implements MultiTypeViewTypeListener {
    public long id;
    public String name;
    public String type;
    public String value;
    public String is_show;
    /**
     * Not read from JSON; it starts at 0 until other code sets it.
     */
    public int utilPos;
    public ArrayList<UnitModel> modelList = new ArrayList<UnitModel>();

    public ListItemCheckRecordImageModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        type = json.optString("type");
        value = json.optString("value");
        is_show = json.optString("is_show");
        // Units come from the "unit_list" array into modelList, which already exists from its
        // declaration.
        ParseUtil.parseList(modelList, json.optJSONArray("unit_list"), UnitModel.class);
    }

    /**
     * 1 为数值录入行，0 为阴性/阳性行。
     */
    @Override
    public int getType() {
        // Any type other than "2" yields 1, including the empty string from a missing key; for
        // example "1" gives 1 and "2" gives 0.
        return "2".equals(type) ? 0 : 1;
    }

    public static class UnitModel {
        public long id;
        public String name;

        public UnitModel(JSONObject json) {
            id = json.optLong("id");
            name = json.optString("name");
        }
    }
}
