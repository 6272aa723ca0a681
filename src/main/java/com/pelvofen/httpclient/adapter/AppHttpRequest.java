package com.pelvofen.httpclient.adapter;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.R;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import zj.health.patient.utils.Toaster;

/**
 * One call of the server's API: POST AppConfig.SERVER + "/api/" + name with the params as a JSON
 * object. The answer holds "R" (200 on success, else an error code) and "E" (the error message).
 * It is sent on AsyncTask.THREAD_POOL_EXECUTOR; parse() runs there, the callback's other methods
 * run on the main thread.
 */
public class AppHttpRequest<T> {

    /** Code of a request that got no readable answer. */
    private static final int NO_ANSWER = -1;

    private final Activity activity;
    private final RequestCallback<T> callback;
    private final JSONObject params = new JSONObject();
    private String apiName;
    private RequestToast failToast;

    public AppHttpRequest(Activity activity, RequestCallback<T> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /** JSONArray and JSONObject values stay nested; a null value leaves the key out. */
    public void add(String key, Object value) {
        try {
            params.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Failures go to toast in place of the default toast of the server's message. */
    public void setFailToast(RequestToast toast) {
        this.failToast = toast;
    }

    public void request() {
        callback.beforeRequest();
        final String url = AppConfig.SERVER + "/api/" + apiName;
        final String body = params.toString();
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int status = NO_ANSWER;
                String message = null;
                JSONObject reply = null;
                T result = null;
                try {
                    reply = post(url, body);
                    status = reply.optInt("R");
                    if (status == 200) {
                        result = callback.parse(reply);
                    } else {
                        message = reply.optString("E");
                    }
                } catch (IOException e) {
                    status = NO_ANSWER;
                } catch (JSONException e) {
                    status = NO_ANSWER;
                } catch (AppPaserException e) {
                    status = NO_ANSWER;
                }
                final int code = status;
                final String error = message;
                final JSONObject answer = reply;
                final T t = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 200) {
                            success(answer, t);
                        } else {
                            fail(code, error);
                        }
                    }
                });
            }
        });
    }

    /** On the main thread, with the answer of a successful request, before result(). */
    protected void received(JSONObject reply) {
    }

    private void success(JSONObject reply, T t) {
        received(reply);
        if (callback.getSuccess() > 0) {
            Toaster.show(activity, callback.getSuccess());
        }
        callback.result(t);
        callback.finishRequest(message(200));
    }

    /** message is the server's "E", or null when no answer came. */
    private void fail(int status, String message) {
        callback.finishRequest(message(status));
        if (callback.getError() == 0) {
            return;
        }
        if (message == null) {
            int res = callback.getError(status);
            message = activity.getString(res > 0 ? res : R.string.request_network_fail);
        }
        if (failToast != null) {
            failToast.show(activity, status, message);
        } else {
            Toaster.show(activity, message);
        }
    }

    private static Message message(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    private static JSONObject post(String url, String body) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            Utils.copy(in, data);
            in.close();
            return new JSONObject(data.toString("UTF-8"));
        } finally {
            conn.disconnect();
        }
    }
}
