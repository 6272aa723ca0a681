/*
 * Copies six keys of one JSON object into public String fields. optString gives an empty string,
 * never null, for a missing key, so every field is non-null after construction.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 检验报告的一项结果。
 */
public class AssayReportDetail {
    public String item_name;
    public String result_data;
    public String ref_range_low;
    public String ref_range_high;
    public String result_state;
    public String result_unit;

    public AssayReportDetail(JSONObject json) {
        item_name = json.optString("item_name");
        result_data = json.optString("result_data");
        ref_range_low = json.optString("ref_range_low");
        ref_range_high = json.optString("ref_range_high");
        result_state = json.optString("result_state");
        result_unit = json.optString("result_unit");
    }
}
