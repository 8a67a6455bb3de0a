package com.vivo.vipc.common.database.constants;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vipc.common.utils.BuildInfo;


import pager.StringHelper;

import vipc.producer.VipcLog;

/**
 *      主要存放模块间共同需要使用的数据库常量定义
 */
public final class VipcDbConstants {
    private final static String TAG = "VipcDbConstants";
    public final static String DATABASE_NAME = "vipc.db";
    /**
     * Despite its name, this value is put in front of the package name in getDatabaseName, not
     * after it.
     */
    private final static String DATABASE_NAME_SUFFIX = "vipc_";
    public final static String DATABASE_FILE_JOURNAL_SUFFIX = "-journal";
    public final static String VIPC_IO_ERROR_RECORD_FILE_NAME = "vipc_io_error_record.txt";
    public final static String VIVO_DATA_BBKCORE_DIR_PATH = "/data/bbkcore";
    public static final int DATABASE_VERSION = 3;
    public static final String MODULE_SCHEME = "module";
    public static final String MODULE_AUTHORITY = "com.vivo.vipc";
    public static final int ENABLE_ENCRYPT = 1;
    public static final int DISABLE_ENCRYPT = 2;
    public static final String SEND_VIPC_EVENT = "send_vipc_event";
    public static final String FECTH_LIVE_DATA = "fetchlive_data";
    public static final String sAuthoritySuffix = ".vipc";
    /**
     * Empty until initAuthorityPrefix runs; validateAuthority treats an empty value as "not
     * initialized".
     */
    public static String sAuthority = "";


    /**
     * 校验 authority 是否已经初始化, 未初始化则抛出异常
     */
    public static void validateAuthority() {
        // TextUtils.isEmpty is also true for null, so a null authority fails the same way as an
        // empty one.
        if (TextUtils.isEmpty(sAuthority)) {
            IllegalArgumentException e = new IllegalArgumentException("Vipc Provider is not initialized yet,have you declared the VipcProvider?");
            VipcLog.errorWithException(TAG, "invalid authority", e);
            throw e;
        }
    }

    public static String buildModulePath(String producer, String... module) {
        if (TextUtils.isEmpty(producer) || producer.indexOf(".") == -1 || module == null)  {
            IllegalArgumentException e = new IllegalArgumentException("invalid argument will cause vipc can't work correctly");
            VipcLog.errorWithException(TAG, "invalid argument producer pkg name or modules", e);
            throw e;
        }
        Uri.Builder builder = new Uri.Builder().scheme("module").authority(producer);
        for (String s : module) {
            builder.appendPath(s);
        }
        Uri build = builder.build();
        String uri = build.toString();
        StringHelper.logConcat("buildModulePath: ", uri, TAG);
        return uri;
    }

    /**
     * A private constructor keeps this holder of static members from being instantiated.
     */
    private VipcDbConstants() {

    }

    /**
     * 获取数据库名称
     *
     * 根据当前injector module 的包名给出database name
     */
    public static String getDatabaseName(Context context) {
        String packageName = BuildInfo.getPackageName(context);
        // The dots are replaced before ".db" is appended, so that suffix keeps its dot. For
        // example, package "com.foo.bar" gives "vipc_com_foo_bar.db".
        return StringHelper.concatTwo((DATABASE_NAME_SUFFIX + packageName).replaceAll("\\.", "_"), ".db");
    }

    /**
     * 获取数据库文件的绝对路径
     */
    public static String getDatabasePath(Context context) {
        // With the example above, this gives "/data/bbkcore/vipc_com_foo_bar.db".
        return VIVO_DATA_BBKCORE_DIR_PATH + "/" + getDatabaseName(context);
    }

    /**
     * 获取 SQLITE 数据库文件的 -journal 文件名称
     */
    public static String getDatabaseJournalName(Context context) {
        // SQLite's rollback journal sits next to the database file under the same name plus
        // "-journal".
        return getDatabaseName(context) + DATABASE_FILE_JOURNAL_SUFFIX;
    }

    /**
     * 获取 SQLITE 数据库 -journal 文件路径
     */
    public static String getDatabaseJournalPath(Context context) {
        return VIVO_DATA_BBKCORE_DIR_PATH + "/"+ getDatabaseJournalName(context);
    }

    /**
     * 从 Uri 中获取 Modules Path
     */
    public static String getModulePath(String uri) {
        VipcLog.debug(TAG, "getModulePath: moduleFullPath=" + uri);
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        Uri build = Uri.parse(uri);
        String s = build.getPath();
        StringHelper.logConcat("getModulePath: result=", s, TAG);
        return s;
    }

    /**
     * 从 uri 中解析 producer pkg name
     */
    public static String getProducerPkgNameFromUri(Uri uri) {
        VipcLog.debug(TAG, "getProducerPkgNameFromUri: uri=" + uri);
        if (uri == null) {
            VipcLog.error(TAG, "getProducerPkgNameFromUri: uri is null");
            return null;
        }
        String authority = uri.getAuthority();
        // Only a trailing ".vipc" is removed. For example,
        // "com.foo.vipc" gives "com.foo".
        String pkgName = authority.endsWith(sAuthoritySuffix)
                ? authority.substring(0, authority.length() - sAuthoritySuffix.length()) : authority;
        VipcLog.verbose(TAG, "getProducerPkgNameFromUri: pkgName=" + pkgName);
        return pkgName;
    }

    /**
     * 校验 producer 是否已经安装
     */
    public static boolean checkProducerExist(Context context, Uri uri) {
        VipcLog.debug(TAG, "checkProducerExist: uri=" + uri);
        if (uri == null) {
            VipcLog.error(TAG, "checkProducerExist: uri is null");
            return false;
        }
        // The authority is passed on unchanged, unlike the String overload below, so this URI must
        // already carry the full provider authority, including ".vipc".
        String authority = uri.getAuthority();
        return checkProviderExist(context, authority);
    }

    /**
     * 校验 producer 是否已经安装
     * @param producerPkgName producer 的包名
     */
    public static boolean checkProducerExist(Context context, String producerPkgName) {
        VipcLog.debug(TAG, "checkProducerExist: producerPkgName=" + producerPkgName);
        if (TextUtils.isEmpty(producerPkgName)) {
            VipcLog.error(TAG, "checkProducerExist: producer pkg name is null");
            return false;
        }
        // The package name becomes an authority by appending the suffix, so "com.foo" is looked up
        // as "com.foo.vipc".
        String authority = producerPkgName + sAuthoritySuffix;
        return checkProviderExist(context, authority);
    }

    public static boolean checkProviderExist(Context context, String authority) {
        StringHelper.logConcat("checkProviderExist: authority=", authority, TAG);
        if (context == null) {
            VipcLog.error(TAG, "checkProviderExist: context is null");
            return false;
        }
        if (TextUtils.isEmpty(authority)) {
            VipcLog.error(TAG, "checkProviderExist: producer pkg name is null");
            return false;
        }
        PackageManager pm = context.getPackageManager();
        // resolveContentProvider returns null when no installed provider declares this authority,
        // and that null becomes the false result.
        ProviderInfo p = pm.resolveContentProvider(authority, 0);
        VipcLog.verbose(TAG, "checkProviderExist: p=" + p);
        boolean exist = (p != null);
        VipcLog.debug(TAG, "checkProviderExist: exist=" + exist);
        return exist;
    }

    /**
     * 初始化 authority 领域
     */
    public static void initAuthorityPrefix(String authorityPrefix) {
        // The suffix is appended to the given prefix, so "com.foo" gives "com.foo.vipc". A later
        // call overwrites the earlier value.
        sAuthority = StringHelper.concatTwo(authorityPrefix, sAuthoritySuffix);
        VipcLog.debug(TAG, "initAuthorityPrefix: sAuthority=" + sAuthority);
    }

}
