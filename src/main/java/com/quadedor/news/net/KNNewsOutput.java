/*
 * Holds a feed response mapped by Gson: a video list, a double-column card list read from the
 * doubleColumnList key, a layout flag and a server time. updateOnlineVideoServerReturnTime walks
 * the cards and stamps each card's online video with the time of the call, skipping null cards,
 * cards without an online video, and videos that already carry a return time.
 */
package com.quadedor.news.net;

import com.google.gson.annotations.SerializedName;
import com.quadedor.news.base.data.KNNewsBaseViewInfo;
import com.quadedor.news.base.data.KNVideo;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.utils.KNStringUtils;
import com.quadedor.news.base.utils.KNUtils;
import com.quadedor.news.bundle.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import androidx.annotation.Keep;
@Keep
public class KNNewsOutput {
    /**
     * 视频列表
     */
    @SerializedName("videos")
    public List<KNVideo> videos;
    /**
     *  双列卡片信息
     */
    @SerializedName("doubleColumnList")
    private List<KNNewsBaseViewInfo> mUgcSdkDoubleColumnInfoList;
    public boolean doubleLineRecommendV2;
    /**
     * 服务端返回数据的系统时间戳
     */
    public long serverMills;

    public List<KNNewsBaseViewInfo> getUgcSdkDoubleColumnInfoList() {
        return mUgcSdkDoubleColumnInfoList;
    }

    public void setUgcSdkDoubleColumnInfoList(List<KNNewsBaseViewInfo> ugcSdkDoubleColumnInfoList) {
        mUgcSdkDoubleColumnInfoList = ugcSdkDoubleColumnInfoList;
    }

    public void updateOnlineVideoServerReturnTime() {
        if (!KNUtils.isEmpty(mUgcSdkDoubleColumnInfoList)) {
            // One formatted string and one millisecond value are taken per call and shared by all
            // cards stamped in it; the pattern comes from a string resource, and SimpleDateFormat
            // applies the device's default locale and time zone.
            final String serverReturnTime = (new SimpleDateFormat(KNResourceUtils.getString(R.string.kn_base_server_return_time_format))).format(new Date());
            // Taken from the device clock, not from serverMills.
            long serverPublishTime = System.currentTimeMillis();

            for (int i = 0; i < mUgcSdkDoubleColumnInfoList.size(); i++) {
                if (mUgcSdkDoubleColumnInfoList.get(i) == null || mUgcSdkDoubleColumnInfoList.get(i).onlineVideo == null) {
                    continue;
                }

                KNVideo video = mUgcSdkDoubleColumnInfoList.get(i).onlineVideo;
                // Repeated calls leave earlier stamps alone; for example, a card stamped on the
                // first call keeps that time on the second, and only cards added since then get
                // the new time.
                if (KNStringUtils.isNullOrEmpty(video.serverReturnTime)) {
                     /*
                       设置服务器返回的时间，只在尚未设置时设置
                      */
                    video.serverReturnTime = serverReturnTime;
                    video.serverPublishTime = serverPublishTime;
                }
            }
        }
    }
}
