/*
 * Wraps a native key library behind the ISecurityKeyCipher interface. Each native-backed operation
 * first checks that the library loaded, then fills a NativeRequest with an operation, cipher type,
 * key version and data. It runs SDKCipherNative.execute in a shouldRetry loop that allows at most
 * two attempts, and turns the NativeResponse into either an exception or a result. Encrypt and
 * sign results are packed into CryptoEntry containers built by ViewExposeUtils, and the decrypt
 * and verify paths parse such containers back. getInstance keeps one cipher per debug flag, runs
 * init once to fill the shared KeyInfo config, and lets the second cipher reuse that config
 * object.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.adsdk.ads.splash.CommonUtils;

import app.expose.ViewExposeUtils;
import app.securekey.CryptoEntry;
import app.securekey.CryptoEntryV4;
import app.securekey.KeyTokenHeader;
import app.security.key.KeyInfo;
import app.security.key.ProtocolPackage;
import app.security.key.SecLog;

import java.security.SecureRandom;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * Operations read key versions, key names and the app id through config, so they depend on config
 * being set before use, which getInstance does.
 */
public final class SdkKeyCipher implements ISecurityKeyCipher {

    /**
     * Slot 0 holds the non-debug cipher and slot 1 the debug one; a slot stays null until its
     * cipher has been created successfully.
     */
    public static final SdkKeyCipher[] instances = new SdkKeyCipher[2];

    /**
     * When true, shouldRetry reports each native attempt through SecLog.report.
     */
    public final boolean debugMode;

    /**
     * The second cipher created by getInstance is given the very same KeyInfo object as the first,
     * so a change made through one, such as a new token from updateToken, is seen by both.
     */
    public KeyInfo config = null;

    public SdkKeyCipher(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Synchronized so each slot is filled at most once. The first cipher builds a fresh KeyInfo in
     * mode 4 and is stored only when init succeeds; if init fails the slot stays null, this call
     * returns null and a later call tries again. When the other slot is already filled, the new
     * cipher skips init and borrows that cipher's config. Example: getInstance(ctx, false) then
     * getInstance(ctx, true) yields two objects sharing one KeyInfo.
     */
    public static synchronized SdkKeyCipher getInstance(Context context, boolean debugMode) {
        SdkKeyCipher cipher = instances[debugMode ? 1 : 0];
        if (cipher != null) {
            return cipher;
        } else {
            cipher = new SdkKeyCipher(debugMode);
            // 1 minus the index picks the opposite slot: index 0 looks at slot 1, and index 1
            // looks at slot 0.
            SdkKeyCipher otherCipher = instances[1 - (debugMode ? 1 : 0)];
            if (otherCipher == null) {
                KeyInfo config = new KeyInfo();
                config.mode = 4;
                cipher.config = config;
                config.context = context;
                if (cipher.init()) {
                    instances[debugMode ? 1 : 0] = cipher;
                }
            } else {
                cipher.config = otherCipher.config;
                instances[debugMode ? 1 : 0] = cipher;
            }
            return instances[debugMode ? 1 : 0];
        }
    }

    /**
     * A retry loop can end with a null response after both attempts; this turns that case into an
     * exception with code -1000, so callers can read response fields without further null checks.
     */
    private static NativeResponse requireResponse(NativeResponse response) throws SecurityKeyException {
        if (response == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "native response is null", "unknown error!", -1000);
        }
        return response;
    }

    /**
     * Called first by the native-backed operations; it fails with code 182 when SDKCipherNative
     * reports that its native library did not load, before any request is built.
     */
    public static void checkNativeLoaded() throws SecurityKeyException {
        if (!SDKCipherNative.isLoadSoOK) {
            throw CommonUtils.createSecurityException("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!",
                    "libvivoseckey.so is load failed,please check!", 182);
        }
    }

    /**
     * Encrypts in the fixed-key AES mode and returns a type-3 KeyTokenHeader container (key
     * version 1, algorithm 16) whose package name is "fixedKey@" plus the app id;
     * decryptProtocolPackage reverses it.
     */
    public final byte[] aesEncryptByFixedKey(byte[] plainText) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
        // A fresh 16-byte random IV goes in front of the plaintext because the native call takes
        // IV and data in one buffer: a 10-byte plaintext gives 26 bytes of request data, IV in
        // bytes 0-15 and plaintext in 16-25.
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        byte[] dataToEncrypt = new byte[(plainText.length + 16)];
        System.arraycopy(iv, 0, dataToEncrypt, 0, 16);
        System.arraycopy(plainText, 0, dataToEncrypt, 16, plainText.length);
        request.setData(dataToEncrypt);
        int retryCount = 0;
        NativeResponse response;
        // Each pass runs the native call and then asks shouldRetry; the loop ends after one call
        // on success and after at most two calls on error or null.
        do {
            response = SDKCipherNative.execute(request);
            retryCount++;
        } while (this.shouldRetry(6, 21312, retryCount, response));
        response = requireResponse(response);

        // A native error code is passed through as the exception code after logging; a success
        // with no output is treated as unknown error -1000.
        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "aesEncryptByFixed fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "aesEncryptByFixed output is null", "unknown error!", -1000);
        } else {
            String packageName = "fixedKey@" + this.config.appId;
            byte[] encryptedData = response.getOutput(); // 获取加密后的数据
            KeyTokenHeader entry = (KeyTokenHeader) ViewExposeUtils.createCryptoEntry(3);
            entry.keyVersion = 1;
            entry.algorithmId = 16;
            entry.body = encryptedData;
            entry.packageName = packageName;
            // The IV is also stored in the header because decryptProtocolPackage rebuilds the
            // native input by putting it back in front of the body.
            entry.iv = iv;
            // build must run after every field is set; this method returns entry.data, while
            // getProtocolHeader returns entry.header from the same kind of build.
            entry.build();
            return entry.data;
        }
    }

    /**
     * Counterpart of wrapAesRandomKey: parses a container and requires package name, body, IV,
     * AAD, GMAC and ECC public key before any native call, throwing 151 for a missing body and 150
     * for any missing header field. If parseCryptoEntry returns another entry kind, the cast
     * throws ClassCastException.
     */
    public final byte[] decryptProtocolPackageV4(byte[] encryptedData) throws SecurityKeyException {
        checkNativeLoaded();
        CryptoEntryV4 entry = (CryptoEntryV4) ViewExposeUtils.parseCryptoEntry(encryptedData);
        if (TextUtils.isEmpty(entry.packageName)) {
            throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 packageName is empty!", "crypto header problem", 150);
        } else {
            byte[] encryptedBody = entry.body;
            if (encryptedBody == null) {
                throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 body is null!", "crypto body problem", 151);
            } else {
                byte[] iv = entry.iv;
                if (iv == null) {
                    throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 IV is null!", "crypto header problem", 150);
                } else {
                    byte[] additionalData = entry.additionalData;
                    if (additionalData == null) {
                        throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 AAD is null!", "crypto header problem", 150);
                    } else {
                        byte[] galoisMAC = entry.galoisMAC;
                        if (galoisMAC == null) {
                            throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 GMAC is null!", "crypto header problem", 150);
                        } else {
                            byte[] eccPublicKeyBytes = entry.eccPublicKey;
                            if (eccPublicKeyBytes == null) {
                                throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackageV4 eccPubKey is null!", "crypto header problem", 150);
                            } else {
                                // Unlike the fixed-key path, each part is sent as its own request
                                // field, and the key version comes from the container rather than
                                // from config, so no version ceiling is checked here.
                                int keyVersion = entry.keyVersion;
                                NativeRequest request = new NativeRequest();
                                request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
                                request.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
                                request.setKeyVersion(keyVersion);
                                request.setIV(iv);
                                request.setAdditionalData(additionalData);
                                request.setGaloisMAC(galoisMAC);
                                request.setEccPublicKey(eccPublicKeyBytes);
                                request.setData(encryptedBody);
                                int retryCount = 0;
                                NativeResponse response;
                                do {
                                    response = SDKCipherNative.execute(request);
                                    ++retryCount;
                                } while (this.shouldRetry(8, 21313, retryCount, response));
                                response = requireResponse(response);

                                if (response.getErr() != 0) {
                                    SecLog.error("SecurityKey", "aesRandomKeyDecrypt fail:" + response.getErr());
                                    throw new SecurityKeyException(response.getErr());
                                } else if (response.getOutput() == null) {
                                    // A missing output is reported as -3, the same code
                                    // wrapAesRandomKey uses on the encrypt side.
                                    throw CommonUtils.createSecurityException("SecurityKey", "aesRandomKeyDecrypt output is null", "aes decrypt error", -3);
                                } else {
                                    return response.getOutput();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Encrypts in random-key AES mode with a fresh 12-byte IV passed as its own field, not
     * prefixed to the data as in the fixed-key mode. The response supplies AAD, GMAC and an ECC
     * public key next to the ciphertext. All of them, with the IV, go into a type-4 container (key
     * version 5, algorithm 18, package "randomkey_v1@" plus the app id), so
     * decryptProtocolPackageV4 can send them back.
     */
    public final byte[] wrapAesRandomKey(byte[] plainText) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES_RANDOM.ordinal());
        SecureRandom random = new SecureRandom();
        byte[] iv = new byte[12];
        random.nextBytes(iv);
        request.setIV(iv);
        request.setData(plainText);
        int retryCount = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            ++retryCount;
        } while (this.shouldRetry(8, 21312, retryCount, response));
        response = requireResponse(response);
        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "aesRandomKeyEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null){
            throw CommonUtils.createSecurityException("SecurityKey", "aesRandomKeyEncrypt output is null", "aes encrypt error", -3);
        }else {
            String packageName = "randomkey_v1@" + this.config.appId;
            byte[] encryptedData = response.getOutput();
            byte[] aad = response.getAdditionalData();
            byte[] gmac = response.getGaloisMAC();
            byte[] eccPublicKey = response.getEccPublicKey();
            CryptoEntryV4 entry = (CryptoEntryV4) ViewExposeUtils.createCryptoEntry(4);
            entry.packageName = packageName;
            entry.keyVersion = 5;
            entry.algorithmId = 18;
            entry.body = encryptedData;
            entry.iv = iv;
            entry.additionalData = aad;
            entry.galoisMAC = gmac;
            entry.eccPublicKey = eccPublicKey;
            entry.build();
            return entry.data;
        }
    }

    /**
     * Uses algorithm id 5 and the AES key version from config slot 1; encryptAes builds the
     * container.
     */
    @Override
    public final byte[] aesEncrypt(byte[] bytes) throws SecurityKeyException {
        return this.encryptAes(5, this.config.extractKeyByte(1), bytes);
    }

    /**
     * Reads an optional integer encryptionType from the JSON options as the container's algorithm
     * id, keeping 5 when the key is absent. Malformed JSON or a non-integer value raises
     * JSONException, which is logged and leaves 5 in place. Example: {"encryptionType":17} gives
     * algorithm id 17; the native AES request is the same either way.
     */
    @Override
    public final byte[] aesEncrypt(byte[] bytes, String options) throws SecurityKeyException {
        int encryptionType = 5;
        try {
            JSONObject jsonObject = new JSONObject(options);
            if (jsonObject.has("encryptionType")) {
                encryptionType = jsonObject.getInt("encryptionType");
            }
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
        return encryptAes(encryptionType, this.config.extractKeyByte(1), bytes);
    }

    /**
     * Accepts only containers whose type field is 5, 3, 4, 17 or 15; others are logged and
     * rejected with code 154. The data's key version must not exceed the current AES version from
     * config slot 1. With a current version of 2, data at version 1 or 2 is decrypted under its
     * own version, and data at version 3 throws 183.
     */
    @Override
    public final byte[] aesDecrypt(byte[] data) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage pkg = ProtocolPackage.parse(data);
        int pkgKeyId = pkg.encryptType;
        if (pkgKeyId == 5 || pkgKeyId == 3 || pkgKeyId == 4 || pkgKeyId == 17 || pkgKeyId == 15) {
            int sdkCurrentKeyVersion = this.config.extractKeyByte(1);
            int pkgKeyVersion = pkg.keyVersion;
            if (pkgKeyVersion > sdkCurrentKeyVersion) {
                throw CommonUtils.createSecurityException("SecurityKey", "aesDecrypt  not supported for pkg.KeyVersion(" + pkgKeyVersion + ") > sdk_currentKeyVersion(" + sdkCurrentKeyVersion + ")", "decrypt  keyversion  of the data is greater than the currently supported version", 183);
            }

            NativeRequest request = new NativeRequest();
            request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
            request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
            request.setKeyVersion(pkgKeyVersion);
            // Only the body goes to the native side; the key version taken from the package
            // selects the key.
            request.setData(pkg.body);

            int retryCount = 0;
            NativeResponse response;
            do {
                response = SDKCipherNative.execute(request);
                retryCount++;
            } while (this.shouldRetry(4, 21313, retryCount, response));
            response = requireResponse(response);

            if (response.getErr() != 0) {
                SecLog.error("SecurityKey", "aesDecrypt fail:" + response.getErr());
                throw new SecurityKeyException(response.getErr());
            } else if (response.getOutput() == null) {
                throw CommonUtils.createSecurityException("SecurityKey", "aesDecrypt output is null", "unknown error!", -1000);
            } else {
                return response.getOutput();
            }
        } else {
            SecLog.error("SecurityKey", "aesDecrypt decrypt type " + pkgKeyId + " is not supported");
            throw new SecurityKeyException("encrypt type of data is not supported", 154);
        }
    }

    /**
     * Counterpart of aesEncryptByFixedKey: parses a container, requires a package name and a body,
     * and needs an IV of at least 16 bytes, otherwise it throws -10. The native input is IV
     * followed by body, the layout the encrypt side sent, and the key version comes from the
     * container with no ceiling check.
     */
    public final byte[] decryptProtocolPackage(byte[] encryptedData) throws SecurityKeyException {
        checkNativeLoaded();
        KeyTokenHeader entry = (KeyTokenHeader) ViewExposeUtils.parseCryptoEntry(encryptedData);
        if (TextUtils.isEmpty(entry.packageName)) {
            throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackage packageName is empty!", "crypto header problem", 150);
        } else {
            byte[] encryptedBody = entry.body;
            if (encryptedBody == null) {
                throw CommonUtils.createSecurityException("SecurityKey", "buildProtocolPackage body is null!", "crypto body problem", 151);
            } else {
                int keyVersion = entry.keyVersion;
                byte[] iv = entry.iv;
                String keyName = iv == null ? null : new String(iv);
                if (iv == null || iv.length <= 15) {
                    throw new SecurityKeyException("aes decrypt error", -10);
                } else {
                    NativeRequest request = new NativeRequest();
                    request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
                    request.setEncryptType(SDKCipherNative.EncryptType.AES_FIXED.ordinal());
                    request.setKeyVersion(keyVersion);
                    // Example: a 16-byte IV and a 32-byte body give a 48-byte buffer, with the IV
                    // at 0-15 and the body at 16-47.
                    byte[] dataToDecrypt = new byte[iv.length + encryptedBody.length];
                    System.arraycopy(iv, 0, dataToDecrypt, 0, iv.length);
                    System.arraycopy(encryptedBody, 0, dataToDecrypt, iv.length, encryptedBody.length);
                    request.setData(dataToDecrypt);
                    int retryCount = 0;

                    NativeResponse response;
                    do {
                        response = SDKCipherNative.execute(request);
                        ++retryCount;
                    } while (this.shouldRetry(6, 21313, retryCount, response));
                    response = requireResponse(response);

                    if (response.getErr() != 0) {
                        SecLog.error("SecurityKey", "aesDecrypt fail:" + response.getErr());
                        throw new SecurityKeyException(response.getErr());
                    } else if (response.getOutput() == null) {
                        throw CommonUtils.createSecurityException("SecurityKey", "aesDecrypt output is null", "unknown error!", -1000);
                    } else {
                        return response.getOutput();
                    }
                }
            }
        }
    }

    /**
     * Encrypts under the key version in config slot 2, the same slot that rsaDecrypt and sign use.
     */
    @Override
    public final byte[] rsaEncrypt(byte[] plainText) throws SecurityKeyException {
        return this.encryptRsa(this.config.extractKeyByte(2), plainText);
    }

    /**
     * The options string is ignored; the result is the same as rsaEncrypt(bArr).
     */
    @Override
    public final byte[] rsaEncrypt(byte[] bArr, String str) throws SecurityKeyException {
        return rsaEncrypt(bArr);
    }

    /**
     * Unlike aesDecrypt, no container type is checked; only the key version ceiling from config
     * slot 2 applies, and a newer version throws 183.
     */
    @Override
    public final byte[] rsaDecrypt(byte[] encryptedData) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage pkg = ProtocolPackage.parse(encryptedData);
        int sdkCurrentKeyVersion = this.config.extractKeyByte(2);
        int pkgKeyVersion = pkg.keyVersion;
        if (pkgKeyVersion > sdkCurrentKeyVersion) {
            throw CommonUtils.createSecurityException("SecurityKey","rsaDecrypt  not supported for pkg.KeyVersion(" + pkgKeyVersion + ") > sdk_currentKeyVersion(" + sdkCurrentKeyVersion + ")", "decrypt  keyversion  of the data is greater than the currently supported version",183);
        }
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.DECRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setKeyVersion(pkgKeyVersion);
        request.setData(pkg.body);
        int attempt = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            ++attempt;
        } while (this.shouldRetry(4, 21315, attempt, response));
        response = requireResponse(response);
        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "rsaDecrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "rsaDecrypt output is null", "unknown error!", -1000);
        } else {
            return response.getOutput();
        }
    }

    /**
     * Verifies a signature container against plainText under the key version the container
     * records, capped by config slot 4. The native side gets one buffer of plaintext followed by
     * the signature body: 20 bytes of text and a 64-byte body make 84 bytes. A native error
     * returns false, but a newer key version, a missing library or a null response after both
     * attempts still throws.
     */
    @Override
    public final boolean signatureVerify(byte[] plainText, byte[] signatureData) throws SecurityKeyException {
        checkNativeLoaded();
        ProtocolPackage pkg = ProtocolPackage.parse(signatureData);
        int sdkCurrentKeyVersion = this.config.extractKeyByte(4);
        int pkgKeyVersion = pkg.keyVersion;
        if (pkgKeyVersion > sdkCurrentKeyVersion) {
            throw CommonUtils.createSecurityException("SecurityKey", "signatureVerify  not supported for pkg.KeyVersion(" + pkgKeyVersion + ") > sdk_currentKeyVersion(" + sdkCurrentKeyVersion + ")", "decrypt  keyversion  of the data is greater than the currently supported version", 183);
        } else {
            NativeRequest request = new NativeRequest();
            request.setOperateType(SDKCipherNative.OperateType.VERIFY.ordinal());
            request.setEncryptType(0);
            request.setKeyVersion(pkgKeyVersion);
            byte[] dataToVerify = new byte[(plainText.length + pkg.body.length)];
            System.arraycopy(plainText, 0, dataToVerify, 0, plainText.length);
            System.arraycopy(pkg.body, 0, dataToVerify, plainText.length, pkg.body.length);
            request.setData(dataToVerify);
            int retryCount = 0;
            NativeResponse response;
            do {
                response = SDKCipherNative.execute(request);
                ++retryCount;
            } while (this.shouldRetry(4, 21317, retryCount, response));
            response = requireResponse(response);

            if (response.getErr() != 0) {
                SecLog.error("SecurityKey", "sign fail:" + response.getErr());
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Rebuilds what signFast produces: the FloatAccessorUtils.sha256Hex string of the data,
     * AES-encrypted at the key version read from the signature container, and then compares the
     * two bodies byte for byte. A match occurs only when the native encryption gives identical
     * bodies for identical input and key version. Action type 21322 keeps shouldRetry from
     * reporting this internal call.
     */
    @Override
    public final boolean signatureVerifyFast(byte[] data, byte[] signature) throws SecurityKeyException {
        String dataHash = com.bumptech.glide.FloatAccessorUtils.sha256Hex(data);
        ProtocolPackage signatureProtocolPackage = ProtocolPackage.parse(signature);
        ProtocolPackage signedDataHashProtocolPackage = ProtocolPackage.parse(this.encryptAesWithType(dataHash.getBytes(), signatureProtocolPackage.keyVersion, 21322));
        return Arrays.equals(signedDataHashProtocolPackage.body, signatureProtocolPackage.body);
    }

    /**
     * Returns an algorithm-17 container whose body is the AES encryption of the data's hash string
     * under the current AES key version from slot 1, the value signatureVerifyFast later
     * reproduces.
     */
    @Override
    public final byte[] signFast(byte[] data) throws SecurityKeyException {
        return this.encryptAesWithType(com.bumptech.glide.FloatAccessorUtils.sha256Hex(data).getBytes(), this.config.extractKeyByte(1), 21321);
    }

    /**
     * storeKey and getUpdateKeyString throw code 601, and the three auto-update methods below
     * return false without changing anything.
     */
    @Override
    public final boolean storeKey(String str) throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public final String getUpdateKeyString() throws SecurityKeyException {
        throw new SecurityKeyException("Not Supported.", 601);
    }

    @Override
    public final boolean isAutoUpdateKey() {
        return false;
    }

    @Override
    public final boolean setAutoUpdateKey(boolean keyId) {
        return false;
    }

    @Override
    public final boolean updateKey() {
        return false;
    }

    /**
     * Builds only a header, with no body, for the given algorithm id. Ids 5, 15 and 17 take the
     * AES key version from config slot 1, ids 6 and 10 take slot 2, id 16 uses 1 and any other id
     * uses 0; the local encryptType holds that key version. Example: keyId 6 with slot 2 at 3
     * gives a type-1 header with key version 3, algorithm 6 and the key name for version 3.
     */
    @Override
    public final byte[] getProtocolHeader(int keyId) throws SecurityKeyException {
        checkNativeLoaded();
        int encryptType;
        switch (keyId) {
            case 5:
            case 15:
            case 17:
                encryptType = this.config.extractKeyByte(1);
                break;
            case 6:
            case 10:
                encryptType = this.config.extractKeyByte(2);
                break;
            case 16:
                encryptType = 1;
                break;
            default:
                encryptType = 0;
                break;
        }
        // Id 16 follows the fixed-key layout of aesEncryptByFixedKey, with a new random IV on each
        // call, so two id-16 headers differ.
        if (keyId == 16) {
            String packageName = "fixedKey@" + this.config.appId;
            SecureRandom random = new SecureRandom();
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            KeyTokenHeader entry = (KeyTokenHeader) ViewExposeUtils.createCryptoEntry(3);
            entry.keyVersion = 1;
            entry.algorithmId = keyId;
            entry.packageName = packageName;
            entry.iv = iv;
            entry.build();
            return entry.header;
        } else {
            String packageName = this.config.keyName(encryptType);
            CryptoEntry entry = ViewExposeUtils.createCryptoEntry(1);
            entry.keyVersion = encryptType;
            entry.algorithmId = keyId;
            entry.packageName = packageName;
            entry.build();
            return entry.header;
        }
    }

    /**
     * Throws code 152 on every call; bits is not used.
     */
    @Override
    public final byte[] exportKey(int bits) throws SecurityKeyException {
        throw CommonUtils.createSecurityException("SecurityKey","exportKey not supported", "operate mode not match", 152);
    }

    /**
     * Returns the token last written by updateToken into the shared config.
     */
    @Override
    public final String getToken() {
        return this.config.token;
    }
    @Override
    public final int getCurCipherMode() {
        return this.config.mode;
    }

    /**
     * Modes 3 and 4 are answered by recomputing the token through updateToken, which reads the
     * mode already in config; any other value is logged and gives false.
     */
    @Override
    public final boolean setCipherMode(int cipherMode) {
        if (cipherMode == 3 || cipherMode == 4) {
            updateToken();
            return true;
        }
        SecLog.error("SecurityKey", "setCipherMode not supported:" + cipherMode);
        return false;
    }

    /**
     * Fills the shared config from the native library and the context. It returns false when
     * config or its context is missing, native init fails, the unique-id request reports an error,
     * or the package name is null. On success it sets mode 4, key bits from the response's key
     * version, and the app id and alias from the package name, then the token. getInstance stores
     * the cipher only when this returns true.
     */
    public final boolean init() {
        if (this.config == null || this.config.context == null) {
            SecLog.error("SecurityKey", "Configure or context is null!");
            return false;
        }
        SDKCipherNative.initClass = true;
        if (!SDKCipherNative.isLoadSoOK) {
            SecLog.error("SecurityKey", "SDKCipherNative libvivoseckey.so is load failed, please check!");
            return true;
        }

        if (!SDKCipherNative.init(this.config.context.getApplicationContext())) {
            SecLog.error("SecurityKey", "SDKCipherNative init fail!");
            return false;
        } else {
            NativeRequest request = new NativeRequest();
            request.setOperateType(SDKCipherNative.OperateType.GET_UNIQUE_ID.ordinal());
            request.setEncryptType(0);
            // This request runs once, outside any shouldRetry loop, so a single native error makes
            // init return false.
            NativeResponse response = SDKCipherNative.execute(request);
            if (response.getErr() != 0) {
                SecLog.error("SecurityKey", "SDKCipherNative get fail:" + response.getErr());
                return false;
            } else {
                String uniqueId;
                String tag = "unknown";
                if (TextUtils.isEmpty(tag)) {
                    uniqueId = "Unknown";
                } else {
                    uniqueId = tag;
                }

                this.config.uniqueId = uniqueId;
                this.config.keyBits = response.getKeyVersion();
                // The public key hash from the response is only handed to SecLog.formatHash;
                // nothing is kept from that call.
                SecLog.formatHash(response.getPubicKeyHash());
                String appId = this.config.context.getPackageName();
                if (appId == null) {
                    SecLog.error("SecurityKey", "sdk cipher packageName fail");
                    return false;
                } else {
                    this.config.mode = 4;
                    this.config.appId = appId;
                    this.config.alias = appId;
                    if (!TextUtils.isEmpty(appId)) {
                        // The alias is the part after the last dot of the package name:
                        // "com.example.app" gives "app", and a name with no dot is kept whole.
                        int lastDotIndex = appId.lastIndexOf('.');
                        if (lastDotIndex != -1) {
                            String alias = appId.substring(lastDotIndex + 1);
                            this.config.alias = alias;
                        }
                    } else {
                        this.config.alias = "unknown";
                    }

                    if (this.config.alias.length() > 16) {
                        this.config.alias = this.config.alias.substring(0, 15);
                    }

                    // The token is computed last because updateToken reads the mode and app id set
                    // just above.
                    this.updateToken();
                    return true;
                }
            }
        }
    }

    public final void updateToken() {
        int mode = this.config.mode;
        if (mode == 4 || mode == 1 || mode == 3) {
            int keyId = this.config.extractKeyByte(1);
            if (keyId == 1) {
                this.config.token = "jnisgmain@" + this.config.appId;
            } else {
                this.config.token = "jnisgmain_v2@" + this.config.appId;
            }
        } else {
            this.config.token = this.config.appId;
        }

    }

    /**
     * Same AES encryption as encryptAes, except that the container's algorithm id is fixed at 17
     * and the caller chooses the action type passed to shouldRetry, as signFast and
     * signatureVerifyFast do.
     */
    public final byte[] encryptAesWithType(byte[] bytes, int keyVersion, int requestType) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setData(bytes);
        request.setKeyVersion(keyVersion);

        int retryCount = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryCount++;
        } while (this.shouldRetry(4, requestType, retryCount, response));
        response = requireResponse(response);

        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "aesEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "aesEncrypt output is null", "unknown error!", -1000);
        } else {
            // The key name and version in the container come from the response, not from the
            // requested keyVersion, so the container records the version the native side reports.
            String packageName = this.config.keyName(response.getKeyVersion());
            int sdkCurrentKeyVersion = response.getKeyVersion();
            byte[] output = response.getOutput();
            CryptoEntry entry = ViewExposeUtils.createCryptoEntry(1);
            entry.keyVersion = sdkCurrentKeyVersion;
            entry.algorithmId = 17;
            entry.body = output;
            entry.packageName = packageName;
            entry.build();
            return entry.data;
        }
    }

    /**
     * Encrypts data with AES under the key version in keyType and wraps the output in a type-1
     * container stamped with the caller's algorithmId. The algorithm id only labels the container;
     * the native request is the same for every value.
     */
    public final byte[] encryptAes(int algorithmId, int keyType, byte[] data) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.AES.ordinal());
        request.setData(data);
        request.setKeyVersion(keyType);

        int retryCount = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryCount++;
        } while (this.shouldRetry(4, 21312, retryCount, response));
        response = requireResponse(response);
        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "aesEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "aesEncrypt output is null", "unknown error!", -1000);
        } else {
            String packageName = this.config.keyName(response.getKeyVersion());
            int sdkCurrentKeyVersion = response.getKeyVersion();
            byte[] output = response.getOutput();
            CryptoEntry entry = ViewExposeUtils.createCryptoEntry(1);
            entry.keyVersion = sdkCurrentKeyVersion;
            entry.algorithmId = algorithmId;
            entry.body = output;
            entry.packageName = packageName;
            entry.build();
            return entry.data;
        }
    }

    /**
     * Signs data under the given key version with a native SIGN request and wraps the output in a
     * type-1 container with algorithm id 9.
     */
    public final byte[] signData(int keyType, byte[] data) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.SIGN.ordinal());
        request.setEncryptType(0);
        request.setData(data);
        request.setKeyVersion(keyType);
        int retryCount = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            ++retryCount;
        } while (this.shouldRetry(4, 21316, retryCount, response));
        response = requireResponse(response);

        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "sign fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "sign output is null", "unknown error!", -1000);
        } else {
            String packageName = this.config.keyName(response.getKeyVersion());
            int sdkCurrentKeyVersion = response.getKeyVersion();
            byte[] output = response.getOutput();
            CryptoEntry entry = ViewExposeUtils.createCryptoEntry(1);
            entry.keyVersion = sdkCurrentKeyVersion;
            entry.algorithmId = 9;
            entry.body = output;
            entry.packageName = packageName;
            entry.build();
            return entry.data;
        }
    }

    /**
     * RSA form of encryptAes: the container gets algorithm id 7, and action type 21314 goes to
     * shouldRetry.
     */
    public final byte[] encryptRsa(int keyVersion, byte[] data) throws SecurityKeyException {
        checkNativeLoaded();
        NativeRequest request = new NativeRequest();
        request.setOperateType(SDKCipherNative.OperateType.ENCRYPT.ordinal());
        request.setEncryptType(SDKCipherNative.EncryptType.RSA.ordinal());
        request.setData(data);
        request.setKeyVersion(keyVersion);

        int retryCount = 0;
        NativeResponse response;
        do {
            response = SDKCipherNative.execute(request);
            retryCount++;
        } while (this.shouldRetry(4, 21314, retryCount, response));
        response = requireResponse(response);
        if (response.getErr() != 0) {
            SecLog.error("SecurityKey", "rsaEncrypt fail:" + response.getErr());
            throw new SecurityKeyException(response.getErr());
        } else if (response.getOutput() == null) {
            throw CommonUtils.createSecurityException("SecurityKey", "rsaEncrypt output is null", "unknown error!", -1000);
        } else {
            String packageName = this.config.keyName(response.getKeyVersion());
            int sdkCurrentKeyVersion = response.getKeyVersion();
            byte[] output = response.getOutput();
            CryptoEntry entry = ViewExposeUtils.createCryptoEntry(1);
            entry.keyVersion = sdkCurrentKeyVersion;
            entry.algorithmId = 7;
            entry.body = output;
            entry.packageName = packageName;
            entry.build();
            return entry.data;
        }
    }

    // Reports the attempt in debug mode and tells whether the native call should be tried again.
    public final boolean shouldRetry(int keyId, int type, int times, NativeResponse response) {
        // A non-null response with error 0 ends the loop; any other error is logged and allows one
        // more attempt while times is below 2. Since callers count from 1, a failed first attempt
        // retries and a failed second attempt stops, so each retry loop makes at most two native
        // calls.
        if (response != null) {
            // Action type 21322, used by signatureVerifyFast, is never reported.
            if (this.debugMode && type != 21322) {
                SecLog.report(this.config.context, keyId, times, type, response.getErr());
            }

            if (response.getErr() == 0) {
                return false;
            } else {
                SecLog.error("SecurityKey", "Actiontype " + SecLog.actionName(type) + "error: " + response.getErr());
                return times < 2;
            }
        } else {
            // A null response is reported with code 1000 in place of a native error and falls
            // under the same two-attempt limit.
            if (this.debugMode && type != 21322) {
                SecLog.report(this.config.context, keyId, times, type, 1000);
            }

            SecLog.error("SecurityKey", "Actiontype " + SecLog.actionName(type) + "return null");
            return times < 2;
        }
    }

    /**
     * Signs with the key version in config slot 2; the options variant below ignores its options
     * string.
     */
    @Override
    public final byte[] sign(byte[] bytes) throws SecurityKeyException {
        return signData(this.config.extractKeyByte(2), bytes);
    }

    @Override
    public final byte[] sign(byte[] data, String options) throws SecurityKeyException {
        return this.sign(data);
    }

    /**
     * Returns config.extractKeyByte for the given slot: 1 is the AES version used by aesEncrypt, 2
     * the RSA and sign version, and 4 the ceiling used by signatureVerify.
     */
    @Override
    public final int getKeyVersion(int keyType) {
        return this.config.extractKeyByte(keyType);
    }

    @Override
    public final String getUniqueId() {
        return this.config.uniqueId;
    }
}
