package com.quadedor.news.base.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Stand-in for the news SDK's string helpers (com.quadedor.news.base.utils.KNStringUtils): empty
 * checks, URL encoding of report values, lenient number parsing, log formatting, emoji removal and
 * a SHA-256 digest.
 */
public final class KNStringUtils {
    private KNStringUtils() {
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** UTF-8 URL encoding; null gives "". */
    public static String getUrlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** The number, or 0 when the text is not one. */
    public static int stringToInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long stringToLong(String text) {
        try {
            return text == null ? 0L : Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** String.format, but a bad pattern gives the message as it is instead of throwing. */
    public static String format(String message, Object... args) {
        if (message == null || args == null || args.length == 0) {
            return message;
        }
        try {
            return String.format(Locale.getDefault(), message, args);
        } catch (RuntimeException e) {
            return message;
        }
    }

    /** The text without emoji and other characters outside the basic plane or in symbol blocks. */
    public static String filterEmoji(String text) {
        if (isNullOrEmpty(text)) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            boolean emoji = Character.isSupplementaryCodePoint(cp)
                    || (cp >= 0x2600 && cp <= 0x27BF) || (cp >= 0xFE00 && cp <= 0xFE0F) || cp == 0x200D;
            if (!emoji) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    /** Lower-case hex SHA-256 of the UTF-8 text; "" for null. */
    public static String hashBySHA2(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
