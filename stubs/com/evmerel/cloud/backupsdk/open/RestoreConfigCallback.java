package com.evmerel.cloud.backupsdk.open;

import com.evmerel.cloud.backupsdk.commondatabean.config.SubModuleRestoreConfig;

/** Stand-in for the cloud backup SDK's callback with whether a module can be restored. */
public interface RestoreConfigCallback {
    void onConfigFinish(SubModuleRestoreConfig config);
}
