/*
 * Copies one saved report row from JSON. report_type and is_read stay strings, and missing keys
 * give empty strings or a 0 id.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 保存的报告列表的一行。report_type "0" 为检验报告，"1" 为检查报告。
 */
public class ListItemRecordSaveModel {
    public long id;
    public String test_name;
    public String entry_time;
    public String is_read;
    public String report_type;
    public String report_no;

    public ListItemRecordSaveModel(JSONObject json) {
        id = json.optLong("id");
        test_name = json.optString("test_name");
        entry_time = json.optString("entry_time");
        is_read = json.optString("is_read");
        report_type = json.optString("report_type");
        report_no = json.optString("report_no");
    }
}
