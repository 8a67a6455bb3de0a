/*
 * Opens the encrypted event databases and supplies their password. initKey generates a random
 * AES-256 key, imports it into the Android Keystore, and saves a GCM-encrypted copy of its bytes
 * in preferences. On later runs it decrypts that copy, and the Base64 form of the raw bytes is
 * cached in cipherKey as the database password. openDatabase (WCDB) and
 * getReadableDatabase/getWritableDatabase (SQLCipher helper) call initKey only while cipherKey is
 * null, and return null if no key results. Open failures raise a counter for each database name,
 * and from the third failure on, that database is deleted.
 */
package ixvotro;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyProtection;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.wcdb.database.SQLiteCipherSpec;
import com.tencent.wcdb.database.SQLiteDatabase;
import com.tencent.wcdb.support.Log;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;
import com.vivo.vcodeimpl.db.sqlcipher.interf.DbTarget;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import net.sqlcipher.database.SQLiteOpenHelper;

import prefs.AppPreferences;
import storage.FileDirs;

public abstract class SqlCipherManager {

    public static final String TAG = RuleUtil.genTag(SqlCipherManager.class);

    /**
     * Counts the recursive retries made by initKey after a failure; nothing in this class lowers
     * it, so at most three retries happen per process.
     */
    public static final AtomicInteger initKeyRetryCount = new AtomicInteger(0);

    /**
     * Open failures of VCodeSingleEvent.db; this class only increments it, so every failure from
     * the third on deletes the file again.
     */
    public static final AtomicInteger singleEventErrorCount = new AtomicInteger();

    public static final AtomicInteger traceEventErrorCount = new AtomicInteger();

    public static final AtomicInteger fileEventErrorCount = new AtomicInteger();

    // Must be set before the SQLCipher helpers hand out databases
    public static final AtomicBoolean sqlCipherEnabled = new AtomicBoolean(false);

    // Database password derived from the keystore-protected key
    public static volatile String cipherKey = null;

    /**
     * Uses WCDB rather than the SQLCipher helper and does not check sqlCipherEnabled; it returns
     * null when context is null, when no key can be made, or when opening throws.
     */
    public static SQLiteDatabase openDatabase(Context context, File file, String name) {
        if (context == null) {
            return null;
        }
        if (cipherKey == null) {
            initKey(context);
        }
        // Reads the volatile field once into a local so the null check and the open use the same
        // value.
        String key = cipherKey;
        if (key == null) {
            return null;
        }
        SQLiteDatabase database = null;
        try {
            // The cipher spec uses 1024-byte pages in SQLCipher version 3 compatibility mode, so
            // files written by a different page size or version will not decrypt with this spec.
            database = SQLiteDatabase.openOrCreateDatabase(file, key.getBytes(), new SQLiteCipherSpec().setPageSize(1024).setSQLCipherVersion(3), null, null);
            // The library logger setting is switched only outside inner test mode.
            if (!TestUtil.isInnerTestMode()) {
                Log.setLogger(0);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " get database error", e);
            // Names other than these three are logged but never counted or deleted.
            switch (name) {
                case "VCodeFileEvent.db":
                    // Example: the first and second failures make the count 1 and 2 and keep the
                    // file; the third makes it 3 and deletes it.
                    if (fileEventErrorCount.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        if (file != null) {
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
                case "VCodeTraceEvent.db":
                    if (traceEventErrorCount.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        if (file != null) {
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
                case "VCodeSingleEvent.db":
                    if (singleEventErrorCount.incrementAndGet() >= 3) {
                        LogUtil.i(TAG, "getWritableDatabase Unexpected error count is max , delete db");
                        if (file != null) {
                            try {
                                if (file.exists()) {
                                    file.delete();
                                }
                            } catch (Exception ignored) {
                            }
                        }
                    }
                    break;
            }
        }
        return database;
    }

    /**
     * Returns null while sqlCipherEnabled is false or no key exists; dbTarget must be a
     * SQLiteOpenHelper, and a failed cast falls into the generic catch and is counted.
     */
    public static net.sqlcipher.database.SQLiteDatabase getReadableDatabase(Context context, DbTarget dbTarget) {
        String tag = TAG;
        if (!sqlCipherEnabled.get()) {
            return null;
        }
        if (cipherKey == null) {
            initKey(context);
        }
        String key = cipherKey;
        net.sqlcipher.database.SQLiteDatabase database = null;
        if (key == null) {
            return null;
        }
        try {
            database = ((SQLiteOpenHelper) dbTarget).getReadableDatabase(key);
        } catch (IllegalStateException e) {
            LogUtil.e(tag, "getReadableDatabase error  ", e);
        } catch (Exception e) {
            LogUtil.e(tag, "getReadableDatabase Unexpected error  ", e);
            onDatabaseError(dbTarget);
        }
        return database;
    }

    /**
     * Maps the target's name to one of three counters and asks the target to delete its database
     * once that counter reaches 3; an unknown name changes nothing.
     */
    public static void onDatabaseError(DbTarget dbTarget) {
        String name = dbTarget.getDBName();
        // 65535 matches none of the three branches, so it stands for an unrecognised name.
        char type = 65535;
        // Matches on the hash first and then confirms with equals, since different strings can
        // share a hash; for example, "VCodeFileEvent.db" yields type 1 and uses
        // fileEventErrorCount.
        switch (name.hashCode()) {
            case -83504387:
                if (!name.equals("VCodeSingleEvent.db")) {
                } else {
                    type = 0;
                }
                break;
            case 998147313:
                if (!name.equals("VCodeFileEvent.db")) {
                } else {
                    type = 1;
                }
                break;
            case 1350683156:
                if (!name.equals("VCodeTraceEvent.db")) {
                } else {
                    type = 2;
                }
                break;
        }
        final String msg = "getWritableDatabase Unexpected error count is max , delete db";
        final String tag = TAG;
        if (type == 0) {
            if (singleEventErrorCount.incrementAndGet() >= 3) {
                LogUtil.i(tag, msg);
                dbTarget.deleteDatabase();
            }
        } else if (type == 1) {
            if (fileEventErrorCount.incrementAndGet() >= 3) {
                LogUtil.i(tag, msg);
                dbTarget.deleteDatabase();
            }
        } else if (type == 2 && traceEventErrorCount.incrementAndGet() >= 3) {
            LogUtil.i(tag, msg);
            dbTarget.deleteDatabase();
        }
    }

    /**
     * Mirrors getReadableDatabase but asks the helper for a writable database with the same key
     * and the same error counting.
     */
    public static net.sqlcipher.database.SQLiteDatabase getWritableDatabase(Context context, DbTarget dbTarget) {
        String tag = TAG;
        if (!sqlCipherEnabled.get()) {
            return null;
        }
        if (cipherKey == null) {
            initKey(context);
        }
        String key = cipherKey;
        net.sqlcipher.database.SQLiteDatabase database = null;
        if (key == null) {
            return null;
        }
        try {
            database = ((SQLiteOpenHelper) dbTarget).getWritableDatabase(key);
        } catch (IllegalStateException e) {
            LogUtil.e(tag, "getWritableDatabase error  ", e);
        } catch (Exception e) {
            LogUtil.e(tag, "getWritableDatabase Unexpected error  ", e);
            onDatabaseError(dbTarget);
        }
        return database;
    }

    /**
     * Synchronized so concurrent first opens build one key; the lock is reentrant, which lets the
     * retry in the catch call this method recursively.
     */
    public static synchronized void initKey(Context context) {
        if (initKeyRetryCount.get() >= 10) {
            return;
        }
        // The alias depends only on the package name, so every process of the app shares one
        // keystore entry.
        String alias = "sqlCipher-" + context.getPackageName().toUpperCase(Locale.ROOT);
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            SecretKey storedKey = (SecretKey) keyStore.getKey(alias, null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            SharedPreferences preferences = AppPreferences.preferences;
            // Ciphertext and IV are stored Base64-encoded; an empty string means nothing has been
            // saved.
            String encryptedKey = preferences.getString("sql_cipher_key", "");
            String iv = preferences.getString("sql_cipher_iv", "");
            boolean hasSavedKey = !TextUtils.isEmpty(encryptedKey) && !TextUtils.isEmpty(iv);
            // Keystore entry and saved key disagree: databases encrypted with the old key are unusable
            boolean mismatch = hasSavedKey ^ (storedKey != null);
            if (mismatch) {
                String tag = TAG;
                LogUtil.i(tag, "sqlCipher key not match delete db");
                // Covers both the plain database names and the per-process names below, then every
                // entry directly under FileDirs' directory.
                File databasePath2 = context.getDatabasePath("VCodeSingleEvent.db");
                File databasePath3 = context.getDatabasePath("VCodeTraceEvent.db");
                File databasePath4 = context.getDatabasePath("VCodeFileEvent.db");
                try {
                    databasePath2.delete();
                    databasePath3.delete();
                    databasePath4.delete();
                } catch (Exception e2) {
                    LogUtil.i(tag, "delete db error" + e2);
                }
                File databasePath5 = context.getDatabasePath(SystemUtil.getProcessDBName(context, "VCodeSingleEvent.db"));
                File databasePath6 = context.getDatabasePath(SystemUtil.getProcessDBName(context, "VCodeTraceEvent.db"));
                File databasePath7 = context.getDatabasePath(SystemUtil.getProcessDBName(context, "VCodeFileEvent.db"));
                try {
                    databasePath5.delete();
                    databasePath6.delete();
                    databasePath7.delete();
                } catch (Exception e3) {
                    LogUtil.i(tag, "delete db error" + e3);
                }
                File file = new File(FileDirs.getDirPath());
                if (file.exists()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        int length = files.length;
                        int i = 0;
                        while (i < length) {
                            files[i].delete();
                            i++;
                        }
                    }
                }
            }
            // Mode 2 is DECRYPT_MODE; the saved IV with a 128-bit tag must match what was used
            // when the copy was encrypted.
            if (!mismatch && storedKey != null) {
                cipher.init(2, storedKey, new GCMParameterSpec(128, Base64.decode(iv, 0)));
            } else {
                LogUtil.d(TAG, "create key");
                KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
                keyGenerator.init(256);
                SecretKey secretKey = keyGenerator.generateKey();
                // Purpose 3 allows both encryption and decryption, restricted to GCM without
                // padding.
                keyStore.setEntry(alias, new KeyStore.SecretKeyEntry(secretKey), new KeyProtection.Builder(3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").build());
                // Mode 1 is ENCRYPT_MODE; no IV is given, so the provider generates one, which is
                // read back below and saved.
                cipher.init(1, secretKey);
                AlgorithmParameters parameters = cipher.getParameters();
                "GCM".equalsIgnoreCase(parameters.getAlgorithm());
                String strEncodeToString = Base64.encodeToString(parameters.getParameterSpec(GCMParameterSpec.class).getIV(), 0);
                byte[] bArrDoFinal = cipher.doFinal(secretKey.getEncoded());
                encryptedKey = Base64.encodeToString(bArrDoFinal, 0);
                preferences.edit().putString("sql_cipher_key", encryptedKey).apply();
                preferences.edit().putString("sql_cipher_iv", strEncodeToString).apply();
                cipher.init(2, secretKey, cipher.getParameters());
            }
            byte[] decrypted = cipher.doFinal(Base64.decode(encryptedKey, 0));
            // Base64 DEFAULT ends the text with a newline; a 32-byte key becomes 44 characters
            // plus "\n", and the newline is removed so the password is 44 characters.
            byte[] bArrEncode = Base64.encode(decrypted, 0);
            String derivedKey = new String(bArrEncode, StandardCharsets.UTF_8);
            derivedKey = derivedKey.replaceAll("\n", "");
            cipherKey = derivedKey.trim();
        } catch (Exception e) {
            LogUtil.e(TAG, "initKey error ", e);
            // Clearing the saved values means the next attempt sees an existing keystore entry
            // with no saved key, so it treats that as a mismatch, deletes the databases and
            // creates a new key.
            SharedPreferences preferences = AppPreferences.preferences;
            preferences.edit().putString("sql_cipher_iv", "").apply();
            preferences.edit().putString("sql_cipher_key", "").apply();
            AtomicInteger retryCount = initKeyRetryCount;
            // Retries run only while the count is below 3, and each one runs immediately in this
            // call.
            if (retryCount.get() < 3) {
                retryCount.getAndIncrement();
                initKey(context);
            }
        }
    }

    /**
     * Loads SQLCipher's native libraries; an UnsatisfiedLinkError is never rethrown, and a message
     * saying the library is already opened by a ClassLoader is logged only as info.
     */
    public static void loadLibs(Context context) {
        String tag = TAG;
        LogUtil.i(tag, "load sqlCipher so ");
        try {
            net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
        } catch (UnsatisfiedLinkError e) {
            if (TextUtils.isEmpty(e.getMessage()) || !e.getMessage().contains("already opened by ClassLoader")) {
                LogUtil.e(tag, "load sqlCipher so error", e);
            } else {
                LogUtil.i(tag, "load sqlCipher so already loaded", e);
            }
        }
    }
}
