/*
 * Holds string key constants shared by the lock-screen ad code.
 */
package com.vivo.adsdk.ads.lockscreen;

public class LockScreenConstant {
    // 定义reqType的key
    public static final String REQ_TYPE = "reqType";
    public static final String SUPPORT_NEW_DISLIKE_BUTTON = "supportNewDislike";
}
