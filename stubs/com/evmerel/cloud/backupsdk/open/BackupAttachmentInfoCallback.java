package com.evmerel.cloud.backupsdk.open;

import java.util.List;

/** Stand-in for the cloud backup SDK's callback with the attachment files to upload. */
public interface BackupAttachmentInfoCallback {
    void onAttachmentFinish(List attachments);
}
