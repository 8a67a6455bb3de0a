/*
 * Double-column mix layout: positions is a list of rows, and each row is a list of slot entries
 * that pair a position id with an index. Both classes offer shallow clones.
 */
package com.quadedor.news.ad.config;

import androidx.annotation.Keep;
import java.util.List;

import app.common.KNLog;

@Keep
public class KNAdMixExportAdConfig implements Cloneable {
    public List<List<PositionsBean>> positions;

    @Override
    public KNAdMixExportAdConfig clone() {
        KNAdMixExportAdConfig cloned = null;
        try {
            cloned = (KNAdMixExportAdConfig)super.clone();
        } catch (CloneNotSupportedException e) {
            KNLog.logThrowable(e);
            cloned = this;
        }
        return cloned;
    }

    @Keep
    public static class PositionsBean implements Cloneable {
        public String positionId;
        public int position;

        @Override
        public PositionsBean clone() {
            PositionsBean cloned = null;
            try {
                cloned = (PositionsBean)super.clone();
            } catch (CloneNotSupportedException e) {
                cloned = this;
            }
            return cloned;
        }
    }
}
