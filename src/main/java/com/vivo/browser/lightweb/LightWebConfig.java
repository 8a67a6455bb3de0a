/*
 * Holds process-wide light-web settings in static fields, which other classes read through static
 * getters. A Builder collects values, and init copies them in one step and registers
 * ActivityMonitor's shared instance for activity lifecycle callbacks. The oaid, vaid and
 * activity-animation flag can also be changed later through setters. Until init runs, getContext
 * returns null.
 */
package com.vivo.browser.lightweb;

import android.app.Application;
import android.content.Context;

import com.vivo.browser.lightweb.util.IDataReport;

public class LightWebConfig {
    private static boolean mAppendBrowserTag = true;
    private static Context mContext = null;
    private static IDataReport mDataReport = null;
    /**
     * Logging is off before init, yet a Builder that never calls enableLog turns it on, because
     * the Builder's own default is true.
     */
    private static boolean mEnableLog = false;
    private static Class<?> mLauncherActivityClass = null;
    private static String mOaid = null;
    private static boolean mUseSystemActivityAni = true;
    private static String mVaid = null;

    private LightWebConfig() {
    }

    public static boolean appendBrowserTag() {
        return mAppendBrowserTag;
    }

    public static boolean enableLog() {
        return mEnableLog;
    }

    public static Context getContext() {
        return mContext;
    }

    public static IDataReport getDataReport() {
        return mDataReport;
    }

    public static Class<?> getLauncherActivityClass() {
        return mLauncherActivityClass;
    }

    public static String getOaid() {
        return mOaid;
    }

    public static String getVaid() {
        return mVaid;
    }

    /**
     * Overwrites every field with the builder's values, nulls included, which replaces anything
     * set earlier through setOaid, setVaid or setUseSystemActivityAni. The builder's context must
     * be an Application, because init casts it to one to register the lifecycle callbacks.
     */
    public static void init(Builder builder) {
        mContext = builder.mContext;
        mEnableLog = builder.mEnableLog;
        mOaid = builder.mOaid;
        mUseSystemActivityAni = builder.mUseSystemActivityAni;
        mVaid = builder.mVaid;
        mDataReport = builder.mDataReport;
        mAppendBrowserTag = builder.mAppendBrowserTag;
        mLauncherActivityClass = builder.mLauncherActivityClass;
        ((Application) mContext).registerActivityLifecycleCallbacks(ActivityMonitor.getInstance());
    }

    public static void setOaid(String oaid) {
        mOaid = oaid;
    }

    public static void setUseSystemActivityAni(boolean isUseSystemActivityAni) {
        mUseSystemActivityAni = isUseSystemActivityAni;
    }

    public static void setVaid(String vaid) {
        mVaid = vaid;
    }

    public static boolean useSystemActivityAni() {
        return mUseSystemActivityAni;
    }

    /**
     * Mutable collector of settings; each setter returns the same builder for chaining, and
     * nothing takes effect until the builder is passed to init.
     */
    public static class Builder {
        private boolean mAppendBrowserTag = true;
        private Context mContext = null;
        private IDataReport mDataReport = null;
        private boolean mEnableLog = true;
        private Class<?> mLauncherActivityClass = null;
        private String mOaid = null;
        private String mVaid = null;
        private boolean mUseSystemActivityAni = true;

        public Builder appendBrowserTag(boolean appendBrowserTag) {
            this.mAppendBrowserTag = appendBrowserTag;
            return this;
        }

        /**
         * Init later casts this context to Application, so the value passed here must be the
         * application object.
         */
        public Builder applicationContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder dataReport(IDataReport dataReport) {
            this.mDataReport = dataReport;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.mEnableLog = enableLog;
            return this;
        }

        public Builder launcherActivityClass(Class<?> launcherActivityClass) {
            this.mLauncherActivityClass = launcherActivityClass;
            return this;
        }

        public Builder oaid(String oaid) {
            this.mOaid = oaid;
            return this;
        }

        public Builder useSystemActivityAni(boolean useSystemActivityAni) {
            this.mUseSystemActivityAni = useSystemActivityAni;
            return this;
        }

        public Builder vaid(String vaid) {
            this.mVaid = vaid;
            return this;
        }
    }
}
