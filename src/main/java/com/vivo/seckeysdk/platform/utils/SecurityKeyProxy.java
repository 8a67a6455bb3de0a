/*
 * Wraps a system cipher service class loaded by reflection, forwarding encrypt, decrypt and
 * generic key operations to its vivoSecurityKeyOperate method. The caller's package name and the
 * Base64 form of the package's first signing public key are attached to each call. encrypt and
 * decrypt check input sizes first, then pass into operate. operate copies whichever of two service
 * result types comes back into the local VivoSecurityKeyResult. init should run before the other
 * calls: without a context, getPublicKeyBase64 returns null and getPackageName falls back to null.
 */
package com.vivo.seckeysdk.platform.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.security.PublicKey;

import util.SecurityKeyUtils;

import vivo.util.VLog;

public final class SecurityKeyProxy {

    public Context context;
    public String pkgName;
    /**
     * Stays null when the constructor's reflective lookup or instantiation throws; the error is
     * only logged, and later calls still go through operate with this null target.
     */
    public Object proxyInstance;
    public String proxyClassName;

    public SecurityKeyProxy() {
        context = null;
        pkgName = null;
        proxyInstance = null;
        proxyClassName = "";
        proxyClassName = "com.vivo.services.cipher.utils.SecurityKeyProxy";
        Object object = null;
        try {
            Class<?> cls = Class.forName(proxyClassName);
            Constructor constructor = cls.getDeclaredConstructor();
            constructor.setAccessible(true);
            object = constructor.newInstance();
        } catch (Throwable e) {
            SecurityKeyUtils.logThrowable(e);
        }
        proxyInstance = object;
    }

    /**
     * Ids are not ordinals: VK has ordinal 3 but id 4, and END has ordinal 4 but id 5, so callers
     * must pick getId or ordinal to match what the service expects.
     */
    public enum KeyType {
        NONE(0), EK(1), SK(2), VK(4), END(5);

        private int id;
        private KeyType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public enum OperateType {
        NONE,
        ENCRYPT,
        DECRYPT,
        SIGN,
        VERIFY,
        UPDATE,
        UPDATE_WITH_NAME,
        GET_UNIQUE_ID,
        WRITE_SFS,
        READ_SFS,
        EXPORT_KEY,
        END
    }

    public enum EncryptType {
        NONE,
        AES,
        RSA,
        END
    }

    /*
     * The function is let caller to check valid of KeyType and OperaType.
     */
    public final VivoSecurityKeyResult operate(int keyType, int operateType, int EncryptType, int AuxiliaryInfo,
                                         String pkgName, int userId, String publickKey, byte[] inputData) {
        VivoSecurityKeyResult output = null;

        // Nine arguments are passed: the seventh slot, a String, is always null, and the caller's
        // public key goes in the eighth.
        Object utilResult = SecurityKeyUtils.invokeMethod(proxyClassName, "vivoSecurityKeyOperate", proxyInstance, new Class[]{int.class,int.class, int.class, int.class,
                        String.class, int.class, String.class, String.class, byte[].class},
                new Object[]{keyType, operateType, EncryptType, AuxiliaryInfo,
                pkgName, userId, null, publickKey, inputData});
        // Both result classes expose the same fields and are copied the same way; any other
        // return, including null from a failed invocation, leaves output null.
        if (utilResult instanceof com.vivo.services.cipher.utils.VivoSecurityKeyResult) {
            com.vivo.services.cipher.utils.VivoSecurityKeyResult utilOut = (com.vivo.services.cipher.utils.VivoSecurityKeyResult) utilResult;
            output = new VivoSecurityKeyResult(utilOut.resultCode, utilOut.operateData,
                    utilOut.keyVersion, utilOut.uniqueId, utilOut.publicKeyHash, utilOut.needUpdateKey);
        }else if(utilResult instanceof android.security.keymaster.VivoSecurityKeyResult){
            android.security.keymaster.VivoSecurityKeyResult utilOut = (android.security.keymaster.VivoSecurityKeyResult) utilResult;
            output = new VivoSecurityKeyResult(utilOut.resultCode, utilOut.operateData,
                    utilOut.keyVersion, utilOut.uniqueId, utilOut.publicKeyHash, utilOut.needUpdateKey);
        }

        // Any unrecognised or missing result becomes a result carrying only code -1000.
        return output!=null?output:new VivoSecurityKeyResult(-1000);
    }

    public final VivoSecurityKeyResult decrypt(int keyType, int encryptType, int version, int userId, byte[] data) {
        String pubStr = getPublicKeyBase64();
        String pkg = getPackageName();
        // Rejected inputs never reach the service. For example, a 300-byte RSA buffer exceeds the
        // 256-byte limit and returns -201 at once. The AES limit here is 204816 bytes, 16 more
        // than encrypt allows.
        if (data == null || data.length == 0 ||
                (encryptType == EncryptType.AES.ordinal() && data.length > 204816) ||
                (encryptType == EncryptType.RSA.ordinal() && data.length > 256)) {
            SecurityKeyUtils.log("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }
        return operate(keyType, OperateType.DECRYPT.ordinal(), encryptType, version, pkg,
                userId, pubStr, data);
    }

    public final VivoSecurityKeyResult encrypt(int keyType, int encryptType, int version, byte[] data) {
        String pubStr = getPublicKeyBase64();
        String pkg = getPackageName();
        // Same checks as decrypt but tighter: RSA input is capped at 245 bytes and AES input at
        // 204800, so a 246-byte RSA payload returns -201.
        if (data == null || data.length == 0 ||
                (encryptType == EncryptType.AES.ordinal() && data.length > 204800) ||
                (encryptType == EncryptType.RSA.ordinal() && data.length > 245)) {
            SecurityKeyUtils.log("SecurityKeyProxy", "input data error");
            return new VivoSecurityKeyResult(-201);
        }
        // Unlike decrypt, encrypt takes no user id and always sends 0.
        return operate(keyType, OperateType.ENCRYPT.ordinal(), encryptType, version, pkg,
                0, pubStr, data);
    }

    /**
     * Returns false for a null context. For the "android" package it also returns false, but the
     * context and package name are stored anyway.
     */
    public final boolean init(Context context) {
        if (context == null) return false;
        this.context = context;
        pkgName = context.getPackageName();
        if (pkgName.equals("android")) {
            return false;
        }
        return true;
    }

    /**
     * Prefers the name cached by init, and asks the stored context only if no name was cached.
     */
    public final String getPackageName() {
        return pkgName != null ? pkgName : (context != null ? context.getPackageName() : null);
    }
    public final String getPublicKeyBase64() {
        if (context == null) {
            SecurityKeyUtils.log("SecurityKeyProxy", "SecurityKeyContext is null");
            return null;
        }
        String pkgName = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        if(pkgName != null && pm != null) {
            try {
                PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
                // Only the first signature is used, so for a package with several signers the
                // result depends on their order.
                if(info != null && info.signatures.length > 0) {
                    Signature sig = info.signatures[0];
                    Object keyObject;
                    try {
                        // Signature.getPublicKey is called through reflection. A failure here is
                        // logged, and the method returns null instead of throwing.
                        Method method = Signature.class.getDeclaredMethod("getPublicKey", new Class[0]);
                        method.setAccessible(true);
                        keyObject = method.invoke(sig, new Object[0]);
                    } catch (Throwable e) {
                        SecurityKeyUtils.logThrowable(e);
                        keyObject = null;
                    }
                    PublicKey pk = (PublicKey) keyObject;
                    if (pk != null) {
                        byte[] pubKeyB = pk.getEncoded();
                        // Flag 0 is Base64.DEFAULT, which wraps long output and ends with a
                        // newline, so the string sent to the service contains line breaks.
                        String base = new String(Base64.encode(pubKeyB, 0));
                        return base;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                VLog.e("SecurityKeyProxy", "NameNotFoundException", e);
            } catch (Exception e) {
                VLog.e("SecurityKeyProxy", "Exception", e);
            }
        }
        return null;
    }
}
