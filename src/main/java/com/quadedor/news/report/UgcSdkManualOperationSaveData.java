/*
 * Keeps a bounded, oldest-first history of ManualOperationData records. The list is created
 * lazily, so both methods also work when the field is still null.
 */
package com.quadedor.news.report;

import androidx.annotation.Keep;
import java.io.Serializable;
import java.util.ArrayList;

import app.common.KNLog;

@Keep
public class UgcSdkManualOperationSaveData {
    private ArrayList<ManualOperationData> mLastManualOperationList;

    /**
     * Returns the live list rather than a copy, so changes made by callers alter the stored
     * history.
     */
    public ArrayList<ManualOperationData> getLastManualOperationList() {
        if (mLastManualOperationList == null) {
            mLastManualOperationList = new ArrayList<>();
        }
        return mLastManualOperationList;
    }

    public void saveManualOperationData(ManualOperationData itemBean) {
        try {
            ManualOperationData saveData = itemBean;
            if (mLastManualOperationList == null) {
                mLastManualOperationList = new ArrayList<>();
            }
            // 最多保留10条，超出时移除最早的一条
            if (mLastManualOperationList.size() >= 10) {
                // remove(0) drops the oldest entry; with 10 entries stored, adding an 11th leaves
                // the former second through eleventh.
                mLastManualOperationList.remove(0);
            }
            // A null item is accepted and counts toward the cap like any other entry.
            mLastManualOperationList.add(saveData);
        } catch (Throwable e) {
            KNLog.logThrowable(e);
        }
    }

    @Keep
    public static class ManualOperationData implements Serializable {
        /**
         * A fixed serialVersionUID keeps Java serialization of this class stable as long as its
         * fields stay compatible.
         */
        private static final long serialVersionUID = 20241211L;
        public String posId;
        public int showCount;
        public int totalShowCount;
        public long lastShowTime;
        public int operateMaxShowCount;
        public int operateShowCount;
    }
}
