/*
 * Serves the online-consultation calls from memory: register() copies each seed question into the
 * online_questions table, which every handler then reads and changes, so it must run before any
 * request. Handlers that change a question lock on that question and check its status first. A
 * reply sets the status back to "00", finishing sets "1", and rating is accepted only at "1" and
 * sets "2". A doctor's score is worked out again on each call from the rated questions. The
 * handlers that need a session check ownership through mine().
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stands for the hospital server's online consultation: HT002001 (the consultation departments),
 * HT002002 (a department's doctors, each with the mean of its scores), HT002003 (a doctor's profile
 * and comments), HT002004 (a doctor's questions), and, with a session, HT002005 (a question's
 * thread; the asker's reading it marks it read), HT002006 (ask a doctor, with the addresses of up
 * to three uploaded pictures), HT002007 (upload a picture), HT002008 (reply with text or a
 * picture), HT002009 (my questions, type 0 open or 1 finished), HT002010 (finish a question),
 * HT002011 (rate a finished question with a score and a comment).
 * Status of a question: "00" waiting for the doctor, "01" answered, "4" the doctor asks for more
 * (these three are open and take replies), "1" finished, "2" rated, "3" closed by the hospital.
 * Seed data: "online" in data.json (faculties; doctors with faculty_id; questions with doctor_id,
 * the asker's phone and their thread "consult"). Questions are kept in memory (table
 * online_questions; a new one belongs to the user id "user").
 */
public class OnlineApi {

    private static final List<String> OPEN = Arrays.asList("00", "01", "4");
    private static final List<String> FINISHED = Arrays.asList("1", "2", "3");

    public static void register() throws Exception {
        for (Object o : Api.list(Store.data("online").optJSONArray("questions"))) {
            Store.table("online_questions").add(new JSONObject(o.toString()));
        }

        HospitalServer.api("HT002001", api -> api.page(Api.list(Store.data("online").optJSONArray("faculties"))));

        HospitalServer.api("HT002002", api -> {
            if (!api.params.has("faculty_id")) throw new Api.Refusal(400, "缺少科室");
            long faculty = api.params.optLong("faculty_id");
            List<Object> list = new ArrayList<>();
            for (JSONObject d : doctors()) {
                if (d.optLong("faculty_id") == faculty) list.add(doctor(api, d));
            }
            return api.page(list);
        });

        HospitalServer.api("HT002003", api -> {
            JSONObject d = findDoctor(api.params.optInt("user_id"));
            JSONArray comments = new JSONArray();
            for (JSONObject q : questions()) {
                if (q.optInt("doctor_id") == d.optInt("user_id") && q.has("score")) {
                    comments.put(new JSONObject().put("content", q.optString("comment"))
                            .put("score", q.optDouble("score")).put("create_time", q.optString("comment_time")));
                }
            }
            return Api.ok().put("doctor", doctor(api, d)).put("comments", comments);
        });

        HospitalServer.api("HT002004", api -> {
            int doctor = api.params.optInt("user_id");
            List<Object> list = new ArrayList<>();
            for (JSONObject q : newestFirst(questions())) {
                if (q.optInt("doctor_id") == doctor) {
                    list.add(new JSONObject().put("id", q.getInt("id")).put("content", q.optString("question"))
                            .put("create_time", q.optString("create_time")));
                }
            }
            return api.page(list);
        });

        HospitalServer.api("HT002005", api -> {
            api.user();
            JSONObject q = question(api.params.optInt("id"));
            JSONObject data;
            List<Object> consult = new ArrayList<>();
            synchronized (q) {
                if (mine(api, q)) q.put("is_read", "0");
                data = new JSONObject().put("id", q.getInt("id")).put("question", q.optString("question"))
                        .put("create_time", q.optString("create_time"));
                for (String pic : new String[]{"pic1", "pic2", "pic3"}) {
                    if (!q.optString(pic).isEmpty()) data.put(pic, api.url(q.optString(pic)));
                }
                if (q.has("score")) {
                    data.put("score", q.getDouble("score")).put("comment", q.optString("comment"))
                            .put("comment_time", q.optString("comment_time"));
                }
                for (Object o : Api.list(q.optJSONArray("consult"))) {
                    JSONObject c = new JSONObject(o.toString());
                    if (!c.optString("file_address").isEmpty()) c.put("file_address", api.url(c.getString("file_address")));
                    consult.add(c);
                }
            }
            return api.page("consult", consult).put("data", data);
        });

        HospitalServer.api("HT002006", api -> {
            String user = api.user();
            JSONObject d = findDoctor(api.params.optInt("doctor_id"));
            String text = api.params.optString("question").trim();
            if (text.isEmpty()) throw new Api.Refusal(400, "请输入咨询内容");
            JSONArray files = api.params.optJSONArray("list");
            if (files != null && files.length() > 3) throw new Api.Refusal(400, "最多上传三张图片");
            JSONObject q = new JSONObject().put("id", Store.nextId()).put("doctor_id", d.getInt("user_id"))
                    .put("user", user).put("question", api.params.optString("question")).put("create_time", now())
                    .put("status", "00").put("is_read", "0").put("consult", new JSONArray());
            for (int i = 0; files != null && i < files.length(); i++) {
                q.put("pic" + (i + 1), files.getJSONObject(i).optString("url"));
            }
            Store.table("online_questions").add(q);
            return Api.ok().put("ret_info", "提交成功");
        });

        HospitalServer.api("HT002007", api -> {
            api.user();
            String path = api.saveFile();
            if (path == null) throw new Api.Refusal(400, "请选择图片");
            return Api.ok().put("path", path);
        });

        HospitalServer.api("HT002008", api -> {
            JSONObject q = myQuestion(api);
            String type = api.params.optString("type");
            JSONObject reply = new JSONObject().put("is_ask", "2").put("Msgtype", type).put("create_time", now());
            String address = "";
            if ("00".equals(type)) {
                if (api.params.optString("content").trim().isEmpty()) throw new Api.Refusal(400, "请输入回复内容");
                reply.put("content", api.params.optString("content"));
            } else if ("01".equals(type)) {
                address = api.saveFile();
                if (address == null) throw new Api.Refusal(400, "请选择图片");
                reply.put("file_address", address);
            } else {
                throw new Api.Refusal(400, "不支持的回复类型");
            }
            synchronized (q) {
                if (!OPEN.contains(q.optString("status"))) throw new Api.Refusal(400, "该咨询已结束");
                q.getJSONArray("consult").put(reply);
                q.put("status", "00");
            }
            return Api.ok().put("real_address", address);
        });

        HospitalServer.api("HT002009", api -> {
            api.user();
            List<String> kinds = api.params.optInt("type") == 1 ? FINISHED : OPEN;
            List<Object> list = new ArrayList<>();
            for (JSONObject q : newestFirst(questions())) {
                if (!mine(api, q) || !kinds.contains(q.optString("status"))) continue;
                list.add(new JSONObject().put("id", q.getInt("id"))
                        .put("doctor_name", findDoctor(q.optInt("doctor_id")).optString("name"))
                        .put("content", q.optString("question")).put("create_time", q.optString("create_time"))
                        .put("status", q.optString("status")).put("is_read", q.optString("is_read"))
                        .put("point", q.has("score") ? String.valueOf(q.optInt("score")) : ""));
            }
            return api.page(list);
        });

        HospitalServer.api("HT002010", api -> {
            JSONObject q = myQuestion(api);
            synchronized (q) {
                if (!OPEN.contains(q.optString("status"))) throw new Api.Refusal(400, "该咨询已结束");
                q.put("status", "1");
            }
            return Api.ok().put("ret_info", "咨询已结束");
        });

        HospitalServer.api("HT002011", api -> {
            JSONObject q = myQuestion(api);
            double score = api.params.optDouble("score", 0);
            if (score < 1 || score > 5) throw new Api.Refusal(400, "请为医生评分");
            if (api.params.optString("comment").trim().isEmpty()) throw new Api.Refusal(400, "请输入评价内容");
            synchronized (q) {
                if (!"1".equals(q.optString("status"))) throw new Api.Refusal(400, "只能评价已结束的咨询");
                q.put("status", "2").put("score", score).put("comment", api.params.optString("comment"))
                        .put("comment_time", now());
            }
            return Api.ok().put("ret_info", "评价成功");
        });
    }

    private static List<JSONObject> doctors() {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : Api.list(Store.data("online").optJSONArray("doctors"))) list.add((JSONObject) o);
        return list;
    }

    private static JSONObject findDoctor(int userId) {
        for (JSONObject d : doctors()) {
            if (d.optInt("user_id") == userId) return d;
        }
        throw new Api.Refusal(404, "未找到该医生");
    }

    /** A doctor as the app reads it, with the mean of the scores of its rated questions. */
    private static JSONObject doctor(Api api, JSONObject d) throws Exception {
        double sum = 0;
        int n = 0;
        for (JSONObject q : questions()) {
            if (q.optInt("doctor_id") == d.optInt("user_id") && q.has("score")) {
                sum += q.optDouble("score");
                n++;
            }
        }
        return new JSONObject().put("user_id", d.getInt("user_id")).put("name", d.optString("name"))
                .put("photo", api.url(d.optString("photo"))).put("position", d.optString("position"))
                .put("especial_skill", d.optString("especial_skill")).put("introduction", d.optString("introduction"))
                .put("score", n == 0 ? 0 : sum / n);
    }

    private static List<JSONObject> questions() {
        synchronized (Store.table("online_questions")) {
            return new ArrayList<>(Store.table("online_questions"));
        }
    }

    /** The questions latest asked first (the later added first at the same time). */
    private static List<JSONObject> newestFirst(List<JSONObject> questions) {
        Collections.reverse(questions);
        questions.sort((a, b) -> b.optString("create_time").compareTo(a.optString("create_time")));
        return questions;
    }

    private static JSONObject question(int id) {
        JSONObject q = Store.find("online_questions", "id", id);
        if (q == null) throw new Api.Refusal(404, "未找到该咨询");
        return q;
    }

    /** The question "id" of the session's user; another's is refused as not found. */
    private static JSONObject myQuestion(Api api) {
        api.user();
        JSONObject q = question(api.params.optInt("id"));
        if (!mine(api, q)) throw new Api.Refusal(404, "未找到该咨询");
        return q;
    }

    /** Whether the session's user asked it: by user id, or for seed questions by phone. */
    private static boolean mine(Api api, JSONObject q) {
        String user = api.user();
        if (user.equals(q.optString("user"))) return true;
        JSONObject u = Store.find("users", "id", user);
        return u != null && q.has("phone") && q.optString("phone").equals(u.optString("login_name"));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}
