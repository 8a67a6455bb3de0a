/*
 * Static entry point that sends string encryption and decryption to one shared Cipher. Unless
 * setCipher installs another implementation first, the first call creates a DefaultCipher from its
 * context. That creation uses double-checked locking on the volatile field.
 */
package com.vivo.vipc.internal.crypt;

import android.content.Context;
import android.text.TextUtils;

import vipc.producer.VipcLog;

public class CipherHolder {
    private static final String TAG = "CipherHolder";
    private static volatile Cipher sCipher;

    public static String encrypt(Context context, String content) {
        // A null context or empty content is passed back unchanged, so callers get null or ""
        // rather than ciphertext.
        if (context == null || TextUtils.isEmpty(content)) {
            VipcLog.debug(TAG, "encrypt: invalid data");
            return content;
        }
        VipcLog.verbose(TAG, "encrypt: data length=" + content.length());

        Cipher cipher = getCipher(context);
        String result = cipher.encrypt(content);

        VipcLog.verbose(TAG, "encrypt: result=" + result);
        return result;
    }

    public static String decrypt(Context context, String content) {
        if(context == null || TextUtils.isEmpty(content)) {

            VipcLog.debug(TAG, "decrypt: invalid data");
            return content;
        }
        VipcLog.verbose(TAG, "decrypt: data=" + content);

        Cipher cipher = getCipher(context);
        String result = cipher.decrypt(content);

        VipcLog.verbose(TAG, "decrypt: result length=" + (result == null ? 0 : result.length()));
        return result;
    }

    private static Cipher getCipher(Context context) {
        if (sCipher == null) {
            synchronized (CipherHolder.class) {
                if (sCipher == null) {
                    VipcLog.debug(TAG, "init");
                    sCipher = new DefaultCipher(context);
                }
            }
        }
        return sCipher;
    }

    /**
     * Can replace the shared cipher at any time. Later encrypt and decrypt calls see the new one
     * through the volatile field.
     */
    public static synchronized void setCipher(Cipher crypto){
        VipcLog.debug(TAG, "setCipher");
        sCipher = crypto;
    }
}
