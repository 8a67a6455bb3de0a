/*
 * Handles clicks for two unrelated lists, chosen by a mode number given at construction. In mode 0
 * it toggles the like state of a news video item and records the action in a user model. When
 * logged in it sends the like to the server; otherwise it keeps it in a local cache. It then
 * reports, syncs and stores the new state. Any other mode selects a city in a city list adapter
 * and asks its callback to refresh that position.
 */
package com.quadedor.news.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.quadedor.news.alg.ActionExpoItem;
import com.quadedor.news.alg.UserModelData;
import com.quadedor.news.base.data.KNBasic;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNSearchInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.data.Topics;
import com.quadedor.news.base.net.KNEasyNet;
import com.quadedor.news.base.net.KNUrlConfig;
import com.quadedor.news.base.net.NetDispatchTask;
import com.quadedor.news.base.utils.KNCountFormatUtils;
import com.quadedor.news.base.utils.KNFastClickUtil;
import com.quadedor.news.base.utils.KNJsonUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNSystemUtils;
import com.quadedor.news.base.utils.KNThreadUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.base.utils.KNWebUtils;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.dplinks.NewsSupportManager;
import com.quadedor.news.dplinks.ResponsiveDisplayUtils;
import com.quadedor.news.like.LikeCacheData;
import com.quadedor.news.like.LikeCancelInput;
import com.quadedor.news.like.LikeSetInput;
import com.quadedor.news.report.KNNewsReportBean;
import com.vivo.weather.CityManagerCallback;

import app.weather.attr.CityData;
import app.weather.attr.CityManagerAdapter;
import app.common.ApiUrls;
import app.common.KNLog;
import app.core.AccountManager2;
import app.egl.EglHelper;
import app.like.sync.LikeSyncTask;
import app.like.sync.MultiTypeHolder;
import app.news.report.NewsReportUtils;
import app.news.report.DelegateHolder;
import app.news.report.ReportSender;
import app.pool.Pools;
import app.shape.NewsDataManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Each instance serves one mode. adapter and data are kept as Object and cast only inside onClick,
 * so a pair that does not match the mode fails with ClassCastException on the first click, not at
 * construction.
 */
public final class LikeClickListener implements View.OnClickListener {
    /**
     * 0 selects the video like toggle; every other value falls through to the city selection
     * branch.
     */
    public final int mode;

    public final Object adapter;
    public final Object data;

    public LikeClickListener(Object adapter, int mode,Object data) {
        this.mode = mode;
        this.adapter = adapter;
        this.data = data;
    }


    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                KNNewsVideoViewHolder holder = (KNNewsVideoViewHolder) this.adapter;
                KNNewsBaseViewInfo data = (KNNewsBaseViewInfo) this.data;

                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(holder, "this$0");
                com.bumptech.glide.FloatAccessorUtils.checkParameterNotNull(data, "$data");
                // When KNFastClickUtil judges the click too fast, the whole like flow is skipped:
                // no toggle, request, report, sync or store update.
                if (!KNFastClickUtil.isFastClick()) {
                    // Toggle the like state of the bound item and adjust its count
                    KNNewsBaseViewInfo holderItem = (KNNewsBaseViewInfo) holder.data;
                    if (holderItem != null) {
                        KNVideo holderVideo = holderItem.onlineVideo;
                        if (holderVideo != null) {
                            // Status 1 becomes 0 and any other value becomes 1, and the count
                            // moves with it. Example: status 1 with 12 likes gives status 0 and 11
                            // likes; status 0 with 12 likes gives status 1 and 13 likes.
                            int likeStatus2 = holderItem.likeStatus == 1 ? 0 : 1;
                            holderItem.likeStatus = likeStatus2;
                            int likeNum2 = holderVideo.getLikedCount();
                            if (likeStatus2 != 0) {
                                likeNum2++;
                            } else {
                                likeNum2--;
                            }
                            // likeNum keeps the formatted text while setLikedCount keeps the raw
                            // number, and both come from the same likeNum2 so they stay in step.
                            holderItem.likeNum = KNCountFormatUtils.getStringForLikeNum(likeNum2);
                            holderVideo.setLikedCount(likeNum2);
                        }
                    }
                    // The rest of this method reads data, not holder.data, so it sees the toggled
                    // likeStatus only when both are the same object. isLiked is taken after the
                    // toggle.
                    boolean isLiked = data.likeStatus == 1;
                    KNVideo onlineVideo = data.onlineVideo;
                    // Only items flagged doubleLineRecommendV2 feed the user model held in
                    // EglHelper's mEglDisplay. A like adds the click item to likeItemList and an
                    // unlike adds it to dislikeItemList; a null model, list or click item skips
                    // the step.
                    if (onlineVideo != null && onlineVideo.doubleLineRecommendV2) {
                        ResponsiveDisplayUtils.fillAlgVideoData(data);
                        ActionExpoItem clickItem = EglHelper.getInstance().buildClickItem();
                        if (isLiked) {
                            UserModelData mUserModelData = (UserModelData) EglHelper.getInstance().mEglDisplay;
                            if (mUserModelData != null) {
                                List<ActionExpoItem> likeItemList = mUserModelData.likeItemList;
                                if (likeItemList != null && clickItem != null) {
                                    // The list works as a window of recent clicks. Below ten
                                    // entries it grows; at ten or more the entry at index 0 is
                                    // dropped before appending, so the size stays the same.
                                    if (likeItemList.size() < 10) {
                                        likeItemList.add(clickItem);
                                    } else {
                                        likeItemList.remove(0);
                                        likeItemList.add(clickItem);
                                    }
                                }
                            }
                        } else {
                            UserModelData mUserModelData = (UserModelData) EglHelper.getInstance().mEglDisplay;
                            if (mUserModelData != null) {
                                List<ActionExpoItem> dislikeItemList = mUserModelData.dislikeItemList;
                                if (dislikeItemList != null && clickItem != null) {
                                    if (dislikeItemList.size() < 10) {
                                        dislikeItemList.add(clickItem);
                                    } else {
                                        dislikeItemList.remove(0);
                                        dislikeItemList.add(clickItem);
                                    }
                                }
                            }
                        }
                    }
                    // Called after the toggle and the user-model update and before any network or
                    // cache work, so holder.data already carries the new status.
                    holder.updateLikeState(true);
                    MultiTypeHolder mLikeScheduler = MultiTypeHolder.getInstance();
                    // getClass on the singleton throws NullPointerException if getInstance
                    // returned null, which ends the click before any request is built.
                    mLikeScheduler.getClass();
                    KNVideo likeVideo = data.onlineVideo;

                    if (likeVideo != null) {

                        // When forbidLike is 1, both the server request and the logged-out cache
                        // are skipped; the report, sync and local store steps below still run.
                        if (likeVideo.forbidLike != 1) {
                            // Logged-in users get a server request. Otherwise the like is kept in
                            // the scheduler's payload list, which LikeSyncTask works from.
                            if (AccountManager2.isLoggedIn()) {
                                int likeStatus = data.likeStatus;
                                // The endpoint follows the status after the toggle. Status 1 sends
                                // likeEnableUrl with a LikeSetInput; any other value sends
                                // likeDisableUrl with a LikeCancelInput.
                                KNUrlConfig url = likeStatus == 1 ? ApiUrls.likeEnableUrl : ApiUrls.likeDisableUrl;
                                KNVideo video = data.onlineVideo;
                                Object requestInput = null;
                                if (likeStatus == 1) {
                                    if (video != null) {
                                        String topicName = null;
                                        // topicName stays null when there are no topics. Otherwise
                                        // non-empty names are joined with commas: topics "a", ""
                                        // and "b" build "a,b,", and the trailing comma is then cut
                                        // to give "a,b".
                                        if (!KNUtils.isEmpty(video.topics)) {
                                            StringBuilder sBuilder = new StringBuilder();
                                            List<Topics> topicsList = video.topics;
                                            for (Topics topics : topicsList) {
                                                if (!TextUtils.isEmpty(topics.topicName)) {

                                                    sBuilder.append(topics.topicName).append(",");
                                                }
                                            }

                                            topicName = sBuilder.toString();

                                            // 处理最后一个逗号
                                            if (!TextUtils.isEmpty(topicName) && topicName.endsWith(",")) {
                                                topicName = topicName.substring(0, topicName.length() - 1);
                                            }
                                        }

                                        // Unlike LikeCancelInput, the set input also carries the
                                        // joined topic names, the status and the privacy status of
                                        // the video.
                                        LikeSetInput input = new LikeSetInput(video.videoId, video.type, video.videoType, video.getSource(), video.getUserId(), topicName, video.getStatus(), video.getPrivacyStatus());
                                        input.ua = KNWebUtils.getUserAgent();
                                        input.targetHost = "com.vivo.hiboard";
                                        // For type 9 items that have playlet details, the playlet
                                        // fields are added and originalFilmId repeats videoId. The
                                        // cancel branch below does the same.
                                        if (video.type == 9 && video.playletDetail != null) {
                                            input.materialType = video.playletDetail.materialType;
                                            input.originalFilmId = video.videoId;
                                            input.playletId = video.playletDetail.playletId;
                                            input.totalNum = video.playletDetail.totalNum;
                                        }
                                        requestInput = input;


                                    }
                                } else {
                                    if (video != null) {
                                        LikeCancelInput input = new LikeCancelInput(video.videoId, video.type, video.videoType, video.getSource(), video.getUserId());
                                        input.ua = KNWebUtils.getUserAgent();
                                        input.targetHost = "com.vivo.hiboard";
                                        if (video.type == 9 && video.playletDetail != null) {
                                            input.materialType = video.playletDetail.materialType;
                                            input.originalFilmId = video.videoId;
                                            input.playletId = video.playletDetail.playletId;
                                            input.totalNum = video.playletDetail.totalNum;
                                        }

                                        requestInput = input;
                                    }
                                }

                                KNEasyNet.startRequest(url, requestInput, null);
                                // Queued after the request has been started. The sync task gets
                                // argument 0 here, while the logged-out like path uses 2.
                                KNThreadUtils.getTaskThread().execute(new LikeSyncTask(mLikeScheduler, 0));
                            } else {
                                // Any Throwable in the logged-out path is logged and swallowed, so
                                // the report, sync and store steps below still run.
                                try {
                                    KNVideo video = data.onlineVideo;
                                    // Ad items are never cached locally.
                                    if (video != null && !video.isAdsType()) {

                                        // Unliking removes only the first cached entry with the
                                        // same videoId and starts no sync task. Removing through
                                        // the iterator avoids ConcurrentModificationException
                                        // while looping.
                                        if (data.likeStatus != 1) {
                                            String videoId = video.videoId;
                                            // An empty videoId or an empty payload list leaves the
                                            // cache unchanged.
                                            if (!KNStringUtils.isNullOrEmpty(videoId) && !KNUtils.isEmpty((List) mLikeScheduler.payload)) {
                                                for (Iterator it = ((List) mLikeScheduler.payload).iterator(); it.hasNext(); ) {
                                                    LikeCacheData likeCacheData = (LikeCacheData) it.next();
                                                    if (likeCacheData != null && TextUtils.equals(videoId, likeCacheData.videoId)) {
                                                        it.remove();
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Liking builds a cache entry stamped with the current
                                            // wall-clock time in milliseconds. Playlet fields are
                                            // filled, as strings, only when playletDetail exists.
                                            LikeCacheData likeCacheData = new LikeCacheData();
                                            likeCacheData.type = video.type;
                                            likeCacheData.videoType = video.videoType;
                                            likeCacheData.source = video.getSource();
                                            likeCacheData.likedTime = System.currentTimeMillis();
                                            likeCacheData.videoId = video.videoId;

                                            if (video.playletDetail != null) {
                                                likeCacheData.ivideoPlayletId = video.playletDetail.ivideoPlayletId;
                                                likeCacheData.playletId = video.playletDetail.playletId;
                                                likeCacheData.episodeNum = String.valueOf(video.playletDetail.episode);
                                                likeCacheData.totalNum = String.valueOf(video.playletDetail.totalNum);
                                                likeCacheData.materialType = String.valueOf(video.playletDetail.materialType);
                                            }
                                            likeCacheData.pName = KNSystemUtils.getAppPackageName();
                                            try {
                                                // Once the cache is full it keeps its size: with 100
                                                // entries stored, index 0 is removed and the new
                                                // entry appended, leaving 100. A null payload throws
                                                // here and is caught, so no sync task starts.
                                                if (((List) mLikeScheduler.payload).size() >= 100) {
                                                    ((List) mLikeScheduler.payload).remove(0);
                                                }
                                                ((List) mLikeScheduler.payload).add(likeCacheData);
                                                // Queued only after the cache list has changed, with
                                                // argument 2.
                                                KNThreadUtils.getTaskThread().execute(new LikeSyncTask(mLikeScheduler, 2));
                                            } catch (Throwable th) {
                                                KNLog.logThrowable(th);
                                            }
                                        }
                                    }
                                } catch (Throwable e) {
                                    KNLog.logThrowable(e);
                                }

                            }
                        }
                    }

                    // The report reads holder.data, which holds the toggled state. String.valueOf
                    // turns a null id, type, entrance or session into the text "null". requestId,
                    // algId and hostSource are passed as they are and may be null.
                    KNNewsBaseViewInfo reportItem = (KNNewsBaseViewInfo) holder.data;
                    if (reportItem != null) {
                        KNVideo reportVideo = reportItem.onlineVideo;
                        if (reportVideo != null) {

                            String contentId = reportVideo.videoId;
                            int likeState = reportItem.likeStatus;
                            String reportType = NewsReportUtils.getReportTypeCode(reportItem);
                            // The entrance key and the session id are both looked up by the
                            // holder's configKey.
                            String hostEntrance = NewsConfigManager.getInstance().getWallpaperKey(holder.configKey);
                            String ugcRequestId = reportVideo.ugcReqId;
                            String algId = reportVideo.getAlgId();
                            String doubleColumnSessionId = NewsConfigManager.getInstance().getSessionId(holder.configKey);
                            String from = reportVideo.getHostSource();
                            KNNewsReportBean knNewsApiBean = new KNNewsReportBean();
                            knNewsApiBean.contentId = String.valueOf(contentId);
                            knNewsApiBean.likeState = String.valueOf(likeState);
                            knNewsApiBean.type = String.valueOf(reportType);
                            knNewsApiBean.hostEntrance = String.valueOf(hostEntrance);
                            knNewsApiBean.requestId = ugcRequestId;
                            knNewsApiBean.algId = algId;
                            knNewsApiBean.doubleColumnSessionId = String.valueOf(doubleColumnSessionId);
                            knNewsApiBean.hostSource = from;

                            KNSearchInfo searchInfo = reportVideo.searchInfo;
                            // searchInfo is JSON-encoded only when a search word is present;
                            // otherwise the bean field is left unset.
                            if (searchInfo != null && !TextUtils.isEmpty(searchInfo.searchWord)) {
                                knNewsApiBean.searchInfo = KNJsonUtils.encode(reportVideo.searchInfo);
                            }

                            String desTraId = "320|004|01|203";
                            // Sent asynchronously under the fixed trace id, so the click handler
                            // does not wait for the report.
                            ReportSender.reportTraceAsync(knNewsApiBean, desTraId);
                        }
                    }
                    // Another null check through getClass, this time on the NewsSupportManager
                    // singleton.
                    NewsSupportManager.getInstance().getClass();
                    KNLog.logDebug("KNWarmUpManager", "syncLikeState title: " + data.title);
                    // The sync map reads data.onlineVideo, so its likeCount is the updated one
                    // only when data and holder.data share the same video. HashMap accepts the
                    // null values that the title, cover or uploader may hold.
                    if (data.onlineVideo != null) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("newsTitle", data.title);
                        hashMap.put("newsFirstIconUrl", data.coverUrl);
                        hashMap.put("newsFrom", data.uploadName);
                        hashMap.put("newsId", data.onlineVideo.videoId);
                        hashMap.put("likeCount", String.valueOf(data.onlineVideo.getLikedCount()));
                        hashMap.put("likeStatus", String.valueOf(data.likeStatus));
                        KNBasic basicInfo = data.onlineVideo.basic;
                        if (basicInfo != null) {
                            hashMap.put("commentsnum", String.valueOf(basicInfo.commentCount));
                            hashMap.put("source", data.onlineVideo.basic.source);
                        }
                        hashMap.put("itemType", String.valueOf(data.onlineVideo.type));
                        KNVideo syncVideo = data.onlineVideo;
                        // newsOriginalUrl is added only for type 8 items that have basic info.
                        if (syncVideo.type == 8) {
                            KNBasic basicInfo2 = syncVideo.basic;
                            if (basicInfo2 != null) {
                                hashMap.put("newsOriginalUrl", basicInfo2.originUrl);
                            }
                        }
                        DelegateHolder methodClient = ResponsiveDisplayUtils.secureStore;
                        androidx.room.StatelessCallbackDispatcher syncCallback = new androidx.room.StatelessCallbackDispatcher(11);
                        methodClient.getClass();
                        NetDispatchTask dispatchTask = new NetDispatchTask(methodClient, "method_sync_like_state",
                                hashMap, syncCallback, 1);
                        // With a delay of 0, the task that runs method_sync_like_state on
                        // secureStore is queued behind work already on the handler's looper
                        // instead of running inside this click.
                        KNThreadUtils.getHandler().postDelayed(dispatchTask, 0L);
                    } else {
                        KNLog.logError("KNWarmUpManager", "syncLikeState error：onlineVideo is null");
                    }

                    // Last step: the local content store receives videoId, likeCount and userLike
                    // as strings through kn_news_method_update_like on an async thread. These
                    // values are again read from data rather than holder.data.
                    KNVideo updateVideo = data.onlineVideo;
                    if (updateVideo != null) {
                        NewsDataManager mKNNewsDataManager = Pools.pool;
                        String videoId = updateVideo.videoId;
                        int likeNum = updateVideo.getLikedCount();
                        int likeStatus = data.likeStatus;
                        KNLog.logDebug("KNNewsContentDataManager", "[updateLike] begin");
                        HashMap likeMap = new HashMap<>();
                        likeMap.put("videoId", videoId);
                        likeMap.put("likeCount", String.valueOf(likeNum));
                        likeMap.put("userLike", String.valueOf(likeStatus));
                        KNThreadUtils.runInAsyncThread(new androidx.emoji2.text.TripleArgTaskDispatcher(2, mKNNewsDataManager,
                                "kn_news_method_update_like", likeMap));
                    }
                }
                break;
            }
            // Every mode other than 0 lands here. The clicked city always becomes selectedItem,
            // but the refresh callback runs only when checkMode is off.
            default: {
                CityManagerAdapter cityManagerAdapter = (CityManagerAdapter) this.adapter;
                CityData cityData = (CityData) this.data;
                cityManagerAdapter.selectedItem = cityData;
                if (!cityManagerAdapter.checkMode) {
                    CityManagerCallback cityManagerCallback = (CityManagerCallback) cityManagerAdapter.clickCallback;
                    if (cityManagerCallback != null) {
                        List<CityData> oneByOneCityList = CityManagerAdapter.cityList;
                        if (oneByOneCityList != null) {
                            // indexOf compares with equals against the static cityList, so a city
                            // missing from the list passes -1 to scheduleRefresh.
                            cityManagerCallback.scheduleRefresh(oneByOneCityList.indexOf(cityData));
                        }
                    }
                }
                break;
            }
        }
    }
}
