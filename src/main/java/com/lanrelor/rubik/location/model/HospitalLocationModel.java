/*
 * Holds a hospital's coordinates, name, city and alias, and implements Parcelable so the object
 * can be put into an Intent or Bundle and rebuilt on the other side. writeToParcel and the parcel
 * constructor must handle the fields in the same order.
 */
package com.lanrelor.rubik.location.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 当前医院数据模型
 */

public class HospitalLocationModel implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances; each one goes through the protected parcel
     * constructor below.
     */
    public static final Creator<HospitalLocationModel> CREATOR = new Creator<HospitalLocationModel>() {
        @Override
        public HospitalLocationModel createFromParcel(Parcel in) {
            return new HospitalLocationModel(in);
        }

        @Override
        public HospitalLocationModel[] newArray(int size) {
            return new HospitalLocationModel[size];
        }
    };
    public double latitude;//纬度
    public double longitude;//经度
    public String name;//医院名
    public String city;//城市
    public String busName;//医院别名

    public HospitalLocationModel() {

    }

    /**
     * Reads in exactly the order writeToParcel writes: two doubles, then name, city and busName as
     * strings; reordering either side shifts every later field.
     */
    protected HospitalLocationModel(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        city = in.readString();
        busName = in.readString();

    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(city);
        dest.writeString(busName);
    }
}
