/*
 * Main video record, filled by Gson, with nested basic, user, ext, cover, playList and
 * dynamicCover2 data that may be absent. The getters null-check that data, read only the first
 * list entry, and fall back to 0, an empty string or null. transAlgIdToScene decodes ext.algId and
 * stores the result in scen. createPlayerBeanObjectIfEmpty builds a player bean once and caches it
 * in playerBeanObject. type drives several checks: 9 marks a playlet, and 3, 6 or 57 mark an ad.
 */
package com.quadedor.news.base.data;

import android.text.TextUtils;

import androidx.annotation.Keep;
import com.google.gson.annotations.SerializedName;
import com.quadedor.news.adbiz.KNBaseDoubleColumnItemView;
import com.quadedor.news.adbiz.VideoAdEntry;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNNumberUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;
import com.quadedor.news.player.model.KNPlayerBean;

import app.video.player.VideoPlayerBeanUtils;

import java.util.List;

/**
 * 视频数据
 */
@Keep
public class KNVideo {

    public String videoId;
    public String reqUrl;

    public long serverPublishTime; // 服务器返回发送时间
    public int sensitiveLevel; // 视频的敏感等级
    public int type; // 视频实际类型


    /**
     * Set by transAlgIdToScene to the scene parsed from ext.algId; it is left unchanged when that
     * value is missing.
     */
    public int scen;
    public boolean isUgcNativeAd;
    public int adAbsPosition; // 广告绝对位置
    public int positionInData;
    public int adSimplePosition; // 广告简单位置
    public String shareUrl;
    public String commentUrl; // 广告的评论页地址（VideoRequestUtils 从广告带入）
    public int followed;
    public long publishTime;

    // 在轮播图中的位置索引
    public int positionInCarouselCard;

    public List<Topics> topics;

    public List<String> subCategory;

    public List<String> topCategory;

    public List<KNCover> cover;
    public List<KNDynamicCover> dynamicCover2; // 双列平铺动图封面

    //播放视频的大小
    public int playWidth;
    /**
     * getPlayWidth and getPlayHeight read the first playList entry, not playWidth or this field.
     */
    public int playHeight;

    public String ctrInfo;
    public String requestTime;
    public String realReqId;
    public boolean doubleLineRecommendV2;
    public int preType;

    public String ugcSessionId;
    // 用户级别的请求Id
    public String ugcReqId;

    public String serverTraceId;

    public KNUser user;
    public KNExt ext;
    public KNBasic basic;

    /**
     * Only entry 0 is read, by the bitrate, codec, size, URL and timeout getters.
     */
    public List<KNPlay> playList;
    /**
     * getTimeout uses this single play first, before looking at playList.
     */
    public KNPlay play;

    public List<String> playUrls;
    public List<KNCover> firstFrameCover;
    /**
     * Filled from the JSON key videoAdInfo and returned as-is by getAd.
     */
    @SerializedName("videoAdInfo")
    public KNAdsItem ad;
    public KNImgFlowBO imgFlowBO;
    public int forbidLike;
    public boolean isImageSet;
    public int videoType;
    @SerializedName("videoTag")
    public String videoTag;
    public double basicRankScore;
    /**
     * Read only when type is 9, by getCoverDes and isOriginPlaylet.
     */
    public PlayletDetailBean playletDetail;
    public KNNoteBO noteBO;
    public int refreshCount;

    // 服务器返回的时间
    public String serverReturnTime;
    public int sceneType;
    public String hostEntrance;
    public KNOperation operation;
    public KNSearchInfo searchInfo;

    // 轮播卡
    public CarouselCard carouselCard;
    // 播放相关参数
    public Object playerBeanObject;

    /**
     * Returns the cached playerBeanObject when it is set. Otherwise the entry must be a
     * VideoAdEntry, and a bean is built from its video and cached. A null entry returns null and
     * caches nothing. Once a bean is cached, any entry passed later is ignored.
     */
    public Object createPlayerBeanObjectIfEmpty(Object entry) {
        if (playerBeanObject != null) {
            return playerBeanObject;
        }
        if (entry == null) {
            return null;
        }
        // The cast throws ClassCastException for any other type.
        VideoAdEntry videoAdEntry = (VideoAdEntry) entry;
        int position = videoAdEntry.position;
        KNVideo video = videoAdEntry.video;
        KNPlayerBean bean;
        // Whatever the position, the bean comes from VideoPlayerBeanUtils.toPlayerBean applied to
        // the entry's video.
        switch (position) {
            case 0: {
                int defaultValue = KNBaseDoubleColumnItemView.DEFAULT_VALUE;
                bean = VideoPlayerBeanUtils.toPlayerBean(video);
                break;
            }
            default:
                bean = VideoPlayerBeanUtils.toPlayerBean(video);
                break;
        }
        // If toPlayerBean returns null, null is stored, and the next call builds the bean again.
        playerBeanObject = bean;
        return bean;
    }

    public KNAdsItem getAd() {
        return ad;
    }

    /**
     * Returns an empty string only when ext is null; ext.algId itself may still be null.
     */
    public String getAlgId() {
        if (ext == null) {
            return "";
        }
        return ext.algId;
    }

    /**
     * Reads the first playList entry; an empty list or a null first entry gives 0.
     */
    public float getBitrate() {
        if (KNUtils.isEmpty(playList)) {
            return 0f;
        }
        KNPlay play = playList.get(0);
        if (play == null) {
            return 0f;
        }
        return play.bitrate;
    }

    /**
     * Same first-entry lookup as getBitrate, with an empty string as the fallback.
     */
    public String getCodecType() {
        if (KNUtils.isEmpty(playList)) {
            return "";
        }
        KNPlay play = playList.get(0);
        if (play == null) {
            return "";
        }
        return play.codecType;
    }

    /**
     * 获取评论数
     */

    public int getCommentCount() {
        if (null == basic) {
            return 0;
        }
        return basic.commentCount;
    }

    /**
     * Only type 9 with playletDetail present gets text. A finished playlet (isOver) formats
     * totalNum into the over string, and an unfinished one formats originNum into the not-over
     * string. Example: isOver true and totalNum 30 puts 30 into the over string. Every other case
     * returns an empty string.
     */
    public String getCoverDes() {
        if (type == 9) {
            if (playletDetail != null) {
                if (playletDetail.isOver) {
                    return KNResourceUtils.getString(R.string.kn_news_playlet_des_total_num_over, playletDetail.totalNum);
                } else {
                    return KNResourceUtils.getString(R.string.kn_news_playlet_des_total_num_not_over, playletDetail.originNum);
                }
            }
        }

        return "";
    }

    /**
     * The cover getters share one pattern: read cover.get(0), and fall back to an empty string or
     * 0 when the list is empty or that entry is null.
     */
    public String getCoverExt() {
        if (KNUtils.isEmpty(cover)) {
            return "";
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return "";
        }
        return coverItem.ext;
    }

    public int getCoverHeight() {
        if (KNUtils.isEmpty(cover)) {
            return 0;
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return 0;
        }
        return coverItem.height;
    }

    public String getCoverId() {
        if (KNUtils.isEmpty(cover)) {
            return "";
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return "";
        }
        return coverItem.id;
    }

    public String getCoverScore() {
        if (KNUtils.isEmpty(cover)) {
            return "";
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return "";
        }
        return coverItem.imgScore;
    }

    /**
     * 获取封面的url
     */
    public String getCoverUrl() {
        // url starts as null, so unlike the other cover string getters, this one returns null
        // rather than an empty string when there is no cover.
        String url = null;
        if (KNUtils.isEmpty(cover)) {
            return url;
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return url;
        }
        return coverItem.url;
    }

    public int getCoverWidth() {
        if (KNUtils.isEmpty(cover)) {
            return 0;
        }
        KNCover coverItem = cover.get(0);
        if (coverItem == null) {
            return 0;
        }
        return coverItem.width;
    }

    /**
     * The dynamic cover getters read dynamicCover2.get(0). The url and id getters return null, and
     * the size getters return 0, when nothing is there.
     */
    public String getDoubleColumnDynamicCoverUrl() {
        if (KNUtils.isEmpty(dynamicCover2)) {
            return null;
        }
        KNDynamicCover item = dynamicCover2.get(0);
        if (item == null) {
            return null;
        }
        return item.url;
    }

    public int getDoubleColumnDynamicHeight() {
        if (KNUtils.isEmpty(dynamicCover2)) {
            return 0;
        }
        KNDynamicCover item = dynamicCover2.get(0);
        if (item == null) {
            return 0;
        }
        return item.height;
    }

    public String getDoubleColumnDynamicId() {
        if (KNUtils.isEmpty(dynamicCover2)) {
            return null;
        }
        KNDynamicCover item = dynamicCover2.get(0);
        if (item == null) {
            return null;
        }
        return item.id;
    }

    public int getDoubleColumnDynamicWidth() {
        if (KNUtils.isEmpty(dynamicCover2)) {
            return 0;
        }
        KNDynamicCover item = dynamicCover2.get(0);
        if (item == null) {
            return 0;
        }
        return item.width;
    }

    /**
     * Like the other basic-backed getters, this returns 0 when basic is null.
     */
    public int getDuration() {
        if (null == basic) {
            return 0;
        }
        return basic.duration;
    }

    public int getFollowedCount() {
        if (null == basic) {
            return 0;
        }
        return basic.followedCount;
    }

    /**
     * An empty firstFrameCover list returns an empty string. A null first entry or an empty url
     * falls back to getCoverUrl, which can return null.
     */
    public String getFrameCoverUrl() {
        if (KNUtils.isEmpty(firstFrameCover)) {
            return "";
        }
        KNCover coverItem = firstFrameCover.get(0);
        if (coverItem == null) {
            return getCoverUrl();
        }
        String url = coverItem.url;
        if (TextUtils.isEmpty(url)) {
            return getCoverUrl();
        }
        return url;
    }

    public String getHostSource() {
        if (basic != null) {
            return basic.hostSource;
        }
        return "";
    }

    public int getLikedCount() {
        if (basic != null) {
            return basic.likedCount;
        }
        return 0;
    }

    public String getMaxVolume() {
        if (basic == null) {
            return "";
        }
        return basic.maxVolume;
    }

    public String getMeanVolume() {
        if (basic == null) {
            return "";
        }
        return basic.meanVolume;
    }

    /**
     * Returns an empty string when user is null; user.nickname itself may still be null.
     */
    public String getNickname() {
        if (user != null) {
            return user.nickname;
        }
        return "";
    }

    public long getPlayCount() {
        if (basic == null) {
            return 0;
        }
        return basic.playCount;
    }

    public int getPlayHeight() {
        if (KNUtils.isEmpty(playList)) {
            return 0;
        }
        KNPlay play = playList.get(0);
        if (play == null) {
            return 0;
        }
        return play.height;
    }

    /**
     * Needs playList and its first entry's urls both to be non-empty; it returns the first url,
     * otherwise an empty string.
     */
    public String getPlayUrl() {
        if (KNUtils.isEmpty(playList)) {
            return "";
        }
        KNPlay play = playList.get(0);
        if (play == null) {
            return "";
        }
        List<String> urls = play.urls;
        if (KNUtils.isEmpty(urls)) {
            return "";
        }
        return urls.get(0);
    }

    public int getPlayWidth() {
        if (KNUtils.isEmpty(playList)) {
            return 0;
        }
        KNPlay play = playList.get(0);
        if (play == null) {
            return 0;
        }
        return play.width;
    }

    public int getPrivacyStatus() {
        if (null == basic) {
            return 0;
        }
        return basic.privacyStatus;
    }

    /**
     * basic.sharedCount is an int and is widened to long here.
     */
    public long getSharedCount() {
        if (null == basic) {
            return 0;
        }
        return basic.sharedCount;
    }

    public String getSource() {
        if (basic == null) {
            return "";
        }
        return basic.source;
    }

    public int getStatus() {
        if (null == basic) {
            return 0;
        }

        return basic.status;
    }

    /**
     * Checks the play field first, and only when it is null falls back to the first playList
     * entry, then to 0.
     */
    public long getTimeout() {
        if (play != null) {
            return play.timeout;
        }
        if (KNUtils.isEmpty(playList)) {
            return 0;
        }
        // This local play shadows the field, which is known to be null at this point.
        KNPlay play = playList.get(0);
        if (play == null) {
            return 0;
        }
        return play.timeout;
    }

    public String getTitle() {
        if (basic != null) {
            return basic.title;
        }

        return "";
    }

    public String getUpSource() {
        if (null == user) {
            return "";
        }

        return user.source;
    }

    /**
     * Returns an empty string when user is null, but null when the icon list is empty.
     */
    public String getUserIconUrl() {
        if (null == user) {
            return "";
        }
        List<KNUser.UserIcons> ui = user.userIcons;
        if (KNUtils.isEmpty(ui)) {
            return null;
        }
        return ui.get(0).url;
    }

    public String getUserId() {
        if (user != null) {
            return user.userId;
        }
        return "";
    }

    /**
     * The ad types are exactly 3, 6 and 57; any other type, including the playlet type 9, is not
     * an ad.
     */
    public boolean isAdsType() {
        return type == 3 ||
                type == 6 ||
                type == 57;
    }

    /**
     * True only for type 9 whose playletDetail has materialType equal to
     * PlayletDetailBean.ORIGINAL, which is 2.
     */
    public boolean isOriginPlaylet() {
        if (type != 9) {
            return false;
        }
        return playletDetail != null && playletDetail.materialType == PlayletDetailBean.ORIGINAL;
    }

    /**
     * Does nothing when basic is null, so the value is dropped rather than creating basic.
     */
    public void setDuration(int duration) {
        if (null == basic) {
            return;
        }
        basic.duration = duration;
    }

    /**
     * Like setDuration, this does nothing without basic.
     */
    public void setLikedCount(int likedCount) {
        if (basic != null) {
            basic.likedCount = likedCount;
        }
    }

    /**
     * 将algId数据转换为scene保存起来
     */
    public int transAlgIdToScene() {
        // Stays -1 when algId is empty, when decoding yields null, or when scene is empty, and in
        // those cases scen keeps its old value.
        int scene = -1;
        String algId = getAlgId();
        if (!KNStringUtils.isNullOrEmpty(algId)) {
            // KNJsonUtils decodes the alg_id text into an AlgId; a null result skips the rest of
            // the steps.
            AlgId algIdItem = KNJsonUtils.decode(algId, AlgId.class);
            if (algIdItem != null) {
                String sceneStr = algIdItem.scene;
                if (!KNStringUtils.isNullOrEmpty(sceneStr)) {
                    // The result of KNNumberUtils.getInteger is both written to scen and returned,
                    // so callers can read it from either.
                    scene = KNNumberUtils.getInteger(sceneStr);
                    this.scen = scene;
                }
            }
        }
        return scene;
    }


}
