package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands for the hospital server's health-records APIs of the disease history, the discomfort
 * diary and the medication records. Every record belongs to the user of the request's session "S".
 * Disease history: HT003001 (add: type "1".."3", time, name, detail), HT003019 (modify id),
 * HT003013 (the user's records, paged).
 * Discomfort diary: HT003016 / HT003017 (add / modify id: time, detail, list [{id (body part),
 * sympton}], an optional photo), HT003015 (one record), HT003014 (the user's records, paged),
 * HT003018 (the body parts), HT003020 (the symptoms of body part id).
 * Medication records: HT003022 / HT003023 (add / modify id: start_time, stop_time ("" until
 * today), drug_name, drug_dose, unit, drug_way, frequency), HT003021 (the user's records, paged).
 * Seed data: "health_diary" in data.json (body_parts with their symptoms). Records are kept in memory
 * (tables diseases, discomforts, drug_records).
 */
public class HealthDiaryApi {

    public static void register() {
        diseases();
        discomforts();
        drugRecords();
    }

    // ---- disease history ----

    private static void diseases() {
        HospitalServer.api("HT003001", api -> {
            String user = api.user();
            String type = api.params.optString("type");
            if (!type.matches("[123]")) throw new Api.Refusal(400, "疾病类型不正确");
            JSONObject record = new JSONObject().put("id", Store.nextId()).put("user", user).put("type", type);
            Store.table("diseases").add(disease(record, api));
            return Api.ok().put("ret_info", "添加成功");
        });

        HospitalServer.api("HT003019", api -> {
            JSONObject record = own("diseases", api);
            synchronized (record) {
                disease(record, api);
            }
            return Api.ok().put("ret_info", "修改成功");
        });

        // The user's records, latest date first: id, type, time, name, detail.
        HospitalServer.api("HT003013", api -> api.page(mine("diseases", api.user(), "time",
                "id", "type", "time", "name", "detail")));
    }

    /** Puts the checked time, name and detail of the request in the record. */
    private static JSONObject disease(JSONObject record, Api api) throws Exception {
        String time = date(api, "time", "请选择日期");
        String name = api.params.optString("name").trim();
        if (name.isEmpty()) throw new Api.Refusal(400, "名称不能为空");
        return record.put("time", time).put("name", name).put("detail", api.params.optString("detail").trim());
    }

    // ---- discomfort diary ----

    private static void discomforts() {
        HospitalServer.api("HT003018", api -> {
            JSONArray list = new JSONArray();
            for (Object o : Api.list(bodyParts())) {
                JSONObject part = (JSONObject) o;
                list.put(new JSONObject().put("id", part.getLong("id")).put("name", part.getString("name")));
            }
            return Api.ok().put("list", list);
        });

        HospitalServer.api("HT003020", api -> Api.ok().put("list", bodyPart(api.params.optLong("id")).getJSONArray("symptoms")));

        HospitalServer.api("HT003016", api -> {
            JSONObject record = new JSONObject().put("id", Store.nextId()).put("user", api.user()).put("picture", "");
            Store.table("discomforts").add(discomfort(record, api));
            return Api.ok().put("ret_info", "添加成功");
        });

        HospitalServer.api("HT003017", api -> {
            JSONObject record = own("discomforts", api);
            synchronized (record) {
                discomfort(record, api);
            }
            return Api.ok().put("ret_info", "修改成功");
        });

        // Record id: time, detail, list [{id, body_name, sympton}], photo_list.
        HospitalServer.api("HT003015", api -> {
            JSONObject record = own("discomforts", api);
            JSONArray photos = new JSONArray();
            if (!record.getString("picture").isEmpty()) photos.put(record.getString("picture"));
            return Api.ok().put("time", record.getString("time")).put("detail", record.getString("detail"))
                    .put("list", record.getJSONArray("list")).put("photo_list", photos);
        });

        // The user's records, latest date first: id, time, is_picture, and as sympton the body
        // parts with their symptoms (the detail when none).
        HospitalServer.api("HT003014", api -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject r : mine("discomforts", api.user(), "time", "id", "time", "detail", "list", "picture")) {
                StringBuilder sympton = new StringBuilder();
                for (Object o : Api.list(r.getJSONArray("list"))) {
                    JSONObject s = (JSONObject) o;
                    sympton.append(sympton.length() > 0 ? "；" : "").append(s.getString("body_name")).append(" ")
                            .append(s.getString("sympton"));
                }
                rows.add(new JSONObject().put("id", r.getLong("id")).put("time", r.getString("time"))
                        .put("sympton", sympton.length() > 0 ? sympton.toString() : r.getString("detail"))
                        .put("is_picture", r.getString("picture").isEmpty() ? "0" : "1"));
            }
            return api.page(rows);
        });
    }

    private static JSONArray bodyParts() {
        return Store.data("health_diary").optJSONArray("body_parts");
    }

    private static JSONObject bodyPart(long id) {
        for (Object o : Api.list(bodyParts())) {
            if (((JSONObject) o).optLong("id") == id) return (JSONObject) o;
        }
        throw new Api.Refusal(404, "身体部位不存在");
    }

    /** Puts the checked time, detail, symptoms and a new photo (the old one stays without) in the record. */
    private static JSONObject discomfort(JSONObject record, Api api) throws Exception {
        String time = date(api, "time", "请选择日期");
        JSONArray list = new JSONArray();
        for (Object o : Api.list(api.params.optJSONArray("list"))) {
            JSONObject s = (JSONObject) o;
            String sympton = s.optString("sympton").trim();
            if (sympton.isEmpty()) throw new Api.Refusal(400, "请选择症状");
            list.put(new JSONObject().put("id", s.optLong("id")).put("body_name", bodyPart(s.optLong("id")).getString("name"))
                    .put("sympton", sympton));
        }
        String detail = api.params.optString("detail").trim();
        String picture = api.saveFile();
        if (picture == null) picture = record.getString("picture");
        if (list.length() == 0 && detail.isEmpty() && picture.isEmpty()) {
            throw new Api.Refusal(400, "请选择症状、填写描述或添加图片");
        }
        return record.put("time", time).put("detail", detail).put("list", list).put("picture", picture);
    }

    // ---- medication records ----

    private static void drugRecords() {
        HospitalServer.api("HT003022", api -> {
            JSONObject record = new JSONObject().put("id", Store.nextId()).put("user", api.user());
            Store.table("drug_records").add(drug(record, api));
            return Api.ok().put("id", record.getLong("id"));
        });

        HospitalServer.api("HT003023", api -> {
            JSONObject record = own("drug_records", api);
            synchronized (record) {
                drug(record, api);
            }
            return Api.ok().put("ret_info", "修改成功");
        });

        // The user's records, latest start first, with show_dose = dose and unit.
        HospitalServer.api("HT003021", api -> {
            List<JSONObject> rows = mine("drug_records", api.user(), "start_time", "id", "start_time", "stop_time",
                    "drug_name", "drug_dose", "unit", "drug_way", "frequency");
            for (JSONObject r : rows) r.put("show_dose", r.getString("drug_dose") + r.getString("unit"));
            return api.page(rows);
        });
    }

    /** Puts the checked fields of the request in the record. */
    private static JSONObject drug(JSONObject record, Api api) throws Exception {
        String start = date(api, "start_time", "请选择开始日期");
        String stop = api.params.optString("stop_time").trim();
        if (!stop.isEmpty()) {
            try {
                if (LocalDate.parse(stop).isBefore(LocalDate.parse(start))) throw new Api.Refusal(400, "结束日期不能早于开始日期");
            } catch (DateTimeParseException e) {
                throw new Api.Refusal(400, "结束日期不正确");
            }
        }
        String name = api.params.optString("drug_name").trim();
        if (name.isEmpty()) throw new Api.Refusal(400, "请输入药品名称");
        record.put("start_time", start).put("stop_time", stop).put("drug_name", name);
        for (String key : new String[]{"drug_dose", "unit", "drug_way", "frequency"}) {
            record.put(key, api.params.optString(key).trim());
        }
        return record;
    }

    // ---- shared ----

    /** The date param (yyyy-MM-dd) not after today; else refused. */
    private static String date(Api api, String key, String missing) {
        String time = api.params.optString(key).trim();
        try {
            if (LocalDate.parse(time).isAfter(LocalDate.now())) throw new Api.Refusal(400, "日期不能晚于今天");
        } catch (DateTimeParseException e) {
            throw new Api.Refusal(400, missing);
        }
        return time;
    }

    /** Record "id" of the table that belongs to the session's user; else refused. */
    private static JSONObject own(String table, Api api) {
        String user = api.user();
        JSONObject record = Store.find(table, "id", api.params.optLong("id"));
        if (record == null || !user.equals(record.optString("user"))) throw new Api.Refusal(404, "记录不存在");
        return record;
    }

    /** The user's rows of the table as copies holding the keys, latest by the date key first. */
    private static List<JSONObject> mine(String table, String user, String date, String... keys) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        synchronized (Store.table(table)) {
            for (JSONObject r : Store.table(table)) {
                if (user.equals(r.getString("user"))) rows.add(new JSONObject(r, keys));
            }
        }
        rows.sort((a, b) -> b.optString(date).compareTo(a.optString(date)) != 0
                ? b.optString(date).compareTo(a.optString(date)) : Long.compare(b.optLong("id"), a.optLong("id")));
        return rows;
    }
}
