package com.evmerel.cloud.backupsdk.open;

import com.evmerel.cloud.backupsdk.commondatabean.config.SubModuleBackupConfig;

import java.util.List;

/** Stand-in for the cloud backup SDK's callback with the modules the app backs up. */
public interface BackupConfigCallback {
    void onConfigFinish(List<SubModuleBackupConfig> configs);
}
