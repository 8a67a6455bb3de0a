package com.vivo.vipc.common.database.tables;

import android.net.Uri;

import com.vivo.vipc.common.database.action.untils.ProjectionMap;
import com.vivo.vipc.common.database.constants.VipcDbConstants;

/**
 * Stand-in for the vipc data bus SDK: URIs and columns of the "register" table (the modules a
 * consumer or producer registered) of each VipcProvider.
 */
public final class RegisterTable {
    public static final String TABLE_NAME = "register";

    public static final ProjectionMap FULL_PROJECTION = new ProjectionMap.Builder().add("_id").add("source_type")
            .add("pkg_name").add("version_code").add("version_name").add("module_path").add("nuwa_layout_file_path")
            .add("wake_up_flag").add("sdk_version").build();

    private RegisterTable() {
    }

    public static Uri getTableUri() {
        VipcDbConstants.validateAuthority();
        return Uri.parse("content://" + VipcDbConstants.sAuthority + "/" + TABLE_NAME);
    }

    public static Uri buildTabUri(String producerPkgName) {
        return Uri.parse("content://" + producerPkgName + VipcDbConstants.sAuthoritySuffix + "/" + TABLE_NAME);
    }
}
