/*
 * Immutable title-bar settings, made through the nested Builder and written into a Bundle by
 * genereateBundle. The right button style is an int; the three constants name the values 0 to 2,
 * and both the builder and the style default to the close style. The bar, its title and its custom
 * views default to off or null.
 */
package com.vivo.browser.lightweb.styleconfig;

import android.os.Bundle;
import android.widget.RemoteViews;

public class TitleBarStyle {
    public static final int RIGHT_BTN_STYLE_NONE = 0;
    public static final int RIGHT_BTN_STYLE_CLOSE = 1;
    public static final int RIGHT_BTN_STYLE_SHARE = 2;


    /**
     * The constructor overwrites this initializer with the builder's value, which itself defaults
     * to the close style.
     */
    private int mRightStyle = RIGHT_BTN_STYLE_CLOSE;
    private boolean mShow;
    private boolean mShowTitle;
    private RemoteViews mRemoteViews;
    private String mTitleStr;


    private TitleBarStyle(Builder builder) {
        this.mShow = builder.mShow;
        this.mRightStyle = builder.mRightStyle;
        this.mShowTitle = builder.mShowTitle;
        this.mRemoteViews = builder.mRemoteViews;
        this.mTitleStr = builder.mTitleStr;
    }

    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }

    public boolean show() {
        return mShow;
    }

    public boolean showTitle() {
        return mShowTitle;
    }

    /**
     * Writes show, right style, show-title and title text every time, the title text even when
     * null; the remote views key is added only when views were set.
     */
    public void genereateBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        bundle.putBoolean("key_style_config_title_show", mShow);
        bundle.putInt("key_style_config_title_right_btn_style", mRightStyle);
        bundle.putBoolean("key_style_config_title_show_title", mShowTitle);
        bundle.putString("key_title_str", mTitleStr);

        if (this.mRemoteViews != null){
            bundle.putParcelable("key_style_config_title_remoteview",
                    mRemoteViews);
        }


    }

    public static class Builder {
        private int mRightStyle = RIGHT_BTN_STYLE_CLOSE;
        private boolean mShow;
        private boolean mShowTitle;
        private RemoteViews mRemoteViews;
        private String mTitleStr;

        public Builder() {
        }

        public TitleBarStyle build() {
            return new TitleBarStyle(this);
        }

        public Builder remoteViews(RemoteViews remoteViews) {
            mRemoteViews = remoteViews;
            return this;
        }

        /**
         * Stores the value as given, without checking it against the RIGHT_BTN_STYLE constants.
         */
        public Builder rightStyle(int rightStyle) {
            mRightStyle = rightStyle;
            return this;
        }

        public Builder show(boolean show) {
            mShow = show;
            return this;
        }

        public Builder showTitle(boolean showTitle) {
            mShowTitle = showTitle;
            return this;
        }

        public Builder title(String title) {
            mTitleStr = title;
            return this;
        }
    }
}
