package com.vivo.security;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the device security SDK's request cipher (com.vivo.security.SecurityCipher): it
 * encrypts request parameters into one "jvq" parameter and decrypts responses and stored values.
 * The crypto is SecurityHelper's (AES, a key made once per install); what one side encrypts, the
 * other decrypts.
 */
public class SecurityCipher {
    private static SecurityHelper sHelper;

    public SecurityCipher(Context context) {
        this(context, 0);
    }

    public SecurityCipher(Context context, int mode) {
        synchronized (SecurityCipher.class) {
            if (sHelper == null) {
                sHelper = new SecurityHelper(context);
            }
        }
    }

    private static SecurityHelper helper() throws JVQException {
        if (sHelper == null) {
            throw new JVQException("SecurityCipher not initialised");
        }
        return sHelper;
    }

    private static String join(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() != 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(entry.getValue() == null ? "" : entry.getValue()));
        }
        return sb.toString();
    }

    /** The parameters as one encrypted "jvq" entry. */
    public static Map<String, String> g(Map<String, String> params) throws JVQException {
        Map<String, String> out = new HashMap<>();
        out.put("jvq", aesEncrypt(join(params)));
        return out;
    }

    public static String c(String encrypted) throws JVQException {
        try {
            return helper().b(encrypted);
        } catch (JVQException e) {
            throw e;
        } catch (Exception e) {
            throw new JVQException(e);
        }
    }

    private static String aesEncrypt(String plain) throws JVQException {
        try {
            return helper().a(plain);
        } catch (JVQException e) {
            throw e;
        } catch (Exception e) {
            throw new JVQException(e);
        }
    }

    public String aesEncryptString(String plain) throws JVQException {
        return aesEncrypt(plain);
    }

    /** The decrypted text, or null when it is not this cipher's output. */
    public String decodeString(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) {
            return encrypted;
        }
        try {
            return c(encrypted);
        } catch (JVQException e) {
            return null;
        }
    }

    public String decrypt(String encrypted) {
        return decodeString(encrypted);
    }

    public String decodeResponse(String response) {
        return decodeString(response);
    }

    /** The URL with its query replaced by the encrypted "jvq" parameter. */
    public String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        int q = url.indexOf('?');
        if (q < 0 || q == url.length() - 1) {
            return url;
        }
        try {
            return url.substring(0, q) + "?jvq=" + Uri.encode(aesEncrypt(url.substring(q + 1)));
        } catch (JVQException e) {
            return url;
        }
    }

    public String encodeRequestUrl(String url, Map<String, String> params) {
        return encodeUrl(url + (url.indexOf('?') < 0 ? "?" : "&") + join(params));
    }
}
