package com.lanrelor.resource;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.pelvofen.utils.AesUtils;

/**
 * The app's settings (server address, switches, ids) and its stored preferences.
 */
public class AppConfig {

    /** The hospital's server; every request goes to SERVER + "/api/" + name. */
    public static String SERVER;
    public static String DISCLAIMER_URL;
    public static String HOSPITAL_URL;

    static {
        setServer("http://127.0.0.1:8321");
    }

    /** Points the server and the pages it serves at another address (tests use it). */
    public static void setServer(String server) {
        SERVER = server;
        DISCLAIMER_URL = server + "/page/disclaimer.html";
        HOSPITAL_URL = server + "/page/hospital.html";
    }

    public static boolean DEMO = false;
    public static boolean DEBUG = false;

    /** Set through id(long) by the app at start. */
    public static long HOSPITAL_ID;

    public static final String ACTIVITY_LOGIN = "com.lanrelor.rubik.user.LoginActivity";

    /** Folder of voice records, set by AppContext.onCreate (same as AppContext.recordDir). */
    public static String RECORD_DIR;

    public static final String PHOTO_DIR = "photo_dir";

    /** Key of the values stored through storeEncrypt. */
    private static final String KEY = "zj.health.patient.config";

    /** 项目号 */
    public static void id(long id) {
        HOSPITAL_ID = id;
    }

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    /** Preferences are read afresh each time, so nothing stale is kept between applications. */
    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    /** The stored value, or "" when none. */
    public String get(String key) {
        return preferences.getString(key, "");
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void storeEncrypt(String key, String value) {
        set(key, AesUtils.encryptValue(KEY, value));
    }

    public String getDecrypt(String key) {
        return AesUtils.decryptValue(KEY, get(key));
    }

    public void setUserName(String name) {
        set("user_name", name);
    }

    public String getUserName() {
        return get("user_name");
    }

    /** True when the stored profile has a name, an ID card and an address. */
    public boolean isFull() {
        return !TextUtils.isEmpty(getDecrypt("real_name"))
                && !TextUtils.isEmpty(getDecrypt("id_card"))
                && !TextUtils.isEmpty(getDecrypt("addresss"));
    }
}
