package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's report APIs, found by patient name and barcode (no login):
 * C001004 (assay list), C001003 (one assay report: general, or type "2" micro with drug
 * sensitivity), C001005 (examination list), C001002 (one examination report).
 * Seed data: "report" in data.json ("assays" and "examinations", each with patient_name,
 * patient_id and a date).
 */
public class ReportApi {

    public static void register() {
        // The patient's assays within start_time..end_time, newest first.
        HospitalServer.api("C001004", api -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject a : reports(api, "assays", "send_time")) {
                list.add(new JSONObject().put("assay_no", a.getString("assay_no"))
                        .put("assay_name", a.getString("assay_name"))
                        .put("send_time", a.getString("send_time"))
                        .put("patient_name", a.getString("patient_name")));
            }
            return api.page(list);
        });

        // One assay report (barcode = assay_no): its header and rows under general_assay, or under
        // mirco_assay for type "2".
        HospitalServer.api("C001003", api -> {
            JSONObject a = report(api, "assays", "assay_no");
            JSONObject section = new JSONObject(a.toString());
            for (String key : new String[]{"assay_no", "patient_name", "patient_id", "type"}) section.remove(key);
            String type = a.getString("type");
            return Api.ok().put("type", type).put("2".equals(type) ? "mirco_assay" : "general_assay", section);
        });

        // The patient's examinations within start_time..end_time, newest first.
        HospitalServer.api("C001005", api -> {
            List<Object> list = new ArrayList<>();
            for (JSONObject e : reports(api, "examinations", "entry_date")) {
                list.add(new JSONObject().put("item_id", e.getString("item_id"))
                        .put("item_name", e.getString("item_name"))
                        .put("entry_date", e.getString("entry_date"))
                        .put("patient_name", e.getString("patient_name")));
            }
            return api.page(list);
        });

        // One examination report (barcode = item_id), its fields at the top level.
        HospitalServer.api("C001002", api -> {
            JSONObject e = report(api, "examinations", "item_id");
            return Api.ok().put("item_id", e.getString("item_id")).put("item_name", e.getString("item_name"))
                    .put("entry_date", e.getString("entry_date")).put("result", e.getString("result"))
                    .put("conclusion", e.getString("conclusion"));
        });
    }

    /** The reports of the name and barcode (patient_id) whose date lies in the range, newest first. */
    private static List<JSONObject> reports(Api api, String kind, String dateKey) {
        String name = api.params.optString("name").trim();
        String barcode = api.params.optString("patient_id").trim();
        if (name.isEmpty() || barcode.isEmpty()) throw new Api.Refusal(400, "请输入姓名和条码号");
        // A date that cannot be read (such as a label's own text) sets no bound.
        String start = day(api.params.optString("start_time"));
        String end = day(api.params.optString("end_time"));
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = Store.data("report").optJSONArray(kind);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            String date = r.optString(dateKey).substring(0, 10);
            if (name.equals(r.optString("patient_name")) && barcode.equals(r.optString("patient_id"))
                    && (start == null || date.compareTo(start) >= 0) && (end == null || date.compareTo(end) <= 0)) {
                found.add(r);
            }
        }
        found.sort((a, b) -> b.optString(dateKey).compareTo(a.optString(dateKey)));
        return found;
    }

    /** The report whose idKey is the barcode and whose patient has the name; else refused. */
    private static JSONObject report(Api api, String kind, String idKey) {
        String name = api.params.optString("name");
        String barcode = api.params.optString("barcode");
        JSONArray all = Store.data("report").optJSONArray(kind);
        for (int i = 0; all != null && i < all.length(); i++) {
            JSONObject r = all.optJSONObject(i);
            if (barcode.equals(r.optString(idKey)) && name.equals(r.optString("patient_name"))) return r;
        }
        throw new Api.Refusal(404, "未找到该报告");
    }

    /** "yyyy-MM-dd" as given (a longer text is cut to it), or null when the text is no such date. */
    private static String day(String text) {
        String d = text.trim();
        if (d.length() > 10) d = d.substring(0, 10);
        return d.matches("\\d{4}-\\d{2}-\\d{2}") ? d : null;
    }
}
