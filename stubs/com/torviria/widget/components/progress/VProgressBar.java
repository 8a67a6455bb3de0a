// Stand-in for the UI kit's com.torviria.widget.components.progress.VProgressBar: the kit's loading
// spinner. progressColor / trackColor (and their night values) colour the spinner and its track
// (applyColors); they default to the theme's main colour (the system colour when followSystemColor is
// set) and a faint grey (refreshColors). The kit's own callers use its short member names: the colour
// fields Q / V / R_2 / a0 with u(), c(style) / m(style, context) to start and a() / k() to stop.
package com.torviria.widget.components.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import androidx.activity.result.RetryAttemptTracker;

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
    /** The two colours of a linear indeterminate bar (the stand-in's indeterminate bar is circular: unused). */
    public int P;
    public int N;
    /** The context the bar was made with, and the style it was started with (c / m). */
    public final Context J;
    public int L;
    /** The kit's loading-engine members that progress.drawable.ProgressRunnable uses: the loading drawable H, a holder I (c) of
     * a new indeterminate drawable, the stop request w0, the running flag x0 and the accessibility texts u0 ([1]: said
     * when the progress is complete). */
    public Drawable H;
    public final RetryAttemptTracker I = new RetryAttemptTracker();
    public boolean w0;
    public boolean x0;
    public final String[] u0 = new String[2];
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

    /** The colours without a system colour: the theme's main colour and the faint track (progress.drawable.ProgressColorCallback). */
    public void s() {
        Q = VThemeIconUtils.getThemeMainColor(getContext());
        V = VThemeIconUtils.changeToNightModeColor(Q);
        R_2 = DEFAULT_TRACK;
        a0 = DEFAULT_NIGHT_TRACK;
        u();
    }

    /** ROM 13 and below: the system's primary colour, when it has one. */
    public static void g(VProgressBar bar, float romVersion) {
        int color = VThemeIconUtils.getSystemPrimaryColor();
        if (color != -1) {
            bar.Q = color;
            bar.V = VThemeIconUtils.changeToNightModeColor(color);
            bar.u();
        }
    }

    /** ROM 14: the colour wheel's main colour for the day or the night colour (a black wheel takes index 3 / 0). */
    public static void h(VProgressBar bar, int[] colors, boolean night) {
        boolean black = VThemeIconUtils.isBlackSystemColor(colors);
        if (night) {
            bar.V = black ? colors[0] : VThemeIconUtils.overlayColorWhite(colors[2]);
        } else {
            bar.Q = black ? colors[3] : colors[2];
        }
        bar.u();
    }

    /** A new indeterminate drawable of the bar's own kind (null when it has none). */
    public Drawable getNewIndeterminateDrawable() {
        Drawable current = getIndeterminateDrawable();
        return current == null || current.getConstantState() == null ? null : current.getConstantState().newDrawable(getResources()).mutate();
    }

    /** The loading drawable was stopped on request (w0): the loading no longer runs. */
    public void o() {
        x0 = false;
    }

    /** The loading drawable's animation ended while no stop is asked for: runs the loading again. */
    public void n() {
        startLoading();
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
