/*
 * Holds the detail of one check record parsed from JSON: the check item id, the raw picture array,
 * free text and a list of entered values. The nested value type is Parcelable, so single values
 * can be passed between Android components through a Parcel.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

/**
 * 检查记录详情：检查项目 id、图片、各录入项的值或文本内容。
 */
public class ListItemCheckDetailModel {
    public long id;
    public JSONArray picture_list;
    /**
     * Created at declaration, so the list already exists when parseList is asked to fill it.
     */
    public ArrayList<CheckItemValue> valueList = new ArrayList<CheckItemValue>();
    public String content;

    public ListItemCheckDetailModel(JSONObject json) {
        // The id comes from the "class_id" key, not "id"; a missing key gives 0.
        id = json.optLong("class_id");
        // Kept as the raw array; optJSONArray gives null when the key is missing or is not an
        // array.
        picture_list = json.optJSONArray("picture_list");
        content = json.optString("content");
        ParseUtil.parseList(valueList, json.optJSONArray("list"), CheckItemValue.class);
    }

    public static class CheckItemValue implements Parcelable {
        public long id;
        public String name;
        public String type;
        public String value;
        public String unit;
        public String is_show;

        public CheckItemValue(JSONObject json) {
            id = json.optLong("id");
            name = json.optString("name");
            type = json.optString("type");
            value = json.optString("value");
            unit = json.optString("unit");
            is_show = json.optString("is_show");
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: one long, then five
         * strings. Changing either side alone shifts every later field.
         */
        protected CheckItemValue(Parcel in) {
            id = in.readLong();
            name = in.readString();
            type = in.readString();
            value = in.readString();
            unit = in.readString();
            is_show = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(name);
            dest.writeString(type);
            dest.writeString(value);
            dest.writeString(unit);
            dest.writeString(is_show);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<CheckItemValue> CREATOR = new Creator<CheckItemValue>() {
            @Override
            public CheckItemValue createFromParcel(Parcel in) {
                return new CheckItemValue(in);
            }

            @Override
            public CheckItemValue[] newArray(int size) {
                return new CheckItemValue[size];
            }
        };
    }
}
