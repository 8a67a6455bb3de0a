package com.evmerel.cloud.backupsdk.open;

/**
 * Stand-in for the cloud backup SDK's entry (com.evmerel.cloud.backupsdk.open.BBKCloudBackupSDK).
 * The backup app that drives a backup or restore is not here: the SDK only keeps the app's data
 * handler, which the backup app would call.
 */
public final class BBKCloudBackupSDK {
    private static final BBKCloudBackupSDK INSTANCE = new BBKCloudBackupSDK();

    private volatile IBackupRestoreHandler dataHandler;

    public static BBKCloudBackupSDK getInstance() {
        return INSTANCE;
    }

    public void registerDataHandler(IBackupRestoreHandler handler) {
        this.dataHandler = handler;
    }
}
