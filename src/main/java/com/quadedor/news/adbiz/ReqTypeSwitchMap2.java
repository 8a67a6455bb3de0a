/*
 * Holds a table, indexed by DoubleLineReqType ordinal, that gives TYPE_1, TYPE_3, TYPE_2 and
 * TYPE_4 the numbers 1 to 4 in that order, and every other constant 0. The table is filled once,
 * when the class initializes.
 */
package com.quadedor.news.adbiz;

import com.quadedor.news.base.ad.KNAdConstants;

public abstract class ReqTypeSwitchMap2 {
    public static final int[] $SwitchMap$com$kxk$news$base$ad$KNAdConstants$DoubleLineReqType =
            new int[KNAdConstants.DoubleLineReqType.values().length];


    static {
        // Each entry is set in its own try block, so a NoSuchFieldError for one missing constant
        // leaves that slot at 0 and still fills the rest.
        try {
            $SwitchMap$com$kxk$news$base$ad$KNAdConstants$DoubleLineReqType[KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$kxk$news$base$ad$KNAdConstants$DoubleLineReqType[KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_3.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$kxk$news$base$ad$KNAdConstants$DoubleLineReqType[KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_2.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$kxk$news$base$ad$KNAdConstants$DoubleLineReqType[KNAdConstants.DoubleLineReqType.REQUEST_DOUBLE_AD_TYPE_4.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
