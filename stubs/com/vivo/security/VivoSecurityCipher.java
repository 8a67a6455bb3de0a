package com.vivo.security;

import android.content.Context;

/**
 * Stand-in for the security SDK's cipher facade (com.vivo.security.VivoSecurityCipher) over
 * SecurityCipher: callers reach its two methods by name through reflection, so they are declared
 * here.
 */
public final class VivoSecurityCipher extends SecurityCipher {

    public VivoSecurityCipher(Context context) {
        super(context);
    }

    /** The decrypted response, or null when it is not this cipher's output. */
    public String aesDecryptResponse(String response) {
        return decodeResponse(response);
    }

    /** The URL with its query encrypted into the "jvq" parameter. */
    public String aesEncryptUrl(String url) {
        return encodeUrl(url);
    }
}
