/*
 * Built from one JSON object: time and detail are copied as strings, the "list" array becomes
 * Sympton objects through ParseUtil.parseList, and "photo_list" becomes a list of strings. Sympton
 * is Parcelable, so symptoms can be put into an Intent or a Bundle.
 */
package com.lanrelor.rubik.healthrecords.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.utils.ParseUtil;

/**
 * 一条不适记录：日期、描述、各部位的症状和图片地址。
 */
public class DiscomfortDetailModel {
    public String time;
    public String detail;
    public ArrayList<Sympton> syList;
    public List<String> photoList;

    public DiscomfortDetailModel(JSONObject json) {
        time = json.optString("time");
        detail = json.optString("detail");
        syList = ParseUtil.parseList(new ArrayList<Sympton>(), json.optJSONArray("list"), Sympton.class);
        photoList = new ArrayList<String>();
        JSONArray photos = json.optJSONArray("photo_list");
        // Checking photos in the loop condition turns a missing photo_list into an empty list
        // rather than leaving photoList null.
        for (int i = 0; photos != null && i < photos.length(); i++) {
            photoList.add(photos.optString(i));
        }
    }

    /**
     * 一个部位的症状：id 为部位 id，sympton 为逗号分隔的症状名。
     */
    public static class Sympton implements Parcelable {
        public long id;
        public String body_name;
        public String sympton;

        /**
         * Leaves id at 0 and both strings null, so the fields can be filled by hand.
         */
        public Sympton() {
        }

        public Sympton(JSONObject json) {
            // optLong gives 0 for a missing id.
            id = json.optLong("id");
            body_name = json.optString("body_name");
            sympton = json.optString("sympton");
        }

        protected Sympton(Parcel in) {
            // Fields are read in the order writeToParcel writes them, a long and then two strings.
            // Changing one order without the other misreads id or swaps body_name and sympton.
            id = in.readLong();
            body_name = in.readString();
            sympton = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(body_name);
            dest.writeString(sympton);
        }

        /**
         * CREATOR is the static field Parcelable requires for rebuilding single Sympton objects
         * and arrays of them from a Parcel.
         */
        public static final Creator<Sympton> CREATOR = new Creator<Sympton>() {
            @Override
            public Sympton createFromParcel(Parcel in) {
                return new Sympton(in);
            }

            @Override
            public Sympton[] newArray(int size) {
                return new Sympton[size];
            }
        };
    }
}
