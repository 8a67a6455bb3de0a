// Stand-in for the UI kit's com.torviria.widget.components.progress.VProgressBar: the kit's loading
// spinner. progressColor / trackColor (and their night values) colour the spinner and its track
// (applyColors); they default to the theme's main colour (the system colour when followSystemColor is
// set) and a faint grey (refreshColors). The kit's own callers use its short member names: the colour
// fields Q / V / R_2 / a0 with u(), c(style) / m(style, context) to start and a() / k() to stop.
package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.components.progressindicator.VProgressIndicator;

public class VProgressBar extends VProgressIndicator {
    private static final int DEFAULT_TRACK = 0x1F000000;
    private static final int DEFAULT_NIGHT_TRACK = 0x29FFFFFF;

    public int progressColor;
    public int nightProgressColor;
    public int trackColor;
    public int nightTrackColor;
    /** The default progress colour is the system colour (when the system has one). */
    public boolean followSystemColor;
    /** Short names of progressColor / nightProgressColor / trackColor / nightTrackColor: set them, then call u(). */
    public int Q;
    public int V;
    public int R_2;
    public int a0;
    /** The context the bar was made with, and the style it was started with (c / m). */
    public final Context J;
    public int L;
    /** The window-attach listener the bar registered (none here: the spinner runs while visible). */
    public ViewTreeObserver.OnWindowAttachListener B0;

    public VProgressBar(Context context) {
        this(context, null);
    }

    public VProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.progressBarStyle);
    }

    public VProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        J = context;
        refreshColors();
    }

    /** Back to the default colours (theme main colour, faint track) and applies them. */
    public void refreshColors() {
        int system = followSystemColor ? VThemeIconUtils.getSystemPrimaryColor() : -1;
        progressColor = system != -1 ? system : VThemeIconUtils.getThemeMainColor(getContext());
        nightProgressColor = VThemeIconUtils.changeToNightModeColor(progressColor);
        trackColor = DEFAULT_TRACK;
        nightTrackColor = DEFAULT_NIGHT_TRACK;
        Q = progressColor;
        V = nightProgressColor;
        R_2 = trackColor;
        a0 = nightTrackColor;
        applyColors();
    }

    /** Applies the colours set under their short names (Q, V, R_2, a0). */
    public void u() {
        progressColor = Q;
        nightProgressColor = V;
        trackColor = R_2;
        nightTrackColor = a0;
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

    /** Starts the spinner with the given style (a style resource of the kit; the colours stay as set). */
    public void c(int styleRes) {
        L = styleRes;
        startLoading();
    }

    /** Starts the spinner with the given style, as c(styleRes). */
    public void m(int styleRes, Context context) {
        c(styleRes);
    }

    /** Stops and hides the spinner (stopLoading). */
    public void a() {
        stopLoading();
    }

    /** Stops and hides the spinner (stopLoading), e.g. when the bar leaves the window. */
    public void k() {
        stopLoading();
    }
}
