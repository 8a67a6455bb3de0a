package com.evmerel.cloud.backupsdk.open;

/** Stand-in for the cloud backup SDK's callback with the attachment files to download. */
public interface RestoreAttachmentInfoCallback {
}
