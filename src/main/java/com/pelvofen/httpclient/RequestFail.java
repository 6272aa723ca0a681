package com.pelvofen.httpclient;

/**
 * The application's handler of failed requests (AppContext.getRequestFail()).
 */
public interface RequestFail {
}
