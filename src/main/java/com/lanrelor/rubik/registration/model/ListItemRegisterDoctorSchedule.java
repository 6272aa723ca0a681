/*
 * Carries one doctor schedule slot, with its fees, registration numbers and a list of bookable
 * time pairs, and can be built either from a server JSON object or from a Parcel. The JSON
 * constructor fills each field from the key of the same name and parses the nos array into
 * DoctorScheduleTimePair objects through ParseUtil. writeToParcel and the Parcel constructor must
 * handle the ten strings and then the list in exactly the same order, since Parcel data is read by
 * position.
 */
package com.lanrelor.rubik.registration.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ListItemRegisterDoctorSchedule implements Parcelable {

	// 医生排班
	// 自增ID
	public String id;
	// 排班日期
	public String pre_date;
	// 排班时间
	public String pre_time;
	// 汉语命名
	public String category;

	// 挂号费
	public String regist_fee;
	// 诊疗费
	public String clinic_fee;

	// 挂号编号
	public String reg_no;
	// 挂号类别编号
	public String reg_id;
	// am pm 标志
	public String am_pm_flag;
	// 星期几
	public String week_name;

	/**
	 * 可预约号源
	 */
	public List<DoctorScheduleTimePair> nos;

	/**
	 * Lets Android recreate the object, and arrays of it, when it is passed through an Intent or
	 * Bundle.
	 */
	public static final Parcelable.Creator<ListItemRegisterDoctorSchedule> CREATOR = new Parcelable.Creator<ListItemRegisterDoctorSchedule>() {
		@Override
		public ListItemRegisterDoctorSchedule createFromParcel(Parcel in) {
			return new ListItemRegisterDoctorSchedule(in);
		}

		@Override
		public ListItemRegisterDoctorSchedule[] newArray(int size) {
			return new ListItemRegisterDoctorSchedule[size];
		}
	};

	public ListItemRegisterDoctorSchedule(Parcel in) {
		id = in.readString();
		pre_date = in.readString();
		pre_time = in.readString();
		category = in.readString();
		regist_fee = in.readString();
		clinic_fee = in.readString();
		reg_no = in.readString();
		reg_id = in.readString();
		am_pm_flag = in.readString();
		week_name = in.readString();

		// nos is still null in a fresh object, so a list is created here for readList to fill,
		// with elements loaded through the DoctorScheduleTimePair class loader.
		if (nos == null)
			nos = new ArrayList<DoctorScheduleTimePair>();
		in.readList(nos, DoctorScheduleTimePair.class.getClassLoader());
	}

	public ListItemRegisterDoctorSchedule(JSONObject obj) {
		// A null object leaves every field, including nos, null.
		if (obj == null)
			return;

		id = obj.optString("id");
		pre_date = obj.optString("pre_date");
		pre_time = obj.optString("pre_time");
		category = obj.optString("category");
		regist_fee = obj.optString("regist_fee");
		clinic_fee = obj.optString("clinic_fee");
		reg_no = obj.optString("reg_no");
		reg_id = obj.optString("reg_id");
		am_pm_flag = obj.optString("am_pm_flag");
		week_name = obj.optString("week_name");
		nos = ParseUtil.parseList(
				new ArrayList<DoctorScheduleTimePair>(),
				obj.optJSONArray("nos"), DoctorScheduleTimePair.class);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(pre_date);
		parcel.writeString(pre_time);
		parcel.writeString(category);
		parcel.writeString(regist_fee);
		parcel.writeString(clinic_fee);
		parcel.writeString(reg_no);
		parcel.writeString(reg_id);
		parcel.writeString(am_pm_flag);
		parcel.writeString(week_name);
		parcel.writeList(nos);
	}
}
