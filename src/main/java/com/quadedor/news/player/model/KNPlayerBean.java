/*
 * Carries everything the player needs about one playable item: content type, video and cover URIs,
 * media metadata, playback progress, bitrate and cache tuning, and ad flags. It travels between
 * components through Parcel, with the Parcel constructor and writeToParcel reading and writing the
 * same fields in the same order, and it can be shallow-cloned. Identity for equals and hashCode
 * rests on just title, videoId, videoUri and coverUri, so two beans for the same video at
 * different positions still compare equal.
 */
package com.quadedor.news.player.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import java.util.List;
import java.util.Objects;

import app.common.KNLog;

import info.AdInfo;

@Keep
public class KNPlayerBean implements Parcelable, Cloneable {

    private static final String TAG = "KNPlayerBean";

    public int type; // 播放内容类型
    public int videoType; // 视频类型
    public String title; // 标题
    public String nickName; // 昵称
    public String videoId; // 视频Id
    public String videoUniqueKey; // 视频唯一标识
    public Uri videoUri; // 播放地址，视频uri
    public Uri coverUri; // 封面图，视频封面uri
    public String localProxyUrl; // 本地proxy server url
    /**
     * Field initializers run before either constructor body, so the Parcel constructor overwrites
     * these defaults with the parceled values.
     */
    public int coverWidth = 0; // 封面图宽度
    public int coverHeight = 0; // 封面图高度
    public int currentPosition; // 播放时间
    public int retryCount = 0; // 播放失败重试次数
    public long urlAvailableTime; // 返回的播放地址的过期时间
    public double size; // 视频大小
    public String ugcReqId; // 视频的服务端响应uuid
    public String mRequestTime; // 请求时间
    public int videoWidth; // 视频宽
    public int videoHeight; // 视频高
    public int videoTime; // 视频时长
    public float bitrate; // 视频码率
    public int fps; // 视频帧率，每秒帧数
    public String videoDetailId;
    /**
     * -1 is the default before any transcoding flag is set; it is parceled as a plain int, so it
     * survives a round trip.
     */
    public int videoIsTransCoding = -1; // 是否转码
    public String definition; // 视频清晰度
    public String codec; // 视频编码格式
    public int isDpVideo;
    public boolean fw;
    /**
     * Not written to the parcel: a bean rebuilt from a Parcel has playInfos and
     * mLastSelectedPlayInfo null.
     */
    public List<AdInfo> playInfos; // 播放信息列表
    public AdInfo mLastSelectedPlayInfo; // 当前选中的播放信息
    public String meanVolume; // 媒体音频的音量
    public String maxVolume; // 视频最大音量
    public String moov; // 记录影片的长度、数据结构
    public boolean useCache = true; // 控制播放器缓存是否使用
    public int totalDuration; // 视频的总时长
    public boolean isImageSet = false; //图集视频
    public int imageSetMusicBegin = 0; //图集视频，背景音乐起始播放时间
    public String hostSource; // 用于播放器日志统计
    public String videoFormat; // 视频格式
    public boolean isImageAd; // 传入图片广告
    public String hostEntrance; //小视频入口
    public boolean isShowedSmall; //小视频划成小窗
    public String urlType; //播放地址类型
    /**
     * Private, yet still written and read with the other flags, so its value persists across
     * parceling even though only this class can set it.
     */
    private boolean mRequestPcdn = false; // 当前请求是否使用了pcdn
    public boolean mHasBitrate;
    public boolean mHasLowerBitrate;
    public boolean mUseBitrate; // 是否用高码率
    public boolean mUseLowerBitrate; // 是否用低码率
    public String mSelectedIndex; // 播放器播放时的码率下标
    public float mSpeed; // 视频播放速度
    public String videoFrom; // 视频播放的来源
    public String realReqId; // 外层的reqId
    public int refreshCnt; // 刷新次数
    public String tag;
    public float wifiCacheRate;
    public float notWifiCacheRate;
    public float wifiBufferRate;
    public float notWifiBufferRate;
    public int wifiCacheCount;
    public int notWifiCacheCount;
    public boolean usePcdnByServer;
    public long playParamsTimeout;
    public boolean isHorizontalAd; //是否为横版广告

    /**
     * Like playInfos, replayCnt is left out of the parcel and comes back as 0.
     */
    public int replayCnt;   //重放次数

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * just allocates an empty typed array.
     */
    public static final Creator<KNPlayerBean> CREATOR =
            new Creator<KNPlayerBean>() {
                @Override
                public KNPlayerBean createFromParcel(Parcel in) {
                    return new KNPlayerBean(in);
                }

                @Override
                public KNPlayerBean[] newArray(int size) {
                    return new KNPlayerBean[size];
                }
            };

    /**
     * Shallow copy via Object.clone: object fields such as the URIs and the playInfos list are
     * shared with the source, so mutating the list affects both.
     */
    @Override
    public Object clone() {
        KNPlayerBean object = null;
        // 克隆失败，返回null
        try {
            object = (KNPlayerBean) super.clone();
        } catch (CloneNotSupportedException e) {
            KNLog.logThrowable(e);
        }
        return object;
    }

    // 广告类型
    public boolean isAdsType() {
        // Type codes 3, 6 and 57 count as ads; for example type 6 gives true and type 4 gives
        // false.
        return type == 3
                || type == 6
                || type == 57;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match, not instanceof, so a subclass instance never equals a plain
        // KNPlayerBean even with the same fields.
        if (getClass() != obj.getClass()) {
            return false;
        }

        KNPlayerBean playerInfo = (KNPlayerBean) obj;
        // Objects.equals treats two null titles as equal; the same holds for the other three
        // compared fields.
        if (!Objects.equals(this.title, playerInfo.title)) {
            return false;
        }

        if (!Objects.equals(this.videoId, playerInfo.videoId)) {
            return false;
        }

        if (!Objects.equals(this.videoUri, playerInfo.videoUri)) {
            return false;
        }

        if (!Objects.equals(this.coverUri, playerInfo.coverUri)) {
            return false;
        }

        // Every other field is ignored, e.g. a differing currentPosition or retryCount still
        // yields true.
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same four fields equals compares, keeping equal beans on equal hashes; null
        // fields are allowed.
        return Objects.hash(title, videoId, videoUri, coverUri);
    }

    /**
     * Leaves every field at its declared default, e.g. useCache true and videoIsTransCoding -1.
     */
    public KNPlayerBean() {
    }

    /**
     * Reads fields strictly in the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later read and corrupts the bean.
     */
    public KNPlayerBean(Parcel in) {
        type = in.readInt();
        videoType = in.readInt();
        title = in.readString();
        nickName = in.readString();
        videoId = in.readString();
        videoUniqueKey = in.readString();
        // Uri is itself Parcelable, so it is read back with its own class loader; a null written
        // by writeParcelable comes back as null.
        videoUri = in.readParcelable(Uri.class.getClassLoader());
        coverUri = in.readParcelable(Uri.class.getClassLoader());
        coverWidth = in.readInt();
        coverHeight = in.readInt();
        currentPosition = in.readInt();
        retryCount = in.readInt();
        urlAvailableTime = in.readLong();
        size = in.readDouble();
        ugcReqId = in.readString();
        mRequestTime = in.readString();
        videoWidth = in.readInt();
        videoHeight = in.readInt();
        videoTime = in.readInt();
        bitrate = in.readFloat();
        fps = in.readInt();
        videoDetailId = in.readString();
        videoIsTransCoding = in.readInt();
        definition = in.readString();
        codec = in.readString();
        isDpVideo = in.readInt();
        // Booleans travel as one byte each: any nonzero byte reads as true, matching the 1 or 0
        // written by writeToParcel.
        fw = in.readByte() != 0;
        meanVolume = in.readString();
        maxVolume = in.readString();
        moov = in.readString();
        useCache = in.readByte() != 0;
        totalDuration = in.readInt();
        isImageSet = in.readByte() != 0;
        imageSetMusicBegin = in.readInt();
        hostSource = in.readString();
        localProxyUrl = in.readString();
        videoFormat = in.readString();
        isImageAd = in.readByte() != 0;
        hostEntrance = in.readString();
        isShowedSmall = in.readByte() != 0;
        urlType = in.readString();
        mHasBitrate = in.readByte() != 0;
        mHasLowerBitrate = in.readByte() != 0;
        mUseBitrate = in.readByte() != 0;
        mUseLowerBitrate = in.readByte() != 0;
        mSelectedIndex = in.readString();
        mSpeed = in.readFloat();
        videoFrom = in.readString();
        realReqId = in.readString();
        refreshCnt = in.readInt();
        tag = in.readString();
        usePcdnByServer = in.readByte() != 0;
        mRequestPcdn = in.readByte() != 0;
        wifiCacheRate = in.readFloat();
        notWifiCacheRate = in.readFloat();
        wifiBufferRate = in.readFloat();
        notWifiBufferRate = in.readFloat();
        wifiCacheCount = in.readInt();
        notWifiCacheCount = in.readInt();
        playParamsTimeout = in.readLong();
        isHorizontalAd = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // 0 says the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position, for example both after isHorizontalAd.
        dest.writeInt(type);
        dest.writeInt(videoType);
        dest.writeString(title);
        dest.writeString(nickName);
        dest.writeString(videoId);
        dest.writeString(videoUniqueKey);
        // flags pass through so nested Parcelables see the same write context, such as
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(videoUri, flags);
        dest.writeParcelable(coverUri, flags);
        dest.writeInt(coverWidth);
        dest.writeInt(coverHeight);
        dest.writeInt(currentPosition);
        dest.writeInt(retryCount);
        dest.writeLong(urlAvailableTime);
        dest.writeDouble(size);
        dest.writeString(ugcReqId);
        dest.writeString(mRequestTime);
        dest.writeInt(videoWidth);
        dest.writeInt(videoHeight);
        dest.writeInt(videoTime);
        dest.writeFloat(bitrate);
        dest.writeInt(fps);
        dest.writeString(videoDetailId);
        dest.writeInt(videoIsTransCoding);
        dest.writeString(definition);
        dest.writeString(codec);
        dest.writeInt(isDpVideo);
        // Written as a byte rather than with writeBoolean, so the reader must use readByte and
        // compare against 0.
        dest.writeByte((byte) (fw ? 1 : 0));
        dest.writeString(meanVolume);
        dest.writeString(maxVolume);
        dest.writeString(moov);
        dest.writeByte((byte) (useCache ? 1 : 0));
        dest.writeInt(totalDuration);
        dest.writeByte((byte) (isImageSet ? 1 : 0));
        dest.writeInt(imageSetMusicBegin);
        dest.writeString(hostSource);
        dest.writeString(localProxyUrl);
        dest.writeString(videoFormat);
        dest.writeByte((byte) (isImageAd ? 1 : 0));
        dest.writeString(hostEntrance);
        dest.writeByte((byte) (isShowedSmall ? 1 : 0));
        dest.writeString(urlType);
        dest.writeByte((byte) (mHasBitrate ? 1 : 0));
        dest.writeByte((byte) (mHasLowerBitrate ? 1 : 0));
        dest.writeByte((byte) (mUseBitrate ? 1 : 0));
        dest.writeByte((byte) (mUseLowerBitrate ? 1 : 0));
        dest.writeString(mSelectedIndex);
        dest.writeFloat(mSpeed);
        dest.writeString(videoFrom);
        dest.writeString(realReqId);
        dest.writeInt(refreshCnt);
        dest.writeString(tag);
        dest.writeByte((byte) (usePcdnByServer ? 1 : 0));
        dest.writeByte((byte) (mRequestPcdn ? 1 : 0));
        dest.writeFloat(wifiCacheRate);
        dest.writeFloat(notWifiCacheRate);
        dest.writeFloat(wifiBufferRate);
        dest.writeFloat(notWifiBufferRate);
        dest.writeInt(wifiCacheCount);
        dest.writeInt(notWifiCacheCount);
        dest.writeLong(playParamsTimeout);
        dest.writeByte((byte) (isHorizontalAd ? 1 : 0));
    }
}
