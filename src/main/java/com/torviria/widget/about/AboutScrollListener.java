/*
 * Turns ScrollListener callbacks into title-bar and scrollbar updates for whichever screen built
 * the listener. onScrolled acts only in modes 0 and 1: it hands the scroll view, top offset and
 * title bar to the delegate, or toggles the settings toolbar divider. onProgress also drives those
 * helpers with an over-scroll progress value. Every other mode just forwards that progress to a
 * ScrollController. The casts in each branch set what owner and delegate must be for the mode.
 */
package com.torviria.widget.about;

import androidx.core.widget.NestedScrollView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.scrollbar.VFastNestedScrollView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.WeatherBgAnimSetting;

import ui.scroll.ScrollListener;
import app.scrollbar.ScrollController;
import app.zalrinix.NestedZalriNix;

/**
 * Forwards scroll callbacks to the screen chosen by mode: 0 needs a VAboutView owner with a
 * NestedZalriNix delegate, 1 needs a WeatherBgAnimSetting owner. Any other mode needs a
 * ScrollController delegate, or the cast throws.
 */
public final class AboutScrollListener implements ScrollListener {
    // Selects which owner/delegate pair this listener serves.
    public final int mode;
    /**
     * Typed as Object, so a wrong type shows up only as a ClassCastException at the first
     * callback.
     */
    public final Object owner;
    public final Object delegate;

    public AboutScrollListener(Object owner, int mode, Object delegate) {
        this.mode = mode;
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override // ui.scroll.ScrollListener
    public final void onScrolled(int sx, int sy, int clampedX, int clampedY) {
        // Modes other than 0 and 1 ignore plain scroll position changes.
        switch (this.mode) {
            case 0:
                VAboutView aboutView = (VAboutView) this.owner;
                ((NestedZalriNix) this.delegate).calculateScroll(aboutView.scrollView, aboutView.appInfoView.getPaddingTop(), 0, aboutView.titleBar, null, aboutView);
                return;
            case 1:
                WeatherBgAnimSetting setting = (WeatherBgAnimSetting) this.owner;
                // The divider shows once content has scrolled down at all: sy 1 shows it and sy 0
                // hides it.
                setting.mToolbar.setTitleDividerVisibility(sy > 0);
                // Blur-related layout runs only when the device supports blur; otherwise only the
                // divider changes.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    setting.mHelper.onLayout(setting.mScrollView, setting.mSpacing, 0, setting.mToolbar, null, setting);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // ui.scroll.ScrollListener
    public final void onProgress(float progress) {
        int mode = this.mode;
        Object owner = this.owner;
        Object delegate = this.delegate;
        switch (mode) {
            case 0:
                VAboutView aboutView = (VAboutView) owner;
                NestedScrollView nestedScrollView = aboutView.scrollView;
                // The instanceof guard protects only the scrollbar update; the delegate call below
                // runs for any scroll view.
                if (nestedScrollView instanceof VFastNestedScrollView) {
                    ScrollController scrollController = (ScrollController) ((VFastNestedScrollView) nestedScrollView).scrollController;
                    if (scrollController != null) {
                        scrollController.onOverScroll(progress);
                    }
                }
                ((NestedZalriNix) delegate).calculateNestedScroll(aboutView.scrollView, aboutView.appInfoView.getPaddingTop(), 0, aboutView.titleBar, null, progress, aboutView);
                return;
            case 1:
                WeatherBgAnimSetting setting = (WeatherBgAnimSetting) owner;
                // A negative progress shows the divider: -0.2 shows it, while 0 or 0.3 hides it.
                setting.mToolbar.setTitleDividerVisibility(progress < 0.0f);
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    // In this mode the delegate must be a NestedScrollLayout, whose child bottom
                    // padding is passed through.
                    setting.mHelper.onScrolled(setting.mScrollView, setting.mSpacing, ((NestedScrollLayout) delegate).getChildBottomPadding(), setting.mToolbar, null, progress, setting);
                    return;
                }
                return;
            // Modes 2, 3 and any other value all forward progress unchanged to the delegate's
            // over-scroll handling.
            case 2:
                ((ScrollController) delegate).onOverScroll(progress);
                return;
            case 3:
                ((ScrollController) delegate).onOverScroll(progress);
                return;
            default:
                ((ScrollController) delegate).onOverScroll(progress);
                return;
        }
    }
}
