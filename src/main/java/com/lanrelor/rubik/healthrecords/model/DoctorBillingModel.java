/*
 * Copies one billing entry's JSON into String fields. fee is kept as sent, and pay_statue is
 * compared as text such as "0".
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 检查开单。pay_statue 0 未缴费，1 已缴费，2 已退费。
 */
public class DoctorBillingModel {
    public String check_name;
    public String fee;
    public String create_time;
    public String pay_statue;

    public DoctorBillingModel(JSONObject json) {
        check_name = json.optString("check_name");
        fee = json.optString("fee");
        create_time = json.optString("create_time");
        pay_statue = json.optString("pay_statue");
    }
}
