/*
 * Holds one result row, either filled from JSON with the same keys AssayReportDetail reads or
 * built empty and filled through the setters. All six fields are Strings.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * 检验报告结果行，供 TestReportAdapter 显示。
 */
public class FullcheckGetItemInfo {
    private String itemName;
    private String resultData;
    private String refRangeLow;
    private String refRangeHigh;
    private String resultUnit;
    /**
     * This initializer runs before either constructor body. A row built with the no-arg
     * constructor therefore has an empty, non-null resultState while the other fields stay null,
     * and the JSON constructor overwrites it.
     */
    private String resultState = "";

    /**
     * Leaves the fields for the setters to fill.
     */
    public FullcheckGetItemInfo() {
    }

    /**
     * optString turns any missing key into an empty string, so no field is null after this
     * constructor.
     */
    public FullcheckGetItemInfo(JSONObject json) {
        itemName = json.optString("item_name");
        resultData = json.optString("result_data");
        refRangeLow = json.optString("ref_range_low");
        refRangeHigh = json.optString("ref_range_high");
        resultUnit = json.optString("result_unit");
        resultState = json.optString("result_state");
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getResultData() {
        return resultData;
    }

    public void setResultData(String resultData) {
        this.resultData = resultData;
    }

    public String getRefRangeLow() {
        return refRangeLow;
    }

    public void setRefRangeLow(String refRangeLow) {
        this.refRangeLow = refRangeLow;
    }

    public String getRefRangeHigh() {
        return refRangeHigh;
    }

    public void setRefRangeHigh(String refRangeHigh) {
        this.refRangeHigh = refRangeHigh;
    }

    public String getResultUnit() {
        return resultUnit;
    }

    public void setResultUnit(String resultUnit) {
        this.resultUnit = resultUnit;
    }

    public String getResultState() {
        return resultState;
    }

    public void setResultState(String resultState) {
        this.resultState = resultState;
    }
}
