package com.vivo.vipc.livedata;

import android.content.ContentValues;
import android.content.Context;

/**
 * Stand-in for the vipc data bus SDK: what an app registers with ProducerManager to answer the
 * fetches of one schema (produce is called on a bus thread).
 */
public abstract class LiveDataProducer {
    private int mEncryptFlag = 2;

    public abstract LiveData produce(Context context, int cmd, ContentValues args);

    public abstract String getSchema();

    /** Version of the data format, at least 0. */
    public int getVersion() {
        return 0;
    }

    /** The card layout and listener of cmd, or null for a plain value. */
    public NuwaViewMeta getNuwaViewMeta(Context context, int cmd) {
        return null;
    }

    /** 1 (VipcDbConstants.ENABLE_ENCRYPT) or 2 (DISABLE_ENCRYPT, the default). */
    public int isEncryptEnable() {
        return mEncryptFlag;
    }

    public void setEncryptFlag(int encryptFlag) {
        mEncryptFlag = encryptFlag;
    }
}
