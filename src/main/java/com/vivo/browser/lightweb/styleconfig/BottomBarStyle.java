/*
 * Immutable bottom-bar settings, made through the nested Builder and copied into a Bundle by
 * genereateBundle. The bar is hidden and has no custom views unless the builder sets them.
 */
package com.vivo.browser.lightweb.styleconfig;

import android.os.Bundle;
import android.widget.RemoteViews;

public class BottomBarStyle {
    private boolean mShowBottomBar;
    private RemoteViews mRemoteViews;

    private BottomBarStyle(Builder builder) {
        this.mShowBottomBar = builder.mShowBottomBar;
        this.mRemoteViews = builder.mRemoteViews;
    }

    public void genereateBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // The show flag is always written; the remote views key appears only when views were
        // supplied, so a reader finds it absent rather than null.
        bundle.putBoolean("key_style_config_bottom_show", mShowBottomBar);

        if (this.mRemoteViews != null){
            bundle.putParcelable("key_style_config_bottom_remoteview",
                    mRemoteViews);
        }
    }

    public RemoteViews getRemoteViews() {
        return mRemoteViews;
    }


    public boolean showBottomBar() {
        return mShowBottomBar;
    }


    /**
     * Each setter returns the builder for chaining; build copies the current values, so later
     * setter calls do not change a style already built.
     */
    public static class Builder {
        private RemoteViews mRemoteViews;
        private boolean mShowBottomBar;

        public Builder() {
        }

        public BottomBarStyle build() {
            return new BottomBarStyle(this);
        }

        public Builder remoteViews(RemoteViews remoteViews) {
            mRemoteViews = remoteViews;
            return this;
        }

        public Builder showBottomBar(boolean showBottomBar) {
            mShowBottomBar = showBottomBar;
            return this;
        }
    }
}
