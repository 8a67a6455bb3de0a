package com.quadedor.news.base.ad;

import androidx.annotation.Keep;

/**
 * The ad constants and enums of the news SDK.
 */
public final class KNAdConstants {
    private KNAdConstants() {
    }

    /**
     * 广告相关常量及枚举
     */
    public enum DoubleLineReqType {
        /**
         * 双列广告请求
         */
        REQUEST_DOUBLE_AD_DEFAULT,
        /**
         * Declaration order fixes ordinal(), so add new constants at the end.
         */
        REQUEST_DOUBLE_AD_TYPE_1,
        REQUEST_DOUBLE_AD_TYPE_2,
        REQUEST_DOUBLE_AD_TYPE_3,
        REQUEST_DOUBLE_AD_TYPE_4
    }

    /**
     * 		广告类型
     */
    @Keep
    public static class AdType {

        /**
         * isCardStyleAd treats fileFlag 1, 2, 3, 4, 11 and 13 as card style; these are all the types
         * below except video (6).
         */
        public static final int ITEM_TYPE_BIGIMAGE_AND_TITLE = 1;  //大图样式
        public static final int ITEM_TYPE_SMALLIMAGE_AND_TITLE = 2; //小图样式

        //3：组图广告类型样式
        public static final int ITEM_TYPE_GROUPIMAGE_AND_TITLE = 3; //组图样式


        //4:静图广告类型样式
        public static final int ITEM_TYPE_STILL_IMAGE = 4; //静图样式


        //6:视频类型样式
        public static final int ITEM_TYPE_VIDEO = 6; //视频样式

        //全屏样式
        public static final int ITEM_TYPE_STILL_IMAGE_FULLSCREEN = 11;

        //图文双列广告
        public static final int ITEM_TYPE_PAIR_CARD_PICTURE = 13;
    }
}
