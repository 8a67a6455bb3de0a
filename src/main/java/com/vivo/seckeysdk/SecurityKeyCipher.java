package com.vivo.seckeysdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.CommonUtils2;
import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.seckeysdk.platform.IPlatformCipher;
import com.vivo.seckeysdk.utils.ISecurityKeyCipher;
import com.vivo.seckeysdk.utils.SDKCipherConfig;
import com.vivo.seckeysdk.utils.SDKCipherNative;
import com.vivo.seckeysdk.utils.SecurityKeyException;
import com.vivo.seckeysdk.utils.SdkKeyCipher;

import app.security.key.CipherEntry;
import app.security.key.ProtocolPackage;
import app.security.key.SecLog;

import app.crypto.PlatformCipher;
import app.crypto.PlatformCipherProxy;
import utils.SystemUtils;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Proxy;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

import vivo.util.VLog;

/**
 * 加密算法主类，提供加解密、签名及json/url转换功能
 */

public class SecurityKeyCipher {
    /**
     * KEY_VERSION_1 is the version preWork checks: in AUTO mode, a platform cipher running in soft
     * mode whose EK version equals 1 is replaced by the SDK backend before the operation runs.
     */
    public static final int KEY_VERSION_1 = 1;
    public static final int KEY_VERSION_2 = 2;


    public static final int KEY_VERSION_6 = 6;

    public static final int KEY_VERSION_MAX = 6;
    /**
     * Key type selectors for getKeyVersion, getTEEKeyVersion and getProperCipher.
     * getProtocolHeader maps the AES, fast-verify, fixed-AES and fast-sign packages to EK and the
     * RSA and sign packages to SK; signatureVerify compares the package key version under VK,
     * signatureVerifyFast and aesDecrypt under EK, rsaDecrypt under SK. needUpdateKey asks the
     * platform for all three.
     */
    public static final int KEY_TYPE_EK = 1;
    public static final int KEY_TYPE_SK = 2;

    public static final int KEY_TYPE_VK = 4;

    /**
     * @Fields PKGTYPE_AES_ENCRYPT : aes加密密文类型
     */
    public static final int PKGTYPE_AES_ENCRYPT = 5;
    /**
     * @Fields PKGTYPE_RSA_ENCRYPT : rsa加密密文类型
     */
    public static final int PKGTYPE_RSA_ENCRYPT = 6;
    /**
     * @Fields PKGTYPE_SIGN_SIGNED : 签名包类型
     */
    public static final int PKGTYPE_SIGN_SIGNED = 10;

    /**
     * Package types 15, 16 and 17 are grouped with PKGTYPE_AES_ENCRYPT under KEY_TYPE_EK in
     * getProtocolHeader.
     */
    public static final int PKGTYPE_FIXED_AES_ENCRYPT = 16;//0x10,固定密钥加密类型

    public static final int PKGTYPE_FAST_VERIFY = 15; //0x0f

    public static final int PKGTYPE_FAST_SIGN_SIGNED = 17;//0x11

    /**
     * @Fields BASE64_FLAG : URLsafe、无padding、无换行的 Base64 标志
     */
    public static final int BASE64_FLAG = 11;
    /**
     * @Fields SIGN_SIGNED_DATA_SIZE_MAX : 签名允许最大的数据
     */
    public static final int SIGN_SIGNED_DATA_SIZE_MAX = 200 * 1024;
    /**
     * @Fields SIGN_VERIFY_DATA_SIZE_MAX : 签名验证允许最大的数据
     */
    public static final int SIGN_VERIFY_DATA_SIZE_MAX = 200 * 1024;
    /**
     * @Fields SIGN_DATA_SIZE : 签名后数据大小
     */
    public static final int SIGN_DATA_SIZE = 256;
    /**
     * @Fields AES_ENCRYPT_DATA_SIZE_MAX : AES加密允许最大的数据
     */
    public static final int AES_ENCRYPT_DATA_SIZE_MAX = 200 * 1024;
    /**
     * @Fields AES_DECRYPT_DATA_SIZE_MAX : AES解密允许的数据最大长度
     */
    public static final int AES_DECRYPT_DATA_SIZE_MAX = 204816;
    /**
     * @Fields RSA_ENCRYPT_DATA_SIZE_MAX : RSA加密允许的最大的数据
     */
    public static final int RSA_ENCRYPT_DATA_SIZE_MAX = 256 - 11;//extra 11bytes for padding
    /**
     * @Fields RSA_DECRYPT_DATA_SIZE_MAX : RSA解密允许的最大数据
     */
    public static final int RSA_DECRYPT_DATA_SIZE_MAX = 256;
    public static final int SECURITY_DATA_SIZE_MAX = 2048;

    /**
     * Mode codes shared by the token header (CipherEntry), package headers
     * (ProtocolPackage.getCipherMode) and the backends' getCurCipherMode. Only 1 to 4 pass
     * checkModeValid and so can be set with setCipherMode, and modeToString names only those four.
     * In this class FIXED, UNKOWN and RANDOM_AES appear only as the mode attached to failure
     * reports from the fixed-key, Base64-decoding and random-key paths.
     */
    public static final int SK_MODE_UNKOWN = 7;
    public static final int SK_MODE_SOFT = 3;
    public static final int SK_MODE_TEE = 2;
    public static final int SK_MODE_AUTO = 1;
    public static final int SK_MODE_SDK = 4;
    public static final int SK_MODE_FIXED = 6;//固定密钥模式，基于sdk实现
    public static final int SK_MODE_RANDOM_AES = 8;//随机密钥模式
    /**
     * @Fields HTTP_AES_ENCRYPT : Aes加密类型
     */
    public static final int HTTP_AES_ENCRYPT = 1;
    /**
     * @Fields HTTP_RSA_SIGN : 签名类型
     */
    public static final int HTTP_RSA_SIGN = 2;
    /**
     * @Fields HTTP_SIGN_ENCRYPT : 签名加密类型
     */
    public static final int HTTP_SIGN_ENCRYPT = 3;

    /**
     * HTTP_* values pick the branch in json2SecurityMap, toSecurityMapCommon and
     * toSecurityUrlCommon; 4 and 5 use signFast in place of sign, 6 and 7 use aesRandomKeyEncrypt
     * in place of aesEncrypt, and any value outside 1 to 7 throws code 103.
     */
    public static final int HTTP_FAST_SIGN = 4;

    public static final int HTTP_FAST_SIGN_ENCRYPT = 5;
    public static final int HTTP_AES_RANDOM_KEY_ENCRYPT = 6;
    public static final int HTTP_SIGN_RANDOM_KEY_ENCRYPT = 7;
    /**
     * @Fields SDK_VERSION : sdk名称与版本号
     */
    public static final String SDK_VERSION = "seckeysdk-V3.2.0.1-c03aa51";
    /**
     * @Fields mCipher 当前使用的加密对象
     */
    protected volatile ISecurityKeyCipher mCipher = null;
    /**
     * @Fields mContext 构建对象时传入的context
     */
    protected final Context mContext;
    /**
     * Fixed at construction. When true, setCipherMode rejects every mode but SK_MODE_SDK, and
     * getInstance has already refused tokens whose mode is not SDK and keyed the cache by the
     * calling class.
     */
    protected final boolean mIsSDK;
    /**
     * Fallback backend; getInstance refuses to hand out an instance where this is null, and every
     * downgrade path assigns it to mCipher. The fixed-key, random-key and key-version methods call
     * it directly whatever mCipher holds.
     */
    protected SdkKeyCipher mSdkCipher = null;//sdk模式加密方案
    /**
     * Proxy-backed platform backend, created even when PlatformCipher.isSupported() is false and
     * null only when PlatformCipher's class loader is null. getProperCipher, getTEEKeyVersion and
     * isSupportTEE check it for null before use.
     */
    protected IPlatformCipher mPlatformCipher = null;//平台加密方案
    /**
     * Last mode passed to setCipherMode, assigned before the backend call so it stays even if that
     * call throws. Only while it equals SK_MODE_AUTO do preWork, needSwitchSdkCipher,
     * getKeyVersion and getUniqueId move mCipher to the SDK backend.
     */
    protected int mCipherMode = SK_MODE_AUTO;//加密方案模式

    /**
     * Instance cache filled by getInstance under the SecurityKeyCipher.class lock. This class only
     * adds entries, so a later getInstance with the same key receives the same object, including
     * any mode changes already made on it.
     */
    protected static volatile Map<String, SecurityKeyCipher> ciphers = new HashMap<>();//保存加密算法实例的集合

    public SecurityKeyCipher(Context context) {
        this(context, false);
    }

    /**
     * Stores the flags only; mCipher and mSdkCipher stay null until getInstance fills them, so
     * instances meant for use come from getInstance.
     */
    public SecurityKeyCipher(Context context, boolean isSDK) {
        mIsSDK = isSDK;
        mContext = context;
        SecLog.printInfo("Create new securityKeyCipher. version: " + SDK_VERSION);
    }

    /**
     * 加密算法主类获取实例方法
     *
     * @param context 上下文，内部使用其Application Context
     * @param token   客户端token
     * @return null if failed
     */
    public static synchronized SecurityKeyCipher getInstance(Context context, String token) {
        // Non-SDK entry with the SDK backend enabled. This static synchronized method and the
        // block in the four-argument overload lock the same SecurityKeyCipher.class monitor, so
        // the nested call simply re-enters it.
        return getInstance(context, token, false, true);
    }

    /**
     * Returns null rather than throwing on every rejected input: null context, empty token, null
     * package name, a stack too short to find the caller, a non-SDK token from an SDK caller, an
     * unparsable token, or a missing backend. Nothing is cached on those paths, so a later call
     * starts again from scratch. On a cache hit the token is not parsed again and the stored
     * instance is returned with whatever mode it has by then.
     */
    public static SecurityKeyCipher getInstance(Context context, String token, boolean isSDK, boolean useSdkCipher) {
        synchronized (SecurityKeyCipher.class) {
            String packageName = null;

            if (null == context) {
                SecLog.logError("SecurityKey", "getInstance context inputed is null");

                return null;
            }
			/*
			 * Input params check
			 */
            if (TextUtils.isEmpty(token)) {
                SecLog.logError("SecurityKey", "invalid token null");

                return null;
            }
            // The cached instance keeps the application context, not the context the caller passed
            // in.
            context = context.getApplicationContext();
            packageName = context.getPackageName();
            if (null == packageName) {
                SecLog.logError("SecurityKey", "getPackageName return null");

                return null;
            } else {
                // Set on every call that gets this far, including calls that end in a cache hit.
                SecLog.packageName = packageName;
            }

            // Plain concatenation with no separator: package a.b with token T gives the key a.bT.
            String cipherInfoKey = packageName + token;//缓存实例的关键字（应用包名+token）
            String callerPackageName = null;
            if (isSDK) {
                // Frame 0 is this method and frame 1 its direct caller, so the key and the header
                // lookup use the class name of whoever called this overload; callerMethodName
                // holds that class name. Example: package a.b, caller class x.Y, token T gives the
                // key a.bx.YT.
                StackTraceElement[] traceElements = new Throwable().getStackTrace();
                String callerMethodName = null;
                if (traceElements != null && traceElements.length >= 2) {
                    callerMethodName = traceElements[1].getClassName();
                } else {
                    SecLog.logError("SecurityKey", "unable get sdk's package name");
                    return null;
                }
                callerPackageName = callerMethodName;

                cipherInfoKey = packageName + callerMethodName + token;
            }
            //缓存存在，则直接使用
            if (ciphers.containsKey(cipherInfoKey)) {
                return ciphers.get(cipherInfoKey);
            }
            int tokenCipherMode = SecurityKeyCipher.SK_MODE_AUTO;
            SecurityKeyCipher skCipher = new SecurityKeyCipher(context, isSDK);
            if (!TextUtils.isEmpty(token)) {

                try {
                    //对token进行解析，获取加密方案与对应的配置字符串
                    CipherEntry header;
                    // SDK callers pass their class name to the header parser, app callers pass
                    // null.
                    if (isSDK) {
                        header = CipherEntry.fromBase64Header(context, callerPackageName, token);
                    } else {
                        header = CipherEntry.fromBase64Header(context, null, token);
                    }
                    tokenCipherMode = header.cipherMode;
                    if (isSDK && tokenCipherMode != SK_MODE_SDK) {
                        SecLog.logError("SecurityKey", "invalid token for sdk " + tokenCipherMode);

                        return null;
                    }
                    String securityLevel = header.payloadInfo;
                    byte[] securityLevelBytes = header.payload;
                    int protectionThreadModeFrom = -1; // not set in token
                    int securityModeFrom = -1;         // not set in token

                    // The payload is optional JSON decoded with the platform default charset.
                    // Missing keys leave -1, and malformed JSON is only logged, so both values
                    // then stay -1. Example: payload {"protectionThreadMode":2} gives
                    // protectionThreadModeFrom 2, logged as APP_PROTECTION, and securityModeFrom
                    // -1.
                    if (securityLevelBytes != null && securityLevelBytes.length >= 1) {
                        String securityLevelJson = new String(securityLevelBytes);
                        try {
                            JSONObject joSecurity = new JSONObject(securityLevelJson);
                            if (joSecurity.has("protectionThreadMode")) {
                                protectionThreadModeFrom = joSecurity.getInt("protectionThreadMode");
                            }
                            if (joSecurity.has("securityMode")) {
                                securityModeFrom = joSecurity.getInt("securityMode");
                            }

                        } catch (JSONException e) {
                            VLog.e("SecurityKey",
                                    "Error: " + e.getMessage(), e);
                        }

                    }

                    // Text for the log line only; the numeric value is what gets applied below.
                    String protectionThreadModeDesc = "UNKNOWN";
                    switch (protectionThreadModeFrom) {
                        case 0:
                            protectionThreadModeDesc = "NONE";
                            break;
                        case 1:
                            protectionThreadModeDesc = "SDK_PROTECTION";
                            break;
                        case 2:
                            protectionThreadModeDesc = "APP_PROTECTION";
                            break;
                    }
                    SecLog.logInfo("SecurityKey", "buildProtocolPackageForConstructor"
                            + " cipherMode=" + modeToString(tokenCipherMode)
                            + ",useSecurityMode=" + securityLevel
                            + ",protectionThreadModeFrom=" + protectionThreadModeFrom
                            + "(" + protectionThreadModeDesc + ")"
                            + ",securityModeFromJson=" + securityModeFrom
                    );
                    // A protection mode from the token is applied only when the token set one and
                    // SDKCipherConfig.userConfigs has no entry under setCurrentProtectionMode, so
                    // a value already recorded there takes precedence.
                    if (-1 != protectionThreadModeFrom
                            && null == SDKCipherConfig.userConfigs.get("setCurrentProtectionMode")) {
                        SDKCipherConfig.setCurrentProtectionMode(protectionThreadModeFrom);
                    }


                    String securityCfgString = securityLevel;
                    // Runs before either backend is created below and not at all on a cache hit;
                    // securityModeFrom reaches SDKCipherConfig as -1 when the payload lacks it.
                    SDKCipherConfig.setSecurityMode(securityCfgString, securityModeFrom);
                } catch (SecurityKeyException e) {
                    VLog.e("SecurityKey",
                            "securityLevelProtocol error! msg=" + e.getMessage(), e);
                    return null;
                }

            }
            // Both backends are built for every new instance; the platform proxy is created even
            // when the platform is unsupported, so mPlatformCipher can be non-null while mCipher
            // holds the SDK backend.
            skCipher.mSdkCipher = SdkKeyCipher.getInstance(context, useSdkCipher);
            skCipher.mPlatformCipher = getPlatformCipher(context);
            //此处根据平台是否存在对应加密方案，来判断是否调用
            if (PlatformCipher.isSupported()) {
                SecLog.logInfo("SecurityKey", "PlatformCipher supported");
                skCipher.mCipher = skCipher.mPlatformCipher;

            } else {
                SecLog.logInfo("SecurityKey", "PlatformCipher not supported");
                skCipher.mCipher = skCipher.mSdkCipher;
            }
            // If the platform is supported but the proxy could not be built, mCipher is null and
            // the call fails here; an unsupported platform with a null proxy still passes, because
            // mCipher then holds the SDK backend.
            if (null == skCipher.mCipher || null == skCipher.mSdkCipher) {
                SecLog.logError("SecurityKey", "get cipher fail");
                return null;
            }

            //当token不为null，则设置使用token中对应的加密方案
            if (!TextUtils.isEmpty(token)) {
                // Exceptions are absorbed inside setCipherModeByClientToken, so the instance is
                // cached even when no mode could be set; its mCipher and mCipherMode then reflect
                // the last mode tried.
                setCipherModeByClientToken(skCipher, tokenCipherMode);
            }

            ciphers.put(cipherInfoKey, skCipher);
            return skCipher;
        }
    }

    /**
     * Builds a java.lang.reflect.Proxy that implements the interfaces PlatformCipher declares
     * directly and forwards each call to a PlatformCipherProxy handler. The cast relies on
     * IPlatformCipher being among those interfaces, otherwise it throws ClassCastException. A null
     * class loader, as for a bootstrap-loaded class, yields null.
     */
    private static IPlatformCipher getPlatformCipher(Context context) {
        ClassLoader loader = PlatformCipher.class.getClassLoader();
        if (null == loader) {
            SecLog.logError("PlatformCipherProxy", "classLoader is null");

            return null;
        }

        PlatformCipherProxy proxy = new PlatformCipherProxy(context);
        return (IPlatformCipher) Proxy.newProxyInstance(loader, PlatformCipher.class.getInterfaces(), proxy);
    }

    /**
     * @param mode 由token自动解析的加密模式
     */
    private static void setCipherModeByClientToken(SecurityKeyCipher skCipher, int mode) {
        // Steps down on failure: TEE tries SOFT and then SDK, SOFT or AUTO tries SDK, and any
        // other mode, SDK included, is only logged; no SecurityKeyException escapes. Because
        // setCipherMode assigns mCipher and mCipherMode before asking the backend, each failed
        // attempt leaves them at that attempt's mode until the next step overwrites them. Example:
        // token mode 2 on a device where TEE and soft both throw ends with mCipher set to
        // mSdkCipher and mCipherMode 4.
        try {
            //根据token设置获取到的加密方案：cipherMode
            skCipher.setCipherMode(mode);
            SecLog.logInfo("SecurityKey",
                    "switch mode of cipher to " + modeToString(mode));
        } catch (SecurityKeyException e) {
            //设置出错，逐级降级设置
            if (mode == SK_MODE_TEE) {
                SecLog.logError("SecurityKey",
                        "setCipherModeByC failed to TEE, try soft. msg: " + e.getMessage());
                try {
                    skCipher.setCipherMode(SK_MODE_SOFT);
                    SecLog.logInfo("SecurityKey",
                            "switch mode of cipher to " + modeToString(SecurityKeyCipher.SK_MODE_SOFT));
                } catch (SecurityKeyException e2) {
                    SecLog.logError("SecurityKey",
                            "setCipherModeByC failed to Soft, try sdk. msg: " + e2.getMessage());
                    try {
                        skCipher.setCipherMode(SK_MODE_SDK);
                        SecLog.logInfo("SecurityKey",
                                "switch mode of cipher to " + modeToString(SecurityKeyCipher.SK_MODE_SDK));
                    } catch (SecurityKeyException e3) {
                        VLog.e("SecurityKey",
                                "setCipherModeByC failed to SDK", e3);
                    }
                }
            } else if (mode == SK_MODE_SOFT || mode == SK_MODE_AUTO) {
                SecLog.logError("SecurityKey", "setCipherModeByC failed to "
                        + mode + ", try SDK. msg: " + e.getMessage());
                try {
                    skCipher.setCipherMode(SK_MODE_SDK);
                    SecLog.logInfo("SecurityKey",
                            "switch mode of cipher to " + modeToString(SecurityKeyCipher.SK_MODE_SDK));
                } catch (SecurityKeyException e3) {
                    VLog.e("SecurityKey", "setCipherModeByC failed to SDK", e3);
                }
            } else {
                VLog.e("SecurityKey", "setCipherModeByC failed to " + mode, e);
            }
        }
    }

    /**
     * 判断加解密操作发生异常时是否需要升级密钥
     *
     * @param e 加解密发生的异常
     */
    public boolean needUpdateKey(SecurityKeyException e) {
        // A null exception means no update is needed; otherwise the exception itself decides.
        return null != e && e.needUpdateKey();
    }

    /**
     * @param data       加密源数据
     * @param keyVersion 指定的密钥版本
     * @return 加密后的protocol
     */
    public byte[] aesEncrypt(byte[] data, int keyVersion) throws SecurityKeyException {
        // Goes straight to the SDK backend with package type PKGTYPE_AES_ENCRYPT and the caller's
        // key version: no preWork, no notice call, no retry and no failure report, and mCipher is
        // ignored. The key-version overloads of rsaEncrypt and sign below behave the same way.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.encryptAes(PKGTYPE_AES_ENCRYPT, keyVersion, data);
    }

    public byte[] rsaEncrypt(byte[] data, int keyVersion) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.encryptRsa(keyVersion, data);
    }

    public byte[] sign(byte[] data, int keyVersion) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return mSdkCipher.signData(keyVersion, data);
    }

    /**
     * True when the package header names SOFT or SDK mode, the packages the decrypt and verify
     * paths retry on the SDK backend. An unparsable package gives false and leaves the decision to
     * the caller's other retry condition.
     */
    private boolean isSoftMode(byte[] data) {

        ProtocolPackage p = null;
        try {
            p = ProtocolPackage.parse(data);
        } catch (SecurityKeyException e) {
            VLog.e("SecurityKey", "Build Package fail. Error: " + e.getMessage(), e);
            return false;
        }
        int mode = p.getCipherMode();
        return mode == SK_MODE_SOFT || mode == SK_MODE_SDK;
    }

    /**
     * Without a platform backend the version reads as 0, the value needUpdateKey treats as a
     * missing key; isSupportTEE already guards that path.
     */
    private int getTEEKeyVersion(int keyType) {
        if (null == mPlatformCipher) {
            return 0;
        }

        return mPlatformCipher.getTEEKeyVersion(keyType);
    }

    /**
     * Null and zero-length arrays both count as empty; every public method taking a byte array
     * rejects them, with code 102 except getDataOfPackage, which uses 103.
     */
    private static boolean isEmpty(byte[] data) {
        return null == data || data.length == 0;
    }

    /**
     * The proxy built in getPlatformCipher passes this test; preWork and needSwitchSdkCipher use
     * it to tell whether mCipher still points at the platform side.
     */
    private boolean isPlatformCipher(ISecurityKeyCipher cipher) {
        return cipher instanceof IPlatformCipher;
    }

    /**
     * A missing proxy reads as no TEE support, without asking the platform.
     */
    public boolean isSupportTEE() {
        return null != mPlatformCipher && mPlatformCipher.isSupportTEE();
    }

    /**
     * 功能：AES加密
     *
     * @param data 需要加密的数据
     * @return 加密后的数据
     * @throws SecurityKeyException 参数错误或加密失败
     */
    public byte[] aesEncrypt(byte[] data) throws SecurityKeyException {
        // preWork may first move mCipher to the SDK backend; the local copy records which backend
        // this call used. On failure, needSwitchSdkCipher(null) moves an AUTO instance off the
        // platform for good and the call is repeated on the SDK backend; failing that, a retry
        // also happens when mCipher has meanwhile become an SdkKeyCipher, as after a switch by
        // another thread. Errors from a retry propagate unreported because errCode stays 0; only a
        // rethrown first error is reported, under event 21312 and the mode current after any
        // switch.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        try {
            preWork(null);

            cipher = mCipher;
            return cipher.aesEncrypt(data);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null)) {
                return mCipher.aesEncrypt(data);
            } else if (cipher != mCipher && mCipher instanceof SdkKeyCipher) {
                return mCipher.aesEncrypt(data);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21312, errCode);
            }
        }
    }

    /**
     * 功能：判断有没有必要更新key，支持TEE且任一TEE密钥版本号为0时需要更新
     *
     * @return true 需要更新
     */
    public boolean needUpdateKey() {
        // The key-version queries short-circuit at the first type found at 0. Example: EK 3 and SK
        // 0 return true without querying VK. Without TEE support, or without a platform backend,
        // the answer is false whatever the SDK backend's versions are.
        boolean needUpdateKey = false;
        if (!isSupportTEE()) {
            return needUpdateKey;
        }

        if ((getTEEKeyVersion(KEY_TYPE_EK) == 0)
                || (getTEEKeyVersion(KEY_TYPE_SK) == 0)
                || getTEEKeyVersion(KEY_TYPE_VK) == 0) {
            needUpdateKey = true;
        }

        return needUpdateKey;
    }

    /**
     * 功能：RSA加密
     *
     * @param data 需要加密的数据
     * @return 加密后的数据
     */
    public byte[] rsaEncrypt(byte[] data) throws SecurityKeyException {
        // Same retry and reporting pattern as aesEncrypt(byte[]), reported under event 21314.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        try {
            preWork(null);

            cipher = mCipher;
            return cipher.rsaEncrypt(data);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null)) {
                return mCipher.rsaEncrypt(data);
            } else if (cipher != mCipher && mCipher instanceof SdkKeyCipher) {
                return mCipher.rsaEncrypt(data);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21314, errCode);
            }
        }
    }

    /**
     * 功能：RSA加密，加密后返回Base64字符串
     *
     * @param data 需要加密的数据
     * @return 加密后的字符串
     * @see rsaEncrypt
     */
    public String rsaEncryptToString(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        // BASE64_FLAG 11 is the sum of android.util.Base64 NO_PADDING (1), NO_WRAP (2) and
        // URL_SAFE (8): no '=' padding, no line breaks, and '-' and '_' in place of '+' and '/'.
        return Base64.encodeToString(rsaEncrypt(data), BASE64_FLAG);
    }

    /**
     * 功能：对数据进行签名
     *
     * @param data 需要签名的数据
     * @return 签名结果
     * @throws SecurityKeyException parameter exception
     */
    public byte[] sign(byte[] data) throws SecurityKeyException {
        // Same retry and reporting pattern as aesEncrypt(byte[]), reported under event 21316.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        try {
            preWork(null);

            cipher = mCipher;
            return cipher.sign(data);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null)) {
                return mCipher.sign(data);
            } else if (cipher != mCipher && mCipher instanceof SdkKeyCipher) {
                return mCipher.sign(data);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21316, errCode);
            }
        }
    }

    /**
     * 功能：对数据进行签名并返回签名后的Base64字符串
     *
     * @param data 需要签名的数据
     * @return 签名结果
     * @throws SecurityKeyException parameter exception
     */
    public String signToString(byte[] data) throws SecurityKeyException {
        // Relies on sign for the empty-input check.
        return Base64.encodeToString(sign(data), BASE64_FLAG);
    }

    /**
     * 功能：对数据进行签名验证
     *
     * @param data            需要验签的数据
     * @param signatureBuffer 签名的数据
     * @return true 验证成功 false 验证失败
     */
    public boolean signatureVerify(byte[] data, byte[] signatureBuffer)
            throws SecurityKeyException {
        // The backend comes from the signature package via getProperCipher with KEY_TYPE_VK, not
        // from mCipher alone. On failure the SDK backend is retried when the code is not 152 and
        // the signature package is in SOFT or SDK mode, or when needSwitchSdkCipher moves an AUTO
        // instance off the platform for a non-TEE package. The || short-circuits, so a soft-mode
        // retry leaves mCipher untouched. An unparsable signature fails both tests and its error
        // is rethrown. The report, under event 21317, carries the retry's code when a retry ran,
        // otherwise the first error's.
        if (isEmpty(data) || isEmpty(signatureBuffer)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        try {
            preWork(data);

            cipher = getProperCipher(ProtocolPackage.parse(signatureBuffer), KEY_TYPE_VK, "signatureVerify");
            return cipher.signatureVerify(data, signatureBuffer);
        } catch (SecurityKeyException e) {
            if ((e.getErrorCode() != 152 && isSoftMode(signatureBuffer))
                    || needSwitchSdkCipher(signatureBuffer)) {
                try {
                    return mSdkCipher.signatureVerify(data, signatureBuffer);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21317, errCode);
            }
        }
    }

    /**
     * 签名为urlsafe Base64字符串的验签
     *
     * @param data            需要验签的数据
     * @param signatureBuffer Base64格式的签名
     * @return 验证成功返回true，失败返回false
     */
    public boolean signatureVerifyString(byte[] data, String signatureBuffer)
            throws SecurityKeyException {
        // Only an IllegalArgumentException, as Base64.decode throws on bad input, is handled here:
        // it is reported with mode UNKOWN and code 184 under event 21317 and surfaces as code -12.
        // SecurityKeyExceptions from signatureVerify pass through, already reported there.
        if (isEmpty(data) || TextUtils.isEmpty(signatureBuffer)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return signatureVerify(data, Base64.decode(signatureBuffer, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            SecLog.reportEvent(mContext, SK_MODE_UNKOWN, 99, 21317, 184);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    /**
     * Chooses the backend per call from the token instead of mCipher and never changes mCipher.
     * Tokens in TEE, SOFT or AUTO mode go to the platform, with a mode JSON from
     * SecLog.buildCipherModeJson, when it is supported; anything else goes to the SDK backend. Any
     * SecurityKeyException, from token parsing or either backend, is retried once on the SDK
     * backend when the platform is supported and left unreported if that fails too; otherwise it
     * is reported under event 21314 with logMode and rethrown. Example: SDK-mode token,
     * unsupported platform, SDK failure: reported with mode 4.
     */
    public byte[] rsaEncrypt(byte[] data, String token) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(token)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        int logMode = SK_MODE_AUTO;
        try {
            SDKCipherNative.notice();

            try {
                int cipherMode = CipherEntry.getCipherMode(mContext, token);
                if (isProperTokenForCipher(cipherMode)) {
                    logMode = cipherMode;
                    return mPlatformCipher.rsaEncrypt(data, SecLog.buildCipherModeJson(cipherMode));
                } else {
                    logMode = SK_MODE_SDK;
                    return mSdkCipher.rsaEncrypt(data);
                }
            } catch (SecurityKeyException e) {
                if (PlatformCipher.isSupported()) {
                    SecLog.logWarn("rsaEncrypt securityLevelProtocol Switch to sdk cipher");
                    return mSdkCipher.rsaEncrypt(data);
                } else {
                    errCode = e.getErrorCode();
                    throw e;
                }
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, logMode, 99, 21314, errCode);
            }
        }
    }

    /**
     * Same routing as rsaEncrypt(byte[], String), reported under event 21316. The platform branch
     * leaves logMode at AUTO, but a report happens only when the platform is unsupported, so it
     * carries SDK mode, or AUTO when the token itself failed to parse.
     */
    public byte[] sign(byte[] data, String token) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(token)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        int logMode = SK_MODE_AUTO;
        try {
            SDKCipherNative.notice();

            try {
                int cipherMode = CipherEntry.getCipherMode(mContext, token);
                if (isProperTokenForCipher(cipherMode)) {
                    return mPlatformCipher.sign(data, SecLog.buildCipherModeJson(cipherMode));
                } else {
                    logMode = SK_MODE_SDK;
                    return mSdkCipher.sign(data);
                }
            } catch (SecurityKeyException e) {
                if (PlatformCipher.isSupported()) {
                    SecLog.logWarn("sign securityLevelProtocol Switch to sdk cipher");

                    return mSdkCipher.sign(data);
                } else {
                    errCode = e.getErrorCode();
                    throw e;
                }
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, logMode, 99, 21316, errCode);
            }
        }
    }

    /**
     * Same routing as rsaEncrypt(byte[], String), reported under event 21312.
     */
    public byte[] aesEncrypt(byte[] data, String token) throws SecurityKeyException {
        if (isEmpty(data) || TextUtils.isEmpty(token)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        int logMode = SK_MODE_AUTO;
        try {
            SDKCipherNative.notice();

            try {
                int cipherMode = CipherEntry.getCipherMode(mContext, token);
                if (isProperTokenForCipher(cipherMode)) {
                    logMode = cipherMode;
                    return mPlatformCipher.aesEncrypt(data, SecLog.buildCipherModeJson(cipherMode));
                } else {
                    logMode = SK_MODE_SDK;
                    return mSdkCipher.aesEncrypt(data);
                }
            } catch (SecurityKeyException e) {
                if (PlatformCipher.isSupported()) {
                    SecLog.logWarn("aesEncrypt securityLevelProtocol Switch to sdk cipher");
                    return mSdkCipher.aesEncrypt(data);
                } else {
                    errCode = e.getErrorCode();
                    throw e;
                }
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, logMode, 99, 21312, errCode);
            }
        }
    }

    /**
     * Accepts 1 to 4 inclusive. Example: 4 (SDK) passes, while 6 (FIXED) and 0 fail.
     */
    private boolean checkModeValid(int mode) {
        return mode > 0 && mode <= SK_MODE_SDK;
    }

    /**
     * TEE packages require the platform backend and fail with code 1000 without it. For other
     * packages mCipher is kept when it already is the SDK backend, when there is no platform, or
     * when the package key version is no newer than the platform's soft key of the given type; a
     * newer package goes to the SDK backend. Example: package version 3 against platform soft
     * version 2 picks the SDK backend, against version 3 picks mCipher. mCipher itself is not
     * changed here.
     */
    private ISecurityKeyCipher getProperCipher(ProtocolPackage p, int kvVersionKeyType, String method) throws SecurityKeyException {
        int mode = p.getCipherMode();
        if (mode == SK_MODE_TEE) {
            if (null != mPlatformCipher) {
                return mPlatformCipher;
            } else {
                SecLog.logError("SecurityKey", "mPlatformCipher == null,not Support tee " + method);
                throw new SecurityKeyException("init failed!", 1000);
            }
        } else {
            // compare key version with the platform soft key
            if (mCipher == mSdkCipher ||
                    null == mPlatformCipher || p.keyVersion <= mPlatformCipher.getSoftKeyVersion(kvVersionKeyType)) {
                return mCipher;
            } else {
                return mSdkCipher;
            }
        }
    }

    /**
     * Flattens the top level of a JSON object into strings via getString. Any failure, invalid
     * JSON included, yields an empty map instead of an exception, so a sign request built from bad
     * JSON signs the text {}.
     */
    private Map<String, String> json2Map(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, String> resMap = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                resMap.put(key, jsonObject.getString(key));
            }
            return resMap;
        } catch (Exception e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return new HashMap<>();
        }
    }

    /**
     * Empty JSON and unknown types are rejected with 103, and an encoding failure becomes 1000.
     * The sign-only types 2 and 4 sign a canonical form, the JSON reparsed and written back with
     * sorted keys, and return a map holding only jvq_sign, empty when the signature is empty. The
     * encrypt and combined types work on the JSON bytes exactly as given, so their signature
     * covers the caller's own text and key order; they return null when either result is empty.
     */
    private Map<String, String> json2SecurityMap(String json, int type) throws SecurityKeyException {
        Map<String, String> resMap = null;
        String data = null;
        byte[] buf = null;

        if (TextUtils.isEmpty(json)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }

        try {
            switch (type) {
                case HTTP_AES_ENCRYPT:
                    buf = aesEncrypt(json.getBytes("utf-8"));
                    if ((buf == null) || (buf.length == 0)) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_param", Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;

                case HTTP_RSA_SIGN:
                    // Example: {"b":"2","a":"1"} is signed as {"a":"1","b":"2"}, since Android's
                    // JSONObject writes keys in insertion order and map2Json inserts them sorted.
                    data = map2Json(json2Map(json), true);
                    resMap = new HashMap<String, String>();
                    buf = sign(data.getBytes("utf-8"));
                    if ((buf != null) && (buf.length != 0)) {
                        resMap.put("jvq_sign", Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;

                case HTTP_SIGN_ENCRYPT: {
                    // Signature and ciphertext are computed independently over the same raw bytes;
                    // if sign throws, nothing is encrypted.
                    byte[] sigBuf = sign(json.getBytes("utf-8"));
                    byte[] encBuf = aesEncrypt(json.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }

                    break;
                }

                case HTTP_FAST_SIGN: {
                    data = map2Json(json2Map(json), true);
                    resMap = new HashMap<String, String>();
                    buf = signFast(data.getBytes("utf-8"));
                    if ((buf != null) && (buf.length != 0)) {
                        resMap.put("jvq_sign", Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;
                }
                case HTTP_FAST_SIGN_ENCRYPT: {
                    byte[] sigBuf = signFast(json.getBytes("utf-8"));
                    byte[] encBuf = aesEncrypt(json.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                    buf = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                    if ((buf == null) || (buf.length == 0)) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_param", Base64.encodeToString(buf, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                    byte[] sigBuf = sign(json.getBytes("utf-8"));
                    byte[] encBuf = aesRandomKeyEncrypt(json.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }
                    break;
                }
                default:
                    SecLog.logError("SecurityKey", "Unsupported SecurityType: " + type);
                    throw new SecurityKeyException(
                            "Unsupported SecurityType: " + type, 103);
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }

        return resMap;
    }

    /**
     * With sorted false the key order is whatever the map iterates, unspecified for the HashMaps
     * built in this class. A JSONException yields an empty string instead of an exception.
     */
    private String map2Json(Map<String, String> map, boolean sorted) {
        try {
            List<String> keys = new ArrayList<>(map.keySet());
            if (sorted) {
                Collections.sort(keys);
            }
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < keys.size(); i++) {
                String key = keys.get(i);
                jsonObject.put(key, map.get(key));
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return "";
        }
    }

    /**
     * Names only the four selectable modes; 6, 7, 8 or any other value logs an error and returns
     * Unkown.
     */
    public static String modeToString(int mode) {
        switch (mode) {
            case SK_MODE_AUTO:
                return "AUTO";
            case SK_MODE_TEE:
                return "TEE";
            case SK_MODE_SOFT:
                return "SOFT";
            case SK_MODE_SDK:
                return "SDK";
            default:
                SecLog.logError("", "unknown mode:" + mode);
                return "Unkown";
        }
    }

    /**
     * 功能：对数据进行解密
     *
     * @param data 加密后的数据
     * @return 解密后的数据
     */
    public byte[] aesDecrypt(byte[] data) throws SecurityKeyException {
        // The backend is picked from the ciphertext header with KEY_TYPE_EK. On failure the SDK
        // backend is retried first for a SOFT or SDK package when the code is not 152, then for
        // any non-TEE package once needSwitchSdkCipher has moved an AUTO instance off the
        // platform; otherwise the first error is rethrown. Failures are reported under event 21313
        // with a truncated, Base64-encoded copy of the input and the mode current after any
        // switch.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        int errCode = 0;
        try {
            preWork(data);

            return getProperCipher(ProtocolPackage.parse(data), KEY_TYPE_EK, "aesDecrypt").aesDecrypt(data);
        } catch (SecurityKeyException e) {
            if (e.getErrorCode() != 152
                    && isSoftMode(data)) {
                try {
                    return mSdkCipher.aesDecrypt(data);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else if (needSwitchSdkCipher(data)) {
                try {
                    return mSdkCipher.aesDecrypt(data);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEventWithData(getCurCipherMode(), 99, 21313, errCode, mContext,
                        Base64.encodeToString(
                                SecLog.truncateBytes(data), BASE64_FLAG));
            }
        }
    }

    /**
     * 功能：使用固定密钥对数据进行解密
     *
     * @param data 加密后的数据
     * @return 解密后的数据
     */
    public byte[] aesDecryptByFixed(byte[] data) throws SecurityKeyException {
        // Counterpart of aesEncryptByFixed: handled by the SDK backend's decryptProtocolPackage
        // whatever mCipher or mCipherMode hold, with no preWork or retry, and reported as mode
        // FIXED with a truncated copy of the input.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        try {
            SDKCipherNative.notice();
            return mSdkCipher.decryptProtocolPackage(data);
        } catch (SecurityKeyException e) {
            errCode = e.getErrorCode();
            throw e;
        } finally {
            if (0 != errCode) {
                SecLog.reportEventWithData(SK_MODE_FIXED, 99, 21313, errCode, mContext,
                        Base64.encodeToString(SecLog.truncateBytes(data), BASE64_FLAG));
            }
        }
    }

    /**
     * 功能：对Base64字符串进行RSA解密
     *
     * @param data 使用urlsafe base64编码且无padding的数据
     * @return 解密后的数据
     */
    public byte[] rsaDecryptString(String data) throws SecurityKeyException {
        // Bad Base64 becomes code -12, reported with mode UNKOWN and code 184 under event 21315;
        // rsaDecrypt's own errors pass through.
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return rsaDecrypt(Base64.decode(data, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            SecLog.reportEvent(mContext, SK_MODE_UNKOWN, 99, 21315, 184);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -12);
        }
    }

    /**
     * 功能：对数据AES进行加密，并以Base64编码成String返回
     *
     * @param data 需要加密的数据
     * @return AES加密后的字符串
     */
    public String aesEncryptToString(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // Output uses the BASE64_FLAG encoding, which aesDecryptString decodes.
        return Base64.encodeToString(aesEncrypt(data), BASE64_FLAG);
    }

    /**
     * 功能：和aesEncryptToString的区别是使用固定密钥加密
     */
    public String aesEncryptData(byte[] data) throws SecurityKeyException {
        // Fixed-key counterpart of aesEncryptToString; aesDecryptData reverses it.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        return Base64.encodeToString(aesEncryptByFixed(data), BASE64_FLAG);
    }

    /**
     * 使用固定密钥加密
     */
    public byte[] aesEncryptByFixed(byte[] data) throws SecurityKeyException {
        // Uses the SDK backend's fixed key whatever mCipher holds, with no preWork and no retry;
        // failures are reported as mode FIXED under event 21312. getUpdateKeyParamsString also
        // encrypts through here.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        try {
            SDKCipherNative.notice();
            return mSdkCipher.aesEncryptByFixedKey(data);
        } catch (SecurityKeyException e) {
            errCode = e.getErrorCode();
            throw e;
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, SK_MODE_FIXED, 99, 21312, errCode);
            }
        }
    }

    /**
     * 功能：解密Base64字符串形式的AES密文
     *
     * @param data Base64编码的密文
     * @return 解密后的数据
     */
    public byte[] aesDecryptString(String data) throws SecurityKeyException {
        // A decoding failure is reported with a truncated copy of the input text itself, taken
        // with getBytes in the default charset and not re-encoded, and surfaces as code -10 rather
        // than the -12 used by the RSA and verify string variants.
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return aesDecrypt(Base64.decode(data, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String content = new String(SecLog.truncateBytes(data.getBytes()));
            SecLog.reportEventWithData(SK_MODE_UNKOWN, 99, 21313, 184, mContext, content);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }


    /**
     * Fixed-key counterpart of aesDecryptString, with decoding failures reported as mode FIXED.
     */
    public byte[] aesDecryptData(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        try {
            return aesDecryptByFixed(Base64.decode(data, BASE64_FLAG));
        } catch (IllegalArgumentException e) {
            String content = new String(SecLog.truncateBytes(data.getBytes()));
            SecLog.reportEventWithData(SK_MODE_FIXED, 99, 21313, 184, mContext, content);
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            throw new SecurityKeyException(e.getMessage(), -10);
        }
    }


    /**
     * Delegates to the SDK backend's wrapAesRandomKey regardless of mCipher; aesRandomKeyDecrypt
     * and decryptResponse take the result back. Failures are reported as mode RANDOM_AES with a
     * truncated, Base64-encoded copy of the input.
     */
    public byte[] aesRandomKeyEncrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        try {
            SDKCipherNative.notice();
            return mSdkCipher.wrapAesRandomKey(data);
        } catch (SecurityKeyException e) {
            errCode = e.getErrorCode();
            throw e;
        } finally {
            if (0 != errCode) {
                SecLog.reportEventWithData(SK_MODE_RANDOM_AES, 99, 21312, errCode, mContext,
                        Base64.encodeToString(SecLog.truncateBytes(data), BASE64_FLAG));
            }
        }
    }

    /**
     * jvq功能的解码入口函数
     */
    public String decryptResponse(String data) throws SecurityKeyException {
        // Accepts the encoded ciphertext either bare or inside a JSON object's jvq_response field;
        // the field is read only when the text contains jvq_response, and unparsable JSON is
        // logged and the whole text used. The text is decoded with SecLog.decodeBase64, the two
        // bytes at offsets 10 and 11 go through SystemUtils.bytesToInt, and a value of 4 selects
        // aesRandomKeyDecrypt while any other value goes to aesDecrypt. The plaintext is read as
        // UTF-8, and a null result gives null.
        System.currentTimeMillis();
        String res = null;
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 103);
        } else {
            res = data;

            if (res.contains("jvq_response")) {
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    res = jsonObject.getString("jvq_response");
                } catch (JSONException je) {
                    SecLog.logError("SecurityKey", "Exception:" + je.getMessage());
                }
            }

            byte[] body = new byte[2];
            int mode = 0;

            try {
                byte[] original = null;
                byte[] decrypted = SecLog.decodeBase64(res);
                // Fewer than 12 bytes cannot hold offsets 10 and 11; code 150 is not 184, so the
                // catch below rethrows it without an extra report.
                if (decrypted.length < 12) {
                    throw new SecurityKeyException("crypto header problem", 150);
                }
                // 协议头第10、11字节标识密文模式
                System.arraycopy(decrypted, 10, body, 0, 2);
                mode = SystemUtils.bytesToInt(body);
                if (mode == 4) {
                    original = aesRandomKeyDecrypt(decrypted);
                } else {
                    original = aesDecrypt(decrypted);
                }
                if (null != original) {
                    res = new String(original, "utf-8");
                } else {
                    res = null;
                }
            } catch (UnsupportedEncodingException e) {
                SecLog.logError("SecurityKey", "Exception:" + e.getMessage());
                throw new SecurityKeyException("utf-8 encode failed!", 186);
            } catch (SecurityKeyException e) {
                // Only code 184 gets this extra report, with a truncated copy of the original
                // text. mode stays 0 when the failure came before the header was read, and the
                // report then uses the active backend's mode.
                if (e.getErrorCode() == 184) {
                    String content = new String(SecLog.truncateBytes(data.getBytes()));
                    if (mode == 4) {
                        SecLog.reportEventWithData(SK_MODE_RANDOM_AES, 99, 21313, 184, mContext, content);
                    } else {
                        SecLog.reportEventWithData(mCipher.getCurCipherMode(), 99, 21313, 184, mContext, content);
                    }
                }
                throw e;

            }
        }

        return res;
    }

    /**
     * 导出密钥，仅TEE模式可用
     *
     * @param keyType 类型：KEY_TYPE_EK, KEY_TYPE_SK
     * @return 编码后的数据
     */
    public byte[] exportKey(int keyType) throws SecurityKeyException {
        // Allowed only when the active backend reports TEE mode; anything else fails with 152
        // before notice runs.
        if (getCurCipherMode() != SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        SDKCipherNative.notice();
        return mCipher.exportKey(keyType);
    }

    /**
     * 获取当前加密算法模式
     *
     * @return 返回当前加密算法模式
     */
    public int getCurCipherMode() {
        // Reads the active backend, so after a downgrade it reports that backend's mode, which can
        // differ from mCipherMode.
        return mCipher.getCurCipherMode();
    }

    /**
     * Parses the header and returns its data field as stored; no decryption or verification
     * happens.
     */
    public byte[] getDataOfPackage(byte[] p) throws SecurityKeyException {
        if (isEmpty(p)) {
            throw CommonUtils.createSecurityException("SecurityKey", "Input invalid",
                    "invalid input params!", 103);
        }
        return ProtocolPackage.parse(p).data;
    }

    /**
     * @param keyType 密钥类型:KEY_TYPE_EK，KEY_TYPE_SK
     * @return 密钥版本号
     */
    public int getKeyVersion(int keyType) {
        // A version of 0 from a TEE or SOFT backend in AUTO mode moves mCipher to the SDK backend
        // for good and asks it instead. Example: AUTO, platform in soft mode, EK version 0:
        // mCipher becomes mSdkCipher and its EK version is returned. In other modes 0 is returned
        // as is.
        int version = mCipher.getKeyVersion(keyType);
        if (version == 0) {
            int curMode = getCurCipherMode();
            if ((curMode == SK_MODE_TEE || curMode == SK_MODE_SOFT)
                    && mCipherMode == SK_MODE_AUTO) {
                mCipher = mSdkCipher;
                version = mCipher.getKeyVersion(keyType);
            }

        }

        return version;
    }

    /**
     * 返回protocol的header部分
     *
     * @param type 包类型
     * @return 密钥不可用或出错时返回null
     */
    public byte[] getProtocolHeader(int type) {
        // Types outside the six listed leave keyType 0, passed to getKeyVersion unchanged. A key
        // version of 0 means no header; since getKeyVersion may switch mCipher, the header comes
        // from whichever backend is active after that check. Errors are logged and turned into
        // null.
        int keyType = 0;
        switch (type) {
            case PKGTYPE_AES_ENCRYPT:
            case PKGTYPE_FAST_VERIFY:
            case PKGTYPE_FIXED_AES_ENCRYPT:
            case PKGTYPE_FAST_SIGN_SIGNED:
                keyType = KEY_TYPE_EK;
                break;
            case PKGTYPE_RSA_ENCRYPT:
            case PKGTYPE_SIGN_SIGNED:
                keyType = KEY_TYPE_SK;
                break;
        }
        if (getKeyVersion(keyType) == 0) {
            return null;
        }
        try {
            return mCipher.getProtocolHeader(type);
        } catch (SecurityKeyException e) {
            SecLog.logError("SecurityKey", "getProtocolHeader:" + e.getErrorCode());
            return null;
        }
    }

    /**
     * @return 当前sdk版本号
     */
    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /**
     * 直接获取加解密对象对应的token值。
     *
     * @return 当前的token
     */
    public String getToken() {
        // Comes from the active backend, so it can change after a downgrade.
        return mCipher.getToken();
    }

    /**
     * 获取唯一ID
     *
     * @return Unknown if error
     */
    public String getUniqueId() {
        // The string Unknown from a TEE or SOFT backend triggers a second query; only in AUTO mode
        // does mCipher move to the SDK backend first, in other modes the same backend is asked
        // again. Unknown from any other mode is returned unchanged.
        String id = mCipher.getUniqueId();
        if (id.equals("Unknown")) {
            int curMode = getCurCipherMode();
            if ((curMode == SK_MODE_TEE || curMode == SK_MODE_SOFT)) {
                if (mCipherMode == SK_MODE_AUTO) {
                    mCipher = mSdkCipher;
                }
                id = mCipher.getUniqueId();
            }
        }
        return id;
    }

    /**
     * 获取 urlsafe base64 格式带 ukparam= 前缀的更新密钥参数字串
     *
     * @return String
     */
    public String getUpdateKeyParamsString() throws SecurityKeyException {
        // Allowed when the active backend reports TEE or AUTO, otherwise code 152. The backend's
        // update string is encrypted with the fixed key through aesEncryptByFixed and encoded with
        // BASE64_FLAG after the ukparam= prefix; a null update string gives null. Example: update
        // string S gives ukparam= followed by the padding-free encoding of the fixed-key package
        // for S.
        if (getCurCipherMode() != SK_MODE_TEE
                && getCurCipherMode() != SK_MODE_AUTO) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        String paramString = mCipher.getUpdateKeyString();
        if (null == paramString) {
            return null;
        }
        return "ukparam=" + Base64.encodeToString(
                aesEncryptByFixed(paramString.getBytes(Charset.forName("UTF-8"))),
                BASE64_FLAG);
    }

    /**
     * 功能：判断是否开启自动更新密钥功能
     *
     * @return true 已经开启
     */
    public boolean isAutoUpdateKey() {
        return mCipher.isAutoUpdateKey();
    }

    /**
     * Token modes TEE, SOFT and AUTO use the platform when it is supported; SDK-mode tokens, other
     * values and an unsupported platform fall to the SDK backend.
     */
    private boolean isProperTokenForCipher(int cipherMode) {
        return (cipherMode == SK_MODE_TEE || cipherMode == SK_MODE_SOFT ||
                cipherMode == SK_MODE_AUTO) && PlatformCipher.isSupported();
    }

    /**
     * Public and mutating: in AUTO mode with the platform active it moves mCipher to the SDK
     * backend for good and returns true. A package whose header says TEE, or that cannot be
     * parsed, prevents the switch; null data skips the package check. Once switched, later calls
     * return false because mCipher is no longer a platform cipher, so the encrypt and sign methods
     * also retry when mCipher has turned into an SdkKeyCipher.
     */
    public boolean needSwitchSdkCipher(byte[] data) {

        if (mCipherMode != SK_MODE_AUTO) {
            return false;
        }
        if (null != data) {
            try {
                int packageMode = ProtocolPackage.parse(data).getCipherMode();
                if (packageMode == SK_MODE_TEE) {
                    return false;
                }
            } catch (SecurityKeyException e) {
                VLog.e("SecurityKey", "Build Package Error: " + e.getMessage(), e);
                return false;
            }
        }
        if (isPlatformCipher(mCipher)) {
            SecLog.logWarn("Switch to sdk cipher");
            mCipher = mSdkCipher;
            return true;
        }

        return false;
    }

    /**
     * Same retry rules as signatureVerify, with the backend chosen from the package using
     * KEY_TYPE_SK and failures reported under event 21315.
     */
    public byte[] rsaDecrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        int errCode = 0;
        try {
            preWork(data);

            return getProperCipher(ProtocolPackage.parse(data), KEY_TYPE_SK, "rsaDecrypt").rsaDecrypt(data);
        } catch (SecurityKeyException e) {
            if ((e.getErrorCode() != 152
                    && isSoftMode(data))
                    || needSwitchSdkCipher(data)) {
                try {
                    return mSdkCipher.rsaDecrypt(data);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21315, errCode);
            }
        }
    }

    /**
     * 功能：更新密钥
     *
     * @return 成功返回true
     */
    public boolean updateKey() throws SecurityKeyException {
        // Acts on whichever backend mCipher holds at the time of the call.
        SDKCipherNative.notice();
        return mCipher.updateKey();
    }

    /**
     * 功能：从业务服务器更新密钥，仅TEE模式可用
     *
     * @param url 业务服务器地址
     */
    public boolean updateKeyFromBusinessServer(String url) throws SecurityKeyException {
        // Requires a non-empty url (602) and TEE mode (152). The ukparam= string goes after a ?
        // unless the url already ends in one: X becomes X?ukparam=… and X? becomes X?ukparam=….
        // The request is made by the platform backend directly, not through mCipher.
        if (TextUtils.isEmpty(url)) {
            SecLog.logError("SecurityKey", "updateKeyFromBusinessServer rootUrl is empty");
            throw new SecurityKeyException("Invalied url:" + url, 602);
        }
        if (getCurCipherMode() != SK_MODE_TEE) {
            throw new SecurityKeyException("operate mode not match", 152);
        }
        SDKCipherNative.notice();
        String postData = getUpdateKeyParamsString();
        StringBuilder urlBuffer = new StringBuilder(url);
        if (url.endsWith("?")) {
            urlBuffer.append(postData);
        } else {
            urlBuffer.append("?");
            urlBuffer.append(postData);
        }
        return mPlatformCipher.updateKeyFromBusinessServer(urlBuffer.toString());
    }

    /**
     * 功能：设置是否自动更新key
     *
     * @param autoUpdate true 允许自动更新
     */
    public boolean setAutoUpdateKey(boolean autoUpdate) {
        return mCipher.setAutoUpdateKey(autoUpdate);
    }

    /**
     * 功能： 配置加密算法模式：AUTO、TEE、SOFT、SDK
     *
     * @param mode 加密模式
     * @return 切换结果；AUTO模式下平台出错时切换至SDK模式并返回true
     */
    public boolean setCipherMode(int mode) throws SecurityKeyException {
        // SDK instances may select only SDK mode (103), and only modes 1 to 4 are accepted (103).
        // SDK mode selects the SDK backend; other modes select the platform only when it is
        // supported, otherwise mCipher stays as it was. mCipherMode is assigned before the backend
        // is asked, so it holds the requested mode even when the call throws. A failure on AUTO
        // falls back to the SDK backend and returns true without calling that backend's
        // setCipherMode. Example: SOFT on an unsupported platform asks whatever backend mCipher
        // already holds to take mode 3.
        if (mIsSDK && mode != SK_MODE_SDK) {
            throw CommonUtils.createSecurityException(
                    "SecurityKey", "sdk cannot switch to non-SDK mode",
                    "invalid input mode!", 103);
        } else if (!checkModeValid(mode)) {
            throw new SecurityKeyException("invalid input mode!", 103);
        }

        if (mode == SK_MODE_SDK) {
            mCipher = mSdkCipher;
        } else if (PlatformCipher.isSupported()) {
            mCipher = mPlatformCipher;
        }
        mCipherMode = mode;

        try {
            return mCipher.setCipherMode(mode);
        } catch (SecurityKeyException e0) {
            if (mode == SK_MODE_AUTO && mSdkCipher != null) {
                SecLog.logError("SecurityKey",
                        "switch to SDK mode due to platform error: "
                                + "err: " + e0.getErrorCode() + "; msg: " + e0.getMessage());
                mCipher = mSdkCipher;
                return true;
            } else {
                throw e0;
            }
        }

    }

    /**
     * 功能：快速签名
     *
     * @param data 需要签名的数据
     * @return 签名结果
     */
    public byte[] signFast(byte[] data) throws SecurityKeyException {
        // Same retry and reporting pattern as aesEncrypt(byte[]), reported under event 21321.
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        // if cipher is SdkKeyCipher, retry before return
        ISecurityKeyCipher cipher = null;
        int errCode = 0;
        try {
            preWork(null);

            cipher = mCipher;
            return cipher.signFast(data);
        } catch (SecurityKeyException e) {
            if (needSwitchSdkCipher(null)) {
                return mCipher.signFast(data);
            } else if (cipher != mCipher && mCipher instanceof SdkKeyCipher) {
                return mCipher.signFast(data);
            } else {
                errCode = e.getErrorCode();
                throw e;
            }
        } finally {
            if (0 != errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21321, errCode);
            }
        }
    }

    /**
     * 功能：快速签名验证
     *
     * @param data            需要验签的数据
     * @param signatureBuffer 签名后数据
     * @return true 验证成功 false 验证失败
     */

    public boolean signatureVerifyFast(byte[] data, byte[] signatureBuffer) throws SecurityKeyException {
        // Same retry rules as signatureVerify, written as the negated condition, with the backend
        // picked using KEY_TYPE_EK. It reports every outcome under event 21322: success with
        // status 1 and code 0, a false result or an unchecked exception with status 99 and code
        // 143, and other failures with their own code. The outer catch takes any Throwable, so
        // unchecked exceptions are reported before being rethrown.
        if (isEmpty(data) || isEmpty(signatureBuffer)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        boolean result;
        try {
            try {
                preWork(data);

                result = getProperCipher(ProtocolPackage.parse(signatureBuffer), KEY_TYPE_EK, "signatureVerifyFast").signatureVerifyFast(data, signatureBuffer);
            } catch (SecurityKeyException e) {
                if ((e.getErrorCode() == 152 || !isSoftMode(signatureBuffer))
                        && !needSwitchSdkCipher(signatureBuffer)) {
                    errCode = e.getErrorCode();
                    throw e;
                }
                try {
                    result = mSdkCipher.signatureVerifyFast(data, signatureBuffer);
                } catch (SecurityKeyException e1) {
                    errCode = e1.getErrorCode();
                    throw e1;
                }
            }
        } catch (Throwable e) {
            if (0 == errCode) {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21322, 143);
            } else {
                SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21322, errCode);
            }
            throw e;
        }
        if (result) {
            SecLog.reportEvent(mContext, getCurCipherMode(), 1, 21322, 0);
        } else {
            SecLog.reportEvent(mContext, getCurCipherMode(), 99, 21322, 143);
        }
        return result;
    }

    /**
     * The key text needs at least 32 characters, so a 31-character string fails with 103, and the
     * platform must support TEE (152); the key then goes straight to the platform backend,
     * whatever mCipher holds.
     */
    public boolean storeKey(String keyData) throws SecurityKeyException {
        if (keyData == null || keyData.length() < 32) {
            throw CommonUtils.createSecurityException("SecurityKey", "storeKey: input keyData error",
                    "update key fail", 103);
        }
        if (!isSupportTEE()) {
            throw CommonUtils.createSecurityException("SecurityKey", "storeKey failed: not support TEE",
                    "operate mode not match", 152);
        }
        return mPlatformCipher.storeKey(keyData);
    }

    /**
     * Counterpart of aesRandomKeyEncrypt through the SDK backend's decryptProtocolPackageV4;
     * decryptResponse routes here when its header value is 4.
     */
    public byte[] aesRandomKeyDecrypt(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        int errCode = 0;
        try {
            SDKCipherNative.notice();
            return mSdkCipher.decryptProtocolPackageV4(data);
        } catch (SecurityKeyException e) {
            errCode = e.getErrorCode();
            throw e;
        } finally {
            if (0 != errCode) {
                SecLog.reportEventWithData(SK_MODE_RANDOM_AES, 99, 21313, errCode, mContext,
                        Base64.encodeToString(SecLog.truncateBytes(data), BASE64_FLAG));
            }
        }
    }

    /**
     * Static and independent of either backend: the hex digest comes from SecLog.sha256Hex.
     */
    public static String sha256(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        return SecLog.sha256Hex(data);
    }

    /**
     * @param origin 原始数据
     * @param type   加密算法类型
     * @return 查询串格式的字节数组
     */
    private byte[] toSecurityBytesCommon(
            Map<String, String> origin, int type, boolean useHMARC)
            throws SecurityKeyException {
        // Builds the jvq map through the public toSecurityMapV2 or toSecurityMap, then serialises
        // it with buildQueryString(resMap, false, false) and getBytes in the default charset. A
        // null or empty map gives null, as does an encoding failure. For the sign-only types the
        // bytes include every original parameter next to jvq_sign.
        byte[] jsonBytes = null;
        String formattedString = null;

        if ((origin == null) || (origin.size() == 0)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }

        Map<String, String> resMap = null;
        if (useHMARC) {
            resMap = toSecurityMapV2(origin, type);
        } else {
            resMap = toSecurityMap(origin, type);
        }

        if (resMap == null || resMap.isEmpty()) {
            return null;
        } else {
            try {
                formattedString = CommonUtils2.buildQueryString(resMap, false, false);
                jsonBytes = formattedString.getBytes();
            } catch (UnsupportedEncodingException e) {
                jsonBytes = null;
                VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            }
        }

        return jsonBytes;
    }

    /**
     * 功能：使用不同加密算法对map里的数据进行加密或签名
     *
     * @param origin 源数据
     * @param type   加密算法类型
     * @return 加密成功返回HashMap, 错误返回null
     */
    private Map<String, String> toSecurityMapCommon(Map<String, String> origin, int type, boolean useHMARC)
            throws SecurityKeyException {
        // Signed text is built from filterNonEmptyParams(origin) with useHMARC false in every
        // signing branch, while encrypted text passes useHMARC, so the V2 flag changes only the
        // encrypted payload. Sign-only types 2 and 4 return a copy of the whole unfiltered origin
        // plus jvq_sign, left out when the signature is empty. Encrypt and combined types return
        // only jvq_sign and jvq_param, or null when either is empty. The AES-only types encrypt
        // all of origin without filtering.
        Map<String, String> resMap = null;
        String data = null;
        byte[] buf = null;

        if ((origin == null) || (origin.size() == 0)) {
            throw new SecurityKeyException("invalid input params!", 103);
        }

        try {
            switch (type) {
                case HTTP_AES_ENCRYPT:
                    data = CommonUtils2.buildQueryString(origin, false, useHMARC);
                    buf = aesEncrypt(data.getBytes("utf-8"));
                    if ((buf == null) || (buf.length == 0)) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_param", Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;

                case HTTP_RSA_SIGN:
                    data = CommonUtils2.buildQueryString(CommonUtils2.filterNonEmptyParams(origin), true, false);
                    resMap = new HashMap<String, String>(origin);
                    buf = sign(data.getBytes("utf-8"));
                    if ((buf != null) && (buf.length != 0)) {
                        resMap.put("jvq_sign",
                                Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;

                case HTTP_SIGN_ENCRYPT: {
                    // The signature is computed before the encryption and over the same filtered
                    // map; a sign failure ends the method before anything is encrypted.
                    Map<String, String> filtOrigin = CommonUtils2.filterNonEmptyParams(origin);
                    String signData = CommonUtils2.buildQueryString(filtOrigin, true, false);
                    byte[] sigBuf = sign(signData.getBytes("utf-8"));
                    data = CommonUtils2.buildQueryString(filtOrigin, true, useHMARC);
                    byte[] encBuf = aesEncrypt(data.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }

                    break;
                }

                case HTTP_FAST_SIGN: {
                    data = CommonUtils2.buildQueryString(CommonUtils2.filterNonEmptyParams(origin), true, false);
                    resMap = new HashMap<String, String>(origin);
                    buf = signFast(data.getBytes("utf-8"));
                    if ((buf != null) && (buf.length != 0)) {
                        resMap.put("jvq_sign", Base64.encodeToString(buf, BASE64_FLAG));
                    }

                    break;
                }
                case HTTP_FAST_SIGN_ENCRYPT: {
                    Map<String, String> sortMap = CommonUtils2.filterNonEmptyParams(origin);
                    data = CommonUtils2.buildQueryString(sortMap, true, false);
                    byte[] sigBuf = signFast(data.getBytes("utf-8"));
                    data = CommonUtils2.buildQueryString(sortMap, true, useHMARC);
                    byte[] encBuf = aesEncrypt(data.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                    data = CommonUtils2.buildQueryString(origin, false, useHMARC);
                    buf = aesRandomKeyEncrypt(data.getBytes("utf-8"));
                    if ((buf == null) || (buf.length == 0)) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_param", Base64.encodeToString(buf, BASE64_FLAG));
                    }
                    break;
                }
                case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                    Map<String, String> sortMap = CommonUtils2.filterNonEmptyParams(origin);
                    data = CommonUtils2.buildQueryString(sortMap, true, false);
                    byte[] sigBuf = sign(data.getBytes("utf-8"));
                    data = CommonUtils2.buildQueryString(sortMap, true, useHMARC);
                    byte[] encBuf = aesRandomKeyEncrypt(data.getBytes("utf-8"));
                    if (sigBuf == null || sigBuf.length == 0 || encBuf == null || encBuf.length == 0) {
                        resMap = null;
                    } else {
                        resMap = new HashMap<String, String>();
                        resMap.put("jvq_sign", Base64.encodeToString(sigBuf, BASE64_FLAG));
                        resMap.put("jvq_param", Base64.encodeToString(encBuf, BASE64_FLAG));
                    }
                    break;
                }
                default:
                    SecLog.logError("SecurityKey", "Unsupported SecurityType: " + type);
                    throw new SecurityKeyException(
                            "Unsupported SecurityType: " + type, 103);
            }
        } catch (UnsupportedEncodingException e) {
            SecLog.logError("SecurityKey", "Exception:" + e.getMessage());
            throw new SecurityKeyException("unknown error!", 1000);
        }

        return resMap;
    }

    /**
     * 取url中"?"之前的部分，不含参数时返回null
     */
    private static String getPath(String url) {
        // Example: p?a=1 gives p, p without ? gives null, and ?a=1 gives an empty string, which
        // toSecurityUrlCommon also rejects.
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            return url.split("[?]", 2)[0];
        }
        return null;
    }

    /**
     * 解析url中的请求参数，参数格式错误或有重复key时返回null
     */
    private static Map<String, String> parseRequestParam(String url) {
        // Splits the text after the first ? on & and each pair on its first =, keeping order in a
        // LinkedHashMap; nothing is URL-decoded. A pair without = gets an empty value, and a
        // repeated key turns the whole result into null. Example: p?a=1&b=&c gives a=1, b empty
        // and c empty; p?a=1=2 gives a with value 1=2; p?a=1&a=2 gives null. No ? or nothing after
        // it gives an empty map.
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String query = null;
        if (url.contains("?")) {
            String[] parts = url.split("[?]", 2);
            if (parts != null && 2 == parts.length) {
                query = parts[1];
            }
        }
        if (TextUtils.isEmpty(query)) {
            return params;
        }
        Scanner scanner = null;
        try {
            scanner = new Scanner(query);
            scanner.useDelimiter("&");
            while (scanner.hasNext()) {
                String[] pair = scanner.next().split("=", 2);
                if (pair.length > 2) {
                    throw new SecurityKeyException("bad parameter", 1000);
                }
                String key = pair[0];
                String value = pair.length == 1 ? "" : pair[1];
                if (params.containsKey(key)) {
                    throw new SecurityKeyException("contain same key", 1000);
                }
                params.put(key, value);
            }
        } catch (Exception e) {
            SecLog.logError("SecurityKey", "parseRequestParam" + e.getMessage());
            return null;
        } finally {
            if (scanner != null) {
                scanner.close();
            }
        }
        return params;
    }

    /**
     * 功能：使用不同加密算法对url的参数进行加密或签名
     *
     * @param origin 原始url
     * @param type   加密算法类型
     * @return 加密成功返回带jvq_参数的URL，错误返回null
     */
    private String toSecurityUrlCommon(String origin, int type, boolean useHMARC)
            throws SecurityKeyException {
        // Requires a path before ? and at least one parameter (103). Sign-only types rebuild the
        // query as exactly the string that was signed and append jvq_sign; encrypt types replace
        // the query with jvq_param, and combined types with jvq_sign followed by jvq_param. The
        // Base64 values need no escaping because BASE64_FLAG leaves out +, / and =. An empty
        // result leaves the return value null. Example: p?b=2 with type 1 gives p?jvq_param=
        // followed by the encoded ciphertext.
        Map<String, String> params = null;
        String resUrl = null;
        String fixedUrl = null;
        String data = null;
        String signData = null;
        if (TextUtils.isEmpty(origin)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }

        fixedUrl = getPath(origin);
        if (TextUtils.isEmpty(fixedUrl)) {
            throw new SecurityKeyException(
                    "input url is invalid! Not include parameters?", 103);
        } else {
            params = parseRequestParam(origin);
            if ((params == null) || (params.size() == 0)) {
                throw new SecurityKeyException("invalid request params!", 103);
            }

            try {
                byte[] buf = null;
                switch (type) {
                    case HTTP_AES_ENCRYPT:
                        data = CommonUtils2.buildQueryString(params, false, useHMARC);
                        buf = aesEncrypt(data.getBytes("utf-8"));
                        if ((buf != null) && (buf.length != 0)) {
                            resUrl = fixedUrl + "?" + "jvq_param="
                                    + Base64.encodeToString(buf, BASE64_FLAG);
                        }

                        break;

                    case HTTP_RSA_SIGN:
                        signData = CommonUtils2.buildQueryString(CommonUtils2.filterNonEmptyParams(params), true, false);
                        buf = sign(signData.getBytes("utf-8"));
                        if ((buf != null) && (buf.length != 0)) {
                            resUrl = fixedUrl + "?" + signData + "&"
                                    + "jvq_sign="
                                    + Base64.encodeToString(buf, BASE64_FLAG);
                        }

                        break;

                    case HTTP_SIGN_ENCRYPT: {
                        Map<String, String> filtParams = CommonUtils2.filterNonEmptyParams(params);
                        signData = CommonUtils2.buildQueryString(filtParams, true, false);
                        byte[] sigBuf = sign(signData.getBytes("utf-8"));
                        data = CommonUtils2.buildQueryString(filtParams, true, useHMARC);
                        byte[] encBuf = aesEncrypt(data.getBytes("utf-8"));
                        if (sigBuf != null && sigBuf.length != 0
                                && encBuf != null && encBuf.length != 0) {
                            resUrl = fixedUrl + "?" + "jvq_sign="
                                    + Base64.encodeToString(sigBuf, BASE64_FLAG) + "&"
                                    + "jvq_param=" + Base64.encodeToString(encBuf, BASE64_FLAG);
                        }

                        break;
                    }

                    case HTTP_FAST_SIGN: {
                        signData = CommonUtils2.buildQueryString(CommonUtils2.filterNonEmptyParams(params), true, false);
                        buf = signFast(signData.getBytes("utf-8"));
                        if ((buf != null) && (buf.length != 0)) {
                            resUrl = fixedUrl + "?" + signData + "&"
                                    + "jvq_sign="
                                    + Base64.encodeToString(buf, BASE64_FLAG);
                        }

                        break;
                    }

                    case HTTP_FAST_SIGN_ENCRYPT: {
                        Map<String, String> sortMap = CommonUtils2.filterNonEmptyParams(params);
                        data = CommonUtils2.buildQueryString(sortMap, true, false);
                        byte[] sigBuf = signFast(data.getBytes("utf-8"));
                        data = CommonUtils2.buildQueryString(sortMap, true, useHMARC);
                        byte[] encBuf = aesEncrypt(data.getBytes("utf-8"));
                        if (sigBuf != null && sigBuf.length != 0 && encBuf != null && encBuf.length != 0) {
                            resUrl = fixedUrl + "?" +
                                    "jvq_sign="
                                    + Base64.encodeToString(sigBuf, BASE64_FLAG) + "&"
                                    + "jvq_param=" + Base64.encodeToString(encBuf, BASE64_FLAG);
                        }

                        break;
                    }
                    case HTTP_AES_RANDOM_KEY_ENCRYPT: {
                        data = CommonUtils2.buildQueryString(params, false, useHMARC);
                        buf = aesRandomKeyEncrypt(data.getBytes("utf-8"));
                        if ((buf != null) && (buf.length != 0)) {
                            resUrl = fixedUrl + "?" + "jvq_param=" + Base64.encodeToString(buf, BASE64_FLAG);
                        }
                        break;
                    }
                    case HTTP_SIGN_RANDOM_KEY_ENCRYPT: {
                        Map<String, String> sortMap = CommonUtils2.filterNonEmptyParams(params);
                        data = CommonUtils2.buildQueryString(sortMap, true, false);
                        byte[] sigBuf = sign(data.getBytes("utf-8"));
                        data = CommonUtils2.buildQueryString(sortMap, true, useHMARC);
                        byte[] encBuf = aesRandomKeyEncrypt(data.getBytes("utf-8"));
                        if (sigBuf != null && sigBuf.length != 0 && encBuf != null && encBuf.length != 0) {
                            resUrl = fixedUrl + "?" +
                                    "jvq_sign=" + Base64.encodeToString(sigBuf, BASE64_FLAG) + "&" +
                                    "jvq_param=" + Base64.encodeToString(encBuf, BASE64_FLAG);
                        }
                        break;
                    }
                    default:
                        SecLog.logError("SecurityKey", "Unsupported SecurityType: " + type);
                        throw new SecurityKeyException(
                                "Unsupported SecurityType: " + type, 103);
                }
            } catch (UnsupportedEncodingException e) {
                SecLog.logError("SecurityKey", "Exception:" + e.getMessage());
                throw new SecurityKeyException("unknown error!", 1000);
            }
        }

        return resUrl;
    }

    /**
     * Legacy form passing useHMARC false, which only affects the encrypted text built in
     * toSecurityMapCommon.
     */
    @Deprecated
    public byte[] toSecurityBytes(Map<String, String> origin, int type) throws SecurityKeyException {
        return toSecurityBytesCommon(origin, type, false);
    }

    /**
     * Passes useHMARC true through toSecurityMapV2.
     */
    public byte[] toSecurityBytesV2(Map<String, String> origin, int type) throws SecurityKeyException {
        return toSecurityBytesCommon(origin, type, true);
    }

    /**
     * Returns json2SecurityMap's map directly, null for an empty encrypt result.
     */
    @Deprecated
    public Map<String, String> toSecurityJson(String json, int type) throws SecurityKeyException {
        return json2SecurityMap(json, type);
    }

    /**
     * Serialises the map unsorted, so the order of jvq_sign and jvq_param in the text is
     * unspecified; a null map is logged and returned as null.
     */
    public String toSecurityJsonLiterally(String json, int type) throws SecurityKeyException {
        Map<String, String> resMap = json2SecurityMap(json, type);
        if (resMap != null) {
            return map2Json(resMap, false);
        }
        SecLog.logError("SecurityKey", "Error: json2SecurityMap return null map");
        return null;
    }

    @Deprecated
    public Map<String, String> toSecurityMap(Map<String, String> origin, int type) throws SecurityKeyException {
        return toSecurityMapCommon(origin, type, false);
    }

    public Map<String, String> toSecurityMapV2(Map<String, String> origin, int type) throws SecurityKeyException {
        return toSecurityMapCommon(origin, type, true);
    }

    /**
     * Legacy URL form with useHMARC false; toSecurityUrlV2 passes true.
     */
    @Deprecated
    public String toSecurityUrl(String origin, int type) throws SecurityKeyException {
        return toSecurityUrlCommon(origin, type, false);
    }

    public String toSecurityUrlV2(String origin, int type) throws SecurityKeyException {
        return toSecurityUrlCommon(origin, type, true);
    }

    /**
     * Uses SecLog's codec, the same one decryptResponse applies to its input, not
     * android.util.Base64 with BASE64_FLAG.
     */
    public byte[] vivoBase64Decode(String data) throws SecurityKeyException {
        if (TextUtils.isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return SecLog.decodeBase64(data);
    }

    /**
     * Encoding counterpart through SecLog.encodeBase64.
     */
    public String vivoBase64Encode(byte[] data) throws SecurityKeyException {
        if (isEmpty(data)) {
            throw new SecurityKeyException("invalid input params!", 102);
        }
        return SecLog.encodeBase64(data);
    }

    /**
     * AUTO模式下，平台软加密仍使用版本1的EK时，切换到sdk加密
     *
     * @param data input data
     */
    private void preWork(byte[] data) {
        // Runs SDKCipherNative.notice and then, only in AUTO mode with the platform active, checks
        // the platform's own mode and EK version: soft mode still on KEY_VERSION_1 moves mCipher
        // to the SDK backend for good. Callers read mCipher only after this returns, so the switch
        // already applies to the current call.
        SDKCipherNative.notice();
        if (mCipherMode == SK_MODE_AUTO
                && isPlatformCipher(mCipher)) {
            if (mCipher.getCurCipherMode() == SK_MODE_SOFT
                    && mCipher.getKeyVersion(KEY_TYPE_EK) == KEY_VERSION_1) {
                SecLog.logWarn("[prework] soft is not secure as sdk. Switch to sdk cipher");
                mCipher = mSdkCipher;
            }
        }

    }

}
