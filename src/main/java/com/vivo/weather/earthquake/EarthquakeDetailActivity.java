/*
 * Shows the details of one earthquake: epicentre text, magnitude, time, coordinates, a magnitude
 * bar and a Baidu map marker. onCreate initialises the map SDK, inflates the layout, binds and
 * styles the views, then calls parseIntent and updateViews. parseIntent copies the intent extras
 * into fields and updateViews renders them. onNewIntent repeats that pair, so a re-delivered
 * intent refreshes the same screen and replaces the previous marker. Colour and icon choice follow
 * two magnitude thresholds, above 6.0 and at least 4.5.
 */
package com.vivo.weather.earthquake;

import com.vivo.weather.utils.PreferenceUtils;

import pager.StringHelper;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.LogoPosition;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.torviria.widget.toolbar.VToolbar;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.widget.AqiLevelIndicator;

import app.earthquake.DetailClickListener;
import app.earthquake.EarthquakeDetailLayoutListener;
import app.earthquake.MapCenterTask;
import app.sound.EarthquakeUtils;
import outline.ThemeRadiusUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import vivo.restrictedusage.annotation.RestrictedUsage;

@RestrictedUsage(supportRegions = 1)
public class EarthquakeDetailActivity extends Activity {

    private static final String TAG = "EarthquakeDetailActivity";
    /**
     * Default for the start_time extra, so a missing time formats as the epoch instant.
     */
    public static final int DEFAULT_ZERO = 0;
    private static final String FONT_SOUCE_ROOT = "system/fonts/";
    private static final String FONT_SOUCE_FILE_600 = "DroidSansFallbackMonster.ttf";
    /**
     * Corner radius in dp that onCreate hands to applyRoundOutline for the indicator image.
     */
    private static final int ROUND_RADIUS_DP = 5;

    public VToolbar toolbar;
    public View closeView;
    public MapView mapView;
    public BaiduMap baiduMap;
    /**
     * The single marker on the map: updateViews removes it before adding a new one, so repeated
     * updates leave only one.
     */
    public Marker marker;

    public AqiLevelIndicator levelIndicator;
    public CardView cardView;
    public ImageView levelIcon;
    public LatLng latLng = null;
    public EarthquakeDetailActivity activity;

    public String location;
    public long startTime;
    public float longitude;
    public float latitude = 0;
    public float magnitude = 0;
    public TextView titleText;
    public TextView magnitudeText;
    public TextView locationText, timeText, coordinateText;

    public final void parseIntent(Intent intent) {
        WeatherLog.debug(TAG, "parseIntent:" + intent);
        // finish only schedules closing: onCreate still goes on to updateViews using the fields'
        // current values.
        if (intent == null) {
            finish();
            return;
        }
        // Missing extras give a null location and 0 for time, magnitude and both coordinates.
        location = intent.getStringExtra("center");
        startTime = intent.getLongExtra("start_time", DEFAULT_ZERO);
        magnitude = intent.getFloatExtra("magnitude", 0.0f);
        longitude = intent.getFloatExtra("longitude", 0.0f);
        latitude = intent.getFloatExtra("latitude", 0.0f);
        latLng = new LatLng(latitude, longitude);
    }

    public final void updateViews() {
        if (!TextUtils.isEmpty(location)) {
            locationText.setText(location);
        }
        // The digits in the formatted text get a 29 dp size. For example, if the text were "M
        // 5.8", the first match is '5' and the last is '8', so the span covers "5.8" including the
        // dot.
        String string = getString(R.string.earthquake_magnitude_level, String.valueOf(magnitude));
        SpannableString spannableString = new SpannableString(string);
        Pattern pattern = Pattern.compile("[0-9]");
        Matcher matcher = pattern.matcher(spannableString);
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(29, true);
        int start = -1;
        int end = -1;
        while (matcher.find()) {
            if (start < 0) {
                start = matcher.start();
            }
            end = matcher.end();
        }
        WeatherLog.debug(TAG, "matcherSearchText start: " + start + ", end: " + end);
        // start stays -1 when the text has no digit, and then it is shown without the size span.
        if (start >= 0) {
            try {
                spannableString.setSpan(sizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                StringHelper.logError(e, new StringBuilder("matcherSearchText exception "), TAG);
            }
        }
        magnitudeText.setText(spannableString);
        String contentDesExtra = "";
        if (!TextUtils.isEmpty(location)) {
            // When a location exists, the card's content description starts with "location,"
            // followed by the magnitude text.
            contentDesExtra = StringHelper.concat(new StringBuilder(), location, ",");
        }
        String contentDes = StringHelper.builderOf(contentDesExtra).append(magnitudeText.getText().toString()).toString();
        findViewById(R.id.magnitude_card).setContentDescription(contentDes);
        WeatherUtils.applyFont(locationText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        Date date = new Date(startTime);
        // Locale.ENGLISH keeps ASCII digits whatever the device language; SimpleDateFormat uses
        // the default time zone for the epoch-millisecond startTime.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String dateStr = dateFormat.format(date);
        timeText.setText(dateStr);
        // The labels are always E and N with the raw float values, e.g. longitude 103.5 and
        // latitude 30.2 give "E103.5, N30.2".
        coordinateText.setText(new StringBuilder().append("E").append(longitude).append(", N").append(latitude).toString());
        findViewById(R.id.shock_time_layout).setContentDescription(new StringBuilder().append(getString(R.string.shock_time_text)).append(",").append(timeText.getText().toString()).toString());
        findViewById(R.id.coordinate_layout).setContentDescription(new StringBuilder().append(getString(R.string.earthquake_coordinate)).append(",").append(getString(R.string.coordinate_content_des, String.valueOf(longitude), String.valueOf(latitude))).toString());
        int levelIcon4Detail = 0;
        // Boundaries: 6.0 counts as yellow and 6.1 as red; 4.5 is yellow and 4.4 is green. The map
        // marker below uses the same thresholds.
        if (magnitude > 6.0f) {
            levelIcon4Detail = R.drawable.shock_locator_red;
        } else if (magnitude >= 4.5f) {
            levelIcon4Detail = R.drawable.shock_locator_yellow;

        } else {
            levelIcon4Detail = R.drawable.shock_locator_green;
        }
        Resources res = getResources();
        Resources.Theme theme = null;
        levelIcon.setImageDrawable(ResourcesCompat.getDrawable(res, levelIcon4Detail, theme));
        // Progress is magnitude over 10, capped at 1: 5.8 gives 0.58 and 12 gives 1.
        float progress = Math.min(magnitude / 10, 1);
        AqiLevelIndicator aqiLevelIndicator = levelIndicator;
        EarthquakeDetailActivity context = activity;
        int drawableId = EarthquakeUtils.getMagnitudeIconRes(magnitude);
        // The resource id from getMagnitudeIconRes is resolved as a colour and used for the
        // indicator's stroke paint.
        int color = ContextCompat.getColor(context, drawableId);
        aqiLevelIndicator.progress = progress;
        // Right-to-left layouts fill the indicator from the other side
        if (WeatherUtils.isRtlLayout()) {
            // In right-to-left layouts 0.58 becomes 0.42, so the bar fills from the opposite side.
            aqiLevelIndicator.progress = 1.0f - progress;
        }
        aqiLevelIndicator.strokePaint.setColor(color);
        aqiLevelIndicator.invalidate();
        // A marker is placed only when both coordinates are more than 1e-6 away from zero, so a
        // point with a zero coordinate, including missing extras, gets no marker.
        if (Math.abs(latitude - 0.0) > 0.000001 && Math.abs(longitude - 0.0) > 0.000001) {
            latLng = new LatLng(latitude, longitude);
            // Centring is posted to the card's message queue, so it runs on a later main-thread
            // pass instead of inline.
            cardView.post(new MapCenterTask(this));
            int bitmap = 0;
            if (magnitude > 6.0f) {
                bitmap = R.drawable.shock_location_red;

            } else if (magnitude >= 4.5f) {
                bitmap = R.drawable.shock_location_yellow;

            } else {
                bitmap = R.drawable.shock_location_green;
            }
            BitmapDescriptor shockLevelDescriptor = BitmapDescriptorFactory.fromResource(bitmap);
            // An anchor of 0.5, 0.5 centres the icon on the epicentre point.
            MarkerOptions option = new MarkerOptions().position(latLng).anchor(0.5f, 0.5f).icon(shockLevelDescriptor);
            if (marker != null) {
                marker.remove();
            }
            marker = (Marker) baiduMap.addOverlay(option);
        }
        // In split screen the toolbar is pulled up 25 dp on phones, and on pads in every state
        // except HORIZONTAL_ONE_THIRD, where the margin stays 0.
        if (ActivityWindowUtils.isInSplitScreenMode(this)) {
            boolean isPad = WeatherUtils.isPad(this);
            int toolbarTopMargin = 0;
            if (isPad) {
                ActivityWindowUtils.ActivityWindowState state = ActivityWindowUtils.getWindowState(this);
                if (!(state == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD)) {
                    toolbarTopMargin = -PreferenceUtils.dpToPx(25, this);
                }
            } else {
                toolbarTopMargin = -PreferenceUtils.dpToPx(25, this);
            }
            WeatherUtils.setTopMargin(toolbarTopMargin, toolbar);
            int marginHorizontal = getResources().getDimensionPixelSize(R.dimen.weather_card_outside_margin_horizontal);
            WeatherUtils.setHorizontalPadding(titleText, marginHorizontal, marginHorizontal);
            int marginHGap = getResources().getDimensionPixelSize(R.dimen.weather_card_outside_gap_card_horizontal);
            WeatherUtils.setHorizontalPadding(cardView, 0, marginHGap);
            ActivityWindowUtils.ActivityWindowState state = ActivityWindowUtils.getWindowState(activity);
            // A layout listener is added on phones docked left or top or in the vertical one-third
            // or one-half states, and on pads only when docked right or bottom.
            if (!isPad) {
                if (ActivityWindowUtils.isDockedLeftOrTop(this) || state == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_THIRD
                        || state == ActivityWindowUtils.ActivityWindowState.VERTIVAL_ONE_SECOND) {
                    cardView.getViewTreeObserver().addOnGlobalLayoutListener(new EarthquakeDetailLayoutListener(this, isPad, state));
                }
            } else if (ActivityWindowUtils.isDockedRightOrBottom(this)) {
                cardView.getViewTreeObserver().addOnGlobalLayoutListener(new EarthquakeDetailLayoutListener(this, isPad, state));
            }
        }
    }

    @Override
    public final void onBackPressed() {
        WeatherLog.verbose(TAG, "onBackPressed()");
        finish();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Foldables re-read the padding dimension on each configuration change, since its value
        // can differ between configurations.
        if (cardView != null && DeviceUtils.IS_FOLDABLE_DEVICE) {
            int gridHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.fold_split_mode_margin_horizontal);
            WeatherUtils.setHorizontalPadding(gridHorizontalPadding, cardView);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before setContentView inflates the layout that contains the
        // MapView.
        WeatherApplication.instance.initBaiduMap();
        activity = this;
        setContentView(R.layout.earthquake_detail);
        // The intent is parsed before the views are bound; rendering waits until updateViews at
        // the end.
        parseIntent(getIntent());
        toolbar = findViewById(R.id.toolbar);
        if (OsUtils.isRomVersionAtLeast15()) {
            View contentView = findViewById(android.R.id.content);
            int bgColor = ContextCompat.getColor(this, R.color.vigour_os_widget_rom15_bg_color_immersive);
            contentView.setBackgroundColor(bgColor);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        } else {
            WeatherUtils.applyStatusBarInsets(this, toolbar);
        }
        ActivityWindowUtils.setImmerNavigationBarAdaptive(this, 0, true);
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(getString(R.string.earthquake));
            toolbar.setNavigationIcon(3859);
            toolbar.setNavigationOnClickListener(new DetailClickListener(this, 0));
        }
        mapView = findViewById(R.id.shock_location_map);
        mapView.showZoomControls(false);
        mapView.showScaleControl(false);
        mapView.setLogoPosition(LogoPosition.logoPostionCenterBottom);
        locationText = findViewById(R.id.shock_center_location_text);
        WeatherUtils.applyFont(locationText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        levelIcon = findViewById(R.id.shock_level_icon);
        closeView = findViewById(R.id.map_close);
        closeView.setOnClickListener(new DetailClickListener(this, 1));
        cardView = findViewById(R.id.evenly_card_layout);
        if (WeatherUtils.isPad(activity)) {
            WeatherUtils.setHorizontalMargins(closeView, getResources().getDimensionPixelOffset(R.dimen.weather_card_outside_margin_horizontal), 0);
            View view = closeView;
            WeatherUtils.setTopMargin(getResources().getDimensionPixelOffset(R.dimen.weather_card_outside_margin_horizontal), view);
        }
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            int gridHorizontalPadding = getResources().getDimensionPixelSize(R.dimen.fold_split_mode_margin_horizontal);
            WeatherUtils.setHorizontalPadding(gridHorizontalPadding, cardView);
        }
        TextView shockTimeLabel = findViewById(R.id.shock_time_text);
        WeatherUtils.applyFont(shockTimeLabel, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        timeText = findViewById(R.id.coordinate_text);
        WeatherUtils.applyFont(timeText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        TextView magnitudeLabel = findViewById(R.id.magnitude_label);
        WeatherUtils.applyFont(magnitudeLabel, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        coordinateText = findViewById(R.id.coordinate_content);
        WeatherUtils.applyFont(coordinateText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 600);
        titleText = findViewById(R.id.earthquake_title);
        titleText.setText(getString(R.string.shock_detail));
        WeatherUtils.applyFont(titleText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 700);
        TextView magnitudeLow = findViewById(R.id.magnitude_low);
        // The scale ends use the same format string as the magnitude text, with 1 and 10 as the
        // limits.
        magnitudeLow.setText(getString(R.string.earthquake_magnitude_level, "1"));
        TextView magnitudeHigh = findViewById(R.id.magnitude_high);
        magnitudeHigh.setText(getString(R.string.earthquake_magnitude_level, "10"));
        magnitudeText = findViewById(R.id.magnitude_text);
        WeatherUtils.applyFont(magnitudeText, FONT_SOUCE_ROOT + FONT_SOUCE_FILE_600, 800);
        levelIndicator = findViewById(R.id.level_indicator);
        ImageView imageView = findViewById(R.id.indicator_icon);
        ThemeRadiusUtil radiusUtil = ThemeRadiusUtil.getInstance();
        Activity context = activity;
        radiusUtil.applyRoundOutline(context, imageView, ROUND_RADIUS_DP);
        // Posted so the task runs after the current pass rather than during onCreate.
        imageView.post(new com.vivo.weather.TaskRunnable(this, 25, imageView));
        baiduMap = mapView.getMap();
        baiduMap.getUiSettings().setCompassEnabled(false);
        // Called last because updateViews uses every view field bound above and baiduMap.
        updateViews();
        ActivityWindowUtils.setWindowInsetsListener(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The MapView is destroyed along with the activity, and the map references are cleared
        // afterwards.
        mapView.onDestroy();
        mapView = null;
        baiduMap = null;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        parseIntent(intent);
        // Re-parsing and re-rendering makes the same instance show the new earthquake; the old
        // marker is removed inside updateViews.
        updateViews();
    }
}
