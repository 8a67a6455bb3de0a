/*
 * Java entry point to the vivoseckey native library. notice, init and execute hand straight to
 * VivoSecKeyLibrary, and execute copies its Result into a NativeResponse. The static initializer
 * loads the library once and records the outcome in isLoadSoOK. On failure it reports the error
 * and, by error type and library file size, decides whether class initialization fails. The other
 * static helpers read meta-data or signatures from an APK on disk or send report data, each
 * logging and swallowing its own errors.
 */
package com.vivo.seckeysdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import androidx.emoji2.text.BackgroundTaskDispatcher;

import com.bumptech.glide.AppEnvironmentUtils;
import com.bumptech.glide.FloatAccessorUtils;

import app.security.key.SecLog;

import java.io.File;
import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * Java side of the vivoseckey native library; isLoadSoOK records whether loading succeeded. The
 * library itself is absent here: its three entry points go to the JDK stand-in VivoSecKeyLibrary.
 */
public class SDKCipherNative {

    /**
     * Field initializers and static blocks run in source order, so this true is set before the
     * static block below, which then overwrites it with the load outcome.
     */
    public static boolean isLoadSoOK = true;

    public enum EncryptType {
        NONE,
        AES,
        RSA,
        AES_FIXED,
        AES_RANDOM,
        END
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

        END
    }

    public static boolean notice() {
        return VivoSecKeyLibrary.notice();
    }

    /**
     * Copies every field of the library Result one to one into a fresh NativeResponse.
     */
    public static NativeResponse execute(NativeRequest request) {
        VivoSecKeyLibrary.Result result = VivoSecKeyLibrary.execute(request);
        NativeResponse response = new NativeResponse();
        response.setErr(result.err);
        response.setOutput(result.output);
        response.setIV(result.iv);
        response.setGaloisMAC(result.galoisMAC);
        response.setEccPublicKey(result.eccPublicKey);
        response.setAdditionalData(result.additionalData);
        response.setPubicKeyHash(result.publicKeyHash);
        response.setKeyVersion(result.keyVersion);
        return response;
    }

    public static boolean init(Context ctx) {
        return VivoSecKeyLibrary.init(ctx);
    }

    static {
        try {
            // The helper thread starts before the load attempt, so it runs whether or not loading
            // succeeds.
            startGetSoLoadInfoThread();
            VivoSecKeyLibrary.load();
            isLoadSoOK = true;
        }catch (Throwable e){
            isLoadSoOK = false;
            VLog.e("SecurityKey","Error: " + e.getMessage(), e);
            String message = e.getMessage();
            try {
                // Failure reporting needs a Context, so this reflectively calls
                // ActivityThread.currentActivityThread. The value obtained from it is used only if
                // it is a Context; otherwise nothing is reported. Errors here are only logged, so
                // the failure handling below still runs.
                Context context = null;
                Object invoke = null;
                try{
                    Class<?> forName = Class.forName("android.app.ActivityThread");
                    Method method = forName.getDeclaredMethod("currentActivityThread", new Class[0]);
                    method.setAccessible(true);
                    invoke = method.invoke(null, new Object[0]);
                }catch (Throwable e1){
                    AppEnvironmentUtils.b(e1);
                }
                if(invoke != null){
                    Object appContext = AppEnvironmentUtils.a("android.app.ActivityThread", invoke, "getApplication", new Class[0], new Object[0]);
                    if(appContext != null && appContext instanceof Context){
                        context = (Context) appContext;
                        SecLog.reportData(7,0,21310,182, context, message);
                        SecLog.logInfo("SecurityKey", "loadSoCData end");
                    }
                }
            }catch (Throwable e2){
                VLog.e("SecurityKey","Error: " + e2.getMessage(), e2);
            }
            // UnsatisfiedLinkError is always rethrown, which fails class initialization, so later
            // uses of the class end in NoClassDefFoundError. Other errors are rethrown only if the
            // first libvivoseckey.so found is under 102400 bytes. If it is larger or none is
            // found, the error is swallowed and the class loads with isLoadSoOK false.
            if(e instanceof UnsatisfiedLinkError){
                throw e;
            }
            String[] directories = FloatAccessorUtils.getNativeLibraryDirectories();
            if(directories != null){
                for(String soPath : directories){
                    File file2 = new File(soPath, "libvivoseckey.so");
                    if(file2.exists()){
                        if(file2.length() < 100*1024){
                            SecLog.logWarning("SecurityKey", "found libvivoseckey.so < 100KB, please check! so_sha256=" + FloatAccessorUtils.sha256OfFile(file2) + ",fileLen=" + file2.length() + ",soFile=" + file2.getAbsolutePath());
                            throw e;
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns "" for an empty or missing path, a null context, or anything that throws, including
     * an archive with no meta-data. Otherwise it returns the value of the
     * com.saurik.substrate.main meta-data key, which is null when that key is absent.
     */
    public static String getSSE(Context context, String fileName){
        String sse = "";
        try {
            if(!TextUtils.isEmpty(fileName) && context != null && new File(fileName).exists()){
                PackageInfo archiveInfo = context.getPackageManager().getPackageArchiveInfo(fileName, 4224);
                if(archiveInfo != null){
                    sse = archiveInfo.applicationInfo.metaData.getString("com.saurik.substrate.main");
                }
            }
        }catch (Throwable e){
            VLog.e("SecurityKey","Error: " + e.getMessage(), e);
        }
        return sse;
    }

    /**
     * Only existing paths ending in .apk are passed on; every other input and any error give null.
     */
    public static Signature[] cCert(String fileName){
        try{
            if(!TextUtils.isEmpty(fileName) && fileName.endsWith(".apk")){
                if(new File(fileName).exists()){
                    return FloatAccessorUtils.getApkSignatures(fileName);
                }
            }
        }catch (Throwable e){
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
            return null;
        }
        return null;
    }

    public static boolean initClass = false;

    private static void startGetSoLoadInfoThread() {
        new Thread(new BackgroundTaskDispatcher(4)).start();
    }

    /**
     * Sends layers and loadInfo with fixed report codes; failures are logged and never thrown.
     */
    public static void cData(Context ctx, int layers, String loadInfo){
        try{
            SecLog.reportData(7,99, 21320, layers, ctx, loadInfo);
            SecLog.logInfo("SecurityKey", "java cData end");
        }catch (Throwable e){
            VLog.e("SecurityKey", "Error: " + e.getMessage(), e);
        }
    }

}
