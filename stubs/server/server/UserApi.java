package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands for the hospital server's user APIs: U001001 (send a sign-up SMS code), U001002 (sign up
 * with it), U001003 (log in, the reply carries the session "S"), U001004 (forgotten password: a new
 * one is set and sent by SMS), U001005 (change password), U001006 / U001007 (save / load the
 * profile), U001008 (find the hospital's patient cards by ID card or card number), U001009 /
 * U001010 / U001011 (the user's bound cards: list, bind, unbind).
 * Seed data: "user" in data.json (users with their plain passwords, patients: the hospital's cards).
 * Accounts, SMS codes and bindings are kept in memory (tables users, sms_codes, card_bindings).
 * SMS messages are "sent" by printing them on the console.
 */
public class UserApi {

    private static final Random RANDOM = new Random();

    public static void register() throws Exception {
        JSONArray seed = Store.data("user").optJSONArray("users");
        for (Object o : Api.list(seed)) {
            JSONObject u = (JSONObject) o;
            Store.table("users").add(new JSONObject().put("id", String.valueOf(Store.nextId()))
                    .put("login_name", u.getString("phone")).put("password", encryptPass(u.getString("password")))
                    .put("real_name", u.optString("real_name")).put("sex", u.optString("sex"))
                    .put("id_card", u.optString("id_card")).put("treate_card", u.optString("treate_card"))
                    .put("address", u.optString("address")));
        }
        account();
        profile();
        cards();
    }

    /**
     * The password as the app sends it (AesUtils.encryptPass: AES/ECB/PKCS5 under the MD5 of the
     * app's password key, Base64): used for seed and reset passwords.
     */
    static String encryptPass(String plain) throws Exception {
        byte[] key = MessageDigest.getInstance("MD5").digest("zj.health.patient.pass".getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static JSONObject user(Api api) {
        return Store.find("users", "id", api.user());
    }

    private static String phone(Api api, String key) {
        String phone = api.params.optString(key).trim();
        if (!phone.matches("1\\d{10}")) throw new Api.Refusal(400, "手机号码格式不正确");
        return phone;
    }

    private static void sms(String phone, String text) {
        System.out.println("[短信] " + phone + ": " + text);
    }

    // ---- account: sign up, log in, passwords ----

    private static void account() {
        // An SMS code for a phone not yet registered; the newest code of a phone is the valid one.
        HospitalServer.api("U001001", api -> {
            String phone = phone(api, "phone");
            if (Store.find("users", "login_name", phone) != null) throw new Api.Refusal(400, "该手机号已注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            Store.table("sms_codes").removeIf(r -> phone.equals(r.optString("phone")));
            Store.table("sms_codes").add(new JSONObject().put("phone", phone).put("code", code));
            sms(phone, "您的注册验证码是" + code);
            return Api.ok();
        });

        // Sign up: phone, password, valid (the SMS code), doctor (optional, kept).
        HospitalServer.api("U001002", api -> {
            String phone = phone(api, "phone");
            JSONObject code = Store.find("sms_codes", "phone", phone);
            if (code == null || !code.getString("code").equals(api.params.optString("valid").trim())) {
                throw new Api.Refusal(400, "验证码错误");
            }
            if (api.params.optString("password").isEmpty()) throw new Api.Refusal(400, "请输入密码");
            synchronized (Store.table("users")) {
                if (Store.find("users", "login_name", phone) != null) throw new Api.Refusal(400, "该手机号已注册");
                Store.table("users").add(new JSONObject().put("id", String.valueOf(Store.nextId()))
                        .put("login_name", phone).put("password", api.params.optString("password"))
                        .put("doctor", api.params.optString("doctor")).put("real_name", "").put("sex", "")
                        .put("id_card", "").put("treate_card", "").put("address", ""));
            }
            Store.table("sms_codes").remove(code);
            return Api.ok();
        });

        // Log in: login_name, password. The reply: S and the profile as UserModel reads it.
        HospitalServer.api("U001003", api -> {
            JSONObject u = Store.find("users", "login_name", api.params.optString("login_name").trim());
            if (u == null || !u.getString("password").equals(api.params.optString("password"))) {
                throw new Api.Refusal(400, "用户名或密码错误");
            }
            String session = UUID.randomUUID().toString();
            Store.sessions.put(session, u.getString("id"));
            return Api.ok().put("S", session).put("user_id", u.getInt("id")).put("login_name", u.getString("login_name"))
                    .put("name", u.getString("real_name")).put("sex", u.getString("sex"))
                    .put("id_card", u.getString("id_card")).put("treate_card", u.getString("treate_card"))
                    .put("address", u.getString("address"));
        });

        // Forgotten password: a new six-digit password for a registered phone, sent by SMS.
        HospitalServer.api("U001004", api -> {
            JSONObject u = Store.find("users", "login_name", phone(api, "phone"));
            if (u == null) throw new Api.Refusal(404, "该手机号未注册");
            String pass = String.format("%06d", RANDOM.nextInt(1000000));
            u.put("password", encryptPass(pass));
            sms(u.getString("login_name"), "您的新密码是" + pass + "，请登录后及时修改");
            return Api.ok();
        });

        // Change password: old_psw must match, new_psw replaces it.
        HospitalServer.api("U001005", api -> {
            JSONObject u = user(api);
            if (!u.getString("password").equals(api.params.optString("old_psw"))) throw new Api.Refusal(400, "原密码错误");
            if (api.params.optString("new_psw").isEmpty()) throw new Api.Refusal(400, "请输入新密码");
            u.put("password", api.params.optString("new_psw"));
            return Api.ok();
        });
    }

    // ---- profile ----

    private static void profile() {
        // Save: name, treate_card, id_card, sex ("1" man, "2" woman), address.
        HospitalServer.api("U001006", api -> {
            JSONObject u = user(api);
            if (api.params.optString("name").trim().isEmpty()) throw new Api.Refusal(400, "请输入姓名");
            if (!api.params.optString("id_card").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Api.Refusal(400, "身份证号码格式不正确");
            u.put("real_name", api.params.optString("name").trim()).put("treate_card", api.params.optString("treate_card"))
                    .put("id_card", api.params.optString("id_card")).put("sex", api.params.optString("sex"))
                    .put("address", api.params.optString("address"));
            return Api.ok();
        });

        // Load: id, login_name, real_name, sex, id_card, treate_card, address (as UserInfoModel reads them).
        HospitalServer.api("U001007", api -> {
            JSONObject u = user(api);
            return Api.ok().put("id", u.getInt("id")).put("login_name", u.getString("login_name"))
                    .put("real_name", u.getString("real_name")).put("sex", u.getString("sex"))
                    .put("id_card", u.getString("id_card")).put("treate_card", u.getString("treate_card"))
                    .put("address", u.getString("address"));
        });
    }

    // ---- patient cards ----

    /** A card as TreateCardModel reads it: id, patient_id, name, phone, id_card. */
    private static JSONObject card(Object id, JSONObject patient) throws Exception {
        return new JSONObject().put("id", id).put("patient_id", patient.getString("patient_id"))
                .put("name", patient.getString("name")).put("phone", patient.optString("phone"))
                .put("id_card", patient.getString("id_card"));
    }

    private static List<JSONObject> bindings(String user) {
        List<JSONObject> list = new ArrayList<>();
        synchronized (Store.table("card_bindings")) {
            for (JSONObject b : Store.table("card_bindings")) {
                if (user.equals(b.optString("user"))) list.add(b);
            }
        }
        return list;
    }

    private static void cards() {
        // Find: the hospital's cards whose ID card or card number is id_card (paged).
        HospitalServer.api("U001008", api -> {
            api.user();
            String key = api.params.optString("id_card").trim();
            List<Object> found = new ArrayList<>();
            for (Object o : Api.list(Store.data("user").optJSONArray("patients"))) {
                JSONObject p = (JSONObject) o;
                if (key.equalsIgnoreCase(p.getString("id_card")) || key.equalsIgnoreCase(p.getString("patient_id"))) {
                    found.add(card(p.getString("patient_id"), p));
                }
            }
            return api.page(found);
        });

        // The user's bound cards.
        HospitalServer.api("U001009", api -> {
            JSONArray list = new JSONArray();
            for (JSONObject b : bindings(api.user())) list.put(card(b.getInt("id"), b));
            return Api.ok().put("list", list);
        });

        // Bind: patientId, name, phone, idCard; at most 4 cards a user.
        HospitalServer.api("U001010", api -> {
            String user = api.user();
            String patientId = api.params.optString("patientId");
            JSONObject patient = null;
            for (Object o : Api.list(Store.data("user").optJSONArray("patients"))) {
                if (patientId.equals(((JSONObject) o).getString("patient_id"))) patient = (JSONObject) o;
            }
            if (patient == null) throw new Api.Refusal(404, "未找到该诊疗卡");
            String phone = phone(api, "phone");
            synchronized (Store.table("card_bindings")) {
                List<JSONObject> mine = bindings(user);
                for (JSONObject b : mine) {
                    if (patientId.equals(b.getString("patient_id"))) throw new Api.Refusal(400, "该诊疗卡已绑定");
                }
                if (mine.size() >= 4) throw new Api.Refusal(400, "最多只能绑定4张诊疗卡");
                JSONObject binding = card(Store.nextId(), patient).put("phone", phone).put("user", user);
                Store.table("card_bindings").add(binding);
                return Api.ok().put("id", binding.getInt("id"));
            }
        });

        // Unbind: id of one of the user's bindings.
        HospitalServer.api("U001011", api -> {
            String user = api.user();
            JSONObject b = Store.find("card_bindings", "id", api.params.optString("id"));
            if (b == null || !user.equals(b.getString("user"))) throw new Api.Refusal(404, "未找到该诊疗卡");
            Store.table("card_bindings").remove(b);
            return Api.ok();
        });
    }
}
