/*
 * Shows a screen where the user reports which weather condition they actually see for a city, and
 * sends that report to a server. onCreate reads the city, temperature and condition from the
 * launching intent, draws the temperature into a bitmap, and wires two radio groups. Through
 * onOptionSelected those groups fill feedbackCode and feedbackText. onCreate,
 * onConfigurationChanged, onMultiWindowModeChanged and updateLayoutForMode size margins and widths
 * for phone, pad, foldable and split-window states. onClick checks the selection, enforces a
 * 15-minute gap between submissions kept in preferences, reads the stored location, encrypts the
 * parameters and queues a request tagged feedback_commit. onResume prompts for location services
 * when they are off, and onDestroy releases the handler, bitmap, dialog and settings observer.
 */
package com.vivo.weather;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.weather.bean.Feedback;
import com.vivo.weather.common.BaseActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.FeedbackResponseListener;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.ToggleRaidoButton;

import debug.DebugLog;
import adbase.AppUiUtils;
import android.app.AlertDialog;
import androidx.core.view.ViewCompat;
import app.dialog.DialogBuilder;
import app.dialog.VDialogBuilder;
import app.dialog.VigourAlertBuilder;
import app.net2.GsonRequest;
import app.provider.SettingsObserver;
import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;
import com.android.volley.Request;

import java.text.Bidi;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Acts as the click listener for both submit buttons and as the BlurCallback whose top-blur alpha
 * drives the toolbar.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, BlurCallback {

    private static final String TAG = "FeedBackActivity";
    public static final int DEFAULT_STATE = 0;
    /**
     * Set to this in onCreate; onResume and several layout methods read it, so they rely on
     * onCreate having run first.
     */
    public FeedBackActivity activity;
    public VFastScrollView scrollView;
    public ImageView iconView;
    public TextView cityNameView;
    public ImageView weatherImage;
    public TextView conditionView;
    public LinearLayout headerLayout;
    public VButton submitButton;
    public VButton submitHintButton;
    public WeatherUtils utilsHelper = null;
    public SecurityKeyCipher securityCipher;
    public String locationKey;
    public String localUpdateTime;
    public Intent intent;
    public String cityName = "";
    public String temp;
    public int tempUnitType;
    public String condition;
    public String conditionCode;
    /**
     * Filled from the stored location string in onClick and sent as text; both start empty and
     * keep the last parsed values between submissions.
     */
    public String latitude = "";
    public String longitude = "";
    public RadioGroup questionGroup; // 问题类型
    public RadioGroup answerGroup;
    public ToggleRaidoButton optionButtonOne, optionButtonTwo, optionButtonThree, optionButtonFour, optionButtonFive, optionButtonSix, optionButtonSeven, optionButtonEight; // 回答具体内容
    public String[] feedbackOptions;// 回答具体内容

    /**
     * Kept so onDestroy can recycle the temperature bitmap drawn in onCreate.
     */
    public Bitmap cityBitmap;

    /**
     * Set by onOptionSelected and reset to empty when the selection is cleared; sent as
     * feedbackDesc.
     */
    public String feedbackText = "";
    /**
     * Looked up from feedbackCodeMap by the checked button's label; it stays null if that label is
     * not a key in the map.
     */
    public String feedbackCode;
    public Dialog loadingDialog;
    /**
     * Time of the current submit click, used for the throttle check, the formatted localUpdateTime
     * and the timestamp parameter.
     */
    public long submitTimeMillis = 0;
    /**
     * Maps each option's displayed label to a two-digit code. The keys are read from string
     * resources in onCreate, so the lookup only works while the button texts equal those same
     * strings.
     */
    public final HashMap feedbackCodeMap = new HashMap();
    /**
     * onClick posts message 1001 to this handler, and onDestroy clears and nulls it, which is why
     * every post checks for null and for ownerRef first.
     */
    public androidx.appcompat.app.WeakOwnerHandler handler = new androidx.appcompat.app.WeakOwnerHandler(this);
    public OptionCheckedListener groupOneListener;
    public OptionCheckedListener groupTwoListener;
    /**
     * Intent extras copied into the request. currentSource is sent as "-1" whenever it is empty or
     * null.
     */
    public String exposureStr = "";
    public String feedbackSource = "";
    public String currentSource = "-1";
    public HashMap reportParams = new HashMap();

    /**
     * Registered on a system setting in onCreate and unregistered in onDestroy; the two calls must
     * stay paired.
     */
    public SettingsObserver taskBarObserver;
    public final ScrollViewZalriNix sharedHelper = new ScrollViewZalriNix();

    public VToolbar toolbar;
    public TextView tipText;
    public LinearLayout contentLayout;
    public RelativeLayout titleLayout;
    /**
     * Pad state from the last layout update. It starts false and is compared with the new
     * configuration in onConfigurationChanged.
     */
    public boolean lastPadState = false;
    public int scrollThreshold;
    /**
     * Holds at most one location prompt: onResume builds one only while this is null, and
     * cancelDialog sets it back to null.
     */
    public Dialog locationDialog;

    /**
     * Runs when a radio group reports a change. A checkedId of -1 means the check was cleared; any
     * other id selects an option and fills the code and text fields.
     */
    public static void onOptionSelected(FeedBackActivity activity, int checkedId, RadioGroup answerGroup, OptionCheckedListener groupTwoListener) {
        // With nothing checked, the real submit button is disabled and hidden and the hint button
        // is shown in its place. The hint button only shows a toast, so nothing can be sent.
        if (-1 == checkedId) {
            activity.submitButton.setEnabled(false);
            activity.submitButton.setVisibility(View.GONE);
            activity.submitHintButton.setVisibility(View.VISIBLE);
            activity.feedbackCode = "";
            activity.feedbackText = "";
        } else {
            // Switches the buttons only on the first selection; later selections find the submit
            // button already enabled and skip this.
            if (!activity.submitButton.isEnabled()) {
                activity.submitButton.setEnabled(true);
                activity.submitButton.setVisibility(View.VISIBLE);
                activity.submitHintButton.setVisibility(View.GONE);
            }
            // Clears any earlier pick in answerGroup so it does not stay checked alongside the new
            // one. The listener is detached during clearCheck because the clear would otherwise
            // call back with -1 and disable the submit button again.
            if (answerGroup.findViewById(answerGroup.getCheckedRadioButtonId()) != null) {
                answerGroup.setOnCheckedChangeListener(null);
                answerGroup.clearCheck();
                answerGroup.setOnCheckedChangeListener(groupTwoListener);
            }
            // The id is looked up on the whole activity, so checkedId may belong to either group.
            ToggleRaidoButton rb = activity.findViewById(checkedId);
            activity.feedbackCode = (String) activity.feedbackCodeMap.get(rb.getText());
            // Each option id maps to the same-numbered entry of feedbackOptions, offset by one:
            // option_1 reads index 0 and option_8 reads index 7. The array needs at least eight
            // entries.
            switch (checkedId) {
                case R.id.feedback_option_5:
                    activity.feedbackText = activity.feedbackOptions[4];
                    break;
                case R.id.feedback_option_6:
                    activity.feedbackText = activity.feedbackOptions[5];
                    break;
                case R.id.feedback_option_2:
                    activity.feedbackText = activity.feedbackOptions[1];
                    break;
                case R.id.feedback_option_3:
                    activity.feedbackText = activity.feedbackOptions[2];
                    break;
                case R.id.feedback_option_8:
                    activity.feedbackText = activity.feedbackOptions[7];
                    break;
                case R.id.feedback_option_7:
                    activity.feedbackText = activity.feedbackOptions[6];
                    break;
                case R.id.feedback_option_4:
                    activity.feedbackText = activity.feedbackOptions[3];
                    break;
                case R.id.feedback_option_1:
                    activity.feedbackText = activity.feedbackOptions[0];
                    break;
                default:
                    break;
            }
        }
    }

    public final void scrollToTop() {
        if (scrollView != null) {
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the one returned by DensityUtils2.applyDefaultDensity before
        // the activity uses it, so every later resource and dimension lookup goes through that
        // context.
        Context newContext = DensityUtils2.applyDefaultDensity(newBase);
        super.attachBaseContext(newContext);
    }

    /**
     * Fades the toolbar's blur when the toolbar reports a working blur, and otherwise fades only
     * its title divider by the same alpha.
     */
    @Override
    public final void setTopBlur(float alpha) {
        if (toolbar.isBlurSuccess()) {
            toolbar.setVToolbarBlureAlpha(alpha);
        } else {
            toolbar.setTitleDividerAlpha(alpha);
        }
    }

    @Override
    public final void setBottomBlur(float alpha) {
    }

    /**
     * 统一更新布局的方法
     */
    public final void updateLayoutForMode(boolean isPad) {
        // Bottom margins are always refreshed first. The remaining margin work applies only on a
        // foldable device showing the inner screen; on other devices this method changes nothing
        // more.
        adjustButtonMargins();
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (!WeatherUtils.isOuterScreen(activity)) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
                int dp20 = WeatherUtils.dpToPx(this, 20);
                LinearLayout.LayoutParams optionButtonOneParams = (LinearLayout.LayoutParams) optionButtonOne.getLayoutParams();
                LinearLayout.LayoutParams optionButtonTwoParams = (LinearLayout.LayoutParams) optionButtonTwo.getLayoutParams();
                LinearLayout.LayoutParams optionButtonThreeParams = (LinearLayout.LayoutParams) optionButtonThree.getLayoutParams();
                LinearLayout.LayoutParams optionButtonFiveParams = (LinearLayout.LayoutParams) optionButtonFive.getLayoutParams();
                LinearLayout.LayoutParams optionButtonSixParams = (LinearLayout.LayoutParams) optionButtonSix.getLayoutParams();
                LinearLayout.LayoutParams optionButtonSevenParams = (LinearLayout.LayoutParams) optionButtonSeven.getLayoutParams();

                // In the pad branch, content and tip start 20dp from the edge without gravity. In
                // a small portrait window, the options also get 32dp end margins and the content
                // fills the width.
                if (isPad) {  // 平板处理
                    layoutParams.setMarginStart(dp20);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    tipLayoutParams.setMarginStart(dp20);

                    if (WeatherUtils.isSmallWindow(this) && WeatherUtils.isPortrait(this)) {
                        optionButtonOneParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        optionButtonTwoParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        optionButtonThreeParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        optionButtonFiveParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        optionButtonSixParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        optionButtonSevenParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    }
                } else {    // 折叠屏处理
                    // End gap between options is 88dp in landscape and 74dp otherwise. The fourth
                    // and eighth options keep their own margins here.
                    float spaceMarginEnd = WeatherUtils.isLandscape(this) ? 88 : 74;
                    optionButtonOneParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    optionButtonTwoParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    optionButtonThreeParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    optionButtonFiveParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    optionButtonSixParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    optionButtonSevenParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                    // Centres a row assumed to hold four 54dp buttons with three gaps. Example at
                    // density 2 on a 2000px wide screen in portrait: buttons 108*4 = 432px, gaps
                    // 148*3 = 444px, leaving 1124px, so the content starts 562px in.
                    int screenWidth = WeatherUtils.getScreenWidth(this);
                    int totalButtonWidth =  WeatherUtils.dpToPx(this, 54) * 4;
                    int totalLeftMargin = WeatherUtils.dpToPx(this, spaceMarginEnd) * 3;
                    int availableWidth = screenWidth - totalButtonWidth - totalLeftMargin;
                    int offsetMargin = availableWidth/2;
                    layoutParams.setMarginStart(offsetMargin);
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // The tip text uses a fixed 162dp start margin instead of the computed offset.
                    tipLayoutParams.setMarginStart(WeatherUtils.dpToPx(this, 162));
                }

                // The params were edited in place, and setting them back requests a new layout
                // pass.
                contentLayout.setLayoutParams(layoutParams);
                tipText.setLayoutParams(tipLayoutParams);
            }
        }
    }

    /**
     * Dismisses the location prompt if one exists. IllegalArgumentException and any other
     * exception are logged rather than thrown.
     */
    public final void cancelDialog() {
        try {
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            WeatherLog.d(TAG, "cancelDialog error" + e.getMessage());
        } catch (Exception e) {
            WeatherLog.d(TAG, "cancelDialog error" + e.getMessage());
        } finally {
            // Resetting to null in finally lets onResume build a fresh prompt even when dismiss
            // failed.
            locationDialog = null;
        }
    }
    public final void setupAccessibility(RadioGroup group) {
        // 设置每个子RadioButton的可访问性
        for (int i = 0; i < group.getChildCount(); i++) {
            // Every child is cast to ToggleRaidoButton, so the group must contain only those
            // buttons or this throws ClassCastException.
            ToggleRaidoButton radioButton = (ToggleRaidoButton) group.getChildAt(i);
            ViewCompat.setAccessibilityDelegate(radioButton, new androidx.preference.AccessibilityRoleDelegateCompat(
                    this, 14));
            // The description is the selected-state string (empty when unchecked) followed by the
            // label. It is computed once here and does not follow later check changes on its own.
            radioButton.setContentDescription(DebugLog.newBuilder((radioButton.isChecked() ? getString(R.string.accessibility_selected) : ""))
                    .append(radioButton.getText().toString()).toString());
        }
    }

    /**
     * Toggles clickability of the button's inner text view only; onClick turns it off while a
     * submission is in flight.
     */
    public final void setCommitClickable(boolean flag) {
        View view = submitButton.getButtonTextView();
        if (view != null) {
            view.setClickable(flag);
        }
    }


    /**
     * Sets the same bottom margin on both submit buttons, and on a foldable inner screen the same
     * fixed width. It returns early unless both buttons exist with margin-capable params.
     */
    public final void adjustButtonMargins() {
        // 先检查 submitButton 是否合法
        if (submitButton == null || !(submitButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // 再检查 submitHintButton 是否合法
        if (submitHintButton == null || !(submitHintButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }

        // 只有当两个按钮都合法时，才执行后续逻辑
        ViewGroup.MarginLayoutParams submitParams = (ViewGroup.MarginLayoutParams) submitButton.getLayoutParams();
        ViewGroup.MarginLayoutParams hintParams = (ViewGroup.MarginLayoutParams) submitHintButton.getLayoutParams();

        // 统一处理边距
        int bottomMargin;
        // The first matching case wins, in this order: pad, then large screen, then origin style,
        // then the default dimension.
        if (WeatherUtils.isPad(this)) {
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.hour_desc_text_size_max);
        } else if (WeatherUtils.isLargeScreen(this)) {
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.recommend_index_title_margin_start);
        } else if (WeatherUtils.isOriginStyle()) {
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.feedback_button_margin_bottom_large);
        } else {
            bottomMargin = getResources().getDimensionPixelSize(R.dimen.select_city_padding);
        }

        submitParams.bottomMargin = bottomMargin;
        hintParams.bottomMargin = bottomMargin;

        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (!WeatherUtils.isOuterScreen(activity)) {
                int width = getResources().getDimensionPixelSize(R.dimen.feedback_button_width);
                submitParams.width = width;
                hintParams.width = width;
            }
        }

        submitButton.setLayoutParams(submitParams);
        submitHintButton.setLayoutParams(hintParams);
    }


    /**
     * Applies one text size to all eight option buttons.
     */
    public final void setOptionTextSize(int size) {
        optionButtonOne.setTextSize(size);
        optionButtonTwo.setTextSize(size);
        optionButtonThree.setTextSize(size);
        optionButtonFour.setTextSize(size);
        optionButtonFive.setTextSize(size);
        optionButtonSix.setTextSize(size);
        optionButtonSeven.setTextSize(size);
        optionButtonEight.setTextSize(size);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Handles clicks for both buttons. The hint button only shows a toast. The submit button, or a
     * null source, goes through the selection, network, throttle and location checks before a
     * request is queued.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View source) {
        // Any other non-null source that is not the hint button is ignored.
        if (source != null && source != submitButton) {
            if (source == submitHintButton) {
                AppUiUtils.showToastById(R.string.feedback_choose_option, activity);
            }
        } else if (questionGroup.getCheckedRadioButtonId() <= 0 && answerGroup.getCheckedRadioButtonId() <= 0) {
            // Reached when neither group reports a checked id above zero.
            AppUiUtils.showToastById(R.string.feedback_choose_option, activity);
        } else {
            // The formatted time keeps a trailing space from the pattern and uses the device's
            // default locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.getDefault());
            submitTimeMillis = System.currentTimeMillis();
            localUpdateTime = sdf.format(new Date(submitTimeMillis));
            NetUtils.ConnectionType type = NetUtils.getConnectionType(this);
            // With no connection the no-network dialog is shown and nothing else happens, so the
            // throttle timestamp is not touched.
            if (NetUtils.ConnectionType.NULL == type) {
                WeatherUtils.showNoNetworkDialog(this);
            } else {
                //判断离上次提交时间是否超过15分钟
                long lastCommitTime = PreferenceUtils.getLong2("commit_time", -1L);
                // A stored -1 means no earlier submission for this city, or one reset in onCreate;
                // the current time is saved and the submit goes ahead.
                if (lastCommitTime == -1) {
                    PreferenceUtils.putLong2(submitTimeMillis, "commit_time");
                } else {
                    long mins15 = 15 * 60 * 1000;
                    // Example: a last submit 10 minutes ago gives 900000 - 600000 = 300000 ms
                    // left, so the toast says ceil(5.0) = 5 minutes. With 30 s left, the second
                    // branch says 1.
                    long remainTime = mins15 - (submitTimeMillis - lastCommitTime);
                    if (remainTime > 0) {
                        String detailString;
                        if (remainTime > 60 * 1000) {
                            int min = (int) Math.ceil(remainTime / 1000.0 / 60.0);
                            detailString = getString(R.string.feedback_too_often, min + "");
                        } else {
                            detailString = getString(R.string.feedback_too_often, "1");
                        }
                        AppUiUtils.showToast(activity, detailString);
                        return;
                    } else {
                        //提交更新时间戳
                        PreferenceUtils.putLong2(submitTimeMillis, "commit_time");
                    }
                }

                // The timestamp is stored before the location check below, so a submit that stops
                // for lack of location still starts the 15-minute wait.
                loadingDialog = PreferenceUtils
                        .showLoadingDialog(this, getString(R.string.feedback_submitting), false);

                // The loading dialog is shown and the button text is made unclickable before the
                // location is read. This code does not undo either step on the early returns
                // below.
                setCommitClickable(false);
                String location = WeatherUtils.getInstance().getLocationString(this);
                if (!TextUtils.isEmpty(location)) {

                    // The stored string is split on '*'. The first part becomes longitude and the
                    // second latitude; fewer than two parts is treated the same as no location.
                    String[] latAndLon = location.split("\\*");
                    if (latAndLon != null && latAndLon.length >= 2) {
                        latitude = latAndLon[1];
                        longitude = latAndLon[0];
                    } else {

                        // Any pending message 1001 is removed before posting, so only one stays
                        // queued. It runs 500 ms later on the handler.
                        if (handler != null && handler.ownerRef != null) {
                            handler.removeMessages(1001);
                            handler.sendEmptyMessageDelayed(1001, 500);
                        }
                        AppUiUtils.showToastById(R.string.feedback_no_location, activity);
                        return;
                    }
                } else {

                    if (handler != null && handler.ownerRef != null) {
                        handler.removeMessages(1001);
                        handler.sendEmptyMessageDelayed(1001, 500);
                    }
                    AppUiUtils.showToastById(R.string.feedback_no_location, activity);
                    return;
                }
                // Drops any earlier feedback request still queued, so only the newest submission
                // is sent.
                WeatherApplication.instance.getRequestQueue().cancelAll("feedback_commit");
                HashMap params = new HashMap();
                params.put("locationKey", locationKey);
                params.put("latitude", latitude);
                params.put("longitude", longitude);
                LatLng caiji = null;
                try {
                    // Converts the GPS coordinates through WeatherUtils.convertFromGps. Parse or
                    // conversion errors are logged, and cjLat and cjLon are then simply left out.
                    caiji = WeatherUtils.convertFromGps(Double.parseDouble(latitude), Double.parseDouble(longitude));
                } catch (Exception e) {
                    androidx.room.ErrorLogUtils.p(e, new StringBuilder("feedBackCommit parse double error: "), TAG);
                }
                if (caiji != null) {
                    params.put("cjLat", caiji.latitude + "");
                    params.put("cjLon", caiji.longitude + "");
                }
                String conditionDescription = "";
                // A do-while(false) block so break can skip the lookup when conditionCode is empty
                // and leave the description empty.
                do {
                    if (TextUtils.isEmpty(conditionCode)) {
                        break;
                    }
                    // Codes containing "a" are parsed from their third character on and shifted
                    // down by one. For example, a code whose text from index 2 is "07" reads entry
                    // 6 of the first array.
                    if (conditionCode.contains("a")) {
                        final String[] conditionDayArray = activity.getResources().getStringArray(R.array.condition_accu_arrays);
                        if (conditionDayArray != null) {
                            try {

                                int cod = Integer.parseInt(conditionCode.substring(2));
                                cod = cod - 1;
                                if (cod >= 0 && cod < conditionDayArray.length) {
                                    conditionDescription = conditionDayArray[cod];
                                }
                            } catch (Exception e) {
                                androidx.room.ErrorLogUtils.p(e, new StringBuilder("getConditionStr() exception:"), TAG);
                            }
                        }
                    } else {
                        final String[] conditionNightArray = activity.getResources().getStringArray(R.array.condition_arrays);

                        if (conditionNightArray != null) {
                            try {

                                // Other codes are used directly as an index into the second array.
                                // Non-numeric or out-of-range codes are logged or skipped, and the
                                // description stays empty.
                                int cod = Integer.parseInt(conditionCode);
                                if (cod >= 0 && cod < conditionNightArray.length) {
                                    conditionDescription = conditionNightArray[cod];
                                }
                            } catch (Exception e) {
                                androidx.room.ErrorLogUtils.p(e, new StringBuilder("getConditionStr() exception:"), TAG);
                            }
                        }
                    }
                } while (false);
                params.put("showDesc", conditionDescription);
                params.put("showCode", conditionCode);
                params.put("feedbackDesc", feedbackText);
                params.put("feedbackCode", feedbackCode);
                params.put("localUpdateTime", localUpdateTime);
                // The two device identifiers are added only when non-empty.
                String oaid = NetUtils.getOaid(activity);
                if (!TextUtils.isEmpty(oaid)) {
                    params.put("oaid", oaid);
                }
                String vaid = NetUtils.getVaid(activity);
                if (!TextUtils.isEmpty(vaid)) {
                    params.put("vaid", vaid);
                }
                params.put("timestamp", submitTimeMillis + "");

                params.put("exposureStr", exposureStr);
                params.put("feedbackSource", feedbackSource);
                // An empty or null source is sent as "-1".
                if(TextUtils.isEmpty(currentSource)){
                    params.put("currentSource", "-1");
                }else {
                    params.put("currentSource",currentSource);
                }

                // Rebuilt on every submit from the source and exposure extras.
                reportParams = new HashMap();
                reportParams.put("from",feedbackSource);
                reportParams.put("correct_inf", exposureStr);

                Request request = null;
                try {
                    securityCipher = WeatherApplication.instance.getSecurityKeyCipher();
                    NetUtils.getInstance(this);
                    // A non-empty test server URL from WeatherUtils.getTestServerUrl replaces the
                    // default host; the same path is appended to it.
                    String baseUrl = WeatherUtils.getTestServerUrl();
                    String feedBackUrl;
                    if (!TextUtils.isEmpty(baseUrl)) {
                        String url = "/v6/feedback/report";
                        feedBackUrl = baseUrl + url;
                        WeatherLog.i("NetUtils", "feedBackUrl NetUtils is for test");
                    } else {
                        feedBackUrl = "https://forecast.example/v6/feedback/report";
                    }
                    // Parameters are encrypted with the application's cipher before the request is
                    // built; the plain map itself is not sent.
                    Map encodeUrlParams = securityCipher.toSecurityMapV2(params, 3);
                    WeatherLog.trace(TAG, "encodeUrlParams = " + encodeUrlParams);
                    // FeedbackResponseListener receives the parsed Feedback result for this
                    // activity.
                    request = new GsonRequest(feedBackUrl, encodeUrlParams, Feedback.class, new FeedbackResponseListener(this), 0);
                } catch (Exception e) {
                    // If building the request fails, the same delayed 1001 message is posted and
                    // nothing is queued.
                    if (handler != null && handler.ownerRef != null) {
                        handler.removeMessages(1001);
                        handler.sendEmptyMessageDelayed(1001, 500);
                    }
                    WeatherLog.d(TAG, e.getMessage());
                }
                // The tag lets the next submit cancel this request. Caching is off so every
                // submission reaches the server.
                if (request != null) {
                    request.setTag("feedback_commit");
                    request.setShouldCache(false);
                    WeatherApplication.instance.getRequestQueue().add(request);
                }
            }
        }
    }

    /**
     * Reapplies the layout rules for the new window. The pad-portrait path returns early; the
     * landscape path returns after its own margins; only the remaining portrait path falls through
     * to the final margin setting.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newPadState = WeatherUtils.isPad(this);

        // The full mode update runs only when
        // ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen accepts the previous pad state
        // and the new configuration; lastPadState is updated only then.
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(lastPadState, newConfig)) {
            updateLayoutForMode(newPadState);
            lastPadState = newPadState;
        }

        // One-third horizontal split windows get a 24dp end padding, and every other state clears
        // it.
        if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
            contentLayout.setPaddingRelative(0, 0, WeatherUtils.dpToPx(this, 24), 0);
        } else {
            contentLayout.setPaddingRelative(0, 0, 0, 0);
        }
        // getLayoutParams returns each view's own params object, so edits made in one branch carry
        // into later branches that read them again.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();

        LinearLayout.LayoutParams optionButtonOneParams = (LinearLayout.LayoutParams) optionButtonOne.getLayoutParams();
        LinearLayout.LayoutParams optionButtonTwoParams = (LinearLayout.LayoutParams) optionButtonTwo.getLayoutParams();
        LinearLayout.LayoutParams optionButtonThreeParams = (LinearLayout.LayoutParams) optionButtonThree.getLayoutParams();
        LinearLayout.LayoutParams optionButtonFiveParams = (LinearLayout.LayoutParams) optionButtonFive.getLayoutParams();
        LinearLayout.LayoutParams optionButtonSixParams = (LinearLayout.LayoutParams) optionButtonSix.getLayoutParams();
        LinearLayout.LayoutParams optionButtonSevenParams = (LinearLayout.LayoutParams) optionButtonSeven.getLayoutParams();

        // In pad portrait, a small window gets the 20dp start and 32dp option margins. An unfolded
        // device gets rotation-based spacing instead.
        if (WeatherUtils.isPad(this) && WeatherUtils.isPortrait(this)) { //平板模式
            int dp20 = WeatherUtils.dpToPx(this, 20);
            if (WeatherUtils.isSmallWindow(this)) {
                layoutParams.setMarginStart(dp20);
                layoutParams.gravity = Gravity.NO_GRAVITY;
                tipLayoutParams.setMarginStart(dp20);

                optionButtonOneParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                optionButtonTwoParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                optionButtonThreeParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                optionButtonFiveParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                optionButtonSixParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
                optionButtonSevenParams.setMarginEnd(WeatherUtils.dpToPx(this, 32));
            } else if (WeatherUtils.isUnfolded(this)) { //折叠屏竖折模式

                Display display = this.getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                // Rotation 90 or 270 counts as landscape; 0 and 180 count as portrait.
                boolean isPortrait = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) ? false : true;

                // Landscape uses 120dp start and 88dp option gaps, portrait 100dp and 74dp.
                int spaceLeft = 120;
                float spaceMarginEnd = 88;

                if (isPortrait) {
                    spaceLeft = 100;
                    spaceMarginEnd = 74;
                }

                optionButtonOneParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonTwoParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonThreeParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonFiveParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonSixParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonSevenParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));

                layoutParams.setMarginStart(WeatherUtils.dpToPx(this, spaceLeft));
                tipLayoutParams.setMarginStart(WeatherUtils.dpToPx(this, spaceLeft));
            }
            // The params are reapplied and the method ends here, so none of the landscape or
            // foldable rules below run in pad portrait.
            contentLayout.setLayoutParams(layoutParams);
            tipText.setLayoutParams(tipLayoutParams);
            return;
        }

        // On a foldable that is not a pad, fixed split-screen dimensions are applied to the scroll
        // padding, tip margins and option gaps.
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {

            if (!WeatherUtils.isPad(this)) {

                if (scrollView != null) {
                    scrollView.setPadding(0, (int) getResources().getDimension(R.dimen.feedback_scroll_padding_top), 0, 0);
                }

                tipLayoutParams.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                tipLayoutParams.topMargin = (int) getResources().getDimension(R.dimen.feedback_temp_margin_top);
                tipLayoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.feedback_temp_margin_bottom);

                layoutParams.gravity = Gravity.NO_GRAVITY;

                optionButtonOneParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonTwoParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonThreeParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonFiveParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonSixParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonSevenParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));

                tipText.setLayoutParams(tipLayoutParams);

                if ((questionGroup != null) && (questionGroup.getLayoutParams() != null)) {
                    // Both groups wrap their content when newPadState is true and otherwise fill
                    // the width.
                    questionGroup.getLayoutParams().width = newPadState ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if ((answerGroup != null) && (answerGroup.getLayoutParams() != null)) {
                    answerGroup.getLayoutParams().width = newPadState ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }

        WeatherUtils.isPad(this);
        // Landscape layout depends on the split-window state and ends the method.
        if (!WeatherUtils.isPortrait(this)) {
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) questionGroup.getLayoutParams();
            LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
            // The one-third split drops centring and makes both groups fill the width; the group
            // params are changed in place without being set back.
            if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                layoutParams1.gravity = Gravity.NO_GRAVITY;
                layoutParams1.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams2.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND
                    || ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                //横折二分之一和三分之二
                layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                // Half and two-thirds splits centre the content horizontally and let both groups
                // wrap their content.
                layoutParams1.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams2.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;

                questionGroup.setLayoutParams(layoutParams3);
                answerGroup.setLayoutParams(layoutParams4);

            } else { // xc
                // Any other landscape state uses the start-aligned layout plus the split-screen
                // option gaps.
                layoutParams1.gravity = Gravity.NO_GRAVITY;
                layoutParams1.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams2.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                layoutParams3.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams4.width = ViewGroup.LayoutParams.MATCH_PARENT;

                optionButtonOneParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonTwoParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonThreeParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonFiveParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonSixParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
                optionButtonSevenParams.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_splitscreen_margin));
            }

            contentLayout.setLayoutParams(layoutParams1);
            tipText.setLayoutParams(layoutParams2);
            return;
        }
        // Portrait on a non-pad device ends with fixed start and end margins on the content.
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        layoutParams1.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
        layoutParams1.setMarginEnd((int) getResources().getDimension(R.dimen.feedback_large_screen_margin_end));
        contentLayout.setLayoutParams(layoutParams1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        WeatherUtils.isPad(this);
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.feedback_activity);
        // Looks up every view before any sizing, since the font-level and language rules below
        // edit these views directly.
        scrollView = findViewById(R.id.feedback_scroll_view);
        scrollView.setScrollBarEnabled(true);
        HorizontalScrollView horizontalScrollView = findViewById(R.id.feedback_option_scroll);
        horizontalScrollView.setHorizontalScrollBarEnabled(true);
        // Keeps the horizontal option scrollbar visible for 3000 ms before it fades.
        horizontalScrollView.setScrollBarDefaultDelayBeforeFade(3000);
        iconView = findViewById(R.id.feedback_weather_icon);
        cityNameView = findViewById(R.id.feedback_city_name);
        weatherImage = findViewById(R.id.feedback_temp_image);
        conditionView = findViewById(R.id.feedback_condition);
        tipText = findViewById(R.id.feedback_temperature);
        contentLayout = findViewById(R.id.feedback_content_layout);
        titleLayout = findViewById(R.id.feedback_bottom_layout);
        questionGroup = findViewById(R.id.feedback_radio_group_one);
        answerGroup = findViewById(R.id.feedback_radio_group_two);
        optionButtonOne = findViewById(R.id.feedback_option_1);
        optionButtonTwo = findViewById(R.id.feedback_option_2);
        optionButtonThree = findViewById(R.id.feedback_option_3);
        optionButtonFour = findViewById(R.id.feedback_option_4);
        optionButtonFive = findViewById(R.id.feedback_option_5);
        optionButtonSix = findViewById(R.id.feedback_option_6);
        optionButtonSeven = findViewById(R.id.feedback_option_7);
        optionButtonEight = findViewById(R.id.feedback_option_8);
        // English, German and Spanish get a smaller option text size of 9.
        if (WeatherUtils.isLanguageIn("en", "de", "es")) {
            setOptionTextSize(9);
        }

        // In test mode only a font level above 6 enlarges the answer group; outside test mode
        // levels 4 and 5 pick the two taller heights.
        if (TextSizeUtils.getFontLevel(this.activity) > 6 && WeatherUtils.isWeatherTestMode()) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
            layoutParams.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.feedback_radio_group_height_large);
            answerGroup.setLayoutParams(layoutParams);
        }

        // On a foldable outer screen, levels 4 and 5 change only the height. Elsewhere, levels
        // above 5 shrink the option text to 10 instead.
        if (TextSizeUtils.getFontLevel(this.activity) > 3 && !WeatherUtils.isWeatherTestMode()) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.isOuterScreen(this.activity)) {
                if (TextSizeUtils.getFontLevel(this.activity) == 4) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
                    layoutParams.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.feedback_radio_group_height_large);
                    answerGroup.setLayoutParams(layoutParams);
                }
                if (TextSizeUtils.getFontLevel(this.activity) == 5) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
                    layoutParams.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.feedback_radio_group_height_extra_large);
                    answerGroup.setLayoutParams(layoutParams);
                }
            } else {
                if (TextSizeUtils.getFontLevel(this.activity) == 4) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
                    layoutParams.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.feedback_radio_group_height_large);
                    answerGroup.setLayoutParams(layoutParams);
                } else if (TextSizeUtils.getFontLevel(this.activity) == 5) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
                    layoutParams.height = this.activity.getResources().getDimensionPixelOffset(R.dimen.feedback_radio_group_height_extra_large);
                    answerGroup.setLayoutParams(layoutParams);
                } else {
                    setOptionTextSize(10);
                }
            }
        }
        ArrayList<ToggleRaidoButton> toggleRaidoButtons = new ArrayList<>();
        toggleRaidoButtons.add(optionButtonOne);
        toggleRaidoButtons.add(optionButtonTwo);
        toggleRaidoButtons.add(optionButtonThree);
        toggleRaidoButtons.add(optionButtonFour);
        toggleRaidoButtons.add(optionButtonFive);
        toggleRaidoButtons.add(optionButtonSix);
        toggleRaidoButtons.add(optionButtonSeven);
        toggleRaidoButtons.add(optionButtonEight);

        // Caps the option text at level 6 after the size changes above.
        TextSizeUtils.limitTextSizes(this, toggleRaidoButtons, 6);
        // Long-text languages at font level above 4 on a foldable get capped header text, a 10dp
        // tip bottom margin, size-10 options and a 3dp icon gap.
        if (TextSizeUtils.getFontLevel(this.activity) > 4 && DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (WeatherUtils.isLongTextLanguage(this.activity)) {
                TextSizeUtils.limitTextSize(this, cityNameView, 5);
                TextSizeUtils.limitTextSize(this, conditionView, 5);
                TextSizeUtils.limitTextSize(this, tipText, 5);

                RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
                tipLayoutParams.bottomMargin = WeatherUtils.dpToPx(this.activity, 10);
                setOptionTextSize(10);
                int compoundDrawablePadding = WeatherUtils.dpToPx(this.activity, 3);
                optionButtonOne.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonTwo.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonThree.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonFour.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonFive.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonSix.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonSeven.setCompoundDrawablePadding(compoundDrawablePadding);
                optionButtonEight.setCompoundDrawablePadding(compoundDrawablePadding);
            }
        }
        if(WeatherUtils.isPortrait(this.activity)) {
            // In portrait, very large fonts on low density indexes give the temperature image zero
            // height and weight 1. The image then takes only the space left in its LinearLayout
            // instead of its bitmap's height.
            if ((!WeatherUtils.isLongTextLanguage(this.activity)
                    && TextSizeUtils.getFontLevel(this.activity) == 7
                    && DensityUtils2.getDensityIndex(this.activity) < 3)
                    || (WeatherUtils.isLongTextLanguage(this.activity)
                    && TextSizeUtils.getFontLevel(this.activity) == 4
                    && DensityUtils2.getDensityIndex(this.activity) < 2)) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) weatherImage.getLayoutParams();
                    layoutParams.height = 0;
                    layoutParams.weight = 1;
            }
        }
        headerLayout = findViewById(R.id.feedback_share_layout);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.assistant_feedback));
        if (utilsHelper == null) {
            utilsHelper = WeatherUtils.getInstance();
        }
        toolbar.setNavigationIcon(3859);
        // The integer argument selects which action ActivityClickListener performs for this
        // activity; 2 is used for navigation and 3 for title clicks below.
        toolbar.setNavigationOnClickListener(new ActivityClickListener(this, 2));

        submitButton = findViewById(R.id.feedback_commit_button);
        submitHintButton = findViewById(R.id.feedback_done_button);
        submitHintButton.setEnableAnim(false);

        // Margins are applied before the first layout. The submit button starts disabled until an
        // option is chosen.
        adjustButtonMargins();
        submitButton.setEnabled(false);
        submitButton.setFontWeight(90);
        submitHintButton.setFontWeight(90);
        // Night mode uses a different system UI flag set from the default.
        int newVis = 9728;
        if (WeatherUtils.isNightMode(activity)) {
            newVis = 1536;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(newVis);
        WeatherUtils.applyButtonStyle(submitButton);
        WeatherUtils.applyButtonStyle(submitHintButton);
        // Spoken labels join the title, the button role word and the action with commas.
        submitButton.setContentDescription(getString(R.string.feedback_title) + "," + getString(R.string.desc_button) + "," + getString(R.string.feedback_submit));
        submitHintButton.setContentDescription(getString(R.string.feedback_title) + "," + getString(R.string.desc_button) + "," + getString(R.string.feedback_done));

        ExecutorService service = WeatherApplication.instance.getExecutor();
        // BackgroundTask runs on the application's shared executor, off the main thread.
        service.execute(new BackgroundTask(this, 0));
        // With the system typeface, the tip text is smaller and recoloured, and the condition text
        // is pulled up by a negative top margin.
        if (WeatherUtils.useSystemTypeface()) {
            tipText.setTextSize(13);
            tipText.setTextColor(getColor(R.color.feedback_temperature_text_color));
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) conditionView.getLayoutParams();
            layoutParams.topMargin = -getResources().getDimensionPixelSize(R.dimen.recommend_index_icon_margin_start);
            conditionView.setLayoutParams(layoutParams);
        }
        // Accessibility descriptions are set once, before any option is checked.
        setupAccessibility(questionGroup);
        setupAccessibility(answerGroup);
        // Scroll distance in pixels read from a dimension, and the scroll listener is attached
        // only when the scroll view exists.
        scrollThreshold = getResources().getDimensionPixelSize(R.dimen.alert_item_spacing);
        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(new ScrollChangeListener(this, 0));
        }
        toolbar.setOnTitleClickListener(new ActivityClickListener(this, 3));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
        // Portrait with a long-text language drops the content's gravity so it starts at the edge.
        if (WeatherUtils.isPortrait(this.activity) && WeatherUtils.isLongTextLanguage(this.activity)) {
            layoutParams.gravity = Gravity.NO_GRAVITY;
            contentLayout.setLayoutParams(layoutParams);
        }
        // The toolbar gets status-bar insets, is drawn above the content, and starts fully
        // unblurred.
        WeatherUtils.applyStatusBarInsets(this, toolbar);
        toolbar.bringToFront();
        toolbar.setVToolbarBlureAlpha(0f);
        toolbar.addTitleCallBack(new ToolbarTitleCallback(this, 0), true);

        // Registers the eight option labels with their codes; onOptionSelected finds a code by the
        // checked button's text.
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_sunny),
                "00");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_overcast),
                "02");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_rain), "07");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_snow),
                "33");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_cloudy),
                "01");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_thunder),
                "05");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_haze),
                "53");
        feedbackCodeMap.put(getResources().getString(R.string.feedback_option_sand), "30");
        // Labels sent as feedbackDesc, indexed by option number minus one.
        feedbackOptions = getResources().getStringArray(R.array.feedback_option_names);
        intent = getIntent();
        // Any missing extra leaves its field null. The unit extra key is read exactly as
        // "TempUnitTpye", so the sender must use the same spelling.
        cityName = intent.getStringExtra("cityName");
        locationKey = intent.getStringExtra("locationKey");
        temp = intent.getStringExtra("temp");
        tempUnitType = intent.getIntExtra("TempUnitTpye", 0);
        condition = intent.getStringExtra("condition");
        conditionCode = intent.getStringExtra("conditionCode");
        exposureStr = intent.getStringExtra("exposureStr");
        feedbackSource = intent.getStringExtra("from");
        currentSource = intent.getStringExtra("sourcetype");
        DebugLog.logConcat(new StringBuilder("intent parmsexposureStr= ").append(exposureStr).append("//from= "),
                feedbackSource, TAG);
        toolbar.setNavigationContentDescription(getString(R.string.back));
        // Example: a last submission for city A followed by opening this screen for city B resets
        // commit_time to -1, so B can be sent at once. The current key is then saved as the last
        // city.
        String lastCommitedCity = PreferenceUtils.getString2("curtent_cityid", "");
        if (!TextUtils.isEmpty(lastCommitedCity)) {
            if (!lastCommitedCity.equals(locationKey)) {
                //与上次提交的城市不一致。需要清除提交时间
                PreferenceUtils.putLong2(-1, "commit_time");
            }
        }
        PreferenceUtils.putString2("curtent_cityid", locationKey);

        // Both buttons share onClick, which tells them apart by identity.
        submitButton.setOnClickListener(this);
        submitHintButton.setOnClickListener(this);
        iconView.setVisibility(View.VISIBLE);
        cityNameView.setText(cityName);
        int mTempUnitType = tempUnitType;
        // When tempUnitType is 1, the temp extra goes through WeatherUtils.celsiusToFahrenheit
        // before formatting; any other value is used as is.
        String textTemp = WeatherUtils.formatIntegerString(tempUnitType == 1 ? WeatherUtils.celsiusToFahrenheit(temp) :
                temp);
        Resources resources = getResources();
        // A "--" value means no temperature, so the unit is left empty and only the dashes are
        // drawn.
        String drawText = "--".equals(textTemp) ? "" : resources.getString(mTempUnitType ==
                1 ? R.string.temperature_unit_fahrenheit_degree :
                R.string.temperature_unit_celsius_degree);
        Canvas tempCanvas = new Canvas();
        int textColor = resources.getColor(R.color.feed_back_local_live_text);
        String mFontName = "fonts/Bebas-Regular.ttf";
        Typeface mFont = Typeface.createFromAsset(this.getAssets(), mFontName);

        String text = DebugLog.concat(textTemp, drawText);
        boolean negativeSign = false;
        boolean isRTL = false;
        // Bidi analysis with a left-to-right default detects right-to-left or mixed text in the
        // number and unit together.
        Bidi bidi1 = new Bidi(text, Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        if (bidi1.isRightToLeft() || bidi1.isMixed()) {
            isRTL = true;

            BidiFormatter bidiFormatter = BidiFormatter.getInstance();
            TextDirectionHeuristic rtl = TextDirectionHeuristics.RTL;
            String mUnit = bidiFormatter.unicodeWrap(drawText, rtl);

            // In right-to-left text the minus is removed from the number and drawn separately
            // after it, while number and unit are each wrapped with right-to-left direction marks.
            if (textTemp.contains("-")) {
                negativeSign = true;
                textTemp = textTemp.replace("-", "");
            }
            String mNum = bidiFormatter.unicodeWrap(textTemp, rtl);

            textTemp = mNum;
            drawText = mUnit;
        }

        String mNum = textTemp;
        String mUnit = drawText;

        String mSign = "";
        if (negativeSign) {
            mSign = "-";
        }

        Paint tempTextPaint = new Paint();
        float numSize = resources.getDimension(R.dimen.feedback_temp_text_size);
        tempTextPaint.setColor(textColor);
        tempTextPaint.setAntiAlias(true);

        // With the system typeface, WeatherUtils.applyFont sets the number paint at weight 600
        // with its own size; otherwise the bundled font asset is used.
        if (WeatherUtils.useSystemTypeface()) {
            WeatherUtils.applyFont(tempTextPaint, 600, true);
            tempTextPaint.setTextSize(resources.getDimension(R.dimen.feedback_temp_text_size_rom14));
        } else {
            tempTextPaint.setTypeface(mFont);
            tempTextPaint.setTextSize(numSize);
        }

        Rect bounds = new Rect();
        // The number's bounds give the bitmap height and baseline, and its measured width gives
        // its share of the bitmap width.
        tempTextPaint.getTextBounds(mNum, 0, mNum.length(), bounds);
        float mIncrease = tempTextPaint.measureText(mNum);

        float mSignIncrease = 0;
        Paint mSignPaint = null;
        // A paint for the separate minus is made only when one was stripped; its width is measured
        // with the number paint.
        if (!TextUtils.isEmpty(mSign)) {
            mSignPaint = new Paint();
            mSignPaint.setColor(textColor);
            mSignPaint.setAntiAlias(true);
            mSignPaint.setTypeface(mFont);
            mSignPaint.setTextSize(numSize);
            Rect mSignBounds = new Rect();
            mSignPaint.getTextBounds(mSign, 0, mSign.length(), mSignBounds);
            mSignIncrease = tempTextPaint.measureText(mSign);
        }
        Paint unitPaint = new Paint();
        Rect unitBounds = new Rect();

        float unitIncrease = 0, textGap = 0;
        // The unit is measured twice: its width is counted twice in the bitmap width, and once
        // more as the left gap before the number.
        if (!TextUtils.isEmpty(mUnit)) {
            float textSize = resources.getDimension(R.dimen.feedback_unit_text_size);
            if ("LK".equals(getResources().getConfiguration().locale
                    .getCountry())) {
                textSize = resources.getDimension(R.dimen.feedback_unit_text_size_small);
            }
            unitPaint.setColor(textColor);
            unitPaint.setAntiAlias(true);
            if (WeatherUtils.useSystemTypeface()) {
                WeatherUtils.applyFont(unitPaint, 500, true);
                unitPaint.setAlpha(100);
            } else {
                WeatherUtils.applyFont(unitPaint, 800, true);
                unitPaint.setAlpha(153);
            }
            unitPaint.setTextSize(textSize);
            unitPaint.getTextBounds(mUnit, 0, mUnit.length(), unitBounds);
            // Example: number width 100px and unit width 30px give unitIncrease 60 and textGap 30,
            // so without a sign the bitmap is 160px wide.
            unitIncrease = unitPaint.measureText(mUnit) * 2;
            textGap = unitPaint.measureText(mUnit);
        } else {
            textGap = 0;
        }

        // Width sums the number, twice the unit and the sign. Height is the number's glyph height
        // but at least 80dp.
        int bwidth = (int) (mIncrease + unitIncrease + mSignIncrease);
        float bheight = bounds.height();
        // 位图高度至少为80dp
        float minHeight = WeatherUtils.dpToPx(this, 80);

        Bitmap mTempBitmap = Bitmap.createBitmap(bwidth, (int) (bheight < minHeight ? minHeight : bheight),
                Bitmap.Config.ARGB_8888);

        tempCanvas.setBitmap(mTempBitmap);

        // 绘制温度单位和数值绘制
        if (!TextUtils.isEmpty(mUnit)) {
            // Right-to-left order is the unit at 12dp from the left, then the number, then the
            // minus after the number.
            if (isRTL) {
                tempCanvas.drawText(mUnit, WeatherUtils.dpToPx(this, 12),
                        Math.abs(unitBounds.top), unitPaint);

                tempCanvas.drawText(mNum,
                        WeatherUtils.dpToPx(this, 12) + unitPaint.measureText(mUnit), Math.abs(bounds.top),
                        tempTextPaint);

                if (mSignIncrease != 0) {
                    tempCanvas.drawText(mSign,
                            WeatherUtils.dpToPx(this, 12) + unitPaint.measureText(mUnit) + tempTextPaint.measureText(mNum), Math.abs(bounds.top),
                            mSignPaint);
                }
            } else {
                // In left-to-right text, continuing the example, the number spans x=30 to 130 and
                // the unit 130 to 160. Baselines use the absolute top bound, so glyph tops meet
                // the bitmap's top edge.
                tempCanvas.drawText(mNum, textGap, Math.abs(bounds.top),
                        tempTextPaint);

                tempCanvas.drawText(mUnit,
                        tempTextPaint.measureText(mNum) + textGap, Math.abs(unitBounds.top),
                        unitPaint);
            }
            unitPaint.reset();
        } else {
            // With no unit the number alone is drawn from x=0.
            tempCanvas.drawText(mNum, 0, Math.abs(bounds.top), tempTextPaint);
        }
        tempTextPaint.reset();
        tempCanvas.save();
        tempCanvas.restore();
        // The field keeps the bitmap so onDestroy can recycle it after the image view has shown
        // it.
        cityBitmap = mTempBitmap;
        weatherImage.setImageBitmap(mTempBitmap);

        conditionView.setText(condition);

        // The spoken header uses the raw temp extra and picks the unit word by tempUnitType 0
        // versus any other value.
        headerLayout.setContentDescription(cityName + ',' + temp + (tempUnitType == 0 ? getString(R.string.centigrade) : getString(R.string.fahrenheit)) + condition);

        // OptionCheckedListener instances with argument 0 and 1 are attached to the answer and
        // question groups respectively.
        groupTwoListener = new OptionCheckedListener(this, 0);
        groupOneListener = new OptionCheckedListener(this, 1);
        questionGroup.setOnCheckedChangeListener(groupOneListener);
        answerGroup.setOnCheckedChangeListener(groupTwoListener);

        // Watches the pref_task_bar_show_for_others system setting through SettingsObserver;
        // onDestroy unregisters it.
        taskBarObserver = new SettingsObserver(this, new Handler(), 14);
        getContentResolver().registerContentObserver(Settings.System
                .getUriFor("pref_task_bar_show_for_others"), false, taskBarObserver);

        // Initial pad layout mirrors the rules in onConfigurationChanged so the first frame
        // already matches the window state.
        if (WeatherUtils.isPad(this)) { //平板模式
            if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                layoutParams1.gravity = Gravity.NO_GRAVITY;
                contentLayout.setLayoutParams(layoutParams1);
                contentLayout.setPaddingRelative(0, 0, WeatherUtils.dpToPx(this, 24), 0);
            } else if (ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND
                    || ActivityWindowUtils.getWindowState(this) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                //横折二分之一和三分之二
                if (!WeatherUtils.isPortrait(this)) {
                    // Half and two-thirds splits centre the content only in landscape; in portrait
                    // the layout keeps its defaults.
                    FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) questionGroup.getLayoutParams();
                    LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) answerGroup.getLayoutParams();
                    layoutParams1.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams1.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                    layoutParams2.setMarginStart((int) getResources().getDimension(R.dimen.feedback_split_margin_start));
                    layoutParams3.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams4.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    questionGroup.setLayoutParams(layoutParams3);
                    answerGroup.setLayoutParams(layoutParams4);
                }
            } else if (WeatherUtils.isUnfolded(this) && WeatherUtils.isPortrait(this)) { //竖折
                // An unfolded pad in portrait uses the same rotation-based spacing as
                // onConfigurationChanged: 100dp and 74dp for rotation 0 or 180, 120dp and 88dp
                // otherwise.
                FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
                RelativeLayout.LayoutParams tipLayoutParams = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
                LinearLayout.LayoutParams optionButtonOneParams = (LinearLayout.LayoutParams) optionButtonOne.getLayoutParams();
                LinearLayout.LayoutParams optionButtonTwoParams = (LinearLayout.LayoutParams) optionButtonTwo.getLayoutParams();
                LinearLayout.LayoutParams optionButtonThreeParams = (LinearLayout.LayoutParams) optionButtonThree.getLayoutParams();
                LinearLayout.LayoutParams optionButtonFiveParams = (LinearLayout.LayoutParams) optionButtonFive.getLayoutParams();
                LinearLayout.LayoutParams optionButtonSixParams = (LinearLayout.LayoutParams) optionButtonSix.getLayoutParams();
                LinearLayout.LayoutParams optionButtonSevenParams = (LinearLayout.LayoutParams) optionButtonSeven.getLayoutParams();

                Display display = this.getWindowManager().getDefaultDisplay();
                int rotation = display.getRotation();
                boolean isPortrait = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) ? false : true;

                int spaceLeft = 120;
                float spaceMarginEnd = 88;

                if (isPortrait) {
                    spaceLeft = 100;
                    spaceMarginEnd = 74;
                }

                optionButtonOneParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonTwoParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonThreeParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonFiveParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonSixParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));
                optionButtonSevenParams.setMarginEnd(WeatherUtils.dpToPx(this, spaceMarginEnd));

                layoutParams1.setMarginStart(WeatherUtils.dpToPx(this, spaceLeft));
                tipLayoutParams.setMarginStart(WeatherUtils.dpToPx(this, spaceLeft));

                contentLayout.setLayoutParams(layoutParams1);
                tipText.setLayoutParams(tipLayoutParams);
            }
        } else if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            // Non-pad foldables set group widths to wrap or fill according to a fresh pad check.
            boolean isPad = WeatherUtils.isPad(this);
            if ((questionGroup != null) && (questionGroup.getLayoutParams() != null)) {
                questionGroup.getLayoutParams().width = isPad ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if ((answerGroup != null) && (answerGroup.getLayoutParams() != null)) {
                answerGroup.getLayoutParams().width = isPad ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the static dialog reference held by PreferenceUtils so it does not outlive this
        // activity.
        if (PreferenceUtils.dialog != null) {
            PreferenceUtils.dialog = null;
        }

        // The location prompt is dismissed here only when the activity is not finishing.
        if (!isFinishing()) {
            if (locationDialog != null) {
                cancelDialog();
            }
        }
        // Pending messages, including any 1001 posts from onClick, are dropped. The field is then
        // nulled, so later null checks in onClick skip posting.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Recycles the drawn temperature bitmap and forgets it.
        if (cityBitmap != null) {
            cityBitmap.recycle();
            cityBitmap = null;
        }
        // Unregisters the observer registered in onCreate, then nulls it so it cannot be
        // unregistered twice.
        if (taskBarObserver != null) {
            getContentResolver().unregisterContentObserver(taskBarObserver);
            taskBarObserver = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(isInMultiWindowMode, newConfig);
        WeatherLog.i(TAG, "onMultiWindowModeChanged isInMultiWindowMode=" + isInMultiWindowMode);
        // The multi-window flag is what updateLayoutForMode receives as isPad, so entering
        // multi-window takes its pad branch on a foldable inner screen.
        updateLayoutForMode(isInMultiWindowMode);
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Only on Android 12 (S) and later, and only when location services are off, a prompt to
        // open the settings is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
            if (activity != null) {
                // Building only while the field is null keeps repeated resumes from stacking
                // prompts.
                if (null == locationDialog) {
                    DialogClickListener positiveListener = new DialogClickListener(this, 0);
                    DialogClickListener negativeListener = new DialogClickListener(this, 1);
                    DialogDismissListener dismissListener = new DialogDismissListener(this, 0);
                    DialogBuilder builder;
                    // A merged ROM version of 13.0 or higher uses VDialogBuilder; older versions
                    // use VigourAlertBuilder backed by a plain AlertDialog.Builder.
                    if (VRomVersionUtils.getMergedRomVersion(this) >= 13.0f) {
                        builder = new VDialogBuilder(this, -2);
                    } else {
                        VigourAlertBuilder legacyBuilder = new VigourAlertBuilder(this, -2);
                        legacyBuilder.builder = new AlertDialog.Builder(this);
                        builder = legacyBuilder;
                    }
                    // The positive and negative buttons get DialogClickListener instances with
                    // arguments 0 and 1, plus dismiss and key listeners.
                    builder.setTitleRes(R.string.feedback_location_title);
                    builder.setIconRes(R.string.feedback_location_message);
                    builder.setPositiveButtonRes(R.string.feedback_location_settings, positiveListener);
                    builder.setNegativeButtonRes(R.string.cancel, negativeListener);
                    builder.setCancelable();
                    builder.setOnDismissListener(dismissListener);
                    builder.setOnKeyListener(new DialogKeyListener(this));
                    locationDialog = builder.create();
                    // A failed show is logged; the dialog stays assigned, so no new prompt is
                    // built until cancelDialog clears the field.
                    try {
                        locationDialog.show();
                    } catch (Exception e) {
                        WeatherLog.e(TAG, "showDialog Exception", e);
                    }
                }

            }
        }
        super.onResume();
    }

}
