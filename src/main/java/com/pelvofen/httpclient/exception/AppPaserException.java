package com.pelvofen.httpclient.exception;

/**
 * The answer could not be read into the task's result.
 */
public class AppPaserException extends Exception {
}
