package com.quadedor.news.player;

/**
 * Reordering or inserting constants changes their ordinal() values.
 */
public enum KNPlayerErrorType {
    ERROR_NETWORK_UNAVAILABLE, // 网络不可用，视频播放失败
    ERROR_MOBILE_NETWORK_CONFIRM, // 非wifi确认
    ERROR_URL_INVALID, // 播放地址无效，不存在或播放链接无效
    ERROR_PLAY, // 播放异常，播放过程中出现异常error
    ERROR_UNKNOWN, // 默认的未知异常
    ERROR_RESOURCE_NOT_FOUND, // 资源不存在
    ERROR_VIP_RESOURCE // VIP会员专享，暂不支持播放
}
