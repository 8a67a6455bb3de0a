/*
 * Shows the earthquake announcement screen with an agree button and a disagree button, and sizes
 * and places those buttons for pads, foldables and other devices. onCreateView inflates the
 * layout, stores the views in fields and applies per-device padding, fonts and colors, then calls
 * updateButtonLayout. onConfigurationChanged recolors the disagree button and calls
 * updateButtonLayout again, so the button geometry follows rotation, folding and night mode.
 * onActivityCreated depends on the fields set by onCreateView and wires the clicks: agree opens an
 * EarthquakeDemoFragment, and disagree either pops back to an EarthquakeFragment or is handled by
 * the hosting EarthquakeSwitchActivity. WeatherUtils.isPad() combined with the launch_from_weather
 * argument selects the embedded pad path or the activity path throughout.
 */
package com.vivo.weather.earthquake;

import android.app.Fragment;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.vivowidget.AnimRoundRectButton;
import com.vivo.weather.R;
import com.vivo.weather.TitleBarHost;
import com.vivo.weather.utils.ConfigUtils;
import com.vivo.weather.utils.DeviceTypeUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.ScreenSizeUtils;

import java.util.List;

/**
 * Outside the case of a pad launched with launch_from_weather, the host activity must be an
 * EarthquakeSwitchActivity, because onActivityCreated casts getActivity() to that type.
 */
public class EarthquakeAnounceFragment extends Fragment {

    /**
     * Inflated root view. updateButtonLayout looks up the button row ll_btn in it on every call,
     * so onCreateView must set it before any configuration callback runs.
     */
    private RelativeLayout rootView;
    /**
     * Found by id in onCreateView. Both buttons are restyled there and resized by
     * updateButtonLayout again on each configuration change.
     */
    private AnimRoundRectButton agreeButton,disagreeButton;
    private TextView contentTextView;
    private TextView lawStatementTextView;
    /**
     * Set only on the activity path in onActivityCreated. The agree listener uses it only on that
     * same path, because both branches test WeatherUtils.isPad() && launchFromWeather.
     */
    private EarthquakeSwitchActivity switchActivity;
    /**
     * Replaced by a new EarthquakeDemoFragment on each agree click; no earlier instance is reused.
     */
    private EarthquakeDemoFragment demoFragment;
    /**
     * Copied from the launch_from_weather argument in onCreateView and passed on unchanged in the
     * demo fragment's arguments. Together with isPad() it chooses every embedded-versus-activity
     * branch.
     */
    private boolean launchFromWeather = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is dereferenced here without a check, so the fragment must be created
        // with an arguments Bundle. The flag defaults to false when the key is missing.
        launchFromWeather = (boolean) getArguments().getBoolean("launch_from_weather", false);
        rootView = (RelativeLayout) inflater.inflate(R.layout.earthquake_anounce_fragment,container, false);
        agreeButton = (AnimRoundRectButton)rootView.findViewById(R.id.earthquake_anounce_agree_bt);
        disagreeButton = (AnimRoundRectButton) rootView.findViewById(R.id.fearthquake_anounce_disagree_bt);
        contentTextView = (TextView) rootView.findViewById(R.id.earthquake_anounce_content);
        lawStatementTextView = (TextView) rootView.findViewById(R.id.earthquake_law_statement);

        // Tall screen levels get extra tweaks. For example, level 6 on a non-small screen pads
        // only the agree button's bottom by dp_2. Level 7 with screen type 4 on a non-small screen
        // pads both buttons. Any other level 7 case makes both labels single-line with an end
        // ellipsis. Level 8 or above matches neither inner test and is left alone.
        if (ScreenSizeUtils.getScreenLevel(getContext()) > 5) {
            if (ScreenSizeUtils.getScreenLevel(getContext()) == 6 && !WeatherUtils.isSmallScreen()) {
                agreeButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2));
            }
            if (ScreenSizeUtils.getScreenLevel(getContext()) == 7) {
                if (DeviceTypeUtils.getScreenType(getContext()) == 4 && !WeatherUtils.isSmallScreen()) {
                    agreeButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2));
                    disagreeButton.setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_2));
                } else {
                    // When the level-7 padding is not applied, the labels are cut to one line
                    // instead of wrapping to a second one.
                    agreeButton.setMaxLines(1);
                    agreeButton.setEllipsize(TextUtils.TruncateAt.END);
                    disagreeButton.setMaxLines(1);
                    disagreeButton.setEllipsize(TextUtils.TruncateAt.END);
                }
            }
        }
        // Embedded pad path: both labels get the given font file with the number 700 passed to
        // applyFont, and the disagree button gets an outline color. The filled round-rect setup in
        // the else branch is skipped here.
        if (WeatherUtils.isPad() && launchFromWeather) {
            WeatherUtils.applyFont(agreeButton, "system/fonts/DroidSansFallbackMonster.ttf",
                    700);
            WeatherUtils.applyFont(disagreeButton, "system/fonts/DroidSansFallbackMonster.ttf",
                    700);
            disagreeButton.setBgLineColor(getResources().getColor(R.color.color_earthquake_tip_next));
        } else {
            // On pads reached through the activity path, the buttons are stacked vertically with
            // fixed pad sizes. The two rotation branches differ only in the agree button's bottom
            // margin: dp_38 or dp_60 when neither ROTATION_90 nor ROTATION_270 appears, and dp_22
            // or dp_44 otherwise, with the first of each pair used under gesture navigation.
            // updateButtonLayout repeats this same setup at the end of onCreateView.
            if (WeatherUtils.isPad()) {
                // Rotation is read from the configuration's string form
                if (!getResources().getConfiguration().toString().contains("ROTATION_90") && !getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    // The row padding is cleared so that only margins space the stacked buttons.
                    // The vertical gap is the agree button's bottom margin plus the disagree
                    // button's dp_28 top margin; for example, dp_60 plus dp_28 on a non-rotated
                    // pad with a navigation bar.
                    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams agreeBtnParams = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                    LinearLayout.LayoutParams disagreeBtnParams = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                    if (WeatherUtils.isGestureNavigation()) {
                        agreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_38);
                        agreeBtnParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams);

                        disagreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams);
                    } else {
                        agreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                        agreeBtnParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams);

                        disagreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams);
                    }
                } else {
                    LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_btn);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams agreeBtnParams = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                    LinearLayout.LayoutParams disagreeBtnParams = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                    if (WeatherUtils.isGestureNavigation()) {
                        agreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_22);
                        agreeBtnParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams);

                        disagreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams);
                    } else {
                        agreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_44);
                        agreeBtnParams.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams);

                        disagreeBtnParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams);
                    }
                }
            }
            // Every case other than the embedded pad passes 800 to applyFont for both labels. It
            // also gives the disagree button a filled round-rect background instead of an outline.
            WeatherUtils.applyFont(agreeButton, "system/fonts/DroidSansFallbackMonster.ttf",
                    800);
            WeatherUtils.applyFont(disagreeButton, "system/fonts/DroidSansFallbackMonster.ttf",
                    800);

            disagreeButton.setShowRoundRectBg(true);
            disagreeButton.setShowLineBg(false);
            // Only night mode sets a color here. In day mode the button keeps the color from its
            // layout until onConfigurationChanged sets title_shadow_color_v540.
            if (WeatherUtils.isNightMode(getActivity())){
                disagreeButton.setBgColor(getActivity().getColor(R.color.earthquake_demo_button_color));
            }
        }
        // Runs last so that its per-device geometry overrides anything set above. For a pad on the
        // activity path it writes the same vertical layout a second time.
        updateButtonLayout();
        return rootView;
    }

    /**
     * Recolors the disagree button for the current night mode and recomputes the button geometry,
     * because orientation, fold state or window mode may have changed. It sets the background
     * color on both launch paths, including the embedded pad path, where onCreateView only set an
     * outline color. It requires the fields from onCreateView to be set.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (WeatherUtils.isNightMode(getActivity())){
            disagreeButton.setBgColor(getActivity().getColor(R.color.earthquake_demo_button_color));
        } else {
            disagreeButton.setBgColor(getActivity().getColor(R.color.title_shadow_color_v540));
        }
        updateButtonLayout();
    }

    /**
     * Chooses one of four layouts for the button row ll_btn: pad; unfolded foldable outside
     * multi-window; other foldable outside multi-window; and everything else, including
     * multi-window. The params objects are edited in place and kept between calls. A value set by
     * one branch therefore stays in effect when a later call takes a branch that does not
     * overwrite it, for example the agree button's dp_16 right margin.
     */
    private void updateButtonLayout() {
        LinearLayout ll_btn = (LinearLayout) rootView.findViewById(R.id.ll_btn);
        LinearLayout.LayoutParams agreeBtnParams = (LinearLayout.LayoutParams) this.agreeButton.getLayoutParams();
        LinearLayout.LayoutParams disagreeBtnParams = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
        if (WeatherUtils.isPad()) {
            // Embedded pad: the row keeps the orientation given by the layout, and both buttons
            // share the size earthquake_button_width by earthquake_button_height. Only the agree
            // button gets the earthquake_right_button_marginleft left margin, which spaces it from
            // its neighbour.
            if (launchFromWeather) {
                LinearLayout.LayoutParams ll_btn_params = (LinearLayout.LayoutParams) ll_btn.getLayoutParams();
                int leftMargin = getResources()
                        .getDimensionPixelOffset(R.dimen.earthquake_right_button_marginleft);
                int nButtonWidth = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_width);
                int nButtonHeight = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height);
                int topAndBottomPadding = getResources().getDimensionPixelSize(R.dimen.dp_20);
                agreeBtnParams.width = nButtonWidth;
                agreeBtnParams.height = nButtonHeight;
                agreeBtnParams.leftMargin = leftMargin;
                this.agreeButton.setLayoutParams(agreeBtnParams);
                disagreeBtnParams.width = nButtonWidth;
                disagreeBtnParams.height = nButtonHeight;
                // wrap_content lets the row grow to the button height plus the dp_20 top and
                // bottom padding. The enlarged-display branch below replaces it with a fixed
                // height.
                ll_btn_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                ll_btn.setPadding(0,topAndBottomPadding,0,topAndBottomPadding);
                disagreeButton.setLayoutParams(disagreeBtnParams);
                ll_btn.setLayoutParams(ll_btn_params);

                // With an enlarged display size, the dimensions just applied are replaced: both
                // buttons become 150 by 44 dp, the agree button gets an 18 dp left margin and no
                // bottom margin, and the row becomes 76 dp tall with dp_6 padding. Each dp value
                // goes through WeatherUtils.dpToPx, and setLayoutParams is called again so the new
                // values take effect.
                if (WeatherUtils.isDisplaySizeEnlarged(getActivity())) {
                    int agreeBtnWidth = 150;
                    int disagreeBtnWidth = 150;
                    int BtnHeight = 44;
                    agreeBtnParams.width = WeatherUtils.dpToPx(getActivity(), agreeBtnWidth);
                    agreeBtnParams.height = WeatherUtils.dpToPx(getActivity(), BtnHeight);
                    agreeBtnParams.bottomMargin = 0;
                    agreeBtnParams.leftMargin = WeatherUtils.dpToPx(getActivity(), 18);
                    this.agreeButton.setLayoutParams(agreeBtnParams);
                    disagreeBtnParams.width = WeatherUtils.dpToPx(getActivity(), disagreeBtnWidth);
                    disagreeBtnParams.height = WeatherUtils.dpToPx(getActivity(), BtnHeight);
                    ll_btn_params.height = WeatherUtils.dpToPx(getActivity(), 76);
                    ll_btn.setPadding(0, getResources().getDimensionPixelSize(R.dimen.dp_6),0, getResources().getDimensionPixelSize(R.dimen.dp_6));
                    disagreeButton.setLayoutParams(disagreeBtnParams);
                    ll_btn.setLayoutParams(ll_btn_params);
                }
            } else {
                // Same vertical pad layout as in onCreateView, recomputed so that a rotation
                // reported to onConfigurationChanged picks the matching agree bottom margin. For
                // example, a pad reporting ROTATION_90 with a navigation bar gets dp_44 plus the
                // disagree button's dp_28 between the buttons, and the same pad unrotated gets
                // dp_60 plus dp_28.
                if (!getResources().getConfiguration().toString().contains("ROTATION_90") && !getResources().getConfiguration().toString().contains("ROTATION_270")) {
                    ll_btn.setOrientation(LinearLayout.VERTICAL);
                    ll_btn.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams agreeBtnParams1 = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                    LinearLayout.LayoutParams disagreeBtnParams1 = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                    if (WeatherUtils.isGestureNavigation()) {
                        agreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_38);
                        agreeBtnParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams1);

                        disagreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams1);
                    } else {
                        agreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                        agreeBtnParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams1);

                        disagreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams1);
                    }
                } else {
                    ll_btn.setOrientation(LinearLayout.VERTICAL);
                    ll_btn.setPadding(0, 0, 0, 0);
                    LinearLayout.LayoutParams agreeBtnParams1 = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                    LinearLayout.LayoutParams disagreeBtnParams1 = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                    if (WeatherUtils.isGestureNavigation()) {
                        agreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_22);
                        agreeBtnParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams1);

                        disagreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams1);
                    } else {
                        agreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        agreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        agreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_20);
                        agreeBtnParams1.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.dp_44);
                        agreeBtnParams1.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_0);
                        agreeButton.setLayoutParams(agreeBtnParams1);

                        disagreeBtnParams1.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_anounce_button_width_setting_pad);
                        disagreeBtnParams1.height = getResources().getDimensionPixelOffset(R.dimen.earthquake_button_height_setting_pad);
                        disagreeBtnParams1.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_28);
                        disagreeButton.setLayoutParams(disagreeBtnParams1);
                    }
                }
            }
        } else if (WeatherUtils.isFoldable() && WeatherUtils.isUnfolded(getActivity()) && !WeatherUtils.isInMultiWindow(getActivity())) {
            // Unfolded foldable outside multi-window: the buttons sit side by side. In landscape,
            // the row and both buttons take the height titleview_label_button_text_offset, and the
            // buttons take the width earthquake_demo_btn_width. In portrait, only the row is
            // resized to dp_60, and the buttons keep their previous sizes.
            LinearLayout.LayoutParams ll_btn_params = (LinearLayout.LayoutParams) ll_btn.getLayoutParams();
            if (ConfigUtils.isLandscape(getActivity())) {
                ll_btn.setOrientation(LinearLayout.HORIZONTAL);
                ll_btn_params.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                ll_btn_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);

                // layoutParams and agreeBtnParams are both read from
                // agreeButton.getLayoutParams(). With standard View behaviour they are the same
                // object, so the dp_16 right margin set further down is added to this size on the
                // same params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                this.agreeButton.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                layoutParams2.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                layoutParams2.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                disagreeButton.setLayoutParams(layoutParams2);

                // The bottom margin under the row depends on the navigation mode: dp_12 with
                // gesture navigation, and first_notice_dialog_padding with a navigation bar.
                if (WeatherUtils.isGestureNavigation()) {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                } else {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.
                            first_notice_dialog_padding);
                }

                // The right margin on the agree button is the gap between the two horizontal
                // buttons. The vertical fallback branch resets it to dp_0.
                agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                ll_btn.setLayoutParams(ll_btn_params);
                this.agreeButton.setLayoutParams(agreeBtnParams);
            } else {
                // Unfolded portrait uses dp_7 or viewflipper_height as the bottom margin, the same
                // pair as the vertical fallback, rather than the dp_12 pair of the landscape case.
                ll_btn.setOrientation(LinearLayout.HORIZONTAL);
                ll_btn_params.height = getResources().getDimensionPixelOffset(R.dimen.dp_60);
                ll_btn_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                if (WeatherUtils.isGestureNavigation()) {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_7);
                } else {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.
                            viewflipper_height);
                }
                agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                this.agreeButton.setLayoutParams(agreeBtnParams);
                ll_btn.setLayoutParams(ll_btn_params);
            }
        } else if (WeatherUtils.isFoldable() && !WeatherUtils.isInMultiWindow(getActivity())) {
            // Reached for a foldable outside multi-window whose isUnfolded check failed. Its
            // landscape case sets the same values as the unfolded landscape case.
            LinearLayout.LayoutParams ll_btn_params = (LinearLayout.LayoutParams) ll_btn.getLayoutParams();
            if (ConfigUtils.isLandscape(getActivity())) {
                ll_btn.setOrientation(LinearLayout.HORIZONTAL);
                ll_btn_params.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                ll_btn_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) agreeButton.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                layoutParams.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                this.agreeButton.setLayoutParams(layoutParams);

                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) disagreeButton.getLayoutParams();
                layoutParams2.height = getResources().getDimensionPixelOffset(R.dimen.titleview_label_button_text_offset);
                layoutParams2.width = getResources().getDimensionPixelOffset(R.dimen.earthquake_demo_btn_width);
                disagreeButton.setLayoutParams(layoutParams2);

                if (WeatherUtils.isGestureNavigation()) {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                } else {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.
                            first_notice_dialog_padding);
                }

                agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                ll_btn.setLayoutParams(ll_btn_params);
                this.agreeButton.setLayoutParams(agreeBtnParams);
            } else {
                // Folded portrait also places the buttons side by side, with dp_12 or
                // first_notice_dialog_padding below a dp_60 row. Unlike unfolded portrait, it also
                // resizes both buttons below.
                ll_btn.setOrientation(LinearLayout.HORIZONTAL);
                ll_btn_params.height = getResources().getDimensionPixelSize(R.dimen.dp_60);
                ll_btn_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                if (WeatherUtils.isGestureNavigation()) {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_12);
                } else {
                    ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.
                            first_notice_dialog_padding);
                }

                agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);

                ll_btn.setLayoutParams(ll_btn_params);
                // With an enlarged display size, both buttons become 150 by 44 dp and the agree
                // button gets an 18 dp left margin, all converted through WeatherUtils.dpToPx; the
                // dp_16 right margin from above is kept. Otherwise the
                // earthquake_button_width_setting and earthquake_button_height_setting dimensions
                // are used, and the left margin keeps whatever value the params already held.
                if (WeatherUtils.isDisplaySizeEnlarged(getActivity())) {
                    int nButtonWidth = 150;
                    int nButtonHeight = 44;
                    int leftMargin = 18;
                    nButtonWidth = WeatherUtils.dpToPx(getActivity(), nButtonWidth);
                    nButtonHeight = WeatherUtils.dpToPx(getActivity(), nButtonHeight);
                    leftMargin = WeatherUtils.dpToPx(getActivity(), leftMargin);
                    agreeBtnParams.width = nButtonWidth;
                    agreeBtnParams.height = nButtonHeight;
                    agreeBtnParams.leftMargin = leftMargin;
                    disagreeBtnParams.width = nButtonWidth;
                    disagreeBtnParams.height = nButtonHeight;
                    disagreeButton.setLayoutParams(disagreeBtnParams);
                } else {
                    int nButtonWidth = getResources().getDimensionPixelSize(R.dimen.earthquake_button_width_setting);
                    int nButtonHeight = getResources().getDimensionPixelSize(R.dimen.earthquake_button_height_setting);
                    agreeBtnParams.width = nButtonWidth;
                    agreeBtnParams.height = nButtonHeight;
                    agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                    disagreeBtnParams.width = nButtonWidth;
                    disagreeBtnParams.height = nButtonHeight;
                    disagreeButton.setLayoutParams(disagreeBtnParams);
                }
                // Applied once after either branch, because both branches edit agreeBtnParams in
                // place and neither applies it itself.
                this.agreeButton.setLayoutParams(agreeBtnParams);
            }
        } else {
            // Fallback for non-pad devices that are not foldable, and for any foldable in
            // multi-window. The buttons are stacked vertically in a row of height
            // earthquake_announce_layout_height, with dp_7 or viewflipper_height below it
            // depending on gesture navigation.
            LinearLayout.LayoutParams ll_btn_params = (LinearLayout.LayoutParams) ll_btn.getLayoutParams();
            ll_btn.setOrientation(LinearLayout.VERTICAL);
            ll_btn_params.topMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
            ll_btn_params.height = getResources().getDimensionPixelSize(R.dimen.earthquake_announce_layout_height);
            // dp_0 clears the dp_16 right margin that a horizontal foldable branch may have left
            // on the shared agree params, for example when a foldable enters multi-window and this
            // branch runs from onConfigurationChanged.
            agreeBtnParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_0);
            if (WeatherUtils.isGestureNavigation()) {
                ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.dp_7);
            } else {
                ll_btn_params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.
                        viewflipper_height);
            }
            ll_btn.setLayoutParams(ll_btn_params);
        }
    }

    /**
     * Wires the clicks once the host activity exists. On the embedded pad path, disagree pops the
     * back stack and turns the switch off on an EarthquakeFragment found first in the manager. On
     * the activity path, the EarthquakeSwitchActivity itself receives the disagree click. Agree
     * always builds an EarthquakeDemoFragment, which is then handed to a TitleBarHost or swapped
     * into earthquake_switch_container.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(WeatherUtils.isPad() && launchFromWeather){
            if (getArguments() != null) {
                getArguments().getBoolean("support", true);
            }
            disagreeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getFragmentManager() != null) {
                        // popBackStackImmediate finishes the pop before returning, so the fragment
                        // list read next already reflects it. Only index 0 is examined. When that
                        // fragment is not an EarthquakeFragment, or the list is empty, the click
                        // only pops.
                        getFragmentManager().popBackStackImmediate();
                        List<Fragment> lstFragment = getFragmentManager().getFragments();
                        if (lstFragment != null && lstFragment.size() > 0) {
                            Fragment f = lstFragment.get(0);
                            if (f instanceof EarthquakeFragment) {
                                EarthquakeFragment fragment = (EarthquakeFragment) f;
                                fragment.applySwitchState(false);
                            }
                        }
                    }
                }
            });
        } else {
            // The cast fails if the host is not an EarthquakeSwitchActivity. The activity also
            // becomes the disagree click listener, which compiles only because it is a
            // View.OnClickListener.
            switchActivity = (EarthquakeSwitchActivity) getActivity();
            switchActivity.getIntent().getBooleanExtra("support", true);
            disagreeButton.setOnClickListener(switchActivity);
        }
        // Tag 3 is set on the disagree button on both paths. The anonymous listener above does not
        // read it.
        disagreeButton.setTag(3);
        agreeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments for the demo screen: from_switch is always true, and
                // launch_from_weather is copied from this fragment.
                Bundle args = new Bundle();
                args.putBoolean("from_switch", true);
                args.putBoolean("launch_from_weather", launchFromWeather);
                demoFragment = new EarthquakeDemoFragment();
                demoFragment.setArguments(args);

                // If the embedded host is not a TitleBarHost, the click creates the demo fragment
                // but shows nothing.
                if (WeatherUtils.isPad() && launchFromWeather) {
                    if (getActivity() instanceof TitleBarHost) {
                        ((TitleBarHost) getActivity()).showFragment(demoFragment);
                    }
                } else {
                    // The activity receives the demo fragment before the transaction runs. The
                    // back stack entry named earthquake_demo lets back navigation return to this
                    // announcement, and commit schedules the replace instead of running it at
                    // once.
                    switchActivity.setDemoFragment(demoFragment);
                    getFragmentManager().beginTransaction()
                            .addToBackStack("earthquake_demo")
                            .replace(R.id.earthquake_switch_container, demoFragment).commit();
                }
            }
        });

        String content = getString(R.string.earthquake_anounce_content);
        // setCompoundDrawablePadding takes pixels, so the value 20 does not scale with screen
        // density.
        contentTextView.setCompoundDrawablePadding(20);
        contentTextView.setText(content);


        // LinkMovementMethod makes clickable spans in the law statement respond to taps. Without
        // it, links in that text would be drawn but would not react when tapped.
        lawStatementTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * On a pad hosted by a TitleBarHost, sets the host's title to the earthquake switch title each
     * time this fragment resumes. Other hosts are not touched here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (WeatherUtils.isPad() && getActivity() instanceof TitleBarHost) {
            ((TitleBarHost) getActivity()).setTitleText(getString(R.string.earthquake_switch_title));
        }
    }
}
