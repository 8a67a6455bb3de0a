/*
 * Lets the user report that the weather shown for one city is wrong and sends that report to a
 * server. onCreate reads the city, temperature and condition from the fragment arguments.
 * onCreateView builds and sizes the layout, draws the temperature and its unit into a bitmap, and
 * wires the two option groups to listeners. Those listeners call selectOption, which keeps
 * feedbackCode and feedbackDesc and switches between the commit and done buttons. onClick checks
 * the choice, applies a per-city cool-down kept in preferences, and queues an encrypted request
 * under the tag "feedback_commit". onConfigurationChanged, onMultiWindowModeChanged and
 * updateLayoutForWindow reapply margins for the current window, and onDestroyView releases the
 * handler, observer and bitmap.
 */
package feedback.ui;

import app.dialog.DialogBuilder;
import app.dialog.DialogUtils;
import app.dialog.VDialogBuilder;
import app.dialog.VigourAlertBuilder;
import app.dialog.listener.DialogCancelListener;
import app.dialog.listener.DialogKeyListener;
import app.earthquake.alert.WeatherTaskRunnable;
import app.net2.GsonRequest;
import app.provider.SettingsObserver;
import app.zalrinix.BlurCallback;
import app.zalrinix.ScrollViewZalriNix;
import app.weather.ui2.ViewPostCallback;
import pager.StringHelper;
import ui.scroll.ScrollChangeDispatcher;
import account.CompatHelper;
import adbase.AppUiUtils;
import com.android.volley.Request;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.AccessibilityRoleDelegateCompat;

import com.baidu.mapapi.model.LatLng;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.widget.button.VButton;
import com.torviria.widget.scrollbar.VFastScrollView;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.seckeysdk.SecurityKeyCipher;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.bean.Feedback;
import com.vivo.weather.feedback.FeedBackActivity;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.NetUtils.ConnectionType;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.ToggleRaidoButton;

import java.text.Bidi;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class FeedBackFragment extends Fragment implements View.OnClickListener, BlurCallback {
    public static final int NO_VALUE = 0;
    /**
     * Set lazily in onCreateView, so a view recreated later reuses the instance it already has.
     */
    public WeatherUtils utils = null;
    public final ScrollViewZalriNix zalriNix = new ScrollViewZalriNix();
    /**
     * onDestroyView clears and nulls this handler. Every use in onClick therefore checks for null
     * and for a live ownerRef before posting message 1001.
     */
    public androidx.appcompat.app.WeakOwnerHandler handler = new androidx.appcompat.app.WeakOwnerHandler(this);
    public FragmentActivity activity;
    /**
     * The location-services prompt built in onResume. A non-null value blocks a second prompt;
     * dismissDialog resets it to null.
     */
    public Dialog alertDialog;
    /**
     * Starts empty but takes the argument value in onCreate, which is null when the key is absent.
     */
    public String cityName = "";
    public String cityId;
    public String temperature;
    public RadioGroup tempRadioGroup;
    public RadioGroup feedbackRadioGroup2;
    public ImageView weatherIcon;
    public TextView cityNameText;
    public ImageView conditionImage;
    public TextView conditionLabel;
    public TextView temperatureText;
    public LinearLayout contentLayout;
    public LinearLayout shareLayout;
    public ToggleRaidoButton feedbackOptionOne;
    public ToggleRaidoButton feedbackOptionTwo;
    public ToggleRaidoButton feedbackOptionThree;
    public ToggleRaidoButton feedbackOptionFour;
    public ToggleRaidoButton feedbackOptionFive;
    public ToggleRaidoButton feedbackOptionSix;
    public ToggleRaidoButton feedbackOptionSeven;
    public ToggleRaidoButton feedbackOptionEight;
    public String conditionText;
    public String conditionCode;
    /**
     * Filled in onCreate. selectOption looks up the checked button's label text here, so each
     * label must match one of these resource strings exactly.
     */
    public final HashMap<String, String> codeMap = new HashMap<>();
    /**
     * Null until an option is chosen, and reset to "" when the choice is cleared. A label with no
     * entry in codeMap leaves it null, and it is sent as the feedbackCode parameter.
     */
    public String feedbackCode;
    /**
     * Text from optionNames for the checked option. It is reset to "" when nothing is checked.
     */
    public String feedbackDesc = "";
    public VButton commitButton;
    public VButton doneButton;
    public int tempUnitType;
    public Dialog loadingDialog;
    /**
     * The orientation last handed to updateLayoutForWindow from onConfigurationChanged. The window
     * helper compares it with the new configuration to decide whether a relayout is needed.
     */
    public boolean wasLandscape = false;
    /**
     * commitTime formatted with the default locale at the moment commit passes the selection
     * check; it is sent as localUpdateTime.
     */
    public String localUpdateTime;
    public int scrollOffset;
    public String[] optionNames;
    /**
     * Wall-clock milliseconds of the latest commit that passed the selection check. It drives both
     * the cool-down arithmetic and the timestamp parameter.
     */
    public long commitTime = 0L;
    public String exposureStr = "";
    public String feedbackSource = "";
    /**
     * The same "-1" is used as the fallback parameter in onClick when the argument value is empty.
     */
    public String currentSource = "-1";
    /**
     * Filled from the second part of the "*"-separated location string in onClick.
     */
    public String latitude = "";
    /**
     * Filled from the first part of the same location string.
     */
    public String longitude = "";
    public SettingsObserver settingsObserver;
    /**
     * Holds the temperature bitmap drawn in onCreateView. onDestroyView recycles it and drops the
     * reference.
     */
    public Bitmap shareBitmap;
    public VToolbar toolbar;
    /**
     * Created with kind 0 and attached to feedbackRadioGroup2, despite its name.
     */
    public AdLinkHelper unitListener;
    /**
     * Created with kind 1 and attached to tempRadioGroup.
     */
    public AdLinkHelper tempListener;
    public View rootView;
    public VFastScrollView scrollView;
    public RelativeLayout bottomLayout;

    /**
     * Packs the nine values under the keys that onCreate reads back, so a key renamed here must
     * also change there. The value passed as tempUnit is stored under "temp" and is used as the
     * temperature itself. unitType is the flag that selects Fahrenheit when it equals 1.
     */
    public static FeedBackFragment newInstance(String cityName, String cityId, String tempUnit, int unitType, String whderDesc, String whderCode, String appModule, String source, String sourceType) {
        FeedBackFragment fragment = new FeedBackFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cityName", cityName);
        bundle.putString("cityId", cityId);
        bundle.putString("temp", tempUnit);
        bundle.putInt("tempUnitType", unitType);
        bundle.putString("condition", whderDesc);
        bundle.putString("conditionCode", whderCode);
        bundle.putString("exposureStr", appModule);
        bundle.putString("from", source);
        bundle.putString("sourceType", sourceType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Cleanup order matters. Pending handler messages are dropped first, so a delayed message 1001
     * cannot run after the view is gone. The observer is then unregistered from the activity's
     * content resolver, where onCreateView registered it, and the bitmap from this view is
     * recycled. Each reference is nulled so a second teardown skips it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (this.settingsObserver != null) {
            this.activity.getContentResolver().unregisterContentObserver(this.settingsObserver);
            this.settingsObserver = null;
        }
        Bitmap bitmap = this.shareBitmap;
        if (bitmap != null) {
            bitmap.recycle();
            this.shareBitmap = null;
        }
        if (AppUiUtils.toast != null) {
            AppUiUtils.toast = null;
        }
        // The prompt is dismissed only while the activity is still alive, not while it is
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissDialog();
        }
    }

    /**
     * Caches the host activity for the rest of the lifecycle and copies the arguments into fields.
     * Without arguments, cityName stays "", currentSource stays "-1" and the other strings stay
     * null.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.cityName = bundle.getString("cityName");
            this.cityId = bundle.getString("cityId");
            this.temperature = bundle.getString("temp");
            this.tempUnitType = bundle.getInt("tempUnitType");
            this.conditionText = bundle.getString("condition");
            this.conditionCode = bundle.getString("conditionCode");
            this.exposureStr = bundle.getString("exposureStr");
            this.feedbackSource = bundle.getString("from");
            this.currentSource = bundle.getString("sourceType");
        }
        // Option label -> feedback code sent to the server
        this.codeMap.put(getResources().getString(2131689673), "00");
        this.codeMap.put(getResources().getString(2131689668), "02");
        this.codeMap.put(getResources().getString(2131689669), "07");
        this.codeMap.put(getResources().getString(2131689672), "33");
        this.codeMap.put(getResources().getString(2131689665), "01");
        this.codeMap.put(getResources().getString(2131689667), "05");
        this.codeMap.put(getResources().getString(2131689671), "53");
        this.codeMap.put(getResources().getString(2131689675), "30");
        // selectOption indexes this array from 0 to 7 in a fixed button-id order, so it needs at
        // least eight entries in that order.
        this.optionNames = getResources().getStringArray(2130903110);
    }

    /**
     * Inflates and sizes the screen in a fixed order. Option text sizes are set first and then
     * capped; layout params are adjusted for font level, foldable state and window mode. The
     * temperature bitmap is then drawn, listeners and the settings observer are attached, and
     * split-screen margins are applied last. The commit button starts disabled and stays so until
     * selectOption sees a choice.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = LayoutInflater.from(this.activity).inflate(2131493005, container, false);
        if (this.utils == null) {
            this.utils = WeatherUtils.getInstance();
        }
        this.scrollView = (VFastScrollView) this.rootView.findViewById(2131297755);
        this.scrollView.setScrollBarEnabled(true);
        if (VRomVersionUtils.isDomesticStyle16(this.activity)) {
            this.scrollView.setPadding(0, getResources().getDimensionPixelSize(2131165835), 0, 0);
        }
        HorizontalScrollView hsv = (HorizontalScrollView) this.rootView.findViewById(2131296935);
        hsv.setHorizontalScrollBarEnabled(true);
        // Keeps the horizontal scroll bar visible for 3000 ms before it fades.
        hsv.setScrollBarDefaultDelayBeforeFade(3000);
        this.weatherIcon = (ImageView) this.rootView.findViewById(2131296814);
        this.cityNameText = (TextView) this.rootView.findViewById(2131296811);
        this.conditionImage = (ImageView) this.rootView.findViewById(2131296820);
        this.conditionLabel = (TextView) this.rootView.findViewById(2131296821);
        this.temperatureText = (TextView) this.rootView.findViewById(2131296822);
        this.contentLayout = (LinearLayout) this.rootView.findViewById(2131296828);
        this.bottomLayout = (RelativeLayout) this.rootView.findViewById(2131296827);
        this.tempRadioGroup = (RadioGroup) this.rootView.findViewById(2131296823);
        this.feedbackRadioGroup2 = (RadioGroup) this.rootView.findViewById(2131296824);
        this.feedbackOptionOne = (ToggleRaidoButton) this.rootView.findViewById(2131296809);
        this.feedbackOptionTwo = (ToggleRaidoButton) this.rootView.findViewById(2131296804);
        this.feedbackOptionThree = (ToggleRaidoButton) this.rootView.findViewById(2131296805);
        this.feedbackOptionFour = (ToggleRaidoButton) this.rootView.findViewById(2131296808);
        this.feedbackOptionFive = (ToggleRaidoButton) this.rootView.findViewById(2131296802);
        this.feedbackOptionSix = (ToggleRaidoButton) this.rootView.findViewById(2131296803);
        this.feedbackOptionSeven = (ToggleRaidoButton) this.rootView.findViewById(2131296807);
        this.feedbackOptionEight = (ToggleRaidoButton) this.rootView.findViewById(2131296806);
        // Text size cascade for the eight options: 9sp for the three listed languages, otherwise
        // 11sp overseas when the font level is at or above the global limit. Later branches can
        // override this value again.
        if (WeatherUtils.isLanguageIn("en", "de", "es")) {
            setButtonTextSize(9);
        } else if (WeatherUtils.overseas && TextSizeUtils.getFontLevel(this.activity) >= TextSizeUtils.LEVEL_GLOBAL_LIMIT) {
            setButtonTextSize(11);
        }
        int fontLevel = TextSizeUtils.getFontLevel(this.activity);
        int globalLimit = TextSizeUtils.LEVEL_GLOBAL_LIMIT;
        LinearLayout.LayoutParams feedbackRadioGroup2Params;
        // Overseas with a font level above the global limit, the second option row gets the taller
        // height that the domestic large-font branches use too.
        if (fontLevel > globalLimit && WeatherUtils.overseas) {
            feedbackRadioGroup2Params = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
            feedbackRadioGroup2Params.height = this.activity.getResources().getDimensionPixelOffset(2131165829);
            this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2Params);
        }
        // Domestic builds above normal font level. On a foldable's outer screen only large and
        // extra-large get a taller second row. Elsewhere those two levels get the same heights,
        // and any other level above normal gets 10sp text instead.
        if (TextSizeUtils.getFontLevel(this.activity) > TextSizeUtils.LEVEL_NORMAL && !WeatherUtils.overseas) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.isOuterScreen(this.activity)) {
                if (TextSizeUtils.getFontLevel(this.activity) == TextSizeUtils.LEVEL_LARGE) {
                    feedbackRadioGroup2Params = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
                    feedbackRadioGroup2Params.height = this.activity.getResources().getDimensionPixelOffset(2131165829);
                    this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2Params);
                }
                if (TextSizeUtils.getFontLevel(this.activity) == TextSizeUtils.LEVEL_EXTRA_LARGE) {
                    feedbackRadioGroup2Params = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
                    feedbackRadioGroup2Params.height = this.activity.getResources().getDimensionPixelOffset(2131165645);
                    this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2Params);
                }
            } else if (TextSizeUtils.getFontLevel(this.activity) == TextSizeUtils.LEVEL_LARGE) {
                feedbackRadioGroup2Params = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
                feedbackRadioGroup2Params.height = this.activity.getResources().getDimensionPixelOffset(2131165829);
                this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2Params);
            } else if (TextSizeUtils.getFontLevel(this.activity) == TextSizeUtils.LEVEL_EXTRA_LARGE) {
                feedbackRadioGroup2Params = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
                feedbackRadioGroup2Params.height = this.activity.getResources().getDimensionPixelOffset(2131165645);
                this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2Params);
            } else {
                setButtonTextSize(10);
            }
        }
        String deviceType = DeviceUtils.getDeviceType();
        ArrayList<ToggleRaidoButton> button = new ArrayList<>();
        button.add(this.feedbackOptionOne);
        button.add(this.feedbackOptionTwo);
        button.add(this.feedbackOptionThree);
        button.add(this.feedbackOptionFour);
        button.add(this.feedbackOptionFive);
        button.add(this.feedbackOptionSix);
        button.add(this.feedbackOptionSeven);
        button.add(this.feedbackOptionEight);
        // Runs after the explicit sizes above, so it caps whatever size those branches chose at
        // the global font level.
        TextSizeUtils.limitTextSizes(this.activity, button, globalLimit);
        int currentLevel = TextSizeUtils.getFontLevel(this.activity);
        int largeLevel = TextSizeUtils.LEVEL_LARGE;
        // On an unfolded foldable with a font above large, the header texts are capped at
        // extra-large. The options are set to 10sp with a 3dp icon gap, and the temperature gets a
        // 10dp bottom margin.
        if (currentLevel > largeLevel && DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.isUnfolded(this.activity)) {
            int extraLargeLevel = TextSizeUtils.LEVEL_EXTRA_LARGE;
            TextSizeUtils.limitTextSize(this.activity, this.cityNameText, extraLargeLevel);
            TextSizeUtils.limitTextSize(this.activity, this.conditionLabel, extraLargeLevel);
            TextSizeUtils.limitTextSize(this.activity, this.temperatureText, extraLargeLevel);
            ((RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams()).bottomMargin = PreferenceUtils.dpToPx(10.0f, this.activity);
            setButtonTextSize(10);
            int drawablePadding = PreferenceUtils.dpToPx(3.0f, this.activity);
            this.feedbackOptionOne.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionTwo.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionThree.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionFour.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionFive.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionSix.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionSeven.setCompoundDrawablePadding(drawablePadding);
            this.feedbackOptionEight.setCompoundDrawablePadding(drawablePadding);
        }
        // Large screen, and either folded with the small font and a density index below 3, or
        // unfolded at the large font with a density index below 2. The condition image then takes
        // the leftover height by weight. Its params are changed in place before the first layout,
        // without a setLayoutParams call.
        if (WeatherUtils.isLargeScreen(this.activity) && (!WeatherUtils.isUnfolded(this.activity) && TextSizeUtils.getFontLevel(this.activity) == TextSizeUtils.LEVEL_SMALL && DensityUtils2.getDensityIndex(this.activity) < 3
                || WeatherUtils.isUnfolded(this.activity) && TextSizeUtils.getFontLevel(this.activity) == largeLevel && DensityUtils2.getDensityIndex(this.activity) < 2)) {
            LinearLayout.LayoutParams feedBackButtonParams = (LinearLayout.LayoutParams) this.conditionImage.getLayoutParams();
            feedBackButtonParams.height = 0;
            feedBackButtonParams.weight = 1.0f;
        }
        this.shareLayout = (LinearLayout) this.rootView.findViewById(2131296815);
        ExecutorService executor = WeatherApplication.instance.getTaskExecutor();
        ((ThreadPoolExecutor) executor).execute(new WeatherTaskRunnable(this, 3));
        // On ROM 14 and later the temperature text is restyled to 13sp. The condition label is
        // pulled upward with a negative top margin.
        if (OsUtils.isRomVersionAtLeast14()) {
            this.temperatureText.setTextSize(13.0f);
            this.temperatureText.setTextColor(this.activity.getColor(2131101386));
            LinearLayout.LayoutParams conditionParams = (LinearLayout.LayoutParams) this.conditionLabel.getLayoutParams();
            conditionParams.topMargin = -getResources().getDimensionPixelSize(2131165648);
            this.conditionLabel.setLayoutParams(conditionParams);
        }
        // Sets each option's content description from its checked state at this moment.
        setupRadioButtons(this.tempRadioGroup);
        setupRadioButtons(this.feedbackRadioGroup2);
        this.scrollOffset = getResources().getDimensionPixelSize(2131165393);
        String minusSign = "";
        // The submission cool-down only applies to the same city
        String oldCityId = PreferenceUtils.getString2("curtent_cityid", "");
        // Writing -1 here makes onClick take its "no previous commit" branch, so switching cities
        // starts the cool-down over. An empty stored id, as on first use, leaves the stamp alone.
        if (!TextUtils.isEmpty(oldCityId) && !oldCityId.equals(this.cityId)) {
            PreferenceUtils.putLong2(-1L, "commit_time");
        }
        PreferenceUtils.putString2("curtent_cityid", this.cityId);
        // The toolbar exists only when the host is FeedBackActivity. Without it, the scroll
        // listener, the background task and the title callback below are all skipped.
        if (getActivity() instanceof FeedBackActivity) {
            this.toolbar = ((FeedBackActivity) getActivity()).toolbar;
        }
        if (this.scrollView != null && this.toolbar != null) {
            this.scrollView.setOnScrollChangeListener(new ScrollChangeDispatcher(this, 4));
            this.toolbar.post(new BackgroundTask(this, 0));
        }
        this.commitButton = (VButton) this.rootView.findViewById(2131296818);
        this.doneButton = (VButton) this.rootView.findViewById(2131296819);
        this.doneButton.setEnableAnim(false);
        updateButtonMargins();
        // Stays disabled until selectOption enables it on the first checked option.
        this.commitButton.setEnabled(false);
        this.commitButton.setFontWeight(90);
        this.doneButton.setFontWeight(90);
        // Dark status bar icons only outside night mode
        int uiVisibility = WeatherUtils.isNightMode(this.activity) ? 1536 : 9728;
        // The two flag values differ only by bit 8192, which is set outside night mode.
        this.activity.getWindow().getDecorView().setSystemUiVisibility(uiVisibility);
        WeatherUtils.applyButtonStyle(this.commitButton);
        WeatherUtils.applyButtonStyle(this.doneButton);
        // Each spoken description joins three strings with commas; the last string differs between
        // the commit and done buttons.
        this.commitButton.setContentDescription(getString(2131689964) + "," + getString(2131689745) + "," + getString(2131689644));
        this.doneButton.setContentDescription(getString(2131689964) + "," + getString(2131689745) + "," + getString(2131690566));
        this.commitButton.setOnClickListener(this);
        this.doneButton.setOnClickListener(this);
        FrameLayout.LayoutParams contentParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        // On an unfolded large screen the content is no longer placed by gravity.
        if (WeatherUtils.isLargeScreen(this.activity) && WeatherUtils.isUnfolded(this.activity)) {
            contentParams.gravity = Gravity.NO_GRAVITY;
            this.contentLayout.setLayoutParams(contentParams);
        }
        this.weatherIcon.setVisibility(View.VISIBLE);
        this.cityNameText.setText(this.cityName);

        // Draw the temperature and its unit into a bitmap
        Context context = this.activity;
        // The stored temperature is converted to Fahrenheit when tempUnitType is 1, then
        // formatted. The formatted value "--" means no temperature, and then no unit is drawn.
        String tempText = WeatherUtils.formatIntegerString(this.tempUnitType == 1 ? WeatherUtils.celsiusToFahrenheit(this.temperature) : this.temperature);
        int unitType = this.tempUnitType;
        Resources resources = context.getResources();
        Canvas canvas = new Canvas();
        int color = resources.getColor(2131099985);
        Typeface typeface = TypefaceUtils.getTypeface(context);
        String unitText;
        if (!"--".equals(tempText)) {
            unitText = resources.getString(unitType == 1 ? 2131690603 : 2131690601);
        } else {
            unitText = "";
        }
        // -2 is Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT, so the direction follows the first strong
        // character and falls back to left-to-right. Plain digits with a Latin unit stay
        // left-to-right.
        Bidi bidi = new Bidi(StringHelper.concatTwo(tempText, unitText), -2);
        boolean isRtl;
        // Mixed or right-to-left text wraps both parts for RTL and later draws the unit first,
        // then the number, then any split-off minus sign.
        if (!bidi.isRightToLeft() && !bidi.isMixed()) {
            isRtl = false;
        } else {
            BidiFormatter formatter = BidiFormatter.getInstance();
            TextDirectionHeuristic heuristic = TextDirectionHeuristics.RTL;
            unitText = formatter.unicodeWrap(unitText, heuristic);
            // The minus sign is drawn separately in right-to-left layouts
            if (tempText.contains("-")) {
                tempText = tempText.replace("-", "");
                minusSign = "-";
            }
            tempText = formatter.unicodeWrap(tempText, heuristic);
            isRtl = true;
        }
        Paint tempPaint = new Paint();
        float tempTextSize = resources.getDimension(2131165836);
        tempPaint.setColor(color);
        tempPaint.setAntiAlias(true);
        // ROM 14 and later use a fixed system font file at weight 600 and a separate size
        // dimension. Older ROMs use the app typeface at the default size.
        if (OsUtils.isRomVersionAtLeast14()) {
            WeatherUtils.applyFont(tempPaint, "system/fonts/DroidSansFallbackMonster.ttf", 600, true);
            tempPaint.setTextSize(resources.getDimension(2131165720));
        } else {
            tempPaint.setTypeface(typeface);
            tempPaint.setTextSize(tempTextSize);
        }
        Rect tempBounds = new Rect();
        tempPaint.getTextBounds(tempText, 0, tempText.length(), tempBounds);
        float tempWidth = tempPaint.measureText(tempText);
        float minusWidth;
        Paint minusPaint;
        // minusWidth stays 0 when no sign was split off. That zero is what later skips drawing the
        // sign.
        if (!TextUtils.isEmpty(minusSign)) {
            minusPaint = new Paint();
            minusPaint.setColor(color);
            minusPaint.setAntiAlias(true);
            minusPaint.setTypeface(typeface);
            minusPaint.setTextSize(tempTextSize);
            Rect minusBounds = new Rect();
            minusPaint.getTextBounds(minusSign, 0, minusSign.length(), minusBounds);
            minusWidth = tempPaint.measureText(minusSign);
        } else {
            minusPaint = null;
            minusWidth = 0.0f;
        }
        Paint unitPaint = new Paint();
        Rect unitBounds = new Rect();
        float unitSpace;
        float unitWidth;
        // The country code "LK" gets its own unit size. Unit alpha is 100 of 255 on ROM 14 and
        // later, and 153 otherwise, so the unit is fainter than the number.
        if (!TextUtils.isEmpty(unitText)) {
            float unitTextSize = resources.getDimension(2131165837);
            float textSize = "LK".equals(context.getResources().getConfiguration().locale.getCountry())
                    ? resources.getDimension(2131166283) : unitTextSize;
            unitPaint.setColor(color);
            unitPaint.setAntiAlias(true);
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(unitPaint, "system/fonts/DroidSansFallbackMonster.ttf", 500, true);
                unitPaint.setAlpha(100);
            } else {
                WeatherUtils.applyFont(unitPaint, FontPaths.FONT_PATH, 800, true);
                unitPaint.setAlpha(153);
            }
            unitPaint.setTextSize(textSize);
            unitPaint.getTextBounds(unitText, 0, unitText.length(), unitBounds);
            // Twice the unit width is reserved, one width as the left inset and one for the unit.
            // For example, a 60px number and a 20px unit give a 100px bitmap: the number is drawn
            // at x=20 and the unit at x=80.
            unitSpace = unitPaint.measureText(unitText) * 2.0f;
            unitWidth = unitPaint.measureText(unitText);
        } else {
            unitSpace = 0.0f;
            unitWidth = 0.0f;
        }
        float bitmapWidth = tempWidth + unitSpace + minusWidth;
        float textHeight = tempBounds.height();
        // The height is the number's glyph height, raised to at least 80dp. Both the width and the
        // height are truncated to whole pixels.
        float minHeight = PreferenceUtils.dpToPx(80.0f, context);
        Bitmap bitmap = Bitmap.createBitmap((int) bitmapWidth, (int) (textHeight < minHeight ? minHeight : textHeight), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        if (!TextUtils.isEmpty(unitText)) {
            if (isRtl) {
                // Each baseline is placed at |top| of its measured bounds, so the tallest glyph
                // starts at y=0. In RTL the unit starts 12dp in, and the number and sign follow
                // it.
                canvas.drawText(unitText, PreferenceUtils.dpToPx(12.0f, context), Math.abs(unitBounds.top), unitPaint);
                float start = PreferenceUtils.dpToPx(12.0f, context);
                canvas.drawText(tempText, unitPaint.measureText(unitText) + start, Math.abs(tempBounds.top), tempPaint);
                if (minusWidth != 0.0f) {
                    float minusStart = PreferenceUtils.dpToPx(12.0f, context);
                    float afterUnit = unitPaint.measureText(unitText) + minusStart;
                    canvas.drawText(minusSign, tempPaint.measureText(tempText) + afterUnit, Math.abs(tempBounds.top), minusPaint);
                }
            } else {
                canvas.drawText(tempText, unitWidth, Math.abs(tempBounds.top), tempPaint);
                canvas.drawText(unitText, tempPaint.measureText(tempText) + unitWidth, Math.abs(unitBounds.top), unitPaint);
            }
            unitPaint.reset();
        } else {
            canvas.drawText(tempText, 0.0f, Math.abs(tempBounds.top), tempPaint);
        }
        tempPaint.reset();
        canvas.save();
        canvas.restore();
        // The same bitmap is shown in the header and kept for sharing; onDestroyView recycles it.
        this.shareBitmap = bitmap;
        this.conditionImage.setImageBitmap(bitmap);
        this.conditionLabel.setText(this.conditionText);
        // Spoken summary: city, formatted temperature, a unit word (type 0 gets the first, any
        // other type the second) and the condition text.
        this.shareLayout.setContentDescription(new StringBuilder().append(this.cityName).append(",").append(WeatherUtils.formatIntegerString(this.tempUnitType == 1 ? WeatherUtils.celsiusToFahrenheit(this.temperature) : this.temperature)).append(this.tempUnitType == 0 ? getString(2131689782) : getString(2131689783)).append(this.conditionText).toString());
        this.unitListener = new AdLinkHelper(this, 0);
        this.tempListener = new AdLinkHelper(this, 1);
        // Each group's listener lets selectOption clear the other group, so only one option is
        // checked across both groups.
        this.tempRadioGroup.setOnCheckedChangeListener(this.tempListener);
        this.feedbackRadioGroup2.setOnCheckedChangeListener(this.unitListener);
        // Watches the system setting "pref_task_bar_show_for_others". onDestroyView unregisters
        // it.
        this.settingsObserver = new SettingsObserver(this, new Handler(), 10);
        this.activity.getContentResolver().registerContentObserver(Settings.System.getUriFor("pref_task_bar_show_for_others"), false, this.settingsObserver);
        // Split-screen layouts by window state. One third gets no gravity and a 24dp end padding.
        // States other than half and two-thirds change only large screens docked right or bottom.
        // Half or two-thirds on a non-large screen are centred with wrap-content option groups.
        if (ActivityWindowUtils.isInSplitScreenMode(this.activity)) {
            if (ActivityWindowUtils.getWindowState(this.activity) == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                FrameLayout.LayoutParams splitContentParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                splitContentParams.gravity = Gravity.NO_GRAVITY;
                this.contentLayout.setLayoutParams(splitContentParams);
                this.contentLayout.setPaddingRelative(0, 0, PreferenceUtils.dpToPx(24.0f, this.activity), 0);
            } else if (ActivityWindowUtils.getWindowState(this.activity) != ActivityWindowState.HORIZONTAL_ONE_SECOND
                    && ActivityWindowUtils.getWindowState(this.activity) != ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                if (ActivityWindowUtils.isDockedRightOrBottom(this.activity) && WeatherUtils.isLargeScreen(this.activity)) {
                    FrameLayout.LayoutParams splitContentParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                    RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsOne = (LinearLayout.LayoutParams) this.feedbackOptionOne.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsTwo = (LinearLayout.LayoutParams) this.feedbackOptionTwo.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsThree = (LinearLayout.LayoutParams) this.feedbackOptionThree.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsFive = (LinearLayout.LayoutParams) this.feedbackOptionFive.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsSix = (LinearLayout.LayoutParams) this.feedbackOptionSix.getLayoutParams();
                    LinearLayout.LayoutParams feedBackButtonParamsSeven = (LinearLayout.LayoutParams) this.feedbackOptionSeven.getLayoutParams();
                    // Rotations 1 and 3 are Surface.ROTATION_90 and ROTATION_270, so portrait here
                    // means a rotation of 0 or 180.
                    int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
                    boolean isPortrait = rotation != 1 && rotation != 3;
                    // Portrait uses a 74dp end margin and a 100dp start inset; landscape uses 88dp
                    // and 120dp. The fourth and eighth options keep their own margins.
                    int splitscreenMargin = isPortrait ? 74 : 88;
                    int splitscreenPadding = isPortrait ? 100 : 120;
                    feedBackButtonParamsOne.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    feedBackButtonParamsTwo.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    feedBackButtonParamsThree.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    feedBackButtonParamsFive.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    feedBackButtonParamsSix.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    feedBackButtonParamsSeven.setMarginEnd(PreferenceUtils.dpToPx((float) splitscreenMargin, this.activity));
                    tempParams.setMarginStart(PreferenceUtils.dpToPx((float) splitscreenPadding, this.activity));
                    splitContentParams.setMarginStart(PreferenceUtils.dpToPx((float) splitscreenPadding, this.activity));
                    this.contentLayout.setLayoutParams(splitContentParams);
                    this.temperatureText.setLayoutParams(tempParams);
                }
            } else if (!WeatherUtils.isLargeScreen(this.activity)) {
                FrameLayout.LayoutParams splitContentParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
                RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams();
                LinearLayout.LayoutParams tempRaidoGroupParams = (LinearLayout.LayoutParams) this.tempRadioGroup.getLayoutParams();
                LinearLayout.LayoutParams feedbackRadioGroup2SubParams = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
                splitContentParams.gravity = Gravity.CENTER_HORIZONTAL;
                splitContentParams.setMarginStart((int) getResources().getDimension(2131166125));
                tempParams.setMarginStart((int) getResources().getDimension(2131166125));
                tempRaidoGroupParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                feedbackRadioGroup2SubParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.tempRadioGroup.setLayoutParams(tempRaidoGroupParams);
                this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2SubParams);
            }
        } else if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            boolean isLandscape = WeatherUtils.isLandscape(this.activity);
            if (this.tempRadioGroup != null && this.tempRadioGroup.getLayoutParams() != null) {
                this.tempRadioGroup.getLayoutParams().width = isLandscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (this.feedbackRadioGroup2 != null && this.feedbackRadioGroup2.getLayoutParams() != null) {
                this.feedbackRadioGroup2.getLayoutParams().width = isLandscape ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        // Brought in front of the scroll content with zero blur. setTopBlur raises the blur as the
        // content scrolls.
        if (this.toolbar != null) {
            this.toolbar.bringToFront();
            this.toolbar.setVToolbarBlureAlpha(0.0f);
            this.toolbar.addTitleCallBack(new ViewPostCallback(this, 6), true);
        }
        return this.rootView;
    }

    /**
     * A null view is handled like the commit button. The done button only shows the "choose an
     * option" toast. A checked id of 0 or below in both groups means nothing is selected. Every
     * other path checks the network, the cool-down and the location before queuing the request.
     */
    @Override
    public final void onClick(View v) {
        if (v != null && v != this.commitButton) {
            if (v == this.doneButton) {
                AppUiUtils.showToastById(2131689961, this.activity);
            }
        } else if (this.tempRadioGroup.getCheckedRadioButtonId() <= 0 && this.feedbackRadioGroup2.getCheckedRadioButtonId() <= 0) {
            AppUiUtils.showToastById(2131689961, this.activity);
        } else {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss ", Locale.getDefault());
            this.commitTime = System.currentTimeMillis();
            this.localUpdateTime = df.format(new Date(this.commitTime));
            // Without a connection the dialog is shown before any stamp is written, so the
            // cool-down is not used up.
            if (ConnectionType.NULL == NetUtils.getConnectionType(this.activity)) {
                WeatherUtils.showNoNetworkDialog(this.activity);
                return;
            }
            // A stamp of -1 means no earlier submission for this city: the first one, or one after
            // a city change.
            long lastCommitTime = PreferenceUtils.getLong2("commit_time", -1L);
            if (lastCommitTime == -1L) {
                PreferenceUtils.putLong2(this.commitTime, "commit_time");
            } else {
                // At most one submission every 15 minutes
                long coldTime = 900000L - (this.commitTime - lastCommitTime);
                if (coldTime > 0L) {
                    String commitTime_str;
                    if (coldTime <= 60000L) {
                        commitTime_str = getString(2131689966, "1");
                    } else {
                        commitTime_str = getString(2131689966,
                                StringHelper.appendIntAndText(new StringBuilder(), (int) Math.ceil(coldTime / 1000.0 / 60.0), ""));
                    }
                    AppUiUtils.showToast(this.activity, commitTime_str);
                    return;
                }
                // The stamp is written before the request is built. A submission that fails later
                // therefore still starts the cool-down.
                PreferenceUtils.putLong2(this.commitTime, "commit_time");
            }
            // From here the loading dialog is up and the commit text cannot be clicked. Each
            // failure path below posts message 1001 with a 500 ms delay instead.
            this.loadingDialog = PreferenceUtils.showLoadingDialog(this.activity, getString(2131689664), false);
            setCommitClickable(false);
            String value = WeatherUtils.getInstance().getLocationString(this.activity);
            if (!TextUtils.isEmpty(value)) {
                // Stored as "longitude*latitude"
                String[] latlng = value.split("\\*");
                // A location string with fewer than two parts sends nothing. It posts message 1001
                // and shows the location-failure toast.
                if (latlng == null || latlng.length < 2) {
                    if (this.handler != null && this.handler.ownerRef != null) {
                        this.handler.removeMessages(1001);
                        this.handler.sendEmptyMessageDelayed(1001, 500L);
                    }
                    AppUiUtils.showToastById(2131689962, this.activity);
                    return;
                }
                this.latitude = latlng[1];
                this.longitude = latlng[0];
                // Any earlier submission still pending under the same tag is cancelled, so only
                // this one remains in flight.
                WeatherApplication.instance.getRequestQueue().cancelAll("feedback_commit");
                HashMap<String, String> params = new HashMap<>();
                params.put("locationKey", this.cityId);
                params.put("latitude", this.latitude);
                params.put("longitude", this.longitude);
                Request myReq = null;
                LatLng priLatLng;
                // A location that fails to parse is logged and omits cjLat and cjLon; the report
                // is still sent with the raw coordinates.
                try {
                    priLatLng = WeatherUtils.convertFromGps(Double.parseDouble(this.latitude), Double.parseDouble(this.longitude));
                } catch (Exception e) {
                    StringHelper.logError(e, new StringBuilder("feedBackCommit parse double error: "), "FeedBackFragment");
                    priLatLng = null;
                }
                if (priLatLng != null) {
                    params.put("cjLat", "" + priLatLng.latitude);
                    params.put("cjLon", "" + priLatLng.longitude);
                }
                // Localized text of the displayed weather condition
                Context context = this.activity;
                String code = this.conditionCode;
                String showDesc = "";
                // Codes that contain "a" are read from the third character on as a 1-based index;
                // the tail "05" gives index 4. Other codes are parsed whole as a 0-based index
                // into a second array, so "07" gives 7. An out-of-range or unparsable code leaves
                // showDesc empty.
                if (!TextUtils.isEmpty(code)) {
                    if (code.contains("a")) {
                        String[] conditionNames = context.getResources().getStringArray(2130903111);
                        if (conditionNames != null) {
                            try {
                                int index = Integer.parseInt(code.substring(2)) - 1;
                                if (index >= 0 && index < conditionNames.length) {
                                    showDesc = conditionNames[index];
                                }
                            } catch (Exception e) {
                                StringHelper.logError(e, new StringBuilder("getConditionStr() exception:"), "FeedBackFragment");
                            }
                        }
                    } else {
                        String[] conditionNames = context.getResources().getStringArray(2130903108);
                        if (conditionNames != null) {
                            try {
                                int index = Integer.parseInt(code);
                                if (index >= 0 && index < conditionNames.length) {
                                    showDesc = conditionNames[index];
                                }
                            } catch (Exception e) {
                                StringHelper.logError(e, new StringBuilder("getConditionStr() exception:"), "FeedBackFragment");
                            }
                        }
                    }
                }
                params.put("showDesc", showDesc);
                params.put("showCode", this.conditionCode);
                params.put("feedbackDesc", this.feedbackDesc);
                params.put("feedbackCode", this.feedbackCode);
                params.put("localUpdateTime", this.localUpdateTime);
                // The two device identifiers are added only when they are not empty.
                String oaid = NetUtils.getOaid(this.activity);
                if (!TextUtils.isEmpty(oaid)) {
                    params.put("oaid", oaid);
                }
                String vaid = NetUtils.getVaid(this.activity);
                if (!TextUtils.isEmpty(vaid)) {
                    params.put("vaid", vaid);
                }
                // The raw millisecond commitTime, sent next to the formatted localUpdateTime.
                params.put("timestamp", StringHelper.appendLongAndText(new StringBuilder(), this.commitTime, ""));
                params.put("exposureStr", this.exposureStr);
                params.put("feedbackSource", this.feedbackSource);
                // An empty or missing source type is sent as "-1".
                if (TextUtils.isEmpty(this.currentSource)) {
                    params.put("currentSource", "-1");
                } else {
                    params.put("currentSource", this.currentSource);
                }
                // Passed with the response handler, carrying the entry source and the exposure
                // string.
                HashMap<String, String> logInfo = new HashMap<>();
                logInfo.put("from", this.feedbackSource);
                logInfo.put("correct_inf", this.exposureStr);
                try {
                    SecurityKeyCipher cipher = WeatherApplication.instance.getSecurityKeyCipher();
                    NetUtils.getInstance(this.activity);
                    // A non-empty test host replaces the production base, and the same path is
                    // appended to it.
                    String testHost = WeatherUtils.getTestServerUrl();
                    String feedBackUrl;
                    if (!TextUtils.isEmpty(testHost)) {
                        feedBackUrl = testHost + "/v6/feedback/report";
                        WeatherLog.verbose("NetUtils", "feedBackUrl NetUtils is for test");
                    } else {
                        feedBackUrl = "https://weatherapi.example/v6/feedback/report";
                    }
                    // The plain parameters go through the application's SecurityKeyCipher in mode
                    // 3. The resulting map becomes the request body.
                    Map encodedParams = cipher.toSecurityMapV2(params, 3);
                    WeatherLog.debug("FeedBackFragment", "encodeUrlParams = " + encodedParams);
                    myReq = new GsonRequest(feedBackUrl, encodedParams, Feedback.class, new CompatHelper(this, logInfo, 24), 0);
                } catch (Exception ex) {
                    if (this.handler != null && this.handler.ownerRef != null) {
                        this.handler.removeMessages(1001);
                        this.handler.sendEmptyMessageDelayed(1001, 500L);
                    }
                    WeatherLog.error("FeedBackFragment", ex.getMessage());
                }
                if (myReq != null) {
                    // The tag lets the cancelAll call on the next submission find this request.
                    // Caching is turned off for it.
                    myReq.setTag("feedback_commit");
                    myReq.setShouldCache(false);
                    WeatherApplication.instance.getRequestQueue().add(myReq);
                }
                return;
            }
            // An empty location string is treated like a malformed one.
            if (this.handler != null && this.handler.ownerRef != null) {
                this.handler.removeMessages(1001);
                this.handler.sendEmptyMessageDelayed(1001, 500L);
            }
            AppUiUtils.showToastById(2131689962, this.activity);
        }
    }

    /**
     * The full window relayout runs only when the window helper reports a relevant change; it then
     * records the new orientation. Large-screen split screen sets its own margins and returns
     * early. A foldable outside split screen restores full-screen margins and then falls through
     * to the block below. Non-large screens branch on window state, and large screens reset the
     * content margins.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isLand = WeatherUtils.isLandscape(this.activity);
        if (ActivityWindowUtils.isInVivoWindowFreeFormOrFullScreen(this.wasLandscape, newConfig)) {
            updateLayoutForWindow(isLand);
            this.wasLandscape = isLand;
        }
        ActivityWindowState windowState = ActivityWindowUtils.getWindowState(this.activity);
        // Only the one-third state keeps the 24dp end padding; every other state clears it to 0.
        if (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
            this.contentLayout.setPaddingRelative(0, 0, PreferenceUtils.dpToPx(24.0f, this.activity), 0);
        } else {
            this.contentLayout.setPaddingRelative(0, 0, 0, 0);
        }
        FrameLayout.LayoutParams feedbackContentLayout = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsOne = (LinearLayout.LayoutParams) this.feedbackOptionOne.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsTwo = (LinearLayout.LayoutParams) this.feedbackOptionTwo.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsThree = (LinearLayout.LayoutParams) this.feedbackOptionThree.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsFive = (LinearLayout.LayoutParams) this.feedbackOptionFive.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsSix = (LinearLayout.LayoutParams) this.feedbackOptionSix.getLayoutParams();
        LinearLayout.LayoutParams feedBackButtonParamsSeven = (LinearLayout.LayoutParams) this.feedbackOptionSeven.getLayoutParams();
        boolean inSplitScreen = ActivityWindowUtils.isInSplitScreenMode(this.activity);
        int splitscreenMargin;
        if (inSplitScreen && WeatherUtils.isLargeScreen(this.activity)) {
            int padding = PreferenceUtils.dpToPx(20.0f, this.activity);
            // Docked left or top: 20dp start insets and 32dp option end margins. Docked right or
            // bottom uses the rotation-based 74/88dp and 100/120dp values that onCreateView uses
            // too.
            if (ActivityWindowUtils.isDockedLeftOrTop(this.activity)) {
                feedbackContentLayout.setMarginStart(padding);
                feedbackContentLayout.gravity = Gravity.NO_GRAVITY;
                tempParams.setMarginStart(padding);
                splitscreenMargin = PreferenceUtils.dpToPx(32.0f, this.activity);
                feedBackButtonParamsOne.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsTwo.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsThree.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsFive.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSix.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSeven.setMarginEnd(splitscreenMargin);
            } else if (ActivityWindowUtils.isDockedRightOrBottom(this.activity)) {
                int rotation = this.activity.getWindowManager().getDefaultDisplay().getRotation();
                boolean isPortrait = rotation != 1 && rotation != 3;
                splitscreenMargin = PreferenceUtils.dpToPx(isPortrait ? 74.0f : 88.0f, this.activity);
                int splitscreenPadding = isPortrait ? 100 : 120;
                feedBackButtonParamsOne.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsTwo.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsThree.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsFive.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSix.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSeven.setMarginEnd(splitscreenMargin);
                feedbackContentLayout.setMarginStart(PreferenceUtils.dpToPx((float) splitscreenPadding, this.activity));
                tempParams.setMarginStart(PreferenceUtils.dpToPx((float) splitscreenPadding, this.activity));
            }
            this.contentLayout.setLayoutParams(feedbackContentLayout);
            this.temperatureText.setLayoutParams(tempParams);
            return;
        }
        // These params are changed in place. Only the temperature text gets setLayoutParams here;
        // the content layout's changes are applied later by the non-large or large-screen block.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && !inSplitScreen) {
            if (this.scrollView != null) {
                this.scrollView.setPadding(0, (int) getResources().getDimension(2131165821), 0, 0);
            }
            tempParams.setMarginStart((int) getResources().getDimension(2131166125));
            tempParams.topMargin = (int) getResources().getDimension(2131165706);
            tempParams.bottomMargin = (int) getResources().getDimension(2131165826);
            feedbackContentLayout.gravity = Gravity.NO_GRAVITY;
            splitscreenMargin = getResources().getDimensionPixelSize(2131168695);
            feedBackButtonParamsOne.setMarginEnd(splitscreenMargin);
            feedBackButtonParamsTwo.setMarginEnd(splitscreenMargin);
            feedBackButtonParamsThree.setMarginEnd(splitscreenMargin);
            feedBackButtonParamsFive.setMarginEnd(splitscreenMargin);
            feedBackButtonParamsSix.setMarginEnd(splitscreenMargin);
            feedBackButtonParamsSeven.setMarginEnd(splitscreenMargin);
            this.temperatureText.setLayoutParams(tempParams);
            if (this.tempRadioGroup != null && this.tempRadioGroup.getLayoutParams() != null) {
                this.tempRadioGroup.getLayoutParams().width = isLand ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
            if (this.feedbackRadioGroup2 != null && this.feedbackRadioGroup2.getLayoutParams() != null) {
                this.feedbackRadioGroup2.getLayoutParams().width = isLand ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
        if (!WeatherUtils.isLargeScreen(this.activity)) {
            FrameLayout.LayoutParams feedbackRadioGroup2Params = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
            RelativeLayout.LayoutParams temperParams = (RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams();
            LinearLayout.LayoutParams tempRaidoGroupParams = (LinearLayout.LayoutParams) this.tempRadioGroup.getLayoutParams();
            LinearLayout.LayoutParams feedbackRadioGroup2SubParams = (LinearLayout.LayoutParams) this.feedbackRadioGroup2.getLayoutParams();
            // On a non-large screen, one third and all states other than half and two-thirds both
            // use full-width groups with no gravity; the latter also resets the option end
            // margins. Half and two-thirds are centred with wrap-content groups.
            if (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                feedbackRadioGroup2Params.gravity = Gravity.NO_GRAVITY;
                feedbackRadioGroup2Params.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                temperParams.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                tempRaidoGroupParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                feedbackRadioGroup2SubParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else if (windowState != ActivityWindowState.HORIZONTAL_ONE_SECOND
                    && windowState != ActivityWindowState.HORIZONTAL_TWO_THIRDS) {
                feedbackRadioGroup2Params.gravity = Gravity.NO_GRAVITY;
                feedbackRadioGroup2Params.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                temperParams.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                tempRaidoGroupParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                feedbackRadioGroup2SubParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                splitscreenMargin = getResources().getDimensionPixelSize(2131168695);
                feedBackButtonParamsOne.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsTwo.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsThree.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsFive.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSix.setMarginEnd(splitscreenMargin);
                feedBackButtonParamsSeven.setMarginEnd(splitscreenMargin);
            } else {
                feedbackRadioGroup2Params.gravity = Gravity.CENTER_HORIZONTAL;
                feedbackRadioGroup2Params.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                temperParams.setMarginStart(getResources().getDimensionPixelSize(2131166125));
                tempRaidoGroupParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                feedbackRadioGroup2SubParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.tempRadioGroup.setLayoutParams(tempRaidoGroupParams);
                this.feedbackRadioGroup2.setLayoutParams(feedbackRadioGroup2SubParams);
            }
            this.contentLayout.setLayoutParams(feedbackRadioGroup2Params);
            this.temperatureText.setLayoutParams(temperParams);
            return;
        }
        // On a large screen outside split screen, only the content's start and end margins are
        // reset.
        FrameLayout.LayoutParams largeScreenParams = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
        largeScreenParams.setMarginStart(getResources().getDimensionPixelSize(2131166125));
        largeScreenParams.setMarginEnd(getResources().getDimensionPixelSize(2131165832));
        this.contentLayout.setLayoutParams(largeScreenParams);
    }

    /**
     * Applies only on a foldable's inner screen; the button margins are refreshed everywhere.
     * Landscape gets a 20dp start inset; large screens docked left or top also get 32dp option
     * margins and a full-width content. Portrait centres the content: a 160dp start margin results
     * at 1px per dp, 800px width and 88dp margins: (800 - (3×88 + 4×54)) / 2. The temperature
     * start is set to 162dp.
     */
    public final void updateLayoutForWindow(boolean isLandscape) {
        String deviceType = DeviceUtils.getDeviceType();
        updateButtonMargins();
        if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isOuterScreen(this.activity)) {
            FrameLayout.LayoutParams feedbackContentLayout = (FrameLayout.LayoutParams) this.contentLayout.getLayoutParams();
            RelativeLayout.LayoutParams tempParams = (RelativeLayout.LayoutParams) this.temperatureText.getLayoutParams();
            int splitscreenPadding = PreferenceUtils.dpToPx(20.0f, this.activity);
            LinearLayout.LayoutParams feedbackButtonOneParams = (LinearLayout.LayoutParams) this.feedbackOptionOne.getLayoutParams();
            LinearLayout.LayoutParams feedbackButtonTwoParams = (LinearLayout.LayoutParams) this.feedbackOptionTwo.getLayoutParams();
            LinearLayout.LayoutParams feedbackButtonThreeParams = (LinearLayout.LayoutParams) this.feedbackOptionThree.getLayoutParams();
            LinearLayout.LayoutParams feedbackButtonFiveParams = (LinearLayout.LayoutParams) this.feedbackOptionFive.getLayoutParams();
            LinearLayout.LayoutParams feedbackButtonSixParams = (LinearLayout.LayoutParams) this.feedbackOptionSix.getLayoutParams();
            LinearLayout.LayoutParams feedbackButtonSevenParams = (LinearLayout.LayoutParams) this.feedbackOptionSeven.getLayoutParams();
            int splitscreenMargin;
            if (isLandscape) {
                feedbackContentLayout.setMarginStart(splitscreenPadding);
                feedbackContentLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                feedbackContentLayout.gravity = Gravity.NO_GRAVITY;
                tempParams.setMarginStart(splitscreenPadding);
                if (ActivityWindowUtils.isDockedLeftOrTop(this.activity) && WeatherUtils.isLargeScreen(this.activity)) {
                    splitscreenMargin = PreferenceUtils.dpToPx(32.0f, this.activity);
                    feedbackButtonOneParams.setMarginEnd(splitscreenMargin);
                    feedbackButtonTwoParams.setMarginEnd(splitscreenMargin);
                    feedbackButtonThreeParams.setMarginEnd(splitscreenMargin);
                    feedbackButtonFiveParams.setMarginEnd(splitscreenMargin);
                    feedbackButtonSixParams.setMarginEnd(splitscreenMargin);
                    feedbackButtonSevenParams.setMarginEnd(splitscreenMargin);
                    feedbackContentLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            } else {
                splitscreenMargin = PreferenceUtils.dpToPx(WeatherUtils.isUnfolded(this.activity) ? 88.0f : 74.0f, this.activity);
                feedbackButtonOneParams.setMarginEnd(splitscreenMargin);
                feedbackButtonTwoParams.setMarginEnd(splitscreenMargin);
                feedbackButtonThreeParams.setMarginEnd(splitscreenMargin);
                feedbackButtonFiveParams.setMarginEnd(splitscreenMargin);
                feedbackButtonSixParams.setMarginEnd(splitscreenMargin);
                feedbackButtonSevenParams.setMarginEnd(splitscreenMargin);
                int displayWidth = WeatherUtils.getScreenWidth(this.activity);
                int marginStart = PreferenceUtils.dpToPx(54.0f, this.activity) * 4;
                feedbackContentLayout.setMarginStart((displayWidth - (splitscreenMargin * 3 + marginStart)) / 2);
                feedbackContentLayout.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                tempParams.setMarginStart(PreferenceUtils.dpToPx(162.0f, this.activity));
            }
            this.contentLayout.setLayoutParams(feedbackContentLayout);
            this.temperatureText.setLayoutParams(tempParams);
        }
    }

    /**
     * Relays out for the orientation at the moment the window mode changes, without the
     * orientation check that onConfigurationChanged makes.
     */
    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        WeatherLog.verbose("FeedBackFragment", "onMultiWindowModeChanged isInMultiWindowMode=" + isInMultiWindowMode);
        updateLayoutForWindow(WeatherUtils.isLandscape(this.activity));
    }

    /**
     * Every child of the group must be a ToggleRaidoButton, or the cast throws. The description
     * puts the "checked" string before the label only when the button is checked at the time of
     * this call.
     */
    public final void setupRadioButtons(RadioGroup tempRadioGroup) {
        for (int i = 0; i < tempRadioGroup.getChildCount(); i++) {
            ToggleRaidoButton tempRadioButton = (ToggleRaidoButton) tempRadioGroup.getChildAt(i);
            ViewCompat.setAccessibilityDelegate(tempRadioButton, new AccessibilityRoleDelegateCompat(this, 14));
            tempRadioButton.setContentDescription(StringHelper.builderOf(tempRadioButton.isChecked() ? getString(2131689750) : "").append(tempRadioButton.getText().toString()).toString());
        }
    }

    /**
     * Uses the toolbar's blur alpha when its blur was set up successfully. Otherwise it fades the
     * title divider by the same alpha.
     */
    @Override
    public final void setTopBlur(float alpha) {
        VToolbar toolbar = this.toolbar;
        if (toolbar != null) {
            if (toolbar.isBlurSuccess()) {
                this.toolbar.setVToolbarBlureAlpha(alpha);
            } else {
                this.toolbar.setTitleDividerAlpha(alpha);
            }
        }
    }

    /**
     * The bottom edge has no effect on this screen; the callback does nothing.
     */
    @Override
    public final void setBottomBlur(float alpha) {
    }

    /**
     * On Android 12 (API S) and later with location services off, a prompt is built once.
     * alertDialog guards against a second one until dismissDialog clears it. ROM 13 and later use
     * one builder type. Older ROMs use a plain AlertDialog, with the named system dialog theme
     * when it resolves to an id above 0. A failed show is only logged, and alertDialog stays set.
     */
    @Override
    public final void onResume() {
        super.onResume();
        LocationManager locationManager = (LocationManager) this.activity.getSystemService("location");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
            FragmentActivity context = this.activity;
            if (context != null && this.alertDialog == null) {
                LocationDialogClickListener positiveListener = new LocationDialogClickListener(this, 1);
                LocationDialogClickListener negativeListener = new LocationDialogClickListener(this, 0);
                DialogCancelListener cancelListener = new DialogCancelListener(this, 3);
                float mergedRomVersion = VRomVersionUtils.getMergedRomVersion(context);
                DialogBuilder builder;
                if (mergedRomVersion >= 13.0f) {
                    builder = new VDialogBuilder(context, -2);
                } else {
                    VigourAlertBuilder alertBuilder = new VigourAlertBuilder(context, -2);
                    int identifier = alertBuilder.context.getResources()
                            .getIdentifier("Theme.Vigour.Light.Dialog.Alert", "style", "vivo");
                    if (identifier > 0) {
                        alertBuilder.builder = new AlertDialog.Builder(alertBuilder.context, identifier);
                    } else {
                        alertBuilder.builder = new AlertDialog.Builder(alertBuilder.context);
                    }
                    builder = alertBuilder;
                }
                builder.setTitleRes(2131690388);
                builder.setIconRes(2131689771);
                builder.setPositiveButtonRes(2131689997, positiveListener);
                builder.setNegativeButtonRes(2131689602, negativeListener);
                builder.setCancelable();
                builder.setOnCancelListener(cancelListener);
                builder.setOnKeyListener(new DialogKeyListener(this, 2));
                Dialog dialog = this.alertDialog = builder.create();
                try {
                    dialog.show();
                } catch (Exception e) {
                    WeatherLog.errorWithException("FeedBackFragment", "showDialog Exception", e);
                }
            }
        }
    }

    /**
     * The finally block nulls the field even when dismiss throws, so the next onResume can build a
     * new prompt.
     */
    public final void dismissDialog() {
        try {
            Dialog dialog = this.alertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            WeatherLog.error("FeedBackFragment", "cancelDialog error" + e.getMessage());
        } finally {
            this.alertDialog = null;
        }
    }

    /**
     * Changes the clickability of the button's inner text view, not of the VButton itself. Nothing
     * happens when that view is null.
     */
    public final void setCommitClickable(boolean clickable) {
        String deviceType = DeviceUtils.getDeviceType();
        View contentView = this.commitButton.getButtonTextView();
        if (contentView != null) {
            contentView.setClickable(clickable);
        }
    }

    /**
     * TextView.setTextSize(float) takes scaled pixels, so the value follows the user's font scale.
     * All eight options get the same size.
     */
    public final void setButtonTextSize(int textSize) {
        float size = (float) textSize;
        this.feedbackOptionOne.setTextSize(size);
        this.feedbackOptionTwo.setTextSize(size);
        this.feedbackOptionThree.setTextSize(size);
        this.feedbackOptionFour.setTextSize(size);
        this.feedbackOptionFive.setTextSize(size);
        this.feedbackOptionSix.setTextSize(size);
        this.feedbackOptionSeven.setTextSize(size);
        this.feedbackOptionEight.setTextSize(size);
    }

    /**
     * Applies only when both buttons exist and have margin params. The bottom margin is chosen in
     * priority order: landscape, then large font, then gesture navigation, then the default. Both
     * buttons get the same value because selectOption shows only one at a time. On a foldable's
     * inner screen both get a fixed width too.
     */
    public final void updateButtonMargins() {
        if (this.commitButton != null && (this.commitButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && this.doneButton != null && (this.doneButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams sendParams = (ViewGroup.MarginLayoutParams) this.commitButton.getLayoutParams();
            ViewGroup.MarginLayoutParams doneParams = (ViewGroup.MarginLayoutParams) this.doneButton.getLayoutParams();
            int bottomMargin;
            if (WeatherUtils.isLandscape(this.activity)) {
                bottomMargin = getResources().getDimensionPixelSize(2131165637);
            } else if (WeatherUtils.isLargeFontSize(this.activity)) {
                bottomMargin = getResources().getDimensionPixelSize(2131165658);
            } else if (WeatherUtils.isGestureNavigation()) {
                bottomMargin = getResources().getDimensionPixelSize(2131165823);
            } else {
                bottomMargin = getResources().getDimensionPixelSize(2131165669);
            }
            sendParams.bottomMargin = bottomMargin;
            doneParams.bottomMargin = bottomMargin;
            if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isOuterScreen(this.activity)) {
                sendParams.width = getResources().getDimensionPixelSize(2131165810);
                doneParams.width = getResources().getDimensionPixelSize(2131165810);
            }
            this.commitButton.setLayoutParams(sendParams);
            this.doneButton.setLayoutParams(doneParams);
        }
    }

    /**
     * id -1 is RadioGroup's cleared state; it disables and hides commit, shows done, and clears
     * the code and description. Any other id shows commit and clears the passed group with its
     * listener detached, so that clearCheck cannot re-enter here with -1. The code comes from the
     * button's label and the description from optionNames by id; checking the third option gives
     * optionNames[2]. An id not in this list leaves feedbackDesc unchanged.
     */
    public static void selectOption(FeedBackFragment fragment, int id, RadioGroup group, AdLinkHelper listener) {
        if (-1 == id) {
            String deviceType = DeviceUtils.getDeviceType();
            fragment.commitButton.setEnabled(false);
            fragment.commitButton.setVisibility(View.GONE);
            fragment.doneButton.setVisibility(View.VISIBLE);
            fragment.feedbackCode = "";
            fragment.feedbackDesc = "";
            return;
        }
        String deviceType = DeviceUtils.getDeviceType();
        // Visibility is swapped only on the change from disabled to enabled, so switching between
        // options keeps commit visible.
        if (!fragment.commitButton.isEnabled()) {
            fragment.commitButton.setEnabled(true);
            fragment.commitButton.setVisibility(View.VISIBLE);
            fragment.doneButton.setVisibility(View.GONE);
        }
        // Only one option of both groups may be checked at a time
        if (group.findViewById(group.getCheckedRadioButtonId()) != null) {
            group.setOnCheckedChangeListener(null);
            group.clearCheck();
            group.setOnCheckedChangeListener(listener);
        }
        TextView selectedOption = (ToggleRaidoButton) fragment.rootView.findViewById(id);
        fragment.feedbackCode = fragment.codeMap.get(selectedOption.getText());
        if (id == 2131296809) {
            fragment.feedbackDesc = fragment.optionNames[0];
        } else if (id == 2131296804) {
            fragment.feedbackDesc = fragment.optionNames[1];
        } else if (id == 2131296805) {
            fragment.feedbackDesc = fragment.optionNames[2];
        } else if (id == 2131296808) {
            fragment.feedbackDesc = fragment.optionNames[3];
        } else if (id == 2131296802) {
            fragment.feedbackDesc = fragment.optionNames[4];
        } else if (id == 2131296803) {
            fragment.feedbackDesc = fragment.optionNames[5];
        } else if (id == 2131296807) {
            fragment.feedbackDesc = fragment.optionNames[6];
        } else if (id == 2131296806) {
            fragment.feedbackDesc = fragment.optionNames[7];
        }
    }
}
