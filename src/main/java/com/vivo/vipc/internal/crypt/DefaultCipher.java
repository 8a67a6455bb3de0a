/*
 * Implements Cipher by running AES through a SecurityKeyCipher from the security key SDK and
 * wrapping the binary result in Base64 text. The SDK object is created once, in the constructor.
 * If that creation fails the field stays null, and both methods log and give up: encrypt returns
 * null and decrypt returns its input unchanged. encrypt uses key version 1 on the UTF-8 bytes of
 * the text. decrypt undoes the Base64 step first.
 */
package com.vivo.vipc.internal.crypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.io.UnsupportedEncodingException;

import vipc.producer.VipcLog;

/**
 * 默认实现加解密，加解密为Base64 + AES。
 */
class DefaultCipher implements Cipher {

    private final String TAG = "DefaultCipher";

    //密钥版本号
    private final int KEY_VERSION_1 = 1;

    //Java层密钥管理对象
    private SecurityKeyCipher  mSecurityKeyCipher;
    //AES加解密token
    private static final String VIPC_TOKEN = "AAAAeQAAAAAd3whvAAEAAAAEDmZvckNvbnN0cnVjdG9yDWNvbS52aXZvLnZpcGMQNG01eWVOOGNsZmF2TUVQeglFbmZvcmNpbmcteyJwcm90ZWN0aW9uVGhyZWFkTW9kZSI6MSwic2VjdXJpdHlNb2RlIjoxOTV9AA";



    /**
     * Catches Error as well as Exception, so a missing or mismatched SDK at run time leaves
     * mSecurityKeyCipher null instead of crashing the caller. If only setCipherMode throws, the
     * field is already assigned and stays non-null.
     */
    public DefaultCipher(Context context) {
        try {
            mSecurityKeyCipher = SecurityKeyCipher.getInstance(context, VIPC_TOKEN, true, true);
            mSecurityKeyCipher.setCipherMode(4);
        } catch (SecurityKeyException e){
            VipcLog.error(TAG, "CipherHolder: SecurityKeyException e=" + e);
        } catch (Exception e){
            VipcLog.error(TAG, "CipherHolder: Exception e=" + e);
        } catch (NoSuchMethodError e) {
            VipcLog.error(TAG, "CipherHolder: NoSuchMethodError e=" + e);
        } catch (Error e) {
            VipcLog.error(TAG, "CipherHolder: Error e=" + e);
        }
    }

    @Override
    public String encrypt(String content) {
        // Null or empty input is returned as is, matching CipherHolder's pass-through.
        if (TextUtils.isEmpty(content)) {
            VipcLog.debug(TAG, "encrypt: data=null");
            return content;
        }
        VipcLog.verbose(TAG, "encrypt: data length=" + content.length());

        // A failure gives null, never the plaintext, so nothing is stored or sent unencrypted.
        String result = null;
        // Read once into a local so that the null check and the call use the same reference.
        SecurityKeyCipher cipher = mSecurityKeyCipher;
        if(cipher == null){
            VipcLog.error(TAG, "encrypt: mSecurityKeyCipher=null");
            return result;
        }
        try {
            byte[] res = cipher.aesEncrypt(content.getBytes("UTF-8"), KEY_VERSION_1);
            // Base64.DEFAULT inserts line breaks into long output, so the stored ciphertext may
            // contain newlines; decrypt's DEFAULT decoding accepts that form.
            res = Base64.encode(res, Base64.DEFAULT);
            result = new String(res);
        } catch (SecurityKeyException e) {
            VipcLog.error(TAG, "encrypt: SecurityKeyException e=" + e);
        } catch (UnsupportedEncodingException e) {
            VipcLog.error(TAG, "encrypt: UnsupportedEncodingException e=" + e);
        } catch (Exception e) {
            VipcLog.error(TAG, "encrypt: Exception e=" + e);
        } catch (NoSuchMethodError e) {
            VipcLog.error(TAG, "encrypt: NoSuchMethodError e=" + e);
        } catch (Error e) {
            VipcLog.error(TAG, "decrypt: Error e=" + e);
        }

        VipcLog.verbose(TAG, "encrypt: result=" + result);
        return result;
    }

    @Override
    public String decrypt(String ciphertext) {
        if (TextUtils.isEmpty(ciphertext)) {
            VipcLog.debug(TAG, "decrypt: data=null");
            return ciphertext;
        }
        VipcLog.verbose(TAG, "decrypt: data=" + ciphertext);

        // Starting from the input means any failure below returns the ciphertext itself, not null,
        // unlike encrypt.
        String result = ciphertext;
        SecurityKeyCipher cipher = mSecurityKeyCipher;
        if(cipher == null){
            VipcLog.error(TAG, "decrypt: mSecurityKeyCipher=null");
            return result;
        }
        try {
            // Base64 decoding happens inside the try, so malformed text ends up in the Exception
            // branch.
            byte[] res = cipher.aesDecrypt(Base64.decode(ciphertext, Base64.DEFAULT));
            // A null result from the SDK also leaves the ciphertext as the return value.
            if(res != null){
                result = new String(res);
            }
        } catch (SecurityKeyException e) {
            VipcLog.error(TAG, "decrypt: SecurityKeyException e=" + e);
        } catch (Exception e) {
            VipcLog.error(TAG, "decrypt: Exception e=" + e);
        } catch (NoSuchMethodError e) {
            VipcLog.error(TAG, "decrypt: NoSuchMethodError e=" + e);
        } catch (Error e) {
            VipcLog.error(TAG, "decrypt: Error e=" + e);
        }

        VipcLog.verbose(TAG, "decrypt: result length=" + result.length());
        return result;
    }
}
