/*
 * Maps a SimpleLiveData and its precomputed fields onto a notification-table insert. It is the
 * InsertConfigurer that LiveDataUtil.insertLiveData hands to
 * ProducerManager.insertLiveDataNotificationSync.
 */
package com.vivo.vipc.internal.livedata;

import com.vivo.vipc.common.database.action.insert.NotificationTableInsertAction;
import com.vivo.vipc.internal.manager.InsertConfigurer;

public final class LiveDataInsertBuilder implements InsertConfigurer {
    public final String nuwaJsonContent;
    public final String layoutPath;
    public final SimpleLiveData liveData;
    /**
     * Packed value, as built by LiveDataUtil.insertLiveData: the error code is in the high 32 bits
     * and the data version in the low 32 bits.
     */
    public final long version;
    public final int extraInt;
    public final byte[] blobData;
    public final int type;
    public final long expiredTime;

    public LiveDataInsertBuilder(
            String nuwaJsonContent,
            String layoutPath,
            SimpleLiveData liveData,
            long version,
            int extraInt,
            byte[] blobData,
            int type,
            long expiredTime) {
        this.nuwaJsonContent = nuwaJsonContent;
        this.layoutPath = layoutPath;
        this.liveData = liveData;
        this.version = version;
        this.extraInt = extraInt;
        this.blobData = blobData;
        this.type = type;
        this.expiredTime = expiredTime;
    }

    @Override
    public final NotificationTableInsertAction apply(NotificationTableInsertAction action) {
        // Generic reserved columns carry the live-data fields: text0 holds the layout path, int0
        // the packed version, int1 the fetch id, int2 extraInt, text1 the fetching package and
        // text2 the error message. The command is stored as priority, and the deep link is always
        // empty.
        return action
                .beginBuildEntity()
                .setNuwaJsonContent(this.nuwaJsonContent)
                .setDeepLink("")
                .setReservedText0(this.layoutPath)
                .setProducerPkgName((liveData).getPackageName())
                .setReservedInt0(this.version)
                .setReservedInt1((liveData).fetchId)
                .setReservedInt2(this.extraInt)
                .setReservedText1((liveData).fetchFromPkgName)
                .setReservedText2((liveData).errorMsg)
                .setBlobData(this.blobData)
                .setType(this.type)
                .setPriority((liveData).getCmd())
                .setExpiredTime(this.expiredTime)
                .endBuildEntity();
    }
}
