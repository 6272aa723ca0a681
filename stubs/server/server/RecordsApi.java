package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's health-records APIs. Every record belongs to the user of the
 * request's session "S".
 * Check records: HT003002 (the check items, with group headers), HT003003 (the fields of one item:
 * values with units, or positive/negative), HT003004 / HT003005 (add a text record / a values
 * record, each with an optional photo), HT003006 / HT003007 (modify them), HT003008 (one record),
 * HT003010 (the user's records, paged).
 * Saved reports: HT003011 (the list, paged), HT003012 (one report), api.report.add.ordercar (put a
 * report in the report cart).
 * Seed data: "records" in data.json (check_items, saved_reports). Records and the cart are kept in
 * memory (tables check_records, report_cart).
 */
public class RecordsApi {

    public static void register() {
        checkRecords();
        savedReports();
    }

    // ---- check records ----

    private static void checkRecords() {
        // The check items as the picker lists them: headers (t 1) and items (id, name, type: "2" text).
        HospitalServer.api("HT003002", api -> {
            JSONArray list = new JSONArray();
            for (Object o : Api.list(checkItems())) {
                JSONObject item = (JSONObject) o;
                JSONObject row = new JSONObject().put("id", item.getLong("id")).put("name", item.getString("name"));
                if (item.optInt("t") == 1) {
                    row.put("t", 1);
                } else {
                    row.put("t", 0).put("type", item.getString("type"));
                }
                list.put(row);
            }
            return Api.ok().put("list", list);
        });

        // The fields of item class_id: id, name, type ("2" positive/negative, "1" a value),
        // value (positive/negative start at "1", negative), unit_list.
        HospitalServer.api("HT003003", api -> {
            JSONObject item = checkItem(api.params.optLong("class_id"));
            JSONArray list = new JSONArray();
            for (Object o : Api.list(item.optJSONArray("fields"))) {
                JSONObject field = (JSONObject) o;
                boolean posNeg = "2".equals(field.getString("type"));
                list.put(new JSONObject().put("id", field.getLong("id")).put("name", field.getString("name"))
                        .put("type", field.getString("type")).put("value", posNeg ? "1" : "")
                        .put("unit_list", field.optJSONArray("units") != null ? field.getJSONArray("units") : new JSONArray()));
            }
            return Api.ok().put("list", list);
        });

        // A text record: class_id, type, time, content and/or a photo.
        HospitalServer.api("HT003004", api -> {
            String user = api.user();
            JSONObject item = checkItem(api.params.optLong("class_id"));
            String time = checkTime(api);
            String picture = api.saveFile();
            String content = api.params.optString("content").trim();
            if (content.isEmpty() && picture == null) throw new Api.Refusal(400, "请填写检查结果或添加图片");
            JSONObject record = newRecord(user, item, api, time, picture).put("content", content);
            Store.table("check_records").add(record);
            return Api.ok().put("id", record.getLong("id"));
        });

        // A values record: class_id, type, time, list [{id, type, value[, unit_id]}], an optional photo.
        HospitalServer.api("HT003005", api -> {
            String user = api.user();
            JSONObject item = checkItem(api.params.optLong("class_id"));
            String time = checkTime(api);
            JSONObject values = values(item, api.params.optJSONArray("list"));
            if (values.length() == 0) throw new Api.Refusal(400, "请填写检查结果或添加图片");
            JSONObject record = newRecord(user, item, api, time, api.saveFile()).put("values", values);
            Store.table("check_records").add(record);
            return Api.ok().put("id", record.getLong("id"));
        });

        // Modify record id: time, content, and the photo when a new one is sent.
        HospitalServer.api("HT003006", api -> {
            JSONObject record = ownRecord(api);
            String time = checkTime(api);
            String picture = api.saveFile();
            String content = api.params.optString("content").trim();
            if (content.isEmpty() && picture == null && record.optString("picture").isEmpty()) {
                throw new Api.Refusal(400, "请填写检查结果或添加图片");
            }
            synchronized (record) {
                record.put("time", time).put("content", content);
                if (picture != null) record.put("picture", picture);
            }
            return Api.ok().put("ret_info", "修改成功");
        });

        // Modify record id: time, the values from list, and the photo when a new one is sent.
        HospitalServer.api("HT003007", api -> {
            JSONObject record = ownRecord(api);
            String time = checkTime(api);
            JSONObject values = values(checkItem(record.getLong("class_id")), api.params.optJSONArray("list"));
            String picture = api.saveFile();
            synchronized (record) {
                record.put("time", time).put("values", values);
                if (picture != null) record.put("picture", picture);
            }
            return Api.ok().put("ret_info", "修改成功");
        });

        // Record id: class_id, content, picture_list, and list: every field of its item in order
        // (id, name, type, value, unit, is_show "1" when the record holds it, else "0").
        HospitalServer.api("HT003008", api -> {
            JSONObject record = ownRecord(api);
            JSONObject values = record.optJSONObject("values");
            JSONArray list = new JSONArray();
            if (values != null) {
                for (Object o : Api.list(checkItem(record.getLong("class_id")).optJSONArray("fields"))) {
                    JSONObject field = (JSONObject) o;
                    JSONObject value = values.optJSONObject(String.valueOf(field.getLong("id")));
                    list.put(new JSONObject().put("id", field.getLong("id")).put("name", field.getString("name"))
                            .put("type", field.getString("type"))
                            .put("value", value == null ? "" : value.getString("value"))
                            .put("unit", value == null ? "" : unitName(field, value.optLong("unit_id")))
                            .put("is_show", value == null ? "0" : "1"));
                }
            }
            JSONArray pictures = new JSONArray();
            if (!record.optString("picture").isEmpty()) pictures.put(record.getString("picture"));
            return Api.ok().put("class_id", record.getLong("class_id")).put("content", record.optString("content"))
                    .put("picture_list", pictures).put("list", list);
        });

        // The user's records, newest check date first: id, class_id, name, type, check_time, is_picture.
        HospitalServer.api("HT003010", api -> {
            String user = api.user();
            List<JSONObject> rows = new ArrayList<>();
            synchronized (Store.table("check_records")) {
                for (JSONObject r : Store.table("check_records")) {
                    if (!user.equals(r.getString("user"))) continue;
                    rows.add(new JSONObject().put("id", r.getLong("id")).put("class_id", r.getLong("class_id"))
                            .put("name", r.getString("name")).put("type", r.getString("type"))
                            .put("check_time", r.getString("time"))
                            .put("is_picture", r.optString("picture").isEmpty() ? "0" : "1"));
                }
            }
            rows.sort((a, b) -> b.optString("check_time").compareTo(a.optString("check_time")) != 0
                    ? b.optString("check_time").compareTo(a.optString("check_time"))
                    : Long.compare(b.optLong("id"), a.optLong("id")));
            return api.page(rows);
        });
    }

    private static JSONArray checkItems() {
        return Store.data("records").optJSONArray("check_items");
    }

    /** The check item (not a header) with that id; else refused. */
    private static JSONObject checkItem(long id) {
        for (Object o : Api.list(checkItems())) {
            JSONObject item = (JSONObject) o;
            if (item.optLong("id") == id && item.optInt("t") != 1) return item;
        }
        throw new Api.Refusal(404, "检查项目不存在");
    }

    /** The "time" param: a date (yyyy-MM-dd) not after today; else refused. */
    private static String checkTime(Api api) {
        String time = api.params.optString("time").trim();
        try {
            if (LocalDate.parse(time).isAfter(LocalDate.now())) throw new Api.Refusal(400, "检查日期不能晚于今天");
        } catch (DateTimeParseException e) {
            throw new Api.Refusal(400, "请选择检查日期");
        }
        return time;
    }

    private static JSONObject newRecord(String user, JSONObject item, Api api, String time, String picture) throws Exception {
        return new JSONObject().put("id", Store.nextId()).put("user", user).put("class_id", item.getLong("id"))
                .put("name", item.getString("name")).put("type", api.params.optString("type", item.getString("type")))
                .put("time", time).put("picture", picture == null ? "" : picture);
    }

    /** Record "id" of the session's user; else refused. */
    private static JSONObject ownRecord(Api api) {
        String user = api.user();
        JSONObject record = Store.find("check_records", "id", api.params.optLong("id"));
        if (record == null || !user.equals(record.optString("user"))) throw new Api.Refusal(404, "记录不存在");
        return record;
    }

    /** The sent list as field id -> {value, unit_id}, checked against the item's fields. */
    private static JSONObject values(JSONObject item, JSONArray list) throws Exception {
        JSONObject values = new JSONObject();
        for (Object o : Api.list(list)) {
            JSONObject v = (JSONObject) o;
            JSONObject field = null;
            for (Object f : Api.list(item.optJSONArray("fields"))) {
                if (((JSONObject) f).getLong("id") == v.optLong("id")) field = (JSONObject) f;
            }
            if (field == null) throw new Api.Refusal(400, "检查项不存在");
            String value = v.optString("value").trim();
            if ("2".equals(field.getString("type")) ? !value.equals("1") && !value.equals("2") : value.isEmpty()) {
                throw new Api.Refusal(400, field.getString("name") + "的结果不正确");
            }
            values.put(String.valueOf(field.getLong("id")), new JSONObject().put("value", value)
                    .put("unit_id", v.optLong("unit_id")));
        }
        return values;
    }

    private static String unitName(JSONObject field, long unitId) {
        for (Object o : Api.list(field.optJSONArray("units"))) {
            if (((JSONObject) o).optLong("id") == unitId) return ((JSONObject) o).optString("name");
        }
        return "";
    }

    // ---- saved reports and the report cart ----

    private static void savedReports() {
        // The saved reports (the same seed for every user): id, test_name, entry_time, is_read,
        // report_type ("0" assay, "1" examination), report_no.
        HospitalServer.api("HT003011", api -> {
            api.user();
            List<JSONObject> rows = new ArrayList<>();
            for (Object o : Api.list(Store.data("records").optJSONArray("saved_reports"))) {
                JSONObject r = (JSONObject) o;
                rows.add(new JSONObject().put("id", r.getLong("id")).put("test_name", r.getString("test_name"))
                        .put("entry_time", r.getString("entry_time")).put("is_read", r.getString("is_read"))
                        .put("report_type", r.getString("report_type")).put("report_no", reportNo(r)));
            }
            return api.page(rows);
        });

        // Saved report id: assayreport, examreport (each an object, empty for the other kind) and
        // assayreportdetail.
        HospitalServer.api("HT003012", api -> {
            api.user();
            JSONObject r = null;
            for (Object o : Api.list(Store.data("records").optJSONArray("saved_reports"))) {
                if (((JSONObject) o).optLong("id") == api.params.optLong("id")) r = (JSONObject) o;
            }
            if (r == null) return Api.error(404, "报告不存在");
            return Api.ok().put("assayreport", object(r.optJSONObject("assayreport")))
                    .put("examreport", object(r.optJSONObject("examreport")))
                    .put("assayreportdetail", r.optJSONArray("assayreportdetail") != null
                            ? r.getJSONArray("assayreportdetail") : new JSONArray());
        });

        // Puts report report_no (report_type, test_name) in the report cart; ret_info says so.
        HospitalServer.api("api.report.add.ordercar", api -> {
            String no = api.params.optString("report_no").trim();
            String type = api.params.optString("report_type");
            if (no.isEmpty()) return Api.error(400, "报告单号为空");
            synchronized (Store.table("report_cart")) {
                for (JSONObject c : Store.table("report_cart")) {
                    if (no.equals(c.getString("report_no")) && type.equals(c.getString("report_type"))) {
                        return Api.error(400, "该报告已在购物车中");
                    }
                }
                Store.table("report_cart").add(new JSONObject().put("report_no", no).put("report_type", type)
                        .put("test_name", api.params.optString("test_name")));
            }
            return Api.ok().put("ret_info", "已加入报告购物车");
        });
    }

    private static String reportNo(JSONObject report) throws Exception {
        return "0".equals(report.optString("report_type"))
                ? report.getJSONObject("assayreport").getString("report_no")
                : report.getJSONObject("examreport").getString("barcode");
    }

    private static JSONObject object(JSONObject o) {
        return o != null ? o : new JSONObject();
    }
}
