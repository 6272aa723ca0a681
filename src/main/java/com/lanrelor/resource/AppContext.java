package com.lanrelor.resource;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.pelvofen.httpclient.RequestFail;

import java.io.File;

/**
 * Application base of the app: the login state and session shared by every screen, the
 * application instance, and the folder voice records are kept in.
 */
public abstract class AppContext extends Application {

    public static boolean isLogin;

    /** Session token of the logged-in user, sent as "S" by the session APIs. */
    public static String session;

    private static AppContext instance;

    /** Voice records; the same folder as AppConfig.RECORD_DIR. */
    public File recordDir;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        recordDir = new File(getFilesDir(), "record");
        recordDir.mkdirs();
        AppConfig.RECORD_DIR = recordDir.getPath();
    }

    public static AppContext appContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    /** The screen "home" buttons go back to. */
    public abstract Class<? extends Activity> home();

    public abstract RequestFail getRequestFail();
}
