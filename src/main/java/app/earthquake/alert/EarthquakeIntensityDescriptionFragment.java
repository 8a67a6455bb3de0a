/*
 * Shows a static, scrolling description of earthquake intensity with four icons tinted to a theme
 * color. onCreateView sets the host activity's title and toolbar, tints the icons, and turns on
 * the spring effect and scrollbar. It also wires title clicks and scroll changes to the toolbar
 * through listeners, and registers a theme listener that onDestroyView removes. scrollToTop and
 * applyTopPadding act on the scroll view afterward; applyTopPadding also moves the fast-scroll
 * track.
 */
package app.earthquake.alert;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;
import java.util.ArrayList;

import app.earthquake.TaggedListener;
import app.earthquake.ToolbarScrollListener;
import app.scrollbar.ScrollController;
import app.task2.ActionTask;
import ui.scroll.SpringEffectHelper;

import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.controller.EarthquakeRouterActivity;
import com.vivo.weather.earthquake.controller.EarthquakeRouterPadSearchActivity;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public class EarthquakeIntensityDescriptionFragment extends Fragment {
    public static final int UNUSED_FLAG;
    public View rootView;
    public ImageView iconOne;
    public ImageView iconTwo;
    public ImageView iconThree;
    public ImageView iconFour;
    public VFastScrollView scrollView;
    /**
     * Cached after the first successful reflective lookup, so later calls skip the search.
     */
    public Method scrollTopBackMethod;
    public View paddingView;
    /**
     * Added to the application in onCreateView and removed from its appListeners in onDestroyView.
     */
    public final TaggedListener themeChangeListener = new TaggedListener(this, 2);

    static {
        UNUSED_FLAG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context aContext = getContext();
        if (aContext != null) {
            if (aContext instanceof EarthquakeRouterActivity) {
               ((EarthquakeRouterActivity) aContext).setupTitle("key_earthquake_intensity_description");
            } else if (aContext instanceof EarthquakeRouterPadSearchActivity) {
                ((EarthquakeRouterPadSearchActivity) aContext).setupTitle("key_earthquake_intensity_description");
            }
        }

        this.rootView = inflater.inflate(R.layout.earthquake_intensity_description_fragment,
                container, false);
        scrollView = (VFastScrollView) this.rootView.findViewById(R.id.scroll_view);
        iconOne = (ImageView) this.rootView.findViewById(R.id.earthquake_warning_shape_one);
        iconTwo = (ImageView) this.rootView.findViewById(R.id.earthquake_warning_shape_two);
        iconThree = (ImageView) this.rootView.findViewById(R.id.earthquake_warning_shape_three);
        iconFour = (ImageView) this.rootView.findViewById(R.id.earthquake_warning_shape_four);
        paddingView = this.rootView.findViewById(R.id.content_top_padding);
        // The icons must be looked up before this call; updateIcons skips any that are null.
        updateIcons();

        SpringEffectHelper.setSpringEffectInternal(this.getContext(),true,scrollView);
        WeatherApplication.instance.addAppListener(themeChangeListener);

        if (getActivity() != null) {
            VToolbar toolbar = null;
            if (this.getActivity() instanceof EarthquakeRouterActivity) {
                toolbar = ((EarthquakeRouterActivity) this.getActivity()).toolbar;
            } else if (this.getActivity() instanceof EarthquakeRouterPadSearchActivity) {
                toolbar = ((EarthquakeRouterPadSearchActivity) this.getActivity()).toolbar;
            }
            // Title clicks and scroll changes are wired only when the host provides a toolbar and
            // the layout contains the scroll view.
            if (toolbar != null && scrollView != null) {
                toolbar.setOnTitleClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 28));
                scrollView.setOnScrollChangeListener(new ToolbarScrollListener(this,toolbar,3));
            }
        }

        scrollView.setScrollBarEnabled(true);
        // The posted task runs after the scroll view's queued work, once the scrollbar has been
        // enabled.
        scrollView.post(new ActionTask(this, 27));
        // Each host's setupToolbar differs: the router activity takes the title key, and the pad
        // search activity takes none.
        if (aContext instanceof EarthquakeRouterActivity) {
            ((EarthquakeRouterActivity) aContext).setupToolbar("key_earthquake_intensity_description");
        }
        if (aContext instanceof EarthquakeRouterPadSearchActivity) {
            ((EarthquakeRouterPadSearchActivity) aContext).setupToolbar();
        }
        return this.rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Removes the listener from the application's list directly. A null list leaves nothing to
        // remove.
        ArrayList appListeners = WeatherApplication.instance.appListeners;
        if (appListeners != null) {
            appListeners.remove(themeChangeListener);
        }
    }

    /**
     * Calls the scroll view's public no-argument scrollTopBack by reflection and caches the
     * Method. Any failure, including a missing method or a null scroll view, is logged and the
     * call does nothing.
     */
    public final void scrollToTop() {
        try {
            if (scrollTopBackMethod == null) {
                scrollTopBackMethod = scrollView.getClass().getMethod("scrollTopBack");
            }
            scrollTopBackMethod.invoke(scrollView);
        } catch (Exception e) {
            WeatherLog.errorWithException("EarthquakeIntensityDescriptionFragment", "scrollTopBack error", e);
        }
    }

    /**
     * Changes only the top padding of the padding view and keeps its other sides. The fast
     * scroller's track gets the same top padding, with earthquake_history_top_height as its
     * bottom. Example: padding 120 sets both the view's top padding and the track's top to 120.
     */
    public final void applyTopPadding(int padding) {
        if (paddingView != null) {
            paddingView.setPadding(paddingView.getPaddingLeft(), padding, paddingView.getPaddingRight(), paddingView.getPaddingBottom());
        }
        if (scrollView != null) {
            int topHeight = getResources().getDimensionPixelSize(R.dimen.earthquake_history_top_height);
            ScrollController scrollController = scrollView.fastScroll;
            if (scrollController != null) {
                scrollController.trackPaddingTop = padding;
                scrollController.trackPaddingBottom = topHeight;
            }
        }
    }

    /**
     * One drawable is tinted once and set on all four icons, so they share that instance; null
     * icons are skipped. The tint is a theme color read with the current context.
     */
    public final void updateIcons() {
        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.earthquake_alert_card_shape);
        ColorStateList color = ColorStateList.valueOf(com.bumptech.glide.FloatAccessorUtils.getThemeColor(2131099873, getContext()));
        WeatherUtils.tintDrawable(drawable, color);
        if (iconOne != null) {
            iconOne.setImageDrawable(drawable);
        }
        if (iconTwo != null) {
            iconTwo.setImageDrawable(drawable);
        }
        if (iconThree != null) {
            iconThree.setImageDrawable(drawable);
        }
        if (iconFour != null) {
            iconFour.setImageDrawable(drawable);
        }
    }
}
