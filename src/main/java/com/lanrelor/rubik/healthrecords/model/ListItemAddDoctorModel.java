/*
 * Copies a doctor's name, department and barcode from a JSON object; a missing key leaves that
 * field as an empty string.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 可添加的医生：姓名、科室，以及申请时用的二维码 barcode。
 */
public class ListItemAddDoctorModel {
    public String name;
    public String department;
    public String barcode;

    public ListItemAddDoctorModel(JSONObject json) {
        name = json.optString("name");
        department = json.optString("department");
        barcode = json.optString("barcode");
    }
}
