/*
 * Mutable per-load configuration holding a page style, page type, night-mode flags, network and
 * lock flags, extra style strings, and optional title and bottom bar styles. genereateBundle
 * flattens only part of it into a Bundle: the extra map, the two night flags, and whatever the
 * title and bottom styles write. Style, page type, network and lock flags are exposed only through
 * getters. The new-task flag is static, so it is shared by every instance rather than held per
 * config.
 */
package com.vivo.browser.lightweb.styleconfig;

import android.os.Bundle;

import java.util.HashMap;

public class LoadLightWebStyleConfig {
    private LightWebStyle mLightWebStyle;
    private BottomBarStyle mBottomBarStyle;
    private TitleBarStyle mTitleBarStyle;
    /**
     * Night mode and network access are on by default, and the page type defaults to WEB.
     */
    private boolean mNeedNightMode = true;
    private boolean mWebViewNeedOriginalNight;
    private HashMap<String, String> mExtraStyleMap;
    /**
     * Static, so setting it from one caller changes needNewTaskMode for every later caller.
     */
    private static boolean mNeedNewTaskMode = true;
    private boolean mAllowNet = true;
    private boolean mIgnoreBrowserLock;

    private PageType mPageType = PageType.WEB;
    public enum PageType {
        WEB,
        SEARCH_PAGE,
        SEARCH_WITH_QUERY,
    }

    public static boolean needNewTaskMode() {
        return mNeedNewTaskMode;
    }

    public static void setNeedNewTaskMode(boolean needNewTaskMode) {
        mNeedNewTaskMode = needNewTaskMode;
    }

    public boolean allowNet() {
        return mAllowNet;
    }

    /**
     * A null bundle is ignored. The extra map goes in as a Serializable HashMap only when set. The
     * title and bottom styles then add their own keys, which overlap neither each other nor these,
     * so their order does not change the result.
     */
    public void genereateBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (mExtraStyleMap != null) {
            bundle.putSerializable("key_style_config_extra_map", mExtraStyleMap);
        }
        bundle.putBoolean("key_need_night_mode", mNeedNightMode);
        bundle.putBoolean("key_webview_need_original_night", mWebViewNeedOriginalNight);
        if (mTitleBarStyle != null) {
            mTitleBarStyle.genereateBundle(bundle);
        }
        if (mBottomBarStyle != null) {
            mBottomBarStyle.genereateBundle(bundle);
        }
    }

    public BottomBarStyle getBottomBarStyle() {
        return mBottomBarStyle;
    }

    public LightWebStyle getLightWebStyle() {
        return mLightWebStyle;
    }

    public PageType getPageType() {
        return mPageType;
    }

    public TitleBarStyle getTitleBarStyle() {
        return mTitleBarStyle;
    }

    public boolean ignoreBrowserLock() {
        return mIgnoreBrowserLock;
    }

    public boolean needNightMode() {
        return mNeedNightMode;
    }

    public void setAllowNet(boolean allowNet) {
        mAllowNet = allowNet;
    }

    public void setBottomBarStyle(BottomBarStyle bottomBarStyle) {
        mBottomBarStyle = bottomBarStyle;
    }

    public void setExtraStyleMap(HashMap<String, String> extraStyleMap) {
        this.mExtraStyleMap = extraStyleMap;
    }

    public void setIgnoreBrowserLock(boolean ignoreBrowserLock) {
        mIgnoreBrowserLock = ignoreBrowserLock;
    }

    public void setLightWebStyle(LightWebStyle lightWebStyle) {
        mLightWebStyle = lightWebStyle;
    }

    public void setNeedNightMode(boolean needNightMode) {
        mNeedNightMode = needNightMode;
    }

    public void setPageType(PageType mPageType) {
        this.mPageType = mPageType;
    }

    public void setTitleBarStyle(TitleBarStyle titleBarStyle) {
        mTitleBarStyle = titleBarStyle;
    }

    public void setWebViewNeedOriginalNight(boolean webViewNeedOriginalNight) {
        mWebViewNeedOriginalNight = webViewNeedOriginalNight;
    }

    public boolean webViewNeedOriginalNight() {
        return mWebViewNeedOriginalNight;
    }
}
