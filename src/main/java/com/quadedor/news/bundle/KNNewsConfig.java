/*
 * Holds the host's configuration for the news module: ad export settings, custom toast use, recent
 * shielding, protocol access, debug and lock support. Callers set values on KNNewsBuilder through
 * chained setters, then call build(). build() passes the builder to the config constructor, which
 * copies each value through the builder's static peek methods. After building, only the ad
 * configuration and the debug flag can be changed. The other four values stay as they were at
 * build time, and customize-toast and lock support are final.
 */
package com.quadedor.news.bundle;

import com.quadedor.news.ad.config.KNAdExportConfigBean;

import androidx.annotation.Keep;
/**
 * 外接程序配置
 *
 */
@Keep
public class KNNewsConfig {
    /**
     * 外接广告配置实体类
     */
    private KNAdExportConfigBean mAdExportConfigBean;
    /**
     * 判断是否使用自定义Toast
     */
    private final boolean mCustomizeToast;
    /**
     * 是否屏蔽最近
     */
    private boolean mShieldRecent = false;
    /**
     * 协议访问开关
     */
    private boolean mProtocolAccess = true;
    /**
     * debug开关
     */
    private boolean mDebug;

    /**
     * 是否支持锁定
     */
    private final boolean mIsSupportLock;

    /**
     * Every field is copied once here, so later changes to the builder do not reach this config.
     * The initial true of protocol access is always replaced by the builder value, which is false
     * unless setProtocolAccess(true) was called. A null builder throws NullPointerException in the
     * first peek call.
     */
    public KNNewsConfig(KNNewsBuilder builder) {
        this.mCustomizeToast = KNNewsBuilder.peekCustomizeToast(builder);
        this.mShieldRecent = KNNewsBuilder.peekShieldRecent(builder);
        this.mProtocolAccess = KNNewsBuilder.peekProtocolAccess(builder);
        this.mIsSupportLock = KNNewsBuilder.peekSupportLock(builder);
        this.mAdExportConfigBean = KNNewsBuilder.peekAdExportConfigBean(builder);
        this.mDebug = KNNewsBuilder.peekDebug(builder);
    }

    public KNAdExportConfigBean getAdExportConfigBean() {
        return mAdExportConfigBean;
    }

    public boolean isCustomizeToast() {
        return mCustomizeToast;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public boolean isProtocolAccess() {
        return mProtocolAccess;
    }

    public boolean isShieldRecent() {
        return mShieldRecent;
    }

    /**
     * 是否支持锁定
     */
    public boolean isSupportLock() {
        return mIsSupportLock;
    }

    /**
     * One of two setters on the built config; the other values cannot change after construction.
     */
    public void setAdExportConfigBean(KNAdExportConfigBean adExportConfigBean) {
        this.mAdExportConfigBean = adExportConfigBean;
    }

    public void setDebug(boolean debug) {
        this.mDebug = debug;
    }

    /**
     * Each setter returns the same builder for chaining. Unset flags stay false and the ad
     * configuration stays null. Because build() only reads the fields, one builder can produce
     * several independent configs.
     */
    @Keep
    public static class KNNewsBuilder {

        private KNAdExportConfigBean mAdExportConfigBean;
        private boolean mCustomizeToast;
        private boolean mShieldRecent;
        private boolean mProtocolAccess;
        private boolean mDebug = false;
        private boolean mIsSupportLock;

        /**
         * The static peek methods give the config constructor read access to the builder's private
         * fields.
         */
        public static KNAdExportConfigBean peekAdExportConfigBean(KNNewsBuilder builder) {
            return builder.mAdExportConfigBean;
        }

        public static boolean peekCustomizeToast(KNNewsBuilder builder) {
            return builder.mCustomizeToast;
        }

        public static boolean peekDebug(KNNewsBuilder builder) {
            return builder.mDebug;
        }

        public static boolean peekSupportLock(KNNewsBuilder builder) {
            return builder.mIsSupportLock;
        }

        public static boolean peekProtocolAccess(KNNewsBuilder builder) {
            return builder.mProtocolAccess;
        }

        public static boolean peekShieldRecent(KNNewsBuilder builder) {
            return builder.mShieldRecent;
        }

        /**
         * Each call creates a new config from the builder's current values.
         */
        public KNNewsConfig build() {
            return new KNNewsConfig(this);
        }


        public KNAdExportConfigBean getAdExportConfigBean() {
            return mAdExportConfigBean;
        }

        public boolean isCustomizeToast() {
            return mCustomizeToast;
        }

        public boolean isProtocolAccess() {
            return mProtocolAccess;
        }

        public boolean isShieldRecent() {
            return mShieldRecent;
        }

        public boolean isSupportLock() {
            return mIsSupportLock;
        }

        public KNNewsBuilder setAdExportConfigBean(KNAdExportConfigBean adExportConfigBean) {
            this.mAdExportConfigBean = adExportConfigBean;
            return this;
        }

        public KNNewsBuilder setCustomizeToast(boolean customize) {
            this.mCustomizeToast = customize;
            return this;
        }

        public KNNewsBuilder setDebug(boolean debug) {
            this.mDebug = debug;
            return this;
        }

        public KNNewsBuilder setProtocolAccess(boolean protocolAccess) {
            this.mProtocolAccess = protocolAccess;
            return this;
        }

        public KNNewsBuilder setShieldRecent(boolean shieldRecent) {
            this.mShieldRecent = shieldRecent;
            return this;
        }

        public KNNewsBuilder setSupportLock(boolean isSupportLock) {
            this.mIsSupportLock = isSupportLock;
            return this;
        }
    }
}
