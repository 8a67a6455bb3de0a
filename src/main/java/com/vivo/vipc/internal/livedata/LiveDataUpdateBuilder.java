/*
 * Builds the update of an existing notification-table row from a SimpleLiveData, filling the same
 * columns as LiveDataInsertBuilder.
 */
package com.vivo.vipc.internal.livedata;

import com.vivo.vipc.common.database.action.update.NotificationTableUpdateAction;
import com.vivo.vipc.internal.manager.UpdateConfigurer;

public final class LiveDataUpdateBuilder implements UpdateConfigurer {
    public final String nuwaJsonContent;
    public final String layoutPath;
    public final SimpleLiveData liveData;
    public final long version;
    public final byte[] blobData;

    public LiveDataUpdateBuilder(
            String nuwaJsonContent,
            String layoutPath,
            SimpleLiveData liveData,
            long version,
            byte[] blobData) {
        this.nuwaJsonContent = nuwaJsonContent;
        this.layoutPath = layoutPath;
        this.liveData = liveData;
        this.version = version;
        this.blobData = blobData;
    }

    @Override
    public final NotificationTableUpdateAction apply(NotificationTableUpdateAction action) {
        // Differs from the insert in several ways: the fetch-id column is set to 0 and the
        // extraInt column is not set. Type and expired time are fixed at 1 and -2 instead of
        // coming from the caller.
        return action
                .beginBuildEntity()
                .setNuwaJsonContent(this.nuwaJsonContent)
                .setDeepLink("")
                .setReservedText0(this.layoutPath)
                .setProducerPkgName((liveData).getPackageName())
                .setReservedInt0(this.version)
                .setReservedInt1(0L)
                .setReservedText1((liveData).fetchFromPkgName)
                .setReservedText2((liveData).errorMsg)
                .setBlobData(this.blobData)
                .setType(1)
                .setPriority((liveData).getCmd())
                .setExpiredTime(-2L)
                .endBuildEntity();
    }
}
