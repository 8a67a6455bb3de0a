package com.vivo.vipc.common.database.tables;

import android.content.ContentUris;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.vipc.common.database.constants.VipcDbConstants;

/**
 * Stand-in for the vipc data bus SDK: URIs and columns of the "notification" table that each
 * producer's VipcProvider serves (schema in VipcDatabaseHelper).
 */
public final class NotificationTable {
    public static final String TABLE_NAME = "notification";

    /** Columns of database version 3 (with type and blob_data). */
    public static final ProjectionMap FULL_PROJECTION = base().add("blob_data").add("type").build();
    /** Columns before version 3 (no type column yet). */
    public static final ProjectionMap FULL_PROJECTION_OLD = base().add("blob_data").build();

    private NotificationTable() {
    }

    private static ProjectionMap.Builder base() {
        return new ProjectionMap.Builder().add("_id").add("producer_pkg_name").add("module_path").add("notification_id")
                .add("nuwa_json_content").add("deep_link").add("priority").add("created_time").add("updated_time")
                .add("expired_time").add("reserved_int0").add("reserved_int1").add("reserved_int2")
                .add("reserved_txt0").add("reserved_txt1").add("reserved_txt2");
    }

    /** This app's own table (its VipcProvider's authority). */
    public static Uri getTableUri() {
        VipcDbConstants.validateAuthority();
        return Uri.parse("content://" + VipcDbConstants.sAuthority + "/" + TABLE_NAME);
    }

    /** The table of the producer package producerPkgName. */
    public static Uri buildTabUri(String producerPkgName) {
        return Uri.parse("content://" + producerPkgName + VipcDbConstants.sAuthoritySuffix + "/" + TABLE_NAME);
    }

    /** One row of the producer's table. */
    public static Uri buildTabUri(String producerPkgName, long id) {
        return ContentUris.withAppendedId(buildTabUri(producerPkgName), id);
    }

    /**
     * The URI this app's provider notifies on for changes of a module's rows; null without a
     * module path.
     */
    public static Uri.Builder buildNotifyUriWithModulePathSegments(String modulePath) {
        if (TextUtils.isEmpty(modulePath) || TextUtils.isEmpty(VipcDbConstants.sAuthority)) {
            return null;
        }
        return appendModuleSegments(getTableUri().buildUpon(), modulePath);
    }

    /** The URI a consumer observes for changes of the producer's module. */
    public static Uri.Builder buildNotifyUriWithModulePathSegments(String producerPkgName, String modulePath) {
        return appendModuleSegments(buildTabUri(producerPkgName).buildUpon(), modulePath);
    }

    /** "module://pkg/a/b" adds the segments pkg, a, b; any other text is one segment. */
    private static Uri.Builder appendModuleSegments(Uri.Builder builder, String modulePath) {
        if (TextUtils.isEmpty(modulePath)) {
            return builder;
        }
        Uri module = Uri.parse(modulePath);
        if (module.getScheme() == null) {
            return builder.appendPath(modulePath);
        }
        if (!TextUtils.isEmpty(module.getAuthority())) {
            builder.appendPath(module.getAuthority());
        }
        for (String segment : module.getPathSegments()) {
            builder.appendPath(segment);
        }
        return builder;
    }
}
