/*
 * Relays nested scroll events to one of two fragments, chosen by type. Type 0 drives the alert
 * detail fragment: overscroll progress goes to its scroll controller and then either to the blur
 * helper, when blur is supported, or to a toolbar divider toggle. With blur support, scroll
 * offsets also feed the blur helper. Any type other than 0 or 1 treats the fragment as the long
 * screenshot fragment; on each scroll it stores a preference flag and hides the swipe hint.
 */
package app.weather.ui2;

import android.animation.ObjectAnimator;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ad.VipcNewsUtils;

import app.weather.share.LongScreenshotFragment;

import com.torviria.core.utils.VBlurUtils;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;

import ui.scroll.ScrollListener;

public final class NestedScrollCallback implements ScrollListener {
    public final int type;
    public final Fragment fragment;

    public NestedScrollCallback(Fragment fragment, int type) {

        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(float progress) {
        // Every branch casts fragment to the class that matches its type, so the type given at
        // construction must match the fragment passed in.
        switch(this.type) {
            case 0: {
                ((AlertDetailFragment) this.fragment).scrollController.onOverScroll(progress);
                // With blur support, the blur helper positions the toolbar and list for the
                // progress. The divider then follows updateTitleDivider's scrolled-distance rule
                // instead of the checks below.
                if(VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    ((AlertDetailFragment) this.fragment).nestedScrollLayout.getChildBottomPadding();
                    ((AlertDetailFragment) this.fragment).blurHelper.applyNestedScroll(((AlertDetailFragment) this.fragment).recyclerView, ((AlertDetailFragment) this.fragment).toolbar, null, progress, ((AlertDetailFragment) this.fragment));
                    ((AlertDetailFragment) this.fragment).updateTitleDivider();
                    return;
                }

                // Overseas builds update the divider only when isRomVersionAtLeast7 holds;
                // otherwise it is left as it was.
                if(WeatherUtils.overseas) {
                    if(!OsUtils.isRomVersionAtLeast7()) {
                        return;
                    }

                    // The divider shows when the list is translated upward or is not at its top.
                    // For example, a translation of -5 shows it even when the list sits at its
                    // top.
                    boolean dividerVisible = ((AlertDetailFragment) this.fragment).recyclerView.getTranslationY() < 0f || VipcNewsUtils.isNotAtTop(((AlertDetailFragment) this.fragment).recyclerView);
                    ((AlertDetailFragment) this.fragment).toolbar.setTitleDividerVisibility(dividerVisible);
                    return;
                }

                ((AlertDetailFragment) this.fragment).toolbar.setTitleDividerVisibility(((AlertDetailFragment) this.fragment).recyclerView.getTranslationY() < 0f || VipcNewsUtils.isNotAtTop(((AlertDetailFragment) this.fragment).recyclerView));
                return;
            }
            // Type 1 has no progress behaviour, so it and every other non-zero type return without
            // doing anything.
            case 1: {
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public final void onScrolled(int left, int top, int oldLeft, int oldTop) {
        // Only type 0 with blur support reacts to scroll offsets; type 0 without blur ignores
        // them.
        switch(this.type) {
            case 0: {
                if(VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)) {
                    ((AlertDetailFragment) this.fragment).blurHelper.applyScroll(((AlertDetailFragment) this.fragment).recyclerView, ((AlertDetailFragment) this.fragment).itemSpacing, ((AlertDetailFragment) this.fragment).toolbar, null, ((AlertDetailFragment) this.fragment));
                    return;
                }

                return;
            }
            default: {
                // For the screenshot fragment, the preference records that a scroll happened, then
                // the arrow animation is cancelled and the hint views are hidden.
                PreferenceUtils.putBoolean2("sp_key_share_scrolled", true);
                if(((LongScreenshotFragment) this.fragment).arrowAnim != null) {
                    ((LongScreenshotFragment) this.fragment).arrowAnim.cancel();
                }

                // The hint image fades out over 500 ms only while the arrow is still shown; the
                // arrow and text are hidden at once either way.
                if(((LongScreenshotFragment) this.fragment).mHintImageArrow.isShown()) {
                    ObjectAnimator.ofFloat(((LongScreenshotFragment) this.fragment).mHintImage, View.ALPHA, new float[]{1f, 0f}).setDuration(500L).start();
                }

                ((LongScreenshotFragment) this.fragment).mHintImageArrow.setVisibility(View.GONE);
                ((LongScreenshotFragment) this.fragment).mHintText.setVisibility(View.GONE);
                return;
            }
        }
    }
}
