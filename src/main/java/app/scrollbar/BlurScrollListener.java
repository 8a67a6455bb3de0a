package app.scrollbar;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakePreferenceActivity;
import com.vivo.weather.userexp.ExperienceSettingsActivity;

import app.earthquake.EarthquakeFragment;
import settings.userexp.ExperienceSettingsFragment;

/**
 * Generic scroll listener that handles three different patterns.
 *
 * <p><b>Pattern 0</b> — forwards scroll deltas to the fast scrollbar:
 * <ul>
 *   <li>{@code host}: {@link RecyclerScrollHost} with a {@link ScrollController} scrollbar</li>
 *   <li>{@code extra}: {@link Runnable} callback to run when scrollbar is not yet available</li>
 * </ul>
 *
 * <p><b>Pattern 1</b> — blur handling or VToolbar titleDivider for EarthquakeFragment:
 * <ul>
 *   <li>{@code host}: {@link EarthquakeFragment} Fragment instance</li>
 *   <li>{@code extra}: {@link VToolbar} whose titleDivider visibility is toggled</li>
 * </ul>
 *
 * <p><b>Pattern 2</b> — blur handling or VToolbar titleDivider for ExperienceSettingsFragment:
 * <ul>
 *   <li>{@code host}: {@link ExperienceSettingsFragment} Fragment instance</li>
 *   <li>{@code extra}: {@link VToolbar} whose titleDivider visibility is toggled</li>
 * </ul>
 */
public final class BlurScrollListener extends RecyclerView.OnScrollListener {
    public final int type;
    public final Object host;
    public final Object extra;

    /**
     * @param type  0 = scrollbar update, 1 = EarthquakeFragment titleDivider, 2 = ExperienceSettingsFragment titleDivider
     * @param host  the scrollable owner (RecyclerScrollHost / EarthquakeFragment / ExperienceSettingsFragment)
     * @param extra the secondary param (Runnable / VToolbar depending on type)
     */
    public BlurScrollListener(Object host, int type, Object extra) {
        this.type = type;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Type 0 expects host to be a RecyclerScrollHost and extra a Runnable. Other types expect
        // a fragment and a VToolbar; mismatches throw ClassCastException.
        switch (type) {
            case 0 -> {
                RecyclerScrollHost scrollHost = (RecyclerScrollHost) host;
                ScrollController sc = scrollHost.scrollbar;
                if (sc != null) {
                    // The delta is stored before updateScroll so the update sees this scroll.
                    sc.scrollDy = dy;
                    sc.updateScroll();
                    // A pending refresh runs once after the first scroll. The flag is cleared
                    // below on both paths.
                    if (scrollHost.pendingUpdate) {
                        scrollHost.scrollbar.refresh();
                    }
                } else {
                    // Until the scrollbar exists, each scroll runs the callback instead.
                    Runnable callback = (Runnable) extra;
                    callback.run();
                }
                scrollHost.pendingUpdate = false;
            }
            case 1 -> {
                EarthquakeFragment frag = (EarthquakeFragment) host;
                VToolbar toolbar = (VToolbar) extra;

                // When blur is supported and the activity matches, the activity handles scrolling
                // itself, and the divider is left untouched.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)
                        && frag.activity instanceof EarthquakePreferenceActivity) {
                    EarthquakePreferenceActivity activity = (EarthquakePreferenceActivity) frag.activity;
                    activity.processBlurWhenScroll();
                    return;
                }

                View firstItem = recyclerView.getChildAt(0);
                int scrollOffset = 0;
                if (firstItem != null) {
                    // The divider shows only when the first child's top is above the list's top padding. With no
                    // children the offset stays 0 and the divider hides.
                    scrollOffset = firstItem.getTop() - recyclerView.getPaddingTop();
                }
                toolbar.setTitleDividerVisibility(scrollOffset < 0);
            }
            default -> {
                ExperienceSettingsFragment frag = (ExperienceSettingsFragment) host;
                VToolbar toolbar = (VToolbar) extra;

                // Same rule as type 1, applied to the settings fragment and its activity.
                if (VBlurUtils.isTorviRiaSupportBlur(WeatherApplication.instance)
                        && frag.activity instanceof ExperienceSettingsActivity) {
                    ExperienceSettingsActivity activity = (ExperienceSettingsActivity) frag.activity;
                    activity.processBlurWhenScroll();
                    return;
                }

                View firstItem = recyclerView.getChildAt(0);
                int scrollOffset = 0;
                if (firstItem != null) {
                    scrollOffset = firstItem.getTop() - recyclerView.getPaddingTop();
                }
                toolbar.setTitleDividerVisibility(scrollOffset < 0);
            }
        }
    }
}
