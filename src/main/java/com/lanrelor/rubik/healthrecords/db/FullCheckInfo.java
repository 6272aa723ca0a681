/*
 * Plain holder for one result line: name, value, statue, low and high bounds, unit and a reportId.
 * All seven fields are Strings with matching getters and setters and no checks. Bounds must be
 * parsed before any numeric comparison, and unset fields stay null.
 */
package com.lanrelor.rubik.healthrecords.db;

/**
 * fulldetail 表的一行。
 */
public class FullCheckInfo {
    private String name;
    private String value;
    private String statue;
    private String low;
    private String high;
    private String unit;
    private String reportId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getStatue() {
        return statue;
    }

    public void setStatue(String statue) {
        this.statue = statue;
    }

    public String getLow() {
        return low;
    }

    public void setLow(String low) {
        this.low = low;
    }

    public String getHigh() {
        return high;
    }

    public void setHigh(String high) {
        this.high = high;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }
}
