package com.pelvofen.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (128 bit, ECB, PKCS5 padding) with a key made from the MD5 of a text key; results are
 * Base64 text.
 */
public final class AesUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** Key of the passwords sent to the server. */
    private static final String PASS_KEY = "zj.health.patient.pass";

    private AesUtils() {
    }

    /** The password as the server receives it. */
    public static String encryptPass(String pass) {
        return encryptValue(PASS_KEY, pass);
    }

    public static String encryptValue(String key, String value) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(value.getBytes(UTF8));
            return Base64.encodeToString(data, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The decrypted value, or "" when the value is empty or cannot be decrypted with the key. */
    public static String decryptValue(String key, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        try {
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(value, Base64.NO_WRAP));
            return new String(data, UTF8);
        } catch (GeneralSecurityException e) {
            return "";
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        byte[] raw = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(UTF8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(raw, "AES"));
        return cipher;
    }
}
