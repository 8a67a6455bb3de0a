/*
 * Drives an announcement page for the earthquake alert switch. onCreateView inflates the layout,
 * binds the buttons, text views and scroll view into fields, shortens button text for the largest
 * font levels and runs updateButtonLayout; onActivityCreated then wires the click, toolbar and
 * scroll listeners and runs updateLayoutForWindow. Most methods dereference those fields without
 * checks, so they must be bound before either layout method or any listener runs. Configuration
 * changes rerun both layout passes in that order, and recolor text and the second button when
 * uiMode changes. As a RequestCallback2 it dismisses the shared progress dialog half a second
 * after a result, shows a network or server error dialog on failure, and onDestroyView tears that
 * shared state down.
 */
package app.earthquake;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.torviria.widget.button.VButton;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.earthquake.EarthquakeSwitchActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.TextSizeUtils;

import account.info.MultiModeDelegate;
import app.dialog.listener.DialogCancelListener;

import java.lang.reflect.Method;

/**
 * Registered as a RequestCallback2, so a switch request reports back through onSuccess and
 * onError; both act only while a progress dialog is held in the dialog field.
 */
public class EarthquakeAnnounceFragment extends Fragment implements RequestCallback2 {
    private static final String TAG = "EarthquakeAnounceFragment";
    /**
     * showErrorDialog passes this value (0) as the positive listener type for network failures and
     * 1 for server failures.
     */
    public static final int DEFAULT_VALUE = 0;

    public EarthquakeSwitchActivity activity;
    public RelativeLayout rootView;
    public LinearLayout buttonContainer;
    public VButton firstButton;
    public VButton secondButton;
    public TextView titleText;
    public TextView linkText;
    public TextView hintText;
    public TextView subHintText;
    public ScrollView scrollView;
    /**
     * Progress dialog read by onSuccess and onError, and dismissed and nulled in onDestroyView;
     * this class itself never assigns a dialog to it.
     */
    public Dialog dialog;
    /**
     * Starts at 0, so the first onConfigurationChanged call with a nonzero uiMode recolors the
     * views; after that, recoloring happens only when uiMode differs from the stored value, such
     * as a switch into or out of night mode.
     */
    public int lastUiMode;

    /**
     * Reflected Method cached by scrollToTop after the first lookup, so getMethod runs at most
     * once per fragment instance while lookups succeed.
     */
    public Method scrollTopBackMethod;

    /**
     * Runs after onCreateView, so every view field used below is already bound.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = (EarthquakeSwitchActivity) getActivity();
        activity.getIntent().getBooleanExtra("support", true);

        // The second button gets listener type 0 and the first gets type 1, so one listener class
        // serves both buttons and is told apart by that number; the toolbar title below gets type
        // 2.
        secondButton.setOnClickListener(new EarthquakeClickListener(this, 0));
        firstButton.setOnClickListener(new EarthquakeClickListener(this, 1));

        String announexTittle = getString(R.string.earthquake_announce_content);
        // When DeviceUtils.initialized is true, the title uses the _os3 string variant in place of
        // the default announcement text.
        if (DeviceUtils.initialized) {
            announexTittle = getString(R.string.earthquake_announce_content_os3);
        }

        // Sets the gap between the title text and its compound drawable to 20 pixels.
        titleText.setCompoundDrawablePadding(20);
        titleText.setText(announexTittle);

        // Link spans inside linkText react to taps only with LinkMovementMethod installed; without
        // it they render as links but do nothing.
        linkText.setMovementMethod(LinkMovementMethod.getInstance());

        VToolbar toolbar = null;
        // The toolbar is taken only from an EarthquakeSwitchActivity host; the title-click and
        // scroll listeners are attached only when that toolbar exists, and the scroll listener
        // also needs the scroll view.
        if (getActivity() instanceof EarthquakeSwitchActivity) {
            toolbar = ((EarthquakeSwitchActivity) getActivity()).toolbar;
        }
        if (toolbar != null) {
            toolbar.setOnTitleClickListener(new EarthquakeClickListener(this, 2));
            VToolbar finalToolbar = toolbar;
            if (scrollView != null) {
                scrollView.setOnScrollChangeListener(new ToolbarScrollListener(this, finalToolbar, 0));
            }
        }
        // Runs after updateButtonLayout (called from onCreateView), so in split-screen mode its
        // orientation, order and widths replace the ones set there.
        updateLayoutForWindow();
    }

    /**
     * Calls updateButtonLayout before updateLayoutForWindow so that, where both set the same
     * params, the split-screen values win.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateButtonLayout();
        updateLayoutForWindow();
        if (lastUiMode != newConfig.uiMode) {
            lastUiMode = newConfig.uiMode;
            Context context = requireContext();
            // Colors are read again here because ContextCompat.getColor resolves against the
            // current configuration, which picks up night-mode resource variants after a uiMode
            // change.
            int grayColor = ContextCompat.getColor(context, R.color.subtitle_dark_mode);
            int primaryColor = ContextCompat.getColor(context, R.color.down_color);
            hintText.setTextColor(grayColor);
            subHintText.setTextColor(grayColor);
            titleText.setTextColor(primaryColor);
            linkText.setTextColor(primaryColor);

            // Only the second button's fill and text colors differ between night and day; the
            // first button keeps its own styling.
            if (WeatherUtils.isNightMode(context)) {
                secondButton.setFillColor(ContextCompat.getColor(context, R.color.btn_convert_blue_dark_mode));
                secondButton.setTextColor(ContextCompat.getColor(context, R.color.btn_convert_tx_blue_dark_mode));
            } else {
                secondButton.setFillColor(ContextCompat.getColor(context, R.color.btn_convert_blue));
                secondButton.setTextColor(ContextCompat.getColor(context, R.color.btn_convert_tx_blue));
            }
        }
    }

    /**
     * Inflates with attachToRoot false and keeps the root and child views in fields for every
     * other method in the class.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getArguments().getBoolean("launch_from_weather", false);

        // The cast requires the layout's root element to be a RelativeLayout, or a
        // ClassCastException is thrown.
        rootView = (RelativeLayout) inflater.inflate(R.layout.earthquake_announce, container, false);
        firstButton = rootView.findViewById(R.id.first_btn);
        secondButton = rootView.findViewById(R.id.second_btn);
        buttonContainer = rootView.findViewById(R.id.ll_btn);
        titleText = rootView.findViewById(R.id.tv_title);
        linkText = rootView.findViewById(R.id.tv_link);
        hintText = rootView.findViewById(R.id.tv_hint);
        subHintText = rootView.findViewById(R.id.tv_second_hint);
        scrollView = rootView.findViewById(R.id.sv);

        // Only text size levels above 5 are adjusted. Level 6 on a non-pad device pads only the
        // first button's bottom. Level 7 pads both buttons when the density index is 4 on a
        // non-pad device; otherwise, for example at density index 2 or on a pad, both labels are
        // cut to one line ending in an ellipsis. Level 6 on a pad gets no change.
        if (TextSizeUtils.getTextSizeLevel(getContext()) > 5) {
            if (TextSizeUtils.getTextSizeLevel(getContext()) == 6 && !WeatherUtils.isPad()) {
                firstButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.buttom_textfont_max_marginstat6_7));
            }
            if (TextSizeUtils.getTextSizeLevel(getContext()) == 7) {
                if (DensityUtils2.getDensityIndex(getContext()) == 4 && !WeatherUtils.isPad()) {
                    firstButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.buttom_textfont_max_marginstat6_7));
                    secondButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.buttom_textfont_max_marginstat6_7));
                } else {
                    firstButton.getButtonTextView().setMaxLines(1);
                    firstButton.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
                    secondButton.getButtonTextView().setMaxLines(1);
                    secondButton.getButtonTextView().setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }

        String deviceType = DeviceUtils.getDeviceType();
        firstButton.setFontWeight(80);
        secondButton.setFontWeight(80);
        secondButton.setDrawType(3);

        // First layout pass, placed after the views are bound because it reads their LayoutParams
        // directly.
        updateButtonLayout();
        // Stores a MultiModeDelegate holding this fragment in an application-wide field;
        // onDestroyView sets it back to null so the application does not keep pointing at a
        // fragment whose views are gone.
        WeatherApplication.instance.refreshHelper = new MultiModeDelegate(this, 23);
        return rootView;
    }

    /**
     * Dismisses a showing progress dialog before dropping the reference, asks the service client
     * to cancel requests tagged "tag_switch_request", and clears the global refreshHelper set in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        WeatherApplication.instance.getServiceClient().cancelAll("tag_switch_request");
        WeatherApplication.instance.refreshHelper = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String deviceType = DeviceUtils.getDeviceType();
    }

    /**
     * The dialog is copied to a local first so the posted runnable keeps that instance even if the
     * field changes later. The dismissal is posted on firstButton with a 500 ms delay and is
     * skipped when no dialog is held or the view is already unbound.
     */
    @Override
    public void onSuccess() {
        WeatherLog.info(TAG, "onRequestSuccess set true result and finish");
        Dialog progressDlg = dialog;
        if (progressDlg != null && firstButton != null) {
            firstButton.postDelayed(new DismissProgressRunnable(this, progressDlg, true, true), 500L);
        }
    }

    /**
     * Schedules the same delayed dismissal as onSuccess with both flags false, then shows the
     * error dialog at once. Volley's NetworkError and NoConnectionError choose the network
     * variant; any other error, such as a TimeoutError or ServerError, chooses the server variant.
     */
    @Override
    public void onError(VolleyError error) {
        WeatherLog.info(TAG, "onRequestFail, finish");
        Dialog progressDlg = dialog;
        if (progressDlg != null && firstButton != null) {
            firstButton.postDelayed(new DismissProgressRunnable(this, progressDlg, false, false), 500L);
        }
        if ((error instanceof NetworkError) || (error instanceof NoConnectionError)) {
            showErrorDialog(true);
        } else {
            showErrorDialog(false);
        }
    }

    /**
     * Three layouts: a foldable in landscape puts the buttons side by side, second button at the
     * start; a foldable in portrait and any non-foldable device stack them vertically with the
     * first button on top. Each branch also sets the container's height, top margin and a bottom
     * margin that depends on whether the navigation bar is shown.
     */
    public final void updateButtonLayout() {
        boolean isPort;
        // These params are fetched before arrangeButtons runs; the re-added views keep the same
        // LayoutParams objects, so edits to them still take effect.
        LinearLayout.LayoutParams firstButtonParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
        LinearLayout.LayoutParams secondButtonParams = (LinearLayout.LayoutParams) secondButton.getLayoutParams();

        LinearLayout.LayoutParams containerParams;
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (!WeatherUtils.isPortrait(getActivity())) {
                arrangeButtons(false);
                containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                // When this check returns true, fixed break-screen heights and fold-landscape
                // widths are used; otherwise the full-screen dimensions below apply.
                if (com.bumptech.glide.ViewAnimatorListenerAdapter.v(getActivity())) {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    containerParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_break_screen);
                    containerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.page_guide_button_marginTop);

                    firstButtonParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
                    firstButtonParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_break_screen);
                    firstButtonParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_fold_land);
                    firstButton.setLayoutParams(firstButtonParams);

                    secondButtonParams = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
                    secondButtonParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_break_screen);
                    secondButtonParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width_fold_land);
                    // The second button sits at the start of the horizontal row, so its end margin
                    // is the gap between the two buttons.
                    secondButtonParams.setMarginEnd(getResources().getDimensionPixelSize(R.dimen.earthquake_button_marginRight));
                    secondButton.setLayoutParams(secondButtonParams);

                    if (WeatherUtils.isNavigationBarShown()) {
                        containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.page_margin_bottom_fold_border);
                    } else {
                        containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.earthquake_margin_bottom_full_screen_long);
                    }
                    buttonContainer.setLayoutParams(containerParams);
                } else {
                    buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                    containerParams.height = getResources().getDimensionPixelSize(R.dimen.earthquake_button_height);
                    containerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.page_guide_button_marginTop);
                    isPort = WeatherUtils.isPortrait(getActivity());
                    if (WeatherUtils.isNavigationBarShown()) {
                        containerParams.bottomMargin = isPort ? getResources().getDimensionPixelSize(R.dimen.button_margin_bottom) : getResources().getDimensionPixelSize(R.dimen.page_margin_bottom_fold_border);
                    } else {
                        containerParams.bottomMargin = isPort ? getResources().getDimensionPixelSize(R.dimen.earthquake_margin_bottom_full_screen_big_screen) : getResources().getDimensionPixelSize(R.dimen.earthquake_margin_bottom_full_screen_long);
                    }
                    buttonContainer.setLayoutParams(containerParams);

                    int l = getResources().getDimensionPixelSize(R.dimen.earthquake_button_width_full_screen);
                    int h = getResources().getDimensionPixelSize(R.dimen.earthquake_button_height_full_screen);
                    int m = getResources().getDimensionPixelSize(R.dimen.earthquake_button_marginRight);

                    // With an enlarged display size, fixed sizes of 150 by 44 dp and an 18 dp gap,
                    // converted through PreferenceUtils.dpToPx, replace the dimension resources.
                    if (WeatherUtils.isDisplaySizeEnlarged(getActivity())) {
                        m = PreferenceUtils.dpToPx(18.0F, getActivity());
                        l = PreferenceUtils.dpToPx(150.0F, getActivity());
                        h = PreferenceUtils.dpToPx(44.0F, getActivity());
                    }

                    firstButtonParams.width = l;
                    firstButtonParams.height = h;
                    firstButton.setLayoutParams(firstButtonParams);

                    secondButtonParams.setMarginEnd(m);
                    secondButtonParams.width = l;
                    secondButtonParams.height = h;
                    secondButton.setLayoutParams(secondButtonParams);
                }
            } else {
                arrangeButtons(true);
                containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                buttonContainer.setOrientation(LinearLayout.VERTICAL);
                containerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.page_guide_button_marginTop);
                containerParams.height = getResources().getDimensionPixelSize(R.dimen.earthquake_layout_height_max_text_size);

                // Horizontal margins are cleared so a gap left over from an earlier side-by-side
                // layout does not offset the stacked buttons; both buttons then share one height
                // and width.
                firstButtonParams.setMarginStart(0);
                firstButtonParams.setMarginEnd(0);
                secondButtonParams.setMarginStart(0);
                secondButtonParams.setMarginEnd(0);
                secondButtonParams.height = firstButtonParams.height = getResources().getDimensionPixelSize(R.dimen.earthquake_button_height_max_textsize);
                secondButtonParams.width = firstButtonParams.width = getResources().getDimensionPixelSize(R.dimen.earthquake_button_width_max_textsize);

                if (WeatherUtils.isNavigationBarShown()) {
                    containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.button_margin_bottom);
                } else {
                    containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.earthquake_margin_bottom_full_screen_big_screen);
                }
                buttonContainer.setLayoutParams(containerParams);
            }
        } else {
            containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
            buttonContainer.setOrientation(LinearLayout.VERTICAL);
            arrangeButtons(true);
            containerParams.topMargin = getResources().getDimensionPixelSize(R.dimen.page_guide_button_marginTop);
            containerParams.height = getResources().getDimensionPixelSize(R.dimen.earthquake_layout_height_max_text_size);

            firstButtonParams.setMarginStart(0);
            firstButtonParams.setMarginEnd(0);
            secondButtonParams.setMarginStart(0);
            secondButtonParams.setMarginEnd(0);
            // On non-foldable devices the second button's top margin provides the vertical gap
            // below the first button.
            secondButtonParams.topMargin = getResources().getDimensionPixelSize(R.dimen.page_guide_button_marginTop);
            secondButtonParams.height = firstButtonParams.height = getResources().getDimensionPixelSize(R.dimen.earthquake_button_height_max_textsize);
            secondButtonParams.width = firstButtonParams.width = getResources().getDimensionPixelSize(R.dimen.earthquake_button_width_max_textsize);

            if (WeatherUtils.isNavigationBarShown()) {
                containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.button_margin_bottom);
            } else {
                containerParams.bottomMargin = getResources().getDimensionPixelSize(R.dimen.earthquake_margin_bottom_full_screen_big_screen);
            }
            buttonContainer.setLayoutParams(containerParams);
        }
    }

    /**
     * Acts only in split-screen mode. In landscape it changes nothing unless the window is docked
     * left or top; there it stacks the buttons at two thirds of the screen width. In portrait
     * split screen it lays the buttons side by side.
     */
    public final void updateLayoutForWindow() {
        boolean isLandscape = WeatherUtils.isLandscape(getActivity());
        ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState(getActivity());
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            if (isLandscape) {
                if (ActivityWindowUtils.isDockedLeftOrTop(getActivity())) {
                    buttonContainer.setOrientation(LinearLayout.VERTICAL);
                    arrangeButtons(true);
                    LinearLayout.LayoutParams containerLp = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                    containerLp.height = getResources().getDimensionPixelSize(R.dimen.earthquake_layout_height_max_text_size);
                    LinearLayout.LayoutParams fpPerPixel = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
                    LinearLayout.LayoutParams sdPerPixel = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
                    sdPerPixel.setMarginStart(0);
                    fpPerPixel.setMarginStart(0);
                    sdPerPixel.setMarginEnd(0);
                    fpPerPixel.setMarginEnd(0);
                    // Integer arithmetic: a 1080-pixel screen width gives 1080 * 2 / 3 = 720
                    // pixels per button.
                    int buttonWidth = WeatherUtils.getScreenWidth(getActivity()) * 2 / 3;
                    sdPerPixel.width = fpPerPixel.width = buttonWidth;
                    firstButton.setLayoutParams(fpPerPixel);
                    secondButton.setLayoutParams(sdPerPixel);
                }
            } else {
                buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
                arrangeButtons(false);
                LinearLayout.LayoutParams containerParams = (LinearLayout.LayoutParams) buttonContainer.getLayoutParams();
                LinearLayout.LayoutParams firstButtonParams = (LinearLayout.LayoutParams) firstButton.getLayoutParams();
                LinearLayout.LayoutParams secondButtonParams = (LinearLayout.LayoutParams) secondButton.getLayoutParams();
                String deviceType = DeviceUtils.getDeviceType();
                containerParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height);
                int marginEnd = getResources().getDimensionPixelSize(R.dimen.earthquake_button_marginRight);
                // A HORIZONTAL_ONE_THIRD window uses the narrower _bright_520 width; every other
                // window state uses the regular button width.
                int width = windowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD ? getResources().getDimensionPixelSize(R.dimen.earthquake_button_width_bright_520) : getResources().getDimensionPixelSize(R.dimen.earthquake_button_width);
                secondButtonParams.width = firstButtonParams.width = width;
                secondButtonParams.setMarginEnd(marginEnd);
                // Clears the vertical gap that updateButtonLayout gives the second button on
                // non-foldable devices, since the buttons now sit in one row.
                secondButtonParams.topMargin = 0;
                firstButton.setLayoutParams(firstButtonParams);
                secondButton.setLayoutParams(secondButtonParams);

                int scrollViewBottomPadding = (isLandscape && ActivityWindowUtils.isDockedLeftOrTop(getActivity())) ?
                        getResources().getDimensionPixelSize(R.dimen.earthquake_scrollview_fold_border_margin_bottom_land) :
                        getResources().getDimensionPixelSize(R.dimen.earthquake_scrollview_margin_bottom);
                scrollView.setPadding(0, 0, 0, scrollViewBottomPadding);
            }
        }
    }

    /**
     * Rebuilds the container's child order: vertical puts the first button on top, horizontal puts
     * the second button at the start. Any other child of the container is removed as well. The
     * null checks make it a no-op when called before the views are bound.
     */
    public final void arrangeButtons(boolean isVertical) {
        if (buttonContainer != null && firstButton != null && secondButton != null) {
            buttonContainer.removeAllViews();
            if (isVertical) {
                buttonContainer.addView(firstButton);
                buttonContainer.addView(secondButton);
            } else {
                buttonContainer.addView(secondButton);
                buttonContainer.addView(firstButton);
            }
        }
    }

    /**
     * Network failures show the network message with a settings button (listener type 0) and a
     * cancel button; server failures show the server message with an exit button (listener type 1)
     * and pass -1 in place of a negative label. The negative listener receives the same flag, and
     * the cancel listener uses type 1.
     */
    public final void showErrorDialog(boolean isNetworkError) {
        SwitchDialogClickListener positiveListener = new SwitchDialogClickListener(this, isNetworkError ? DEFAULT_VALUE : 1);
        FinishActivityClickListener negativeListener = new FinishActivityClickListener(this, isNetworkError);
        DialogCancelListener cancelListener = new DialogCancelListener(this, 1);
        int messageRes = isNetworkError ? R.string.text_switch_result_networkfail : R.string.switch_result_serverfail;
        int positiveRes = isNetworkError ? R.string.setting : R.string.net_warning_exit;
        int negativeRes = isNetworkError ? R.string.cancel : -1;
        PreferenceUtils.showDialog(requireActivity(), R.string.warning, messageRes, positiveRes, negativeRes, positiveListener, negativeListener, cancelListener);
    }

    /**
     * Does nothing without a scroll view. Any failure in the lookup or the call, such as
     * NoSuchMethodException on a ScrollView class that lacks the method, is logged and the scroll
     * is skipped.
     */
    public final void scrollToTop() {
        if (scrollView != null) {
            try {
                // The vendor ScrollView exposes scrollTopBack only through reflection
                if (scrollTopBackMethod == null) {
                    scrollTopBackMethod = scrollView.getClass().getMethod("scrollTopBack");
                }
                scrollTopBackMethod.invoke(scrollView);
            } catch (Exception exp) {
                WeatherLog.error(TAG, "scrollTopBack error", exp);
            }
        }
    }
}
