package com.pelvofen.httpclient;

import android.os.Message;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * What a request reports to. parse() runs off the main thread on the answer's JSON; the others
 * run on the main thread.
 */
public interface RequestCallback<T> {

    /** Before the request is sent. */
    void beforeRequest();

    /** After the request ended: what is 200 on success, else the error code. */
    void finishRequest(Message request);

    /** A string resource shown on success; 0 or less shows nothing. */
    int getSuccess();

    /** 0 keeps failures silent; otherwise they are shown. */
    int getError();

    /** A string resource shown when the server could not be reached (httpStatus, or -1 with no answer); 0 or less shows the default text. */
    int getError(int httpStatus);

    void result(T result);

    T parse(JSONObject jsonData) throws AppPaserException;
}
