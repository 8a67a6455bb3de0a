/*
 * Settings handed to the ad SDK at start-up: module and media identity, an app id, flags that
 * allow or forbid reading device identifiers, toast and init switches, a folder path, and app,
 * jump-link and downloader type codes. Every value is a public field set by the caller. Only
 * showToast (true) and needInitAdSdk (false) have explicit defaults.
 */
package com.quadedor.news.ad.config;

import androidx.annotation.Keep;
/**
 * 广告SDK初始化配置类
 */
@Keep
public class KNAdExportConfigBean {

    public String moduleId;//模块id
    public String mediaId;
    public int mediaType;
    public String wxAppId;
    public boolean showToast = true;//Toast消息是否需要显示
    public boolean needInitAdSdk = false;//Sdk是否需要初始化
    public boolean isCanUseMccmnc;
    public boolean isCanUseAndroidId; //是否需要开启使用设备ANDROID_ID
    public boolean isCanUseAaid; //是否需要开启使用设备Aaid
    public boolean isCanUseWifiSsid; //是否需要开启使用设备WIFI_SSID
    public boolean isNeedAdvertisingHotSpots;

    public String adFolderPath;
    public int adAppType; //应用类型
    public int adkAdJumpLinkType;

    public int downloaderType;//下载器的类型

    @Override
    public String toString() {
        return "UgcAdsSdkConfigBean{" +
               "moduleId='" + moduleId + '\'' +
               ", mediaId='" + mediaId + '\'' +
               ", mediaType=" + mediaType +
               ", downloaderType=" + downloaderType +
               ", wxAppId='" + wxAppId + '\'' +
               ", showToast=" + showToast +
               ", isCanUseMccmnc=" + isCanUseMccmnc +
               ", isCanUseAndroidId=" + isCanUseAndroidId +
               ", isCanUseAaid=" + isCanUseAaid +
               ", isCanUseWifiSsid=" + isCanUseWifiSsid +
               ", isNeedAdvertisingHotSpots=" + isNeedAdvertisingHotSpots +
               '}';
    }
}
