package com.vivo.adsdk.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * Stand-in for the ad SDK's hash helpers: MD5 hex of a text, and random 32-character ids.
 */
public final class MD5Util {
    private MD5Util() {
    }

    public static String generateMD5(String text) {
        return md5Encode(text);
    }

    /** Lower-case hex MD5 of text (UTF-8); "" for null. */
    public static String md5Encode(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getRandomID32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
