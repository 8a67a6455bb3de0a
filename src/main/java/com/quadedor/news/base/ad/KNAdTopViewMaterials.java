/*
 * Holds the server data for topView ads: a list of materials, each with a sub-flag, text,
 * background colour and a resource pairing an image with a video, plus URL lists for caching.
 * KNAdsItem picks the first list entry whose subFlag equals SUB_FLAG_TOP_VIEW and whose adResource
 * is set.
 */
package com.quadedor.news.base.ad;

import androidx.annotation.Keep;
import java.util.List;

/**
 * topView广告物料实体类
 */
@Keep
public class KNAdTopViewMaterials {
    public int materialLevel;
    public List<TopViewMaterial> materialsList;
    public List<String> cacheImgUrls;
    public List<String> cacheVideoUrls;

    /**
     * Compared with TopViewMaterial.subFlag by KNAdsItem.getTopViewMaterial; entries with any
     * other value are passed over.
     */
    public static final int SUB_FLAG_TOP_VIEW = 2;
    @Keep
    public static class TopViewMaterial {
        // 根据这个字段识别是不是feeds流topView广告
        // 2-topView广告
        public int subFlag;
        /**
         * Must be non-null for the entry to be chosen, and KNAdsItem.checkTopViewAdValid also
         * requires both its image and video.
         */
        public TopViewAdResource adResource;
        public String uuid;
        // 广告title
        public String title;
        // 广告summary
        public String summary;
        // 广告背景色
        public String bgColor;
    }

    @Keep
    public static class TopViewAdResource {
        public TopViewImage image;
        public TopViewVideo video;
    }

    @Keep
    public static class TopViewImage {
        public String format;

        public List<String> fileUrls;

        public String dimensions;
    }

    @Keep
    public static class TopViewVideo {

        public String videoUrl;

        public int width;

        public int height;

        public String type;
        // 视频地址唯一id
        public String videoId;
        // 视频大小
        public int size;

        public int durationMs;

        public String bitrate;
    }
}
