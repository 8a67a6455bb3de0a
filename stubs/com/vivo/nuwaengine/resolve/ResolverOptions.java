package com.vivo.nuwaengine.resolve;

import android.content.Context;

import com.vivo.nuwaengine.update.OnCardContentChangeListener;

/**
 * Stand-in for the card engine (nuwaengine) SDK, which is not rebuilt: the options of the card
 * view resolver (applet storage path, click interception, content-change listener).
 */
public class ResolverOptions {
    public Context context;
    public String appletStoragePath;
    public boolean interceptClickEvent;
    public OnCardContentChangeListener contentChangeListener;

    public static class Builder {
        private final ResolverOptions options = new ResolverOptions();

        public Builder(Context context) {
            options.context = context;
        }

        public Builder setAppletStoragePath(String path) {
            options.appletStoragePath = path;
            return this;
        }

        public Builder setInterceptClickEvent(boolean intercept) {
            options.interceptClickEvent = intercept;
            return this;
        }

        public Builder setOnCardContentChangeListener(OnCardContentChangeListener listener) {
            options.contentChangeListener = listener;
            return this;
        }

        public ResolverOptions build() {
            return options;
        }
    }
}
