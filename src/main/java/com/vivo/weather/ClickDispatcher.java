/*
 * Routes a view click by an integer action code fixed at construction, casting the stored target
 * to the type that code expects. Codes 0 and 2 run a back press. Code 1 folds or opens a city's
 * banner, rotates its arrow and reports the choice. Code 3 and every other code scroll a settings
 * list to the top. A target of the wrong type for its code fails with ClassCastException on click.
 */
package com.vivo.weather;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;

import java.util.HashMap;

public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0: {
                ((WeatherBgAnimSetting) target).onBackPressed();
                return;
            }
            case 1: {
                WeatherFragment fragment = (WeatherFragment) target;
                if (fragment.bannerBackgroundImage != null) {
                    // The fold state read here picks the arrow rotation over 400 ms: folded turns
                    // it from 180 back to 0 degrees, and open turns it from 0 to 180.
                    boolean isFolded = WeatherMain.isFoldState(fragment.cityId);
                    float fromAngle = isFolded ? 180 : 0;
                    float toAngle = isFolded ? 0 : 180;
                    WeatherLog.debug("WeatherFragment", "isFold:" + WeatherMain.isFoldState(fragment.cityId) + "--fromAngle:" + fromAngle + "---toAngle:" + toAngle);
                    ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.bannerBackgroundImage, View.ROTATION, fromAngle, toAngle);
                    animator.setDuration(400);
                    animator.setInterpolator(fragment.mainInterpolator);
                    animator.start();
                }
                // A running height animation is cancelled first so the one built below doesn't
                // compete with it for the banner height.
                if (fragment.bannerAnimator != null && fragment.bannerAnimator.isRunning()) {
                    fragment.bannerAnimator.cancel();
                }
                if (WeatherMain.isFoldState(fragment.cityId)) {
                    // These null checks guard only the height animation; the fold report below is
                    // sent even when the banner views are missing.
                    if (fragment.bannerLayout != null && fragment.bannerPager != null && fragment.bannerPlaceholderList != null) {
                        WeatherLog.debug("WeatherFragment", "closeBannerLayout");
                        String cityId = fragment.cityId;
                        // The shared per-city map is created on first use, then this city's entry
                        // is set to false.
                        if (WeatherMain.bannerClosedMap == null) {
                            WeatherMain.bannerClosedMap = new HashMap<>();
                        }
                        WeatherMain.bannerClosedMap.put(cityId, false);
                        fragment.resetBannerIndex();
                        // Animates from the banner's current pixel height down to the folded
                        // height dimension; the listener with code 1 is attached, and
                        // playMainAnimator(true) is called only after the animator is built.
                        fragment.bannerAnimator = ValueAnimator.ofInt(fragment.bannerLayout.getHeight(), fragment.activity.getResources().getDimensionPixelOffset(R.dimen.banner_layout_fold_height));
                        if (fragment.bannerAnimator != null) {
                            fragment.bannerAnimator.addListener(new WeatherFragmentAnimatorListener(fragment, 1));
                        }
                        fragment.playMainAnimator(true);
                    }
                    DcReporter.getInstance();
                    DcReporter.reportBannerFold(true);
                } else {
                    fragment.openBannerLayout(true);
                    DcReporter.getInstance();
                    DcReporter.reportBannerFold(false);
                }
                return;
            }
            case 2: {
                WeatherSettings settings = (WeatherSettings) target;
                settings.onBackPressed();
                return;
            }
            case 3: {
                // Cases 3 and default both scroll a settings list back to its top and skip it when the list
                // is absent.
                VRecyclerView recyclerView = ((SettingsDialogShowListener) target).fragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollBackToTop();
                }
                return;
            }
            default: {
                WeatherSettingsFragment fragment = (WeatherSettingsFragment) target;
                VRecyclerView listView = (VRecyclerView) fragment.getListView();
                if (listView != null) {
                    listView.scrollBackToTop();
                }
                return;
            }
        }
    }
}
