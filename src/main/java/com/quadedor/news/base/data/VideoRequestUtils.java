/*
 * Copies the metadata of one feed request onto video, topic and carousel objects, and rewrites ad
 * videos from their attached ad data. applyRequestInfoToCarousel walks a list of videos. It fills
 * the nested carousel entries through applyRequestInfoToVideo and applyRequestInfoToTopic, then
 * fills each top-level video. applyRequestInfoToVideo and the carousel loop both call
 * applyAdToVideo last, so the ad conversion runs after the request fields are set. Every method
 * changes the objects it is given in place, and none of them copies those objects.
 */
package com.quadedor.news.base.data;

import android.text.TextUtils;

import com.quadedor.news.base.ad.KNAdItemHelper;
import com.quadedor.news.base.ad.KNAdsItem;
import com.quadedor.news.base.config.StrategyConfigHolder;
import com.quadedor.news.base.utils.KNColorUtils;
import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import app.common.KNLog;

import app.feedback.RequestParams;

/**
 * 存放视频请求的工具类
 *
 */
public abstract class VideoRequestUtils {

    /**
     * A null video is ignored. Once the video is non-null, requestParams must be non-null because
     * its fields are read directly. scen is taken from this video's own value, unlike the carousel
     * path, which shares the first video's value.
     */
    public static void applyRequestInfoToVideo(KNVideo video, RequestParams requestParams) {
        if (video != null) {
            video.realReqId = requestParams.realReqId;
            video.sceneType = 0;
            video.preType = requestParams.preType;
            video.ugcReqId = requestParams.ugcReqId;
            video.ugcSessionId = requestParams.ugcSessionId;
            video.serverTraceId = requestParams.serverTraceId;
            video.reqUrl = requestParams.reqUrl;
            video.refreshCount = requestParams.refreshCount;
            video.requestTime = requestParams.requestTime;
            video.hostEntrance = requestParams.hostEntrance;
            video.scen = video.transAlgIdToScene();
            applyAdToVideo(video, requestParams);
        }
    }

    /**
     * 把广告对应的信息填充到视频对象中
     *
     * <p>
     * KNVideo除了视频还有图集广告，类型分别为视频（视频本身），和图集（卡片本身）
     */
    public static void applyAdToVideo(KNVideo video, RequestParams requestParams) {
        // Non-ad videos, and ads without an ad item, return unchanged, so ordinary content keeps
        // its dynamicCover2, title and cover.
        if (video == null || !video.isAdsType()) {
            return;
        }
        KNAdsItem adsItem = video.ad;
        if (adsItem == null) {
            return;
        }
        // When the strategy flag is on, the download button colour is forced to the host default
        // colour as a hex string. Otherwise, if system colour mode is on, any existing colour is
        // cleared to null.
        if (StrategyConfigHolder.DEFAULT.isAdDownloadBtnColorEnabled()) {
            KNAdsItem.AppInfo appInfo = adsItem.appInfo;
            if (appInfo != null) {
                appInfo.bottomButtonRgb = KNColorUtils.colorIntToHexString(KNHostColorUtils.getHostDefaultColor(), true);
            }
        } else if (KNOSFontUtils.isSystemColorModeEnable()) {
            KNAdsItem.AppInfo appInfo = adsItem.appInfo;
            if (appInfo != null) {
                appInfo.bottomButtonRgb = null;
            }
        }
        // The list stays null when there is no dynamic video, so dynamicCover2 is overwritten with
        // null and any earlier value is dropped.
        ArrayList<KNDynamicCover> list = null;
        if (adsItem.adDynamicVideo != null) {
            int[] wh = new int[2];
            String dimensions = null;
            KNAdsItem.Materials materials = adsItem.materials;
            if (materials != null) {
                dimensions = materials.dimensions;
            }
            // For "1920*1080", the split gives width 1920 and height 1080, and any parts after a
            // second '*' are ignored. The limit of -1 keeps an empty last part, so "1920*" passes
            // "" to stringToInt. With no usable dimensions, the ad video size is used, or 0 x 0 if
            // there is no video either.
            if (!TextUtils.isEmpty(dimensions) && dimensions.contains("*")) {//1920*1080
                String[] sp = dimensions.split("\\*", -1);
                int width = KNStringUtils.stringToInt(sp[0]);
                int height = KNStringUtils.stringToInt(sp[1]);
                wh[0] = width;
                wh[1] = height;
            } else {
                if (adsItem.video != null) {
                    wh[0] = adsItem.video.width;
                    wh[1] = adsItem.video.height;
                }
            }
            list = new ArrayList<>();
            KNDynamicCover dynamicCover2 = new KNDynamicCover();
            // Exactly one cover entry is built, keyed by the ad's unique key.
            dynamicCover2.id = KNAdItemHelper.getAdUniqueKey(adsItem);
            dynamicCover2.url = adsItem.adDynamicVideo.dynamicVideoUrl;
            dynamicCover2.width = wh[0];
            dynamicCover2.height = wh[1];
            list.add(dynamicCover2);
        }
        video.dynamicCover2 = list;
        video.commentUrl = adsItem.commentUrl;
        // 卡片类型专有的数据
        if (KNAdItemHelper.isCardStyleAd(adsItem)) {
            KNAdsItem.Materials materials = adsItem.materials;
            // With no material file URL the method returns here. dynamicCover2 and commentUrl are
            // already set, but publishTime and the avatar are left untouched.
            if (materials == null || TextUtils.isEmpty(materials.fileUrl)) {
                return;
            }
            // Any ad video is replaced by a new one with a random UUID as its id. isImageSet and
            // videoType 2 mark the item as an image-set card, and its play URLs are emptied.
            adsItem.video = new KNAdsItem.Video();
            adsItem.video.videoId = UUID.randomUUID().toString();
            video.isImageSet = true;
            video.videoType = 2;
            if (video.basic != null) {
                video.basic.title = materials.title;
            }
            video.playUrls = new ArrayList<>();
        } else {// 普通视频专有的数据
            KNAdsItem.Video dsVideo = adsItem.video;
            // A missing ad video or an empty videoUrl also returns early and skips publishTime and
            // the avatar.
            if (dsVideo == null) {
                return;
            }
            if (TextUtils.isEmpty(dsVideo.videoUrl)) {
                return;
            }
            if (video.basic != null) {
                video.basic.title = dsVideo.title;
            }
            // A single cover is built from the preview image, and the play size is copied from the
            // ad video.
            KNCover cover = new KNCover();
            cover.url = dsVideo.previewImgUrl;
            ArrayList<KNCover> coverList = new ArrayList<>();
            coverList.add(cover);
            video.cover = coverList;
            video.setDuration(dsVideo.duration);
            int playWidth = dsVideo.width;
            int playHeight = dsVideo.height;
            video.playWidth = playWidth;
            video.playHeight = playHeight;
        }
        // Only ads that pass the checks above reach this point. They get publishTime 0 and use the
        // ad logo as the author avatar, and the avatar is set only when a user object exists.
        video.publishTime = 0;
        // 用广告logo作为作者头像
        KNUser.UserIcons userIcon = new KNUser.UserIcons();
        userIcon.url = adsItem.getAdLogoUrl();
        ArrayList<KNUser.UserIcons> userIcons = new ArrayList<>();
        userIcons.add(userIcon);
        KNUser user = video.user;
        if (user != null) {
            user.userIcons = userIcons;
        }
    }

    /**
     * The raw list is iterated as KNVideo, so its elements must be KNVideo or null. The same list
     * instance is returned, and a null or empty list is returned as is.
     */
    public static List applyRequestInfoToCarousel(List carouselList, final RequestParams params) {
        if (KNUtils.isEmpty(carouselList)) {
            return carouselList;
        }
        // videoPosition is zero-based and counts only non-null videos. sceneType -1 means it has
        // not been computed yet.
        int videoPosition = 0;
        int sceneType = -1;
        for (KNVideo knVideo : (List<KNVideo>) carouselList) {
            if (knVideo == null) {
                continue;
            }
            // 处理二级卡片
            if (knVideo.carouselCard != null) {
                // Any failure inside the nested carousel is logged and swallowed, so the outer
                // video still gets its request fields.
                try {
                    List<CarouselInfoBO> carouselInfoBoList = knVideo.carouselCard.carouselInfoList;
                    if (!KNUtils.isEmpty(carouselInfoBoList)) {
                        // One formatted time and one millisecond timestamp are taken per carousel
                        // card and shared by all of its entries.
                        String requestTime = new SimpleDateFormat(KNResourceUtils.getString(R.string.kn_base_server_return_time_format)).format(new Date());
                        final long serverPublishTime = System.currentTimeMillis();
                        String adCtrInfo = null;
                        // In the first pass, adCtrInfo holds the ext of the last type-4 entry that
                        // has an ad, and later entries overwrite earlier ones. The same value is
                        // then given to every entry type, and it is null if there is no such ad.
                        for (CarouselInfoBO carouselInfoBo : carouselInfoBoList) {
                            if (carouselInfoBo != null && carouselInfoBo.type == 4
                                && carouselInfoBo.videoBO != null && carouselInfoBo.videoBO.ad != null) {
                                adCtrInfo = KNJsonUtils.encode(carouselInfoBo.videoBO.ad.ext);
                            }
                        }
                        int carouselPosition = 0;
                        for (CarouselInfoBO infoBO : carouselInfoBoList) {
                            // The counter goes up before the null check, so positions are 1-based
                            // and count null slots. For [ad, null, ad], the ads get positions 1
                            // and 3.
                            ++carouselPosition;
                            if (infoBO == null) {
                                continue;
                            }
                            switch (infoBO.type) {
                                case 4: // 广告
                                    if (infoBO.videoBO != null) {
                                        applyRequestInfoToVideo(infoBO.videoBO, params);
                                        infoBO.videoBO.serverReturnTime = requestTime;
                                        infoBO.videoBO.serverPublishTime = serverPublishTime;
                                        infoBO.videoBO.positionInCarouselCard = carouselPosition;
                                        infoBO.videoBO.ctrInfo = adCtrInfo;
                                    }
                                    break;
                                case 3: // 分类
                                    CategoryCardDTO tagBO = infoBO.categoryCardDTO;
                                    if (tagBO != null && tagBO.videoBO != null) {
                                        applyRequestInfoToVideo(tagBO.videoBO, params);
                                        tagBO.videoBO.serverReturnTime = requestTime;
                                        tagBO.videoBO.serverPublishTime = serverPublishTime;
                                        tagBO.videoBO.ctrInfo = adCtrInfo;
                                    }
                                    break;
                                case 1: // 话题
                                    TopicCardDTO topicCardDTO = infoBO.topicCardDTO;
                                    if (topicCardDTO != null) {
                                        // Topics get only the request fields and adCtrInfo, not
                                        // the server times.
                                        applyRequestInfoToTopic(topicCardDTO, params);
                                        topicCardDTO.ctrInfo = adCtrInfo;
                                    }
                                    break;
                                case 2: // 热点
                                    HotCardDTO hotCardDTO = infoBO.hotCardDTO;
                                    if (hotCardDTO != null && !KNUtils.isEmpty(hotCardDTO.list)) {
                                        // Each non-null banner video is filled separately, and a
                                        // null or empty banner list is skipped.
                                        for (HotCardDTO.HotCardBannerDTO bannerDTO : infoBO.hotCardDTO.list) {
                                            if (bannerDTO == null) {
                                                continue;
                                            }
                                            if (bannerDTO.videoBO != null) {
                                                applyRequestInfoToVideo(bannerDTO.videoBO, params);
                                                bannerDTO.videoBO.serverReturnTime = requestTime;
                                                bannerDTO.videoBO.serverPublishTime = serverPublishTime;
                                                bannerDTO.videoBO.ctrInfo = adCtrInfo;
                                            }
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                } catch (Throwable throwable) {
                    KNLog.logThrowable(throwable);
                }
            }
            // 方法中最后一行：applyAdToVideo
            knVideo.doubleLineRecommendV2 = params.doubleLineRecommendV2;
            knVideo.realReqId = params.realReqId;
            knVideo.sceneType = 0;
            knVideo.preType = params.preType;
            knVideo.ugcReqId = params.ugcReqId;
            knVideo.ugcSessionId = params.ugcSessionId;
            knVideo.serverTraceId = params.serverTraceId;
            knVideo.reqUrl = params.reqUrl;
            knVideo.refreshCount = params.refreshCount;
            knVideo.positionInData = videoPosition;
            knVideo.requestTime = params.requestTime;
            knVideo.hostEntrance = params.hostEntrance;
            // Search info is set only when there is a search word. Otherwise any existing
            // searchInfo is kept.
            if (!TextUtils.isEmpty(params.searchWord)) {
                KNSearchInfo searchInfo = new KNSearchInfo();
                searchInfo.searchRequestId = params.searchRequestId;
                searchInfo.searchWord = params.searchWord;
                knVideo.searchInfo = searchInfo;
            }
            if (knVideo.playletDetail != null) {
                // The playlet detail records the source video. ugcReqId here is the value just
                // copied from params.
                knVideo.playletDetail.fromContentId = knVideo.videoId;
                knVideo.playletDetail.fromUgcReqId = knVideo.ugcReqId;
                knVideo.playletDetail.fromUgcAlgId = knVideo.getAlgId();
            }
            // If transAlgIdToScene itself returns -1, the next video computes the scene again.
            if (sceneType == -1) {
                sceneType = knVideo.transAlgIdToScene();
            }
            // 所有Video使用第一个Video计算出的scen
            knVideo.scen = sceneType;
            videoPosition++;
            // This call comes last, so ad data overwrites the title, cover, duration and play size
            // set for the video.
            applyAdToVideo(knVideo, params);
        }
        return carouselList;
    }

    /**
     * A null card is ignored. A topic gets the same request fields as a video except preType and
     * scen, and params must be non-null.
     */
    public static void applyRequestInfoToTopic(TopicCardDTO topicCardDTO, RequestParams params) {
        if (topicCardDTO == null) {
            return;
        }
        topicCardDTO.sceneType = 0;
        topicCardDTO.realReqId = params.realReqId;
        topicCardDTO.ugcReqId = params.ugcReqId;
        topicCardDTO.ugcSessionId = params.ugcSessionId;
        topicCardDTO.serverTraceId = params.serverTraceId;
        topicCardDTO.reqUrl = params.reqUrl;
        topicCardDTO.refreshCount = params.refreshCount;
        topicCardDTO.requestTime = params.requestTime;
        topicCardDTO.hostEntrance = params.hostEntrance;
    }
}
