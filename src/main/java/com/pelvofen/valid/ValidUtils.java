package com.pelvofen.valid;

import android.widget.EditText;

/**
 * Format checks of what the user types.
 */
public final class ValidUtils {

    private ValidUtils() {
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidPhoneNumber(EditText edit) {
        return isValidPhoneNumber(edit.getText().toString());
    }

    /** 6 to 16 letters, digits or symbols, no spaces. */
    public static boolean isValidPass(String pass) {
        return pass != null && pass.matches("\\S{6,16}");
    }

    public static boolean isSame(String a, String b) {
        return a != null && a.equals(b);
    }

    /** A resident ID card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean isValidIdCard(String idCard) {
        return idCard != null && idCard.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isValidIdCard(EditText edit) {
        return isValidIdCard(edit.getText().toString());
    }

    /** A Yongkang medical card number: 8 to 20 letters or digits. */
    public static boolean isValidYongKangMediCard(String card) {
        return card != null && card.matches("[A-Za-z0-9]{8,20}");
    }
}
