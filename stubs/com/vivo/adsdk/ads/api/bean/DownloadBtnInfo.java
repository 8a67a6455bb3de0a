package com.vivo.adsdk.ads.api.bean;

/**
 * Stand-in for the ad SDK: the download button style of an immersive ad page (only carried).
 */
public class DownloadBtnInfo {
}
