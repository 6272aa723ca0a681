package com.pelvofen.utils;

public final class NumberUtils {

    private NumberUtils() {
    }

    /** The value as an int, or def when it is null or not a number. */
    public static int toInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        } catch (NullPointerException e) {
            return def;
        }
    }
}
