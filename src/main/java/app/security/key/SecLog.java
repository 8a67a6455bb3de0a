/*
 * Routes the security key code's logging and event reports through one place. The tag-taking
 * methods forward to VLog at their level, and the one-argument shortcuts use the fixed SecurityKey
 * tag. Report methods build a string map of parameters and hand it to send, which reports it under
 * an event id through VivoAnalytics; send drops the event when there is no context or no analytics
 * instance. The rest are stateless helpers for Base64, hex digests, truncating report payloads and
 * the cipher-mode options string; packageName is the only mutable state.
 */
package app.security.key;

import android.content.Context;
import android.util.Base64;

import java.util.HashMap;

import vivo.util.VLog;

/**
 * Log and event report helper of the security key code: log lines go to VLog, events go through
 * VivoAnalytics when its channels resolved.
 */
public final class SecLog {
    private static final String TAG = "SecurityKey";
    /** The host package, set when the first cipher is built. */
    public static String packageName = "unknown";

    private SecLog() {
    }

    public static void debug(String tag, String msg) {
        VLog.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        VLog.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        VLog.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        VLog.e(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }

    public static void logWarn(String msg) {
        warn(TAG, msg);
    }

    public static void log(String msg) {
        debug(TAG, msg);
    }

    public static void printInfo(String msg) {
        info(TAG, msg);
    }

    public static void logKeyError(Object keyContext, String msg) {
        // The key context is appended through its toString only when present, so a null key logs
        // just the message.
        error(TAG, msg + (keyContext == null ? "" : ", key: " + keyContext));
    }

    public static byte[] decodeBase64(String data) {
        // Null passes through as null. NO_WRAP keeps line breaks out, so this decodes what
        // encodeBase64 below produces.
        return data == null ? null : Base64.decode(data, Base64.NO_WRAP);
    }

    public static String encodeBase64(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /** The first 64 bytes of data at most: the part of a failed input that a report carries. */
    public static byte[] truncateBytes(byte[] data) {
        // Null, and arrays of 64 bytes or fewer, come back as the same reference rather than a
        // copy; a 100-byte array yields a new 64-byte copy.
        if (data == null || data.length <= 64) {
            return data;
        }
        return java.util.Arrays.copyOf(data, 64);
    }

    /** Lower-case hex of the SHA-256 digest of data. */
    public static String sha256Hex(byte[] data) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // Masking after the shift undoes sign extension: byte 0xA3 is -93, its shift gives
                // 0xFA, and the mask leaves 0xA, so the pair is "a3".
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            // SHA-256 is one of the digests every Java platform must provide, so this path is not
            // expected; it is rethrown unchecked so callers need not handle a checked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The options the platform cipher takes with each call: the cipher mode to use. */
    public static String buildCipherModeJson(int cipherMode) {
        // Built by string concatenation, so mode 2 gives {"cipherMode":2}.
        return "{\"cipherMode\":" + cipherMode + "}";
    }

    /** Lower-case hex of a key hash; "" for none. */
    public static String formatHash(byte[] hash) {
        if (hash == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        String hex = sb.toString();
        // Unlike sha256Hex, this also logs the hex at debug level as a side effect.
        debug(TAG, "public key hash: " + hex);
        return hex;
    }

    /** The operation that an action type (the event ids of the reports) stands for. */
    public static String actionName(int type) {
        switch (type) {
            case 21310:
                return "init";
            case 21312:
                return "aesEncrypt";
            case 21313:
                return "aesDecrypt";
            case 21314:
                return "rsaEncrypt";
            case 21315:
                return "rsaDecrypt";
            case 21316:
                return "sign";
            case 21317:
                return "signatureVerify";
            case 21320:
                return "loadLibrary";
            case 21322:
                return "signatureVerifyFast";
            default:
                // Unknown types fall back to their decimal number, so a report always has some
                // action value.
                return String.valueOf(type);
        }
    }

    private static void send(Context context, int eventId, HashMap<String, String> params) {
        // A null context silently drops the event instead of failing.
        if (context == null) {
            return;
        }
        VivoAnalytics analytics = VivoAnalytics.getInstance(context);
        if (analytics != null) {
            analytics.report(true, String.valueOf(eventId), System.currentTimeMillis(), 0L, params);
        }
    }

    private static HashMap<String, String> params(int mode, int result, int errCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mode", String.valueOf(mode));
        params.put("result", String.valueOf(result));
        params.put("errCode", String.valueOf(errCode));
        return params;
    }

    public static void reportEvent(Context context, int mode, int result, int eventId, int errCode) {
        send(context, eventId, params(mode, result, errCode));
    }

    public static void reportEventWithData(int mode, int result, int eventId, int errCode, Context context, String data) {
        HashMap<String, String> params = params(mode, result, errCode);
        // The data key is added after the shared mode, result and errCode keys, which still keeps
        // all four keys in the map.
        params.put("data", data);
        send(context, eventId, params);
    }

    public static void reportData(int mode, int result, int eventId, int code, Context context, String data) {
        // A plain alias of reportEventWithData with the same argument order.
        reportEventWithData(mode, result, eventId, code, context, data);
    }

    public static void report(Context context, int keyId, int times, int type, int errCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("keyId", String.valueOf(keyId));
        params.put("times", String.valueOf(times));
        params.put("action", actionName(type));
        params.put("errCode", String.valueOf(errCode));
        // The action type also serves as the event id, so actionName labels the same number that
        // the report is filed under.
        send(context, type, params);
    }
}
