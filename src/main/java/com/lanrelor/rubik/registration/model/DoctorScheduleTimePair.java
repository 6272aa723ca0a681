/*
 * Holds one schedule slot, built from JSON, where a missing key gives an empty string, and carried
 * through a Parcel as a Parcelable.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One bookable slot of a schedule: source is the slot number sent when booking, source_view its
 * time text such as "08:30-09:00".
 */
public class DoctorScheduleTimePair implements Parcelable {

	public String source;
	public String source_view;

	/**
	 * Android uses CREATOR to rebuild the object from a Parcel and to make arrays of it.
	 */
	public static final Parcelable.Creator<DoctorScheduleTimePair> CREATOR = new Parcelable.Creator<DoctorScheduleTimePair>() {
		@Override
		public DoctorScheduleTimePair createFromParcel(Parcel in) {
			return new DoctorScheduleTimePair(in);
		}

		@Override
		public DoctorScheduleTimePair[] newArray(int size) {
			return new DoctorScheduleTimePair[size];
		}
	};

	public DoctorScheduleTimePair(JSONObject obj) {
		source = obj.optString("source");
		source_view = obj.optString("source_view");
	}

	/**
	 * Reads the fields in the order writeToParcel writes them, source then source_view. Changing
	 * one order without the other swaps the two values.
	 */
	public DoctorScheduleTimePair(Parcel in) {
		source = in.readString();
		source_view = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(source);
		parcel.writeString(source_view);
	}
}
