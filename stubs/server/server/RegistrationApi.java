package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stands for the hospital server's appointment APIs: G002001 (departments), G002002 (the doctors of
 * a department), G002005 (a doctor's schedules for the coming days, each with its free numbered
 * slots), G002007 (book a slot), G002008 (cancel a booking, the slot is free again), G002009 (the
 * user's bookings, newest first), G002010 (one booking), G002012 (the queue numbers being called).
 * Seed data: "registration" in data.json (departments, doctors, schedules: "day" is days from today,
 * "slots" the time of each numbered slot; queue). Bookings are kept in memory (table bookings).
 */
public class RegistrationApi {

    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private static JSONArray seed(String key) {
        JSONArray a = Store.data("registration").optJSONArray(key);
        return a != null ? a : new JSONArray();
    }

    private static JSONObject byKey(String seed, String key, String value) {
        for (Object o : Api.list(seed(seed))) {
            if (((JSONObject) o).optString(key).equals(value)) return (JSONObject) o;
        }
        return null;
    }

    private static LocalDate date(JSONObject schedule) {
        return LocalDate.now().plusDays(schedule.optInt("day"));
    }

    /** The booking (not cancelled) that holds a slot of a schedule, or null. */
    private static JSONObject holder(String scheduleId, String source) {
        synchronized (Store.table("bookings")) {
            for (JSONObject b : Store.table("bookings")) {
                if (b.optString("schedule_id").equals(scheduleId) && b.optString("source").equals(source)
                        && "0".equals(b.optString("is_able_delete"))) return b;
            }
        }
        return null;
    }

    private static JSONObject booking(Api api) {
        String user = api.user();
        JSONObject b = Store.find("bookings", "id", api.params.optString("id"));
        if (b == null || !user.equals(b.optString("user"))) throw new Api.Refusal(404, "未找到该预约记录");
        return b;
    }

    public static void register() {
        // Departments: dept_id, dept_name, describe, age_limit.
        HospitalServer.api("G002001", api -> {
            api.user();
            return api.page(Api.list(seed("departments")));
        });

        // The doctors of dept_id: dept_id, dept_name, doct_id, doct_name, sex, education, title, resume, photo.
        HospitalServer.api("G002002", api -> {
            api.user();
            JSONObject dept = byKey("departments", "dept_id", api.params.optString("dept_id"));
            if (dept == null) throw new Api.Refusal(404, "未找到该科室");
            List<Object> list = new ArrayList<>();
            for (Object o : Api.list(seed("doctors"))) {
                JSONObject d = (JSONObject) o;
                if (d.getString("dept_id").equals(dept.getString("dept_id"))) {
                    list.add(new JSONObject(d.toString()).put("dept_name", dept.getString("dept_name"))
                            .put("photo", api.url(d.optString("photo"))));
                }
            }
            return api.page(list);
        });

        // The schedules of doct_id that still have free slots, each with nos [{source, source_view}].
        HospitalServer.api("G002005", api -> {
            api.user();
            String doctor = api.params.optString("doct_id");
            if (byKey("doctors", "doct_id", doctor) == null) throw new Api.Refusal(404, "未找到该医生");
            List<Object> list = new ArrayList<>();
            for (Object o : Api.list(seed("schedules"))) {
                JSONObject s = (JSONObject) o;
                if (!s.getString("doct_id").equals(doctor)) continue;
                JSONArray nos = new JSONArray();
                JSONArray slots = s.getJSONArray("slots");
                for (int i = 0; i < slots.length(); i++) {
                    String source = String.valueOf(i + 1);
                    if (holder(s.getString("id"), source) == null) {
                        nos.put(new JSONObject().put("source", source).put("source_view", slots.getString(i)));
                    }
                }
                if (nos.length() == 0) continue;
                LocalDate date = date(s);
                list.add(new JSONObject().put("id", s.getString("id")).put("pre_date", date.toString())
                        .put("pre_time", s.optString("pre_time")).put("category", s.optString("category"))
                        .put("regist_fee", s.optString("regist_fee")).put("clinic_fee", s.optString("clinic_fee"))
                        .put("reg_no", s.optString("reg_no")).put("reg_id", s.optString("reg_id"))
                        .put("am_pm_flag", s.optString("am_pm_flag"))
                        .put("week_name", WEEK[date.getDayOfWeek().getValue() - 1]).put("nos", nos));
            }
            return api.page(list);
        });

        // Book: id (the schedule), name, phone, id_card, card_no, source (the slot). The reply: id.
        HospitalServer.api("G002007", api -> {
            String user = api.user();
            JSONObject s = byKey("schedules", "id", api.params.optString("id"));
            if (s == null) throw new Api.Refusal(404, "未找到该排班");
            String source = api.params.optString("source");
            int no;
            try {
                no = Integer.parseInt(source);
            } catch (NumberFormatException e) {
                throw new Api.Refusal(400, "请选择预约时段");
            }
            JSONArray slots = s.getJSONArray("slots");
            if (no < 1 || no > slots.length()) throw new Api.Refusal(400, "请选择预约时段");
            if (api.params.optString("name").trim().isEmpty()) throw new Api.Refusal(400, "请输入就诊人姓名");
            if (!api.params.optString("id_card").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Api.Refusal(400, "身份证号码格式不正确");
            if (!api.params.optString("phone").matches("1\\d{10}")) throw new Api.Refusal(400, "手机号码格式不正确");
            JSONObject doctor = byKey("doctors", "doct_id", s.getString("doct_id"));
            JSONObject dept = byKey("departments", "dept_id", doctor.getString("dept_id"));
            LocalDate date = date(s);
            JSONObject b;
            synchronized (Store.table("bookings")) {
                if (holder(s.getString("id"), source) != null) throw new Api.Refusal(400, "该时段已被预约，请选择其他时段");
                b = new JSONObject().put("id", String.valueOf(Store.nextId())).put("user", user)
                        .put("schedule_id", s.getString("id")).put("source", source)
                        .put("dept_name", dept.getString("dept_name")).put("doct_name", doctor.getString("doct_name"))
                        .put("pre_date", date.toString()).put("week_day", WEEK[date.getDayOfWeek().getValue() - 1])
                        .put("date", date + " " + s.optString("am_pm_flag") + " " + slots.getString(no - 1))
                        .put("reg_no", source).put("reg_id", s.optString("reg_id"))
                        .put("name", api.params.optString("name").trim()).put("id_card", api.params.optString("id_card"))
                        .put("phone", api.params.optString("phone")).put("card_no", api.params.optString("card_no"))
                        .put("status", "已预约").put("is_able_delete", "0");
                Store.table("bookings").add(b);
            }
            return Api.ok().put("id", b.getInt("id"));
        });

        // Cancel: id of one of the user's bookings that is not cancelled yet.
        HospitalServer.api("G002008", api -> {
            JSONObject b = booking(api);
            if (!"0".equals(b.optString("is_able_delete"))) throw new Api.Refusal(400, "该预约已取消");
            b.put("status", "已取消").put("is_able_delete", "1");
            return Api.ok();
        });

        // The user's bookings, newest first: id, pre_date, doct_name, week_day.
        HospitalServer.api("G002009", api -> {
            String user = api.user();
            List<Object> list = new ArrayList<>();
            synchronized (Store.table("bookings")) {
                for (JSONObject b : Store.table("bookings")) {
                    if (user.equals(b.optString("user"))) {
                        list.add(new JSONObject().put("id", b.getInt("id")).put("pre_date", b.getString("pre_date"))
                                .put("doct_name", b.getString("doct_name")).put("week_day", b.getString("week_day")));
                    }
                }
            }
            Collections.reverse(list);
            return api.page(list);
        });

        // One booking: id, dept_name, doct_name, date, reg_no, id_card, name, reg_id, status, phone, is_able_delete.
        HospitalServer.api("G002010", api -> {
            JSONObject b = booking(api);
            JSONObject reply = Api.ok();
            for (String key : new String[]{"id", "dept_name", "doct_name", "date", "reg_no", "id_card", "name",
                    "reg_id", "status", "phone", "is_able_delete"}) {
                reply.put(key, b.get(key));
            }
            return reply;
        });

        // The numbers being called: dept_name, doct_name (empty for general registration), queue_no.
        HospitalServer.api("G002012", api -> api.page(Api.list(seed("queue"))));
    }
}
