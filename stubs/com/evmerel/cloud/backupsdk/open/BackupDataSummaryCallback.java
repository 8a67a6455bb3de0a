package com.evmerel.cloud.backupsdk.open;

import com.evmerel.cloud.backupsdk.commondatabean.data.DataSummaryInfo;

/** Stand-in for the cloud backup SDK's callback with the summary of a module's backup data. */
public interface BackupDataSummaryCallback {
    void onDataSummaryFinish(DataSummaryInfo summary);
}
