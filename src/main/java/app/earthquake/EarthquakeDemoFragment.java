/*
 * Drives a three-page demo pager whose primary button plays or stops sample alert sounds through
 * the shared SoundPlayer, or on the last page pops the fragment back stack. The button's Integer
 * tag carries the action: updatePageButtons and updateActionState write tags 1, 2, 4 or 5, and
 * onClick reads them back, while isRunning and currentPage hold the playing state and page between
 * those calls. From onResume to onPause the fragment is SoundPlayer's callback, and it turns each
 * onDone into message 8001 on its handler. updateButtonLayout sizes the buttons, pager and
 * indicator per device class, and updateWindowLayout then overrides the button row in split-screen
 * mode; both rerun on configuration changes.
 */
package app.earthquake;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.torviria.widget.button.VButton;
import com.torviria.widget.pageindicator.VPageIndicator;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.DemoBaseActivity;
import com.vivo.weather.earthquake.EarthquakeDemoActivity;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.adapters.DemoPagerAdapter;
import app.dialog.WeatherClickListener;
import app.provider.SettingsObserver;
import app.sound.ResultCallback2;
import app.sound.SoundPlayer;

import java.util.HashMap;

/**
 * Listens to its own pager for page changes and acts as the fallback click listener for the
 * primary button. It receives SoundPlayer completion through ResultCallback2.
 */
public class EarthquakeDemoFragment extends Fragment implements androidx.viewpager.widget.ViewPager.OnPageChangeListener, View.OnClickListener, ResultCallback2 {

    public static final int DEFAULT_MODE;
    /**
     * Inflated demo layout; updateButtonLayout looks up the scroll_content container in it each
     * time it runs.
     */
    public View rootView;

    /**
     * Read from the launch_from_weather argument. On foldables outside tablet layout it lets
     * updatePageButtons override the primary button width.
     */
    public boolean launchFromWeather;

    public ViewPager viewPager;
    public VButton primaryButton;
    public VButton secondaryButton;
    public NestedScrollView scrollView;
    public LinearLayout buttonContainer;

    public VPageIndicator pageIndicator;

    /**
     * Receives message 8001 from onDone. onPause drops all its pending messages and onStop drops
     * 8001, so a completion still queued when the fragment leaves the foreground is discarded.
     */
    public final androidx.appcompat.app.WeakOwnerHandler handler = new androidx.appcompat.app.WeakOwnerHandler(this);

    /**
     * Tracks whether the primary button currently shows the stop action; updatePageButtons uses it
     * to choose between the play and stop labels on pages 0 and 1.
     */
    public boolean isRunning = false;
    /**
     * Stays -1 until onActivityCreated calls updatePageButtons(0); while it is 2,
     * updateActionState does nothing.
     */
    public int currentPage = -1;
    /**
     * Starts at 0 and is updated only in onConfigurationChanged, so the first configuration change
     * with a nonzero uiMode always counts as a mode change.
     */
    public int lastUiMode;

    /**
     * Watches the pref_task_bar_show_for_others system setting from onCreateView until
     * onDestroyView.
     */
    public SettingsObserver settingsObserver;
    /**
     * Created in onActivityCreated; its positionViews map supplies the per-page view that
     * onPageSelected targets for TalkBack.
     */
    public DemoPagerAdapter demoAdapter;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Runs after onCreateView, so viewPager, scrollView and the buttons are already bound. The
     * adapter's context is set right after construction because onPageSelected reads it for the
     * TalkBack check.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        WeatherLog.verbose("EarthquakeDemoFragment", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        demoAdapter = new DemoPagerAdapter();
        WeatherLog.verbose("DemoAdapter", "DemoAdapter construct context:" + activity);
        demoAdapter.context = activity;
        viewPager.setAdapter(demoAdapter);
        viewPager.setVisibility(View.VISIBLE);
        isRunning = false;
        // The toolbar comes from whichever of the two known host activities is attached. Any other
        // host leaves it null, which skips the title-click and scroll wiring.
        if (getActivity() != null) {
            VToolbar toolbar;
            if (getActivity() instanceof EarthquakeSwitchActivity) {
                toolbar = ((EarthquakeSwitchActivity) getActivity()).toolbar;
            } else if (getActivity() instanceof EarthquakeDemoActivity) {
                toolbar = ((EarthquakeDemoActivity) getActivity()).toolbar;
            } else {
                toolbar = null;
            }
            if (toolbar != null && scrollView != null) {
                toolbar.setOnTitleClickListener(new androidx.appcompat.app.ViewClickDispatcher(this, 23));
                scrollView.setOnScrollChangeListener(new ToolbarScrollListener(this, toolbar, 1));
            }
        }

        // Sets page 0's labels, tags and listeners before any page change and moves currentPage
        // from -1 to 0. updateWindowLayout runs next, so split-screen sizing overrides what
        // onCreateView's updateButtonLayout set.
        updatePageButtons(0);
        updateWindowLayout();
    }

    /**
     * Dispatches on the clicked view's Integer tag as written by updatePageButtons and
     * updateActionState: 1 plays the ding-dong sound, 2 plays the siren demo, 4 pops the back
     * stack and 5 stops playback.
     */
    @Override
    public final void onClick(View v) {
        int tag = 0;
        // A missing or non-Integer tag throws on the cast or unboxing. The exception is logged and
        // tag stays 0, which matches no branch, so the click does nothing.
        try {
            tag = (Integer) v.getTag();
        } catch (Exception e) {
            WeatherLog.error("EarthquakeDemoFragment", e.getMessage());
        }
        if (tag == 1) {
            SoundPlayer.getInstance(getActivity()).playWithDingdong();
            // Switches the button to its stop state (tag 5), so the next tap on the same button
            // reaches the tag 5 branch.
            updateActionState(true);
        } else if (tag == 2) {
            SoundPlayer.getInstance(getActivity()).playSirenDemo();
            updateActionState(true);
        } else if (tag == 4) {
            FragmentManager supportFragmentManager = requireActivity().getSupportFragmentManager();
            if (supportFragmentManager != null) {
                // Pops the top entry of the activity's back stack at once rather than scheduling
                // the pop.
                supportFragmentManager.popBackStackImmediate();
            }
        } else if (tag == 5) {
            SoundPlayer.getInstance(getActivity()).stop();
            // Returns the button to the current page's play tag: 1 on page 0, 2 on any other page
            // except 2.
            updateActionState(false);
        }
    }

    /**
     * Reapplies both layouts on every configuration change. The adapter refresh and button
     * recoloring run only when uiMode differs from the last value seen.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateButtonLayout();
        updateWindowLayout();
        if (lastUiMode != newConfig.uiMode) {
            lastUiMode = newConfig.uiMode;
            if (demoAdapter != null) {
                // Asks the pager to refresh its pages after the uiMode change.
                demoAdapter.notifyDataSetChanged();
            }

            Context context = requireContext();
            // Only the secondary button is recolored here; the primary button keeps its colors
            // across uiMode changes.
            if (WeatherUtils.isNightMode(context)) {
                secondaryButton.setFillColor(androidx.core.content.ContextCompat.getColor(context, R.color.background_menu_theme));
                secondaryButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.white));
            } else {
                secondaryButton.setFillColor(androidx.core.content.ContextCompat.getColor(context, R.color.bg_menu));
                secondaryButton.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.color_FF5A5A5A));
            }
        }
    }

    /**
     * Binds views, configures the pager and buttons, applies the device-specific layout and
     * registers the settings observer. getArguments must be non-null here; a missing
     * launch_from_weather key reads as false.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WeatherLog.verbose("EarthquakeDemoFragment", "onCreateView");
        launchFromWeather = getArguments().getBoolean("launch_from_weather", false);
        rootView = inflater.inflate(R.layout.demo, container, false);
        primaryButton = rootView.findViewById(R.id.primary_button);
        secondaryButton = rootView.findViewById(R.id.secondary_button);
        buttonContainer = rootView.findViewById(R.id.ll_btn_container);
        scrollView = rootView.findViewById(R.id.scroll_view);
        pageIndicator = rootView.findViewById(R.id.page_indicator);
        int fontLevel = TextSizeUtils.getFontLevel(getContext());
        // Labels are held to one ellipsized line when the font level is above 5 or the screen is
        // not small, so only small screens at font level 5 or below may wrap. For example, font
        // level 6 on a small screen still truncates.
        if (fontLevel > 5 || !WeatherUtils.isSmallScreen()) {
            primaryButton.getButtonTextView().setMaxLines(1);
            primaryButton.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
            secondaryButton.getButtonTextView().setMaxLines(1);
            secondaryButton.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
        }
        viewPager = rootView.findViewById(R.id.view_pager);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Because the fragment is its own page listener, swipes reach onPageSelected, which stops
        // sound and rebuilds the buttons.
        viewPager.addOnPageChangeListener(this);
        ViewCompat.setImportantForAccessibility(viewPager, 2);

        primaryButton.setFontWeight(80);
        secondaryButton.setFontWeight(80);
        secondaryButton.setDrawType(3);
        // Needs all four views bound above and rootView set, since it reads their layout params
        // and finds scroll_content inside rootView.
        updateButtonLayout();
        // The observer is kept in a field so onDestroyView can unregister the same instance.
        settingsObserver = new SettingsObserver(this, new Handler(), 9);
        // notifyForDescendants is false, so only changes to that exact setting URI are reported.
        getActivity().getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"), false, settingsObserver);
        return rootView;
    }

    /**
     * Cancels service requests tagged tag_switch_request and unregisters the observer. Nulling the
     * field keeps a later call from unregistering it a second time.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        WeatherApplication.instance.getServiceClient().cancelAll("tag_switch_request");
        if (settingsObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(settingsObserver);
            settingsObserver = null;
        }
    }

    /**
     * Called by SoundPlayer while this fragment is its callback. Removing before sending keeps at
     * most one message 8001 queued, so several completions in a row are handled once.
     */
    @Override
    public final void onDone() {
        handler.removeMessages(8001);
        handler.sendEmptyMessage(8001);
    }

    /**
     * Only the button layout is recomputed here; updateWindowLayout waits for the next
     * configuration change or page selection.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        updateButtonLayout();
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Stops playback and resets the play state before rebuilding the buttons for the new page,
     * then announces the page and targets it for TalkBack.
     */
    @Override
    public final void onPageSelected(int position) {
        SoundPlayer.getInstance(getActivity()).stop();
        // Runs while currentPage still holds the previous page. Leaving page 0 or 1 clears
        // isRunning and sets that page's play tag; leaving page 2 returns early and leaves
        // isRunning unchanged.
        updateActionState(false);
        // Sets currentPage to the new position, then the button texts, tags and visibility for it.
        updatePageButtons(position);
        String title = null;
        // Positions beyond 2 leave title null.
        if (position == 0) {
            title = getString(R.string.sound_earthquake);
        } else if (position == 1) {
            title = getString(R.string.weatherAlert);
        } else if (position == 2) {
            title = getString(R.string.txt_under_sea_earthquake);
        }
        // For position 1, the announcement is the weatherAlert string, a comma, then
        // popup_of_count filled with "2" and "3": the position is shown 1-based and the page total
        // is fixed at 3.
        DescriptionUtils.announceForAccessibility(getContext(), a1.StringBuilderUtils.builderOf(title, ",").append(getString(R.string.popup_of_count, new String[]{"" + (position + 1), "3"})).toString());
        // Move accessibility focus to the text view of the newly selected page
        DemoPagerAdapter adapter = demoAdapter;
        // Skipped unless TalkBack is enabled. A position with no stored view, or a null entry,
        // sends nothing.
        if (WeatherUtils.isTalkBackEnabled(adapter.context)) {
            HashMap pageTextViews = adapter.positionViews;
            if (pageTextViews != null && pageTextViews.containsKey(position)) {
                View view = (TextView) adapter.positionViews.get(position);
                if (view != null) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                }
            }
        }

        // Re-applies split-screen sizing after the button changes, since updatePageButtons may
        // have reset the primary button width.
        updateWindowLayout();
    }

    /**
     * Clears the callback before stopping, so this fragment is no longer registered when playback
     * stops. It then drops every pending handler message, including a queued 8001.
     */
    @Override
    public final void onPause() {
        super.onPause();
        SoundPlayer.getInstance(getActivity()).callback = null;
        SoundPlayer.getInstance(getActivity()).stop();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Re-registers as SoundPlayer's callback each time the fragment returns to the foreground,
     * pairing with the clear in onPause.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SoundPlayer.getInstance(getActivity()).callback = this;
    }

    /**
     * Drops a pending 8001 and puts the primary button back in its play state (except on page 2)
     * before the fragment stops.
     */
    @Override
    public final void onStop() {
        handler.removeMessages(8001);
        updateActionState(false);
        super.onStop();
    }

    /**
     * Adjusts the button row only in split-screen mode; outside it, the layout set by
     * updateButtonLayout is left as is. It edits the existing LayoutParams objects in place.
     */
    public final void updateWindowLayout() {
        boolean hasSideLayout = WeatherUtils.isLargeScreen(getActivity());
        ActivityWindowState windowState = ActivityWindowUtils.getWindowState(getActivity());
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            buttonContainer.setPadding(0, 0, 0, 0);
            // On large screens, docking left or top stacks the buttons vertically; otherwise they
            // sit side by side with a gap after the primary button.
            if (hasSideLayout) {
                if (ActivityWindowUtils.isDockedLeftOrTop(getActivity())) {
                    buttonContainer.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                    LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
                    LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) secondaryButton.getLayoutParams();
                    // In the one-third window state, each button takes two thirds of the display
                    // width (for example, 1080 px gives 720 px); otherwise both use the dimen_160
                    // width.
                    int buttonWidth = (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) ? (getResources().getDisplayMetrics().widthPixels * 2) / 3 : getResources().getDimensionPixelSize(R.dimen.dimen_160);
                    secondaryParams.width = buttonWidth;
                    primaryParams.width = buttonWidth;
                    int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dimen_44);
                    primaryParams.height = buttonHeight;
                    secondaryParams.height = buttonHeight;
                    // Vertical stacking moves the gap from the primary button's right side to
                    // above the secondary button.
                    primaryParams.rightMargin = 0;
                    secondaryParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
                    primaryButton.setLayoutParams(primaryParams);
                    secondaryButton.setLayoutParams(secondaryParams);
                    buttonContainer.setLayoutParams(containerParams);
                } else {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
                    primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                }
            } else {
                // Smaller screens in split screen keep a horizontal row. Each button is one third
                // of the display width (for example, 1080 px gives 360 px), and the container gets
                // a bottom margin.
                buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
                LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) secondaryButton.getLayoutParams();
                int buttonWidth = getResources().getDisplayMetrics().widthPixels / 3;
                primaryParams.width = buttonWidth;
                secondaryParams.width = buttonWidth;
                int buttonHeight = getResources().getDimensionPixelSize(R.dimen.dimen_44);
                primaryParams.height = buttonHeight;
                secondaryParams.height = buttonHeight;
                primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                secondaryParams.topMargin = 0;
                containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_8);
                primaryButton.setLayoutParams(primaryParams);
                secondaryButton.setLayoutParams(secondaryParams);
                buttonContainer.setLayoutParams(containerParams);
            }
        }
    }

    /**
     * Sizes the buttons, pager and indicator for the device class. Tablets get a horizontal row of
     * fixed dp buttons. Other devices start from dimen_160 by dimen_44 buttons and pick one of
     * three cases: a foldable rotated 90 or 270 degrees, a foldable outside multi-window with a
     * screen width of at least 1790, or the default vertical stack. On that path, secondaryParams
     * and indicatorParams are applied once at the end.
     */
    public final void updateButtonLayout() {
        LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
        LinearLayout.LayoutParams primaryParams = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
        LinearLayout.LayoutParams secondaryParams = (LinearLayout.LayoutParams) secondaryButton.getLayoutParams();
        LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) pageIndicator.getLayoutParams();
        LinearLayout scrollContainer = rootView.findViewById(R.id.scroll_content);
        if (WeatherUtils.isPad(getActivity())) {
            // On tablets, both sides of the row get 15 dp of padding, and the secondary button
            // starts 15 dp after the primary.
            int padding = PreferenceUtils.dpToPx(15.0f, getActivity());
            buttonContainer.setPadding(padding, 0, padding, 0);
            buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
            int buttonWidth = PreferenceUtils.dpToPx(130.0f, getActivity());
            int buttonHeight = PreferenceUtils.dpToPx(44.0f, getActivity());
            int buttonMargin = PreferenceUtils.dpToPx(15.0f, getActivity());
            primaryParams.width = buttonWidth;
            primaryParams.height = buttonHeight;
            primaryButton.setLayoutParams(primaryParams);
            secondaryParams.width = buttonWidth;
            secondaryParams.height = buttonHeight;
            secondaryParams.topMargin = 0;
            secondaryParams.setMarginStart(buttonMargin);
            secondaryButton.setLayoutParams(secondaryParams);
            int indicatorMargin = PreferenceUtils.dpToPx(4.0f, getActivity());
            indicatorParams.topMargin = indicatorMargin;
            pageIndicator.setLayoutParams(indicatorParams);
            scrollContainer.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.dimen_8));
            // The pager height is fixed at 345 dp on non-foldable tablets, and on foldable tablets
            // only when the screen is large. Foldable tablets also get a wrap-content container
            // (height -2 is LayoutParams.WRAP_CONTENT) with a 15 dp bottom margin.
            if (!DeviceUtils.IS_FOLDABLE_DEVICE) {
                LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                viewPagerParams.height = PreferenceUtils.dpToPx(345.0f, getActivity());
                viewPager.setLayoutParams(viewPagerParams);
            }
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                containerParams.bottomMargin = PreferenceUtils.dpToPx(15.0f, getActivity());
                containerParams.height = -2;
                buttonContainer.setLayoutParams(containerParams);
                if (WeatherUtils.isLargeScreen(getActivity())) {
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = PreferenceUtils.dpToPx(345.0f, getActivity());
                    viewPager.setLayoutParams(viewPagerParams);
                }
            }
        } else {
            buttonContainer.setPadding(0, 0, 0, 0);
            int buttonWidth = getResources().getDimensionPixelOffset(R.dimen.dimen_160);
            int buttonHeight = getResources().getDimensionPixelOffset(R.dimen.dimen_44);
            // secondaryTopMargin is used only in the default stacked case below; the rotated and
            // wide foldable cases zero the top margin for a side-by-side row.
            int secondaryTopMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_13);
            primaryParams.width = buttonWidth;
            primaryParams.height = buttonHeight;
            primaryButton.setLayoutParams(primaryParams);
            secondaryParams.width = buttonWidth;
            secondaryParams.height = buttonHeight;
            // Rotation is detected by searching the Configuration string for ROTATION_90 or
            // ROTATION_270, so this case is taken only when that text appears.
            if (DeviceUtils.IS_FOLDABLE_DEVICE && (getResources().getConfiguration().toString().contains("ROTATION_90") || getResources().getConfiguration().toString().contains("ROTATION_270"))) {
                secondaryParams.topMargin = 0;
                int marginBottom;
                // When ViewAnimatorListenerAdapter.v returns true, the row uses taller dimen_86 by
                // dimen_170 buttons and a 380 dp pager. Otherwise the buttons keep their base
                // size, and the pager gets dimen_165 with larger bottom margins.
                if (com.bumptech.glide.ViewAnimatorListenerAdapter.v(getActivity())) {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    containerParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    primaryParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    primaryParams.width = getResources().getDimensionPixelOffset(R.dimen.dimen_170);
                    primaryButton.setLayoutParams(primaryParams);
                    secondaryParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    secondaryParams.width = getResources().getDimensionPixelOffset(R.dimen.dimen_170);
                    secondaryButton.setLayoutParams(secondaryParams);
                    // When WeatherUtils.overseas is set or the screen has a notch, the first
                    // bottom margin is used; the same choice recurs in each case below.
                    if (WeatherUtils.overseas || WeatherUtils.hasNotch(getActivity())) {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_23);
                    } else {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_16);
                    }
                    containerParams.bottomMargin = marginBottom;
                    primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                    buttonContainer.setLayoutParams(containerParams);
                    primaryButton.setLayoutParams(primaryParams);
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = PreferenceUtils.dpToPx(380.0f, getActivity());
                    viewPager.setLayoutParams(viewPagerParams);
                    // This topMargin takes effect through the pageIndicator.setLayoutParams call
                    // at the end of the non-tablet path.
                    indicatorParams.topMargin = PreferenceUtils.dpToPx(16.0f, getActivity());
                } else {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    if (WeatherUtils.overseas || WeatherUtils.hasNotch(getActivity())) {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_75);
                    } else {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_103);
                    }
                    containerParams.bottomMargin = marginBottom;
                    primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                    primaryButton.setLayoutParams(primaryParams);
                    buttonContainer.setLayoutParams(containerParams);
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_165);
                    viewPager.setLayoutParams(viewPagerParams);
                    indicatorParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dimen_15);
                    pageIndicator.setLayoutParams(indicatorParams);
                }
            } else if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isInMultiWindow(getActivity()) && 1790 <= WeatherUtils.getScreenWidth(getContext())) {
                secondaryParams.topMargin = 0;
                int marginBottom;
                if (com.bumptech.glide.ViewAnimatorListenerAdapter.v(getActivity())) {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    containerParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    primaryParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    primaryParams.width = getResources().getDimensionPixelOffset(R.dimen.dimen_170);
                    primaryButton.setLayoutParams(primaryParams);
                    secondaryParams.height = getResources().getDimensionPixelOffset(R.dimen.dimen_86);
                    secondaryParams.width = getResources().getDimensionPixelOffset(R.dimen.dimen_170);
                    secondaryButton.setLayoutParams(secondaryParams);
                    if (WeatherUtils.overseas || WeatherUtils.hasNotch(getActivity())) {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_23);
                    } else {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_16);
                    }
                    containerParams.bottomMargin = marginBottom;
                    primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                    buttonContainer.setLayoutParams(containerParams);
                    primaryButton.setLayoutParams(primaryParams);
                } else {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    // Height -2 is LayoutParams.WRAP_CONTENT, so the container sizes to its
                    // buttons.
                    containerParams.height = -2;
                    if (WeatherUtils.overseas || WeatherUtils.hasNotch(getActivity())) {
                        // Overseas or notched screens drop the bottom margin to 0 in this case
                        // only.
                        marginBottom = 0;
                    } else {
                        marginBottom = getResources().getDimensionPixelSize(R.dimen.dimen_16);
                    }
                    containerParams.bottomMargin = marginBottom;
                    primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_15);
                    buttonContainer.setLayoutParams(containerParams);
                    primaryButton.setLayoutParams(primaryParams);
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = getResources().getDimensionPixelSize(R.dimen.dimen_35);
                    viewPager.setLayoutParams(viewPagerParams);
                    indicatorParams.topMargin = PreferenceUtils.dpToPx(23.0f, getActivity());
                    pageIndicator.setLayoutParams(indicatorParams);
                }
            } else {
                // Default case: the buttons stack vertically, with secondaryTopMargin above the
                // secondary button wherever the branches below set it.
                buttonContainer.setOrientation(LinearLayout.VERTICAL);
                primaryParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dimen_5);
                if (WeatherUtils.overseas || WeatherUtils.hasNotch(getActivity())) {
                    containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_75);
                } else {
                    containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dimen_103);
                }
                buttonContainer.setLayoutParams(containerParams);
                // Non-foldables and large-screen foldables get a 410 dp pager and the stacked
                // margins. A foldable that is not large keeps the pager height and secondary
                // margins it already had.
                if (!DeviceUtils.IS_FOLDABLE_DEVICE) {
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = PreferenceUtils.dpToPx(410.0f, getActivity());
                    viewPager.setLayoutParams(viewPagerParams);
                    buttonContainer.setPadding(0, 0, 0, 0);
                    secondaryParams.setMarginStart(0);
                    secondaryParams.topMargin = secondaryTopMargin;
                }
                if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.isLargeScreen(getActivity())) {
                    LinearLayout.LayoutParams viewPagerParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                    viewPagerParams.height = PreferenceUtils.dpToPx(410.0f, getActivity());
                    viewPager.setLayoutParams(viewPagerParams);
                    secondaryParams.topMargin = secondaryTopMargin;
                    secondaryParams.setMarginStart(0);
                }
            }
            // Applies the secondary and indicator values set in any of the three cases, including
            // those that only changed the params objects.
            secondaryButton.setLayoutParams(secondaryParams);
            pageIndicator.setLayoutParams(indicatorParams);
        }
    }

    /**
     * Smoothly scrolls the content back to the top. scrollView is null until onCreateView binds
     * it, or when the layout has no scroll_view.
     */
    public final void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    /**
     * Switches the primary button between its stop action (tag 5) and the current page's play
     * action. Page 2 has no sound, so calls there change nothing. For example, on page 1, true
     * gives the close text and tag 5, and false restores the open text and tag 2.
     */
    public final void updateActionState(boolean isRunning) {
        if (currentPage == 2) {
            return;
        }
        this.isRunning = isRunning;
        if (isRunning) {
            primaryButton.setText(getString(R.string.sound_close));
            primaryButton.setTag(5);
            DcReporter.getInstance();
            // Each switch into the stop state reports one click-sourced alarm-sound trial with the
            // argument "2".
            DcReporter.reportTryAlarmSoundComeFromClick("2");
            return;
        }
        primaryButton.setText(getString(R.string.sound_open));
        if (currentPage == 0) {
            primaryButton.setTag(1);
        } else {
            primaryButton.setTag(2);
        }
    }

    /**
     * Records the page and sets the primary button's text, tag and visibility. Pages 0 and 1 show
     * play or stop according to isRunning, with the sound settings button visible; page 2 shows
     * the detailed rule button with tag 4 and hides the secondary button. Other values change only
     * currentPage and the listeners and widths below.
     */
    public final void updatePageButtons(int page) {
        currentPage = page;
        if (page == 0) {
            if (!isRunning) {
                primaryButton.setText(getString(R.string.sound_open));
                primaryButton.setTag(1);
            } else {
                primaryButton.setText(getString(R.string.sound_close));
                primaryButton.setTag(5);
            }
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getString(R.string.setting_sound));
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (page == 1) {
            if (!isRunning) {
                primaryButton.setText(getString(R.string.sound_open));
                primaryButton.setTag(2);
            } else {
                primaryButton.setText(getString(R.string.sound_close));
                primaryButton.setTag(5);
            }
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setText(getString(R.string.setting_sound));
            secondaryButton.setVisibility(View.VISIBLE);
        } else if (page == 2) {
            primaryButton.setText(getString(R.string.detailed_rule));
            primaryButton.setTag(4);
            primaryButton.setVisibility(View.VISIBLE);
            secondaryButton.setVisibility(View.GONE);
        }
        // A DemoBaseActivity host handles primary clicks itself, so this fragment's onClick then
        // no longer receives them.
        if (getActivity() instanceof DemoBaseActivity) {
            primaryButton.setOnClickListener((DemoBaseActivity) getActivity());
        } else {
            primaryButton.setOnClickListener(this);
        }
        boolean isTabletLayout = WeatherUtils.isPad(getActivity());
        // Width override only on foldables outside tablet layout when launched from weather. A
        // non-large screen on page 2 widens the button to dimen_215; every other such case resets
        // it to dimen_160.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isLargeScreen(getActivity()) && page == 2 && !isTabletLayout && launchFromWeather) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(R.dimen.dimen_215);
            primaryButton.setLayoutParams(params);
        } else if (DeviceUtils.IS_FOLDABLE_DEVICE && !isTabletLayout && launchFromWeather) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryButton.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(R.dimen.dimen_160);
            primaryButton.setLayoutParams(params);
        }
        // A new listener is created on each call, so it carries the current page number.
        secondaryButton.setOnClickListener(new WeatherClickListener(page, 2, this));
    }

}
