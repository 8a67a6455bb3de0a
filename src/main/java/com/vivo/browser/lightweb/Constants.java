/*
 * String constants for talking to the remote browser app. They cover its package name, intent
 * actions, manifest meta-data keys and intent bundle keys. getErrorInfo maps integer error codes
 * to Chinese messages for display or logging.
 */
package com.vivo.browser.lightweb;

public class Constants {
    /**
     * Package name of the remote browser. Every action and meta-data key below starts with it.
     */
    public static final String REMOTE_PKG = "com.vivo.browser";


    /**
     * Actions for the host service and host activities. The news actions add a detail page suffix,
     * and standard and new-task variants append a further suffix.
     */
    public static final String REMOTE_SERVICE_ACTION = "com.vivo.browser.lightweb.action.hostservice";
    public static final String REMOTE_ACTIVITY_ACTION = "com.vivo.browser.lightweb.action.hostactivity";
    public static final String REMOTE_ACTIVITY_NEWS_LAUNCH_ACTION = "com.vivo.browser.lightwebnews.detailPage";
    public static final String REMOTE_ACTIVITY_NEWS_STANDARD_LAUNCH_ACTION = "com.vivo.browser.lightwebnews.detailPage.standard";

    public static final String REMOTE_ACTIVITY_ACTION_NEW_TASK = "com.vivo.browser.lightweb.action.hostactivity.newtask";
    /**
     * Existing constant name spellings, such as NOMAL here and BUNDEL below, are part of the
     * public API. Renaming them would break callers.
     */
    public static final String REMOTE_ACTIVITY_NOMAL_LAUNCH_ACTION = "com.vivo.browser.lightweb.action.hostactivity.nomalstart";

    public static final String REMOTE_ACTIVITY_STANDARD_LAUNCH_ACTION = "com.vivo.browser.lightweb.action.hostactivity.standard";
    // 标记  支持新闻 standard launch 的 web 页
    public static final String NEWS_STANDARD_LAUNCH_SUPPORT = "com.vivo.browser.lightwebnews.standard";


    // meta-data
    public static final String REMOTE_ACTIVITY_META_DATA = "com.vivo.browser.lightweb";
    /**
     * Each key adds a ".support" suffix to REMOTE_ACTIVITY_META_DATA. They name the features the
     * remote side can declare.
     */
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_VERSION = "com.vivo.browser.lightweb.support.version";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_CUSTOM_WEB = "com.vivo.browser.lightweb.support.customweb";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_CUSTOM_WEB_DOWNLOAD = "com.vivo.browser.lightweb.support.customweb.download";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_BROWSER_STYLE_WEB = "com.vivo.browser.lightweb.support.browserweb";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_BROWSER_STYLE_SEARCH_PAGE = "com.vivo.browser.lightweb.support.searchpage";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_CUSTOM_BOTTOM_BAR = "com.vivo.browser.lightweb.support.bottombar";
    public static final String REMOTE_ACTIVITY_META_DATA_SUPPORT_BROWSER_CUSTOM_SEARCH = "com.vivo.browser.lightweb.support.customsearch";

    // 功能 action
    public static final String REMOTE_ACTIVITY_ACTION_CUSTOM_WEB = "com.vivo.browser.lightweb.action.customweb";
    /**
     * The new-task and download variants append their suffixes to the custom web action.
     */
    public static final String REMOTE_ACTIVITY_ACTION_CUSTOM_WEB_NEWTASK = "com.vivo.browser.lightweb.action.customweb.newtask";
    public static final String REMOTE_ACTIVITY_ACTION_CUSTOM_WEB_DOWNLOAD = "com.vivo.browser.lightweb.action.customweb.download";
    public static final String REMOTE_ACTIVITY_ACTION_BROWSER_STYLE_WEB = "com.vivo.browser.lightweb.action.browserstyleweb";
    public static final String REMOTE_ACTIVITY_ACTION_BROWSER_STYLE_SEARCH_PAGE = "com.vivo.browser.lightweb.action.browserstyle.gotosearch";


    /**
     * Returns the Chinese text for a code. Codes with no case, such as 0, 7, 9 to 11 or negatives,
     * keep the default text meaning unknown error. For example, 6 gives the message that the
     * browser is locked by an app lock, and 7 gives unknown error.
     */
    public static String getErrorInfo(int errorCode) {
        String errorInfo = "未知错误";
        switch (errorCode) {
            // Codes 1 to 5 mean, in order: the browser version lacks light web support, the
            // browser has not been used, the light web master switch is off, the light web warm-up
            // switch is off, and the light web launch failed.
            case 1:
                errorInfo = "浏览器版本不支持轻量网页功能";
                break;
            case 2:
                errorInfo = "浏览器未使用";
                break;
            case 3:
                errorInfo = "轻量网页总开关关闭";
                break;
            case 4:
                errorInfo = "轻量网页预热开关关闭";
                break;
            case 5:
                errorInfo = "轻量网页调起错误";
                break;
            case 6:
                errorInfo = "浏览器被应用锁锁定";
                break;
            // Code 8 means the browser cannot open normal web pages this way. Codes 12 and 13 mean
            // it cannot open the search activation page or the search results page in browser
            // style, and 14 means it cannot open pages in the custom download style.
            case 8:
                errorInfo = "浏览器不支持普通网页打开方式";
                break;
            case 12:
                errorInfo = "浏览器不支持浏览器样式打开搜索激活页";
                break;
            case 13:
                errorInfo = "浏览器不支持浏览器样式打开搜索结果页";
                break;
            case 14:
                errorInfo = "浏览器不支持自定义下载样式打开网页";
                break;
            default:
                break;
        }
        return errorInfo;
    }


    /**
     * Fields in an interface are implicitly public static final, so these act as shared constant
     * keys.
     */
    public interface IntentBundleKey {
        String BUNDLE_KEY_SOURCE_PKG = "key_source_pkg_name";
        String BUNDLE_KEY_SOURCE_SDK_VERSION = "key_source_sdk_version";
        String BUNDLE_KEY_NEW_TASK = "key_new_task";
        String BUNDLE_KEY_EXTRA_MAP = "key_extra_map";
        String BUNDLE_KEY_URL_LIST = "key_url_list";

        // web页样式
        String BUNDEL_KEY_TITLE_STR = "key_title_str";
        String BUNDEL_KEY_NEED_NIGHT_MODE = "key_need_night_mode";
        String BUNDEL_KEY_NEED_WEBVIEW_ORIGINAL_NIGHT = "key_webview_need_original_night";
        String BUNDLE_KEY_WARM_UP = "key_warmup";

        // lightweb 样式的配置
        String BUNDEL_KEY_STYLE_CONFIG_TITLE_SHOW = "key_style_config_title_show";
        String BUNDEL_KEY_STYLE_CONFIG_TITLE_SHOW_TITLE = "key_style_config_title_show_title";
        String BUNDEL_KEY_STYLE_CONFIG_TITLE_REMOTEVIEW = "key_style_config_title_remoteview";
        String BUNDEL_KEY_STYLE_CONFIG_TITLE_RIGHT_BTN_STYLE ="key_style_config_title_right_btn_style";
        String BUNDEL_KEY_STYLE_CONFIG_BOTTOM_SHOW= "key_style_config_bottom_show";
        String BUNDEL_KEY_STYLE_CONFIG_BOTTOM_REMOTEVIEW= "key_style_config_bottom_remoteview";
        String BUNDEL_KEY_STYLE_CONFIG_EXTRA_MAP= "key_style_config_extra_map";

        /**
         * The only key here without the key_ prefix.
         */
        String BUNDLE_KEY_ACTIVITY_LABEL_KEY = "activityLabelKey";

    }
}
