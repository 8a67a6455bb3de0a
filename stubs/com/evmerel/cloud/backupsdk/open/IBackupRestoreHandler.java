package com.evmerel.cloud.backupsdk.open;

import com.evmerel.cloud.backupsdk.commondatabean.data.DataSummaryInfo;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the cloud backup SDK's data handler: the steps of a backup (config, summary,
 * attachments, init, data chunks) and of a restore (config, init, data chunks, final write).
 */
public interface IBackupRestoreHandler {
    void onGetConfigForBackup(BackupConfigCallback callback);

    void onGetSummaryForBackup(int moduleId, BackupDataSummaryCallback callback);

    void onGetUploadAttachmentInBackup(int moduleId, BackupAttachmentInfoCallback callback);

    void onInitBackup(int moduleId, ResultCallBack callback);

    int onBackup(int moduleId, byte[] buffer) throws IOException;

    void onGetConfigForRestore(int moduleId, DataSummaryInfo summary, RestoreConfigCallback callback);

    void onGetDownloadAttachmentInRestore(int moduleId, List<DataSummaryInfo> summaries, RestoreAttachmentInfoCallback callback);

    void onInitRestore(int moduleId, ResultCallBack callback);

    void onRestore(int moduleId, byte[] buffer, int offset, int length) throws IOException;

    void onDataWriteAfterRestore(int moduleId, ResultCallBack callback);
}
