package com.lanrelor.rubik.online;

/**
 * Helpers of the picture cache.
 */
public class Util {

    /**
     * The cache file name of a picture address: its last path segment.
     */
    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
