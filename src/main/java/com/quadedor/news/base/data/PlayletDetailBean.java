package com.quadedor.news.base.data;

import androidx.annotation.Keep;
import java.util.List;

/**
 * 短剧详情对象
 **/
@Keep
public class PlayletDetailBean {
    public String videoId;
    public String playletId;//短剧id
    public String playletCover;//剧集封面图
    public String name;//名称
    public List<String> category;//一级分类
    public List<String> fcCategory;// 二级分类
    public List<String> tags;//标签
    public int episode;//当前剧集第几集
    public int status;//剧集状态
    public String introduction;//简介
    public String source;//发布者id
    public long createTime;//创建时间戳
    public long updateTime;//最近剧集更新时间戳
    public boolean isOver;//是否完结
    /**
     * getCoverDes shows totalNum when isOver is true and originNum otherwise.
     */
    public int originNum;//剧集追更数
    public String firstEpisodeId;//第一集videoId
    public String lastPlayletId;//最后一集的id
    public int totalNum; // 已完结总集数
    public int collectCounts; //短剧收藏数
    public int userCollected;// 用户是否收藏短剧
    public String recordNumber; // 短剧备案号
    public String ivideoPlayletId; //  ivideo short playlet id
    public String coverWap;

    //ugc短剧
    public int materialType;
    /**
     * The materialType value that KNVideo.isOriginPlaylet checks together with type 9. It is
     * static, so Gson neither reads nor writes it.
     */
    public static final int ORIGINAL = 2;
    public String fromContentId; // 来源视频
    public String fromUgcReqId;
    public String fromUgcAlgId;
}
