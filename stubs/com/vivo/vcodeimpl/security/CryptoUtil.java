package com.vivo.vcodeimpl.security;

import java.nio.charset.StandardCharsets;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the analytics SDK's crypto helper (com.vivo.vcodeimpl.security.CryptoUtil): the
 * HMAC-SHA256 with which its data maskers hide a field.
 */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    /** Lower-case hex HMAC-SHA256 of data under key; "" when data is null or the MAC fails. */
    public static String hmacSha256(String key, String data) {
        if (data == null) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(data.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
