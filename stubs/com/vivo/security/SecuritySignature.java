package com.vivo.security;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

/**
 * Stand-in for the security SDK's request signer. getValueForGetRequest gives the signature of a
 * GET url, URL-encoded, that callers append as "&s=...". The SDK signs with a device key this
 * stand-in doesn't have: here the signature is the SHA-256 (hex) of the url's query parameters
 * sorted by name and joined with '&'. Returns "" for an empty url.
 */
public final class SecuritySignature {
    private SecuritySignature() {
    }

    public static String getValueForGetRequest(String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }
        int q = url.indexOf('?');
        String query = q >= 0 ? url.substring(q + 1) : "";
        String[] params = query.isEmpty() ? new String[0] : query.split("&");
        Arrays.sort(params);
        String canonical = String.join("&", params);
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(canonical.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return URLEncoder.encode(hex.toString(), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
