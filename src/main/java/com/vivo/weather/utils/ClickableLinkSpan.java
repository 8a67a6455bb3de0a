/*
 * Clickable text span that opens its stored string as a link through PermissionUtils.openUrl and
 * draws itself in the theme blue colour without the underline a ClickableSpan normally draws.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan {
    /**
     * Selects a branch in both overrides, but every value opens the same link and applies the same
     * style.
     */
    public final int action;
    public final Context context;
    public final String text;

    public ClickableLinkSpan(Context context, String text, int action) {
        super();
        this.action = action;
        this.context = context;
        this.text = text;
    }

    @Override
    public final void onClick(View widget) {
        final int id = action;
        final String mSubText = text;
        final Context mSubContext = context;
        switch (id) {
            case 0: {
                PermissionUtils.openUrl(mSubContext, mSubText);
                break;
            }
            default: {
                PermissionUtils.openUrl(mSubContext, mSubText);
                break;
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        final int id = action;
        final Context mSubContext = context;
        switch (id) {
            case 0: {
                // The colour is looked up from the stored context every time the span is drawn
                // rather than cached.
                int themeColor = androidx.core.content.ContextCompat.getColor(mSubContext, com.vivo.weather.R.color.color_theme_blue);
                ds.setColor(themeColor);
                // Turning the underline off overrides ClickableSpan's default link styling; the
                // paint's colour is replaced as well.
                ds.setUnderlineText(false);
                break;
            }
            default: {
                int themeColor = androidx.core.content.ContextCompat.getColor(mSubContext, com.vivo.weather.R.color.color_theme_blue);
                ds.setColor(themeColor);
                ds.setUnderlineText(false);
                break;
            }
        }
}}
