package com.vivo.vipc.livedata;

/**
 * Stand-in for the vipc data bus SDK: events of a producer's card shown by a consumer app.
 */
public interface NuwaViewListener {
    void onClick(String schema, int cmd, String viewId, String fromPkgName, String nuwaJsonContent);

    void onExposure(String schema, int cmd, boolean exposure, String fromPkgName, String nuwaJsonContent);
}
