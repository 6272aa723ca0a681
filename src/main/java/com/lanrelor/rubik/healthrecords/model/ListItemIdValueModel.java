/*
 * Holds a body part or symptom parsed from JSON. It can be passed between Android components
 * through a Parcel, which carries the checked flag along.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 身体部位或症状：id 和名称；isChecked 为症状列表里是否勾选。
 */
public class ListItemIdValueModel implements Parcelable {
    public long id;
    public String name;
    public boolean isChecked;

    /**
     * isChecked is not read from JSON, so it starts false.
     */
    public ListItemIdValueModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }

    protected ListItemIdValueModel(Parcel in) {
        // The read order must match writeToParcel: a long, a string, then one byte in which any
        // non-zero value means checked.
        id = in.readLong();
        name = in.readString();
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    public static final Creator<ListItemIdValueModel> CREATOR = new Creator<ListItemIdValueModel>() {
        @Override
        public ListItemIdValueModel createFromParcel(Parcel in) {
            return new ListItemIdValueModel(in);
        }

        @Override
        public ListItemIdValueModel[] newArray(int size) {
            return new ListItemIdValueModel[size];
        }
    };
}
