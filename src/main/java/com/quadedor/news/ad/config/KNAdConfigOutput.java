/*
 * Serializable, cloneable settings for one ad scene: slot positions and intervals, ad ids, an
 * optional double-column mix layout and several int flags. A list of these arrives in
 * KNAdConfigWrapOutput.adConfigList. clone gives callers a copy whose primitive fields they can
 * change without touching the shared instance.
 */
package com.quadedor.news.ad.config;

import androidx.annotation.Keep;
import app.toolbar.CommonUtils;

import java.io.Serializable;

import app.common.KNLog;

@Keep
public class KNAdConfigOutput implements Cloneable, Serializable {
    public int adInterval;
    public int firstPosition;
    public int secondPosition;
    public int adNumberBeforeReq;
    public String scene;
    public String firstAdId;
    public String secondAdId;
    public KNAdMixExportAdConfig doubleColumnMixArray;
    public int mixArraySwitch;
    public int needAdAutoPlay;
    public int useServer;
    public int mixAdInterval;
    public int mixTopIndex;
    public int coverExposureParam = 2;

    /**
     * Shallow copy through Object.clone, so doubleColumnMixArray and the strings stay shared with
     * the original. If the catch branch runs it returns this, and edits made through the result
     * would then change the original.
     */
    @Override
    public KNAdConfigOutput clone() {
        KNAdConfigOutput cloned = null;
        try {
            cloned = (KNAdConfigOutput)super.clone();
        } catch (CloneNotSupportedException e) {
            KNLog.logThrowable(e);
            cloned = this;
        }
        return cloned;
    }

    @Override
    public String toString() {
        return CommonUtils.appendIntCharAndReturn(new StringBuilder("UgcSdkConfigAdBean{"
                        + "adInterval=" + adInterval
                        + ", firstPosition=" + firstPosition
                        + ", secondPosition=" + secondPosition
                        + ", adNumberBeforeReq=" + adNumberBeforeReq
                        + ", firstAdId='" + firstAdId + '\''
                        + ", secondAdId='" + secondAdId + '\''
                        + ", doubleColumnMixArray=" + doubleColumnMixArray
                        + ", mixArraySwitch=" + mixArraySwitch
                        + ", useServer="), useServer, '}');
    }
}
