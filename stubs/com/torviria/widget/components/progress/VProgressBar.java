// Stand-in for the UI kit's com.torviria.widget.components.progress.VProgressBar: the kit's loading
// spinner. progressColor / trackColor (and their night values) colour the spinner and its track
// (applyColors); they default to the theme's main colour and a faint grey (refreshColors).
package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progressindicator.VProgressIndicator;

public class VProgressBar extends VProgressIndicator {
    private static final int DEFAULT_TRACK = 0x1F000000;
    private static final int DEFAULT_NIGHT_TRACK = 0x29FFFFFF;

    public int progressColor;
    public int nightProgressColor;
    public int trackColor;
    public int nightTrackColor;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refreshColors();
    }

    /** Back to the default colours (theme main colour, faint track) and applies them. */
    public void refreshColors() {
        progressColor = VThemeIconUtils.getThemeMainColor(getContext());
        nightProgressColor = VThemeIconUtils.changeToNightModeColor(progressColor);
        trackColor = DEFAULT_TRACK;
        nightTrackColor = DEFAULT_NIGHT_TRACK;
        applyColors();
    }

    /** Tints the spinner and its track with the day or night colours, by the current night mode. */
    public void applyColors() {
        boolean night = VThemeIconUtils.isNightMode(getContext());
        int progress = night ? nightProgressColor : progressColor;
        int track = night ? nightTrackColor : trackColor;
        setIndeterminateTintList(ColorStateList.valueOf(progress));
        setProgressTintList(ColorStateList.valueOf(progress));
        setProgressBackgroundTintList(ColorStateList.valueOf(track == 0 ? Color.TRANSPARENT : track));
        invalidate();
    }

    /** Shows the spinner and runs it. */
    public void startLoading() {
        setVisibility(VISIBLE);
        setIndeterminate(true);
        if (getIndeterminateDrawable() instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) getIndeterminateDrawable()).start();
        }
    }

    /** Stops the spinner (it stays where it is laid out). */
    public void stopAnimation() {
        if (getIndeterminateDrawable() instanceof android.graphics.drawable.Animatable) {
            ((android.graphics.drawable.Animatable) getIndeterminateDrawable()).stop();
        }
    }

    /** Stops the spinner and hides it. */
    public void stopLoading() {
        stopAnimation();
        setVisibility(GONE);
    }
}
