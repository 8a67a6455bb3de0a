/*
 * Extra data for image-set items, held in KNVideo.imgFlowBO; groupImgPosition and groupImgCount
 * place one image within its set.
 */
package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

/**
 * 图集类型的额外信息
 */
@Keep
public class KNImgFlowBO {
    public List<TagInfo> tagInfoList;
    public String content;
    public String click;

    public String staticClick;

    public String thumbUp;
    public String thumbUrl;
    public int linkType;
    public int dataType;
    /**
     * Boxed Integer, so unlike the int fields it stays null when the key is absent instead of
     * defaulting to 0.
     */
    public Integer cpId;
    public Integer cpServiceId;
    public String cpServiceName;
    public String headPortrait;
    public String resourceId;

    public int shareType;
    public String hostSource;
    public String imgGroupId;
    public String magazineExt;
    public String title;
    public int groupImgPosition;  // 当前图片在图集中的位置
    public int groupImgCount; // 图集中的图片数量
    public int imgType;
    public String videoUrl;


    @Keep
    public static class TagInfo {
        /**
         * Private, with no accessors in this class.
         */
        private int tagId;
        private String tagName;
    }

}
