/*
 * Turns one JSON reply into an assay report header, an exam report and a list of assay result
 * lines. The constructor takes each part out of obj. It passes the two sub-objects to the nested
 * AssayReport and ExamReport constructors, which copy their fields with optString. The detail
 * array goes to ParseUtil.parseList with AssayReportDetail as the row type. All three public
 * fields are set before the constructor returns.
 */
package com.lanrelor.rubik.healthrecords.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class ReportSaveDetailModel {

    public AssayReport assayReport;
    public ExamReport examReport;
    /**
     * Never null after construction; when the assayreportdetail key is absent, optJSONArray hands
     * parseList a null array.
     */
    public ArrayList<AssayReportDetail> modelList;

    public ReportSaveDetailModel(JSONObject obj) {
        // Each part is read from its own key: assayreport, examreport and assayreportdetail. A
        // reply may hold only one of the two reports; the missing one reads as an empty object.
        JSONObject assay = obj.optJSONObject("assayreport");
        JSONObject exam = obj.optJSONObject("examreport");
        assayReport = new AssayReport(assay != null ? assay : new JSONObject());
        examReport = new ExamReport(exam != null ? exam : new JSONObject());
        modelList = new ArrayList<AssayReportDetail>();
        JSONArray list = obj.optJSONArray("assayreportdetail");
        ParseUtil.parseList(modelList, list, AssayReportDetail.class);
    }

    /**
     * optString gives an empty string for any missing key, so an empty object yields a report
     * whose twelve fields are all empty.
     */
    public static class AssayReport {
        public String report_no;
        public String assay_dept_code;
        public String assay_group_code;
        public String pat_dept_name;
        public String pat_ward_name;
        public String sample_type;
        public String test_name;
        public String send_name;
        public String entry_name;
        public String audit_name;
        public String send_time;
        public String entry_time;

        public AssayReport(JSONObject obj) {
            report_no = obj.optString("report_no");
            assay_dept_code = obj.optString("assay_dept_code");
            assay_group_code = obj.optString("assay_group_code");
            pat_dept_name = obj.optString("pat_dept_name");
            pat_ward_name = obj.optString("pat_ward_name");
            sample_type = obj.optString("sample_type");
            test_name = obj.optString("test_name");
            send_name = obj.optString("send_name");
            entry_name = obj.optString("entry_name");
            audit_name = obj.optString("audit_name");
            send_time = obj.optString("send_time");
            entry_time = obj.optString("entry_time");
        }
    }

    /**
     * Filled the same way as AssayReport: each of the five fields holds its key's text, or is
     * empty when the key is absent.
     */
    public static class ExamReport {
        public String item_name;
        public String barcode;
        public String check_date;
        public String result;
        public String conclusion;

        public ExamReport(JSONObject obj) {
            item_name = obj.optString("item_name");
            barcode = obj.optString("barcode");
            check_date = obj.optString("check_date");
            result = obj.optString("result");
            conclusion = obj.optString("conclusion");
        }
    }
}
