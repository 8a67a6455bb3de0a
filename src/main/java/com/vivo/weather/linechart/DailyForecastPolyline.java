/*
 * Lays out one inflated item per forecast day in a horizontal row and draws a high and a low
 * temperature curve across those items. setData stores the forecast list and display options and
 * calls setupView, which fills each item and then works out column centre x values, parsed
 * temperatures and vertical limits from the first item's temperature views. updateHeight turns
 * those values into point arrays through addSegment, builds curved Path pieces between
 * neighbouring points, and shifts the low-temperature views. onDraw then paints the paths,
 * followed by the circles and labels. Scroll input reaches updateHeight through updateScroll and
 * updateHeightLimit, so the chart opens between 0 and maxHeight; the line limits, isRtl and
 * valueScale are static and shared by every instance.
 */
package com.vivo.weather.linechart;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.icu.text.DateFormat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.LogStringUtils;

import com.vivo.weather.R;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DateFormatUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.PressAlphaTouchListener;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.widget.AutoResizeTextView;

import app.activity.FragmentStateListener;


import weather.chart.DailyForecastClickListener;
import weather.chart.PolylinePoint;

import app.theme.ThemeResUtils;

import app.theme2.ThemeBitmapCache;

import symbol.ImageRequest;
import symbol.ImageLoader;

import pager.StringHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class DailyForecastPolyline extends LinearLayout {
    private static final String TAG = "DailyForecastPolyline";
    /**
     * Stroke paint for the curve pieces. updateHeight sets its alpha from the open height, and
     * drawPolyline resets its colour and alpha for each path.
     */
    public Paint linePaint;//line paint
    public float pathInset;
    public Paint circlePaint;//circle paint
    public float pointRadius;//circle radius
    public Paint textPaint;//text paint

    /**
     * Holds ForecastEntry.FutureEntry items, one per day; setupView, parseTemperatures and
     * drawTemperatureLabels read it by day index.
     */
    public ArrayList forecastList;

    public boolean isNight;
    /**
     * Pairs of a curve Path and the PolylinePoint it starts at. drawPolyline reads the colour
     * (index) and dim flag (visible) of that start point, so each piece is drawn in the style of
     * its left-hand point.
     */
    public ArrayList pathPoints;

    public View firstItemView = null;
    /**
     * Point arrays built by addSegment: the high curve is added first and the low curve second,
     * and drawTemperatureLabels relies on that order to tell the two apart.
     */
    public final ArrayList segmentList = new ArrayList();
    /**
     * Taken from the first item's high and low temperature views in setupView; their laid-out
     * bottom and top bound the vertical band the curves may use.
     */
    public View topLimitView = null;
    public View bottomLimitView = null;

    /**
     * Static, so every instance shares and overwrites these y limits; middleLine splits the band
     * into the high half and the low half.
     */
    public static int topLineLimit = 0;
    public static int bottomLineLimit = 0;
    public static int middleLine = 0;
    public int margin = 0;// bottom margin of view
    public int[] highTemps = new int[getChildCount()];
    public int[] lowTemps = new int[getChildCount()];
    /**
     * Centre x of each column, rebuilt by setupView and refreshItemLayout as itemWidth * i +
     * itemWidth / 2.
     */
    public int[] xPositions = new int[getChildCount()];
    /**
     * Last height passed to updateHeight. updateHeightLimit compares against it to skip redundant
     * redraws, and refreshItemLayout replays it.
     */
    public int currentHeight = 0;
    public int itemWidth;
    public int textColor;
    public boolean isCompact;

    public HashMap extraMap = new HashMap();
    /**
     * Per-day label overrides indexed like forecastList; setupView uses a non-null entry in place
     * of the entry's own week text.
     */
    public String[] weekOverrides = new String[15];
    public final Context context;

    /**
     * Most recent formatted low and high temperature text. A day with an empty temperature reuses
     * these values for its labels and description.
     */
    public String lowTempText = "";
    public String highTempText = "";
    public static boolean isRtl = false;
    /**
     * Pixels per degree, set by addSegment only when a curve has distinct values; it is static, so
     * the last computed scale is shared.
     */
    public static float valueScale;
    /**
     * A value of 1 selects Fahrenheit conversion and units; any other value keeps Celsius.
     */
    public int tempUnit;
    public String tempSuffix;

    public boolean useAltLabels = false;
    /**
     * Set by addSegment when the first point of a curve should be drawn dimmed (alpha 102),
     * matching the dimmed today item.
     */
    public boolean markFirstPoint = false;
    public int labelMargin;

    /**
     * Full open height of the chart; updateHeightLimit sets it lazily to 120dp the first time it
     * is not positive.
     */
    public int maxHeight; // 折线图高度，120dp
    public final DashPathEffect dashEffect = new DashPathEffect(new float[]{10, 0}, 0); // 虚线效果

    /**
     * Height of the centigrade suffix bounds measured in initPaints; used to place low labels
     * below their circles and to raise the bottom limit.
     */
    public int labelTextHeight;
    public FragmentStateListener itemLoadedListener;
    /**
     * Ensures the item-loaded callback fires only once per instance, even when setupView runs
     * again.
     */
    public boolean callbackSent = false;

    public DailyForecastPolyline(Context context, AttributeSet attrs) {
        super(context,attrs);
        this.context = context;
        // A LinearLayout skips onDraw unless this flag is cleared, and the curves are painted in
        // onDraw.
        setWillNotDraw(false);
        initPaints();
    }

    public DailyForecastPolyline(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setWillNotDraw(false);
        initPaints();
    }

    /**
     * Picks the item width on foldable devices. Devices that are not large-item devices, and whose
     * model string lacks "PD2436", keep the standard width. A "PD2436" model that is not on a
     * large screen gets the epd width. Otherwise a freeform window gets the free-window epd width,
     * and all remaining cases get the free-window width.
     */
    private int getFoldableNEXItemWidth() {
        Context context = getContext();
        int width = getResources().getDimensionPixelSize(R.dimen.daily_forecast_item_width);
        // Freeform state can only be queried through an Activity; any other context counts as not
        // freeform.
        boolean isZoomFreeWindowMode = context instanceof Activity ? WeatherUtils.isInFreeformWindow((Activity) context) : false;

        if (!DeviceUtils.isLargeItemDevice()) {
            String display = WeatherUtils.getProductModel();
            if (display == null || !display.contains("PD2436")) {
                return width;
            }
        }
        String display = WeatherUtils.getProductModel();
        // 处理epd的宽度
        if (display != null && display.contains("PD2436") && !WeatherUtils.isLargeScreen(context)) {
            return getResources().getDimensionPixelSize(R.dimen.daily_forecast_item_width_epd);
        }
        if (isZoomFreeWindowMode) {
            return getResources().getDimensionPixelSize(R.dimen.daily_forecast_item_width_free_window_epd);
        }
        return getResources().getDimensionPixelSize(R.dimen.daily_forecast_item_width_free_window);
    }

    private int getItemWidth() {
        getContext();

        return getResources().getDimensionPixelSize(R.dimen.daily_forecast_item_width);
    }

    /**
     * Rebuilds every child item from forecastList and then prepares the data that updateHeight
     * needs. When i is 0 the chart starts collapsed: the low-temperature views are lifted by 120dp
     * and the posted update draws at height 0. Any other value opens the chart at maxHeight.
     */
    private void setupView(int i) {
        WeatherLog.d(TAG, "setupView");
        // All children are replaced, so click listeners, tags and translations from a previous
        // call do not carry over.
        removeAllViews();
        LayoutInflater localLayoutInflater = LayoutInflater.from(getContext());
        // Compact mode shows at most 8 days and normal mode at most 15, which matches the 15-slot
        // weekOverrides array. Fewer entries give fewer items; for example, 10 entries in normal
        // mode give 10 items.
        int daysNum = (isCompact) ? (Math.min(forecastList.size(), 8)) : (Math.min(forecastList.size(), 15));

        if (daysNum != 15) {
            LogStringUtils.s("daysNum = ", daysNum, TAG);
        }

        int k = 0;
        while (k < daysNum) {
            View localView = localLayoutInflater.inflate(R.layout.daily_forecast_item, this, false);
            if (localView == null) {
                LogStringUtils.s("inflate = null, index: ", k, TAG);
                // An inflate failure aborts the whole rebuild. The items added so far stay, and
                // the x positions, temperatures and height update below are skipped.
                return;
            }
            // 适配新NEX的折页屏，解决文字叠加
            View contentView = localView.findViewById(R.id.daily_forecast_item_layout);
            // Each item's width must equal itemWidth as computed after the loop, because the curve
            // x positions assume columns of exactly that width.
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                contentView.getLayoutParams().width = getFoldableNEXItemWidth();
            } else {
                contentView.getLayoutParams().width = getItemWidth();
            }
            // Only the first item supplies the limit views; all items share one layout, so its
            // bounds stand for every column.
            if (k == 0) {
                firstItemView = localView;
                topLimitView = firstItemView.findViewById(R.id.weather_high_temp);
                bottomLimitView = firstItemView.findViewById(R.id.weather_low_temp);
            }
            if (this.forecastList != null && this.forecastList.get(k) != null) {
                ForecastEntry.FutureEntry forecast = (ForecastEntry.FutureEntry) forecastList.get(k);
                TextView weekTextView = (AutoResizeTextView) localView.findViewById(R.id.forecast_week);
                TextView dateTextView = (TextView) localView.findViewById(R.id.forecast_date);
                // On these two device checks the date text gets font level 4, and at a system font
                // level of 4 or more its typeface falls back to the default style.
                if ((DeviceUtils.isDpd2106() || DeviceUtils.isDpd2424()) && dateTextView != null) {
                    TextSizeUtils.applyFontLevel(context, dateTextView, 4);
                    int maxDensityScreen = TextSizeUtils.getFontLevel(context);
                    if (maxDensityScreen >= 4) {
                        dateTextView.setTypeface(Typeface.defaultFromStyle(0));
                    }
                }
                ImageView weatherImageView = (ImageView) localView.findViewById(R.id.forecast_weather);
                TextView noData = (TextView) localView.findViewById(R.id.no_data);
                TextView prob = (TextView) localView.findViewById(R.id.prob);
                TextSizeUtils.limitFontLevel(getContext(), weekTextView, 5);
                TextSizeUtils.limitFontLevel(getContext(), dateTextView, 5);
                String probValue = "";
                // No probability value hides the prob view and leaves probValue empty, so the
                // content description below also omits it.
                if (TextUtils.isEmpty(forecast.mProb)) {
                    prob.setVisibility(View.GONE);
                } else {
                    prob.setVisibility(View.VISIBLE);
                    probValue = WeatherUtils.formatProbability(forecast.mProb);
                    Context context = getContext();
                    boolean isTextHalved = false;
                    if (context != null && (context instanceof Activity)) {
                        Activity activity = (Activity) context;
                        ActivityWindowState stete = ActivityWindowUtils.getWindowState(activity);
                        // The probability text is halved when the font level is 5 or more, the
                        // density index is 4, or the font level is above 4 with a density index of
                        // 3 or more. On a foldable in landscape this applies in the one-third and
                        // one-half horizontal window states; elsewhere it applies only in the
                        // one-third state.
                        if (TextSizeUtils.getFontLevel(activity) >= 5
                                || DensityUtils2.getDensityIndex(activity) == 4
                                || (TextSizeUtils.getFontLevel(activity) > 4 && DensityUtils2.getDensityIndex(activity) >= 3)) {
                            // 大字体时在分屏窗口中缩小
                            if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isPortrait(localView.getContext())) {
                                if (stete == ActivityWindowState.HORIZONTAL_ONE_THIRD || stete == ActivityWindowState.HORIZONTAL_ONE_SECOND) {
                                    prob.setTextSize(TypedValue.COMPLEX_UNIT_PX, prob.getTextSize() * 1.0f / 2);
                                    isTextHalved = true;
                                }
                            } else {
                                if (stete == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                                    prob.setTextSize(TypedValue.COMPLEX_UNIT_PX, prob.getTextSize() * 1.0f / 2);
                                    isTextHalved = true;
                                }
                            }
                        }
                    }
                    // If no halving happened, the last day's "100" value is shrunk to 80% of its
                    // size.
                    if (!isTextHalved && k == (forecastList.size() - 1) && "100".equals(forecast.mProb)) {
                        prob.setTextSize(TypedValue.COMPLEX_UNIT_PX, prob.getTextSize() * 0.8f);
                    }
                    prob.setText(probValue);
                    prob.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_bar_text_unselect_color));
                    // Icon codes 19 and 8 use a different bottom margin for the prob view than all
                    // other codes.
                    boolean isWeatherRemindIcon = (19 == forecast.mFutureIcon || 8 == forecast.mFutureIcon);
                    if (prob.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams layoutParam = (ConstraintLayout.LayoutParams) prob.getLayoutParams();
                        if (isWeatherRemindIcon) {
                            layoutParam.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.daily_forecast_prob_bottom_remind);
                        } else {
                            layoutParam.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.daily_forecast_prob_bottom);
                        }
                        prob.setLayoutParams(layoutParam);
                    }
                }

                // Label precedence runs: entry week text, then a non-null override, then the fixed
                // labels below, which replace the first two or three days regardless of overrides.
                String weekString = forecast.mFutureWeek;
                if (weekOverrides != null) {
                    String override = weekOverrides[k];
                    if (override != null) {
                        weekString = override;
                    }
                }

                // Domestic builds with alternate labels name day 0 and day 1 with the
                // forecast_some_time_later and forecast_the_day_after_tomorrow strings. All other
                // cases use today for day 0 and shift those two strings to days 1 and 2.
                if (!WeatherUtils.overseas && useAltLabels) {
                    if (k == 0) {
                        weekString = getContext().getResources().getString(R.string.forecast_some_time_later);
                    } else if (k == 1) {
                        weekString = getContext().getResources().getString(R.string.forecast_the_day_after_tomorrow);
                    }
                } else {
                    if (k == 0) {
                        weekString = getContext().getResources().getString(R.string.today);
                    } else if (k == 1) {
                        weekString = getContext().getResources().getString(R.string.forecast_some_time_later);
                    } else if (k == 2) {
                        weekString = getContext().getResources().getString(R.string.forecast_the_day_after_tomorrow);
                    }
                }

                weekTextView.setText(weekString);
                weekTextView.setTextColor(textColor);
                dateTextView.setText(forecast.mFutureDate);
                dateTextView.setTextColor(textColor);
                String date = forecast.mFutureDate;
                String weatherText = WeatherUtils.getInstance().getConditionText(forecast.mFutureIcon);
                int resId = WeatherUtils.getInstance().getConditionIconRes(forecast.mFutureIcon, true, false);
                // A non-empty theme icon path takes priority over the built-in icons. The night
                // flag is inverted for the call.
                String iconOuterUrl = ThemeResUtils.getIconPath(getContext(), forecast.mFutureIcon, !this.isNight, true); // 主题图标
                boolean isUseSymbol = false;
                if (!TextUtils.isEmpty(iconOuterUrl)) {
                    Bitmap sourceBitmap;
                    sourceBitmap = ThemeBitmapCache.getInstance().getBitmap(iconOuterUrl);
                    // Decoded theme bitmaps are stored in the shared cache by path, so later
                    // rebuilds skip the file decode.
                    if (sourceBitmap == null) {
                        sourceBitmap = BitmapFactory.decodeFile(iconOuterUrl);
                        ThemeBitmapCache.getInstance().putBitmap(sourceBitmap, iconOuterUrl);
                    }
                    weatherImageView.setImageBitmap(sourceBitmap);
                } else {
                    try {
                        // When the symbol engine is on and supports this icon resource, the icon
                        // is requested at 24dp with weight 500. Icon codes 0 to 21 take their tint
                        // from iconTintPaths, and other codes keep the default tint string.
                        if (PreferenceUtils.isSymbolEngineEnabled() && ImageLoader.isSupported(resId)) {
                            String iconLabel = "palette/white#100%";
                            int futureIcon = forecast.mFutureIcon;
                            if (futureIcon >= 0 && 22 > futureIcon) {
                                iconLabel = PreferenceUtils.iconTintPaths[futureIcon];
                            }
                            ImageLoader loader = ImageLoader.getInstance();
                            ImageRequest request = new ImageRequest();
                            request.symbolCode = resId;
                            request.size = PreferenceUtils.dpToPx(24.0f, getContext());
                            request.tint = iconLabel;
                            request.weight = 500;
                            request.fallbackResId = WeatherUtils.getInstance().getConditionIconRes(futureIcon, true, true);
                            loader.load(weatherImageView, request);
                            isUseSymbol = true;
                        }
                        if (!isUseSymbol) {
                            weatherImageView.setImageDrawable(getContext().getDrawable(resId));
                        }
                    } catch (Throwable e) {
                        WeatherLog.logThrowable(TAG, "DailyForecastPolyline icon set exception isUseSymbol:" + isUseSymbol
                                + ",resId:" + resId, e);
                        resId = WeatherUtils.getInstance().getConditionIconRes(forecast.mFutureIcon, true, true);
                        weatherImageView.setImageDrawable(getContext().getDrawable(resId));
                    }
                }
                noData.setVisibility(View.GONE);
                String highTemp = "";
                String lowTemp = "";
                // If either temperature is missing, both fall back to the previous day's formatted
                // text, so the item repeats the last known pair.
                if (TextUtils.isEmpty(forecast.mFutureHighTemp)
                        || TextUtils.isEmpty(forecast.mFutureLowTemp)) {
                    highTemp = highTempText;
                    lowTemp = lowTempText;
                } else {
                    highTemp = forecast.mFutureHighTemp;
                    lowTemp = forecast.mFutureLowTemp;
                }
                // The formatted values overwrite the shared fields, so the next day and
                // drawTemperatureLabels can reuse them as fallbacks.
                this.highTempText = tempUnit == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(highTemp)) : WeatherUtils.formatIntegerString(highTemp);
                this.lowTempText = tempUnit == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(lowTemp)) : WeatherUtils.formatIntegerString(lowTemp);
                TextUtils.isEmpty(forecast.mFutureCondition);
                String s3 = highTempText;
                String str3 = lowTempText;
                Context context = getContext();
                int k1 = k + 1;
                int u = tempUnit;
                String tempUnitString = context.getString(u == 1 ? R.string.temperature_unit_fs : R.string.temperature_unit_c);
                StringBuilder silkyMonitorBuilder = new StringBuilder();

                // A date in "MM/dd" form is parsed and re-rendered with the locale's "MMMd"
                // skeleton for the spoken description. A parse failure only logs, and the date
                // part is then left out. Any other date text is used as is.
                if (date.contains("/")) {
                    try {
                        Date silkGameLooperLooper = DateFormatUtils.parseDate("MM/dd", date);
                        String subject = DateFormat.getInstanceForSkeleton("MMMd", Locale.getDefault()).format(silkGameLooperLooper);
                        silkyMonitorBuilder.append(subject).append(",");
                    } catch (Exception e) {
                        WeatherLog.d("DescriptionUtils", "getDayItemContentDescription : inputFormat.parse(date) error");
                    }
                } else {
                    silkyMonitorBuilder.append(date + ",");
                }
                if (!TextUtils.isEmpty(weekString)) {
                    silkyMonitorBuilder.append(weekString + ",");
                }
                if (!TextUtils.isEmpty(weatherText)) {
                    silkyMonitorBuilder.append(weatherText + ",");
                }
                if (!TextUtils.isEmpty(probValue)) {
                    silkyMonitorBuilder.append(context.getString(R.string.prob_with_colon) + probValue + ",");
                }
                if (!TextUtils.isEmpty(s3) && !TextUtils.isEmpty(str3)) {
                    // The format string receives the low value first and the high value second.
                    silkyMonitorBuilder.append(context.getString(R.string.daily_forecast_high_low, str3, s3) + tempUnitString + ",");
                }
                // Only the first item's description gets the extra slide hint, added after an
                // empty field separator.
                if (k1 == 1) {
                    silkyMonitorBuilder.append("," + context.getString(R.string.forecast_slide_cardview));
                }
                localView.setContentDescription(silkyMonitorBuilder.toString());
                String link = "";
                if (!TextUtils.isEmpty(forecast.mLink)) {
                    link = forecast.mLink;
                }

                // Items marked to skip carry their link tagged with jump source 7. Other items
                // carry an empty tag.
                if (forecast.mSkip) {
                    localView.setTag(R.id.tag_daily_forecast, CardJumpUtils.addJumpSource(7, link));
                } else {
                    localView.setTag(R.id.tag_daily_forecast, "");
                }
                String iconIndex = forecast.mFutureIcon + "";
                // The first item counts as today only when its label is the today string, which
                // the alternate-label path never produces. Such an item is dimmed to 0.6 and takes
                // no touch or clicks.
                if (k == 0 && context.getResources().getString(R.string.today).equals(weekString)) {
                    localView.setAlpha(0.6F);
                    localView.setClickable(false);
                    localView.setOnTouchListener(null);
                } else {
                    // The hasOnClickListeners check prevents a second listener on the same view;
                    // after removeAllViews every item is new, so in practice each item gets one.
                    if (!localView.hasOnClickListeners()) {
                        localView.setOnTouchListener(new PressAlphaTouchListener());
                        localView.setOnClickListener(new DailyForecastClickListener(this, k, iconIndex));
                    }
                }
            }
            // Adding in layout avoids a layout request per child; explicit requestLayout calls at
            // item 5 and after the loop make sure the row is measured.
            addViewInLayout(localView, -1, localView.getLayoutParams(), true);
            if (k == 5) {
                requestLayout();
            }
            
            // The listener is cast to WeatherFragment, so only that type may be registered through
            // setItemLoadedListener.
            if (k == daysNum - 1 && !callbackSent) {
                callbackSent = true;
                if (itemLoadedListener != null) {
                    WeatherFragment fragment = (WeatherFragment) itemLoadedListener;
                    fragment.dailyItemsLoaded = true;
                    fragment.updateExpandIcon();
                }
            }
            k = k + 1;
        }
        requestLayout();
        if (i == 0) {
            // The collapsed start shifts every low-temperature view up by 120dp, the same amount
            // updateHeight(0) applies once maxHeight is 120dp.
            for (int index = 0; index < getChildCount(); index = index + 1) {
                getChildAt(index).findViewById(R.id.weather_low_temp)
                        .setTranslationY(0 - PreferenceUtils.dpToPx(120.0F, this.getContext()));
            }
        }
        postInvalidate();

        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            itemWidth = getFoldableNEXItemWidth();
        } else {
            itemWidth = getItemWidth();
        }

        // Column centres follow from the fixed item width. For example, with itemWidth 100 the x
        // values are 50, 150, 250 and so on, one per child.
        int i1 = itemWidth;
        int childCount = getChildCount();
        int[] xPosition = new int[childCount];
        for (int k1 = 0; k1 < childCount; k1 = k1 + 1) {
            xPosition[k1] = (i1 * k1 + i1 / 2);
        }
        this.xPositions = xPosition;

        // Parsed from forecastList per child; unparseable days become 90, which addSegment skips.
        this.highTemps = parseTemperatures(true);
        this.lowTemps = parseTemperatures(false);

        // These limits use the views' current bounds, which may still be zero before the first
        // layout; updateHeight recomputes the bottom limit once the view has a real top.
        if (topLimitView != null) {
            topLineLimit = topLimitView.getBottom() + margin;
        }
        if (bottomLimitView != null) {
            bottomLineLimit = bottomLimitView.getTop() - margin;
        }

        // Each limit is halved before adding. For example, 101 and 301 give 50 + 150 = 200.
        middleLine = topLineLimit / 2 + bottomLineLimit / 2;
        StringHelper.logWithValue(new StringBuilder().append(topLineLimit).append(" ").append(bottomLineLimit).append(" "), middleLine, TAG);

        if (bottomLimitView != null) {
            // Posted to run on the message queue after this call, by which time the requested
            // layout has usually placed the low-temperature view.
            bottomLimitView.post(new Runnable() {
                @Override
                public void run() {
                    if (i == 0) {
                        updateHeight(0);
                    } else {
                        updateHeight(maxHeight);
                    }
                }
            });
        }
    }

    /**
     * Maps one curve's values to pixel points between startY and endY and appends the array to
     * segmentList. Nothing is added for null or empty input, when startY is greater than endY, or
     * when every value is 90. Each point's index stores the curve colour and visible stores the
     * dim flag.
     */
    public final void addSegment(final int[] xs, final int[] ys, float startY, float endY, int textColor) {
        PolylinePoint[] segmentData = null;

        if (xs != null && ys != null && xs.length != 0 && ys.length != 0 && !(startY > endY)) {
            ArrayList listForX = new ArrayList();

            int xsLength = xs.length;
            int ysLength = ys.length;

            // 第一个气温有效且不使用替代标签时，第一个折点半透明
            if (ys[0] != 90 && (WeatherUtils.overseas || !useAltLabels)) {
                markFirstPoint = true;
            } else {
                markFirstPoint = false;
            }

            // The 90 values mark days without a parsed temperature. Only the remaining values
            // count toward the point count, min and max.
            for (int n1 = 0; n1 < ysLength; n1++) {
                if (ys[n1] != 90) {
                    listForX.add(Integer.valueOf(ys[n1]));
                }
            }
            int pointCount = listForX.size();

            if (pointCount != 0) {
                segmentData = new PolylinePoint[pointCount];

                for (int i = 0; i < pointCount; ++i) {
                    PolylinePoint p = new PolylinePoint();
                    p.index = -1;
                    p.visible = false;
                    segmentData[i] = p;
                }

                int minValue = Integer.valueOf((Integer) Collections.min(listForX));
                int maxValue = Integer.valueOf((Integer) Collections.max(listForX));

                float rangeFullHeightByPixel = endY - startY;
                // A spread of 10 degrees or more uses the full band; a smaller spread uses
                // spread/10 of it, centred by fakeY. For example, startY 100, endY 300, min 10,
                // max 15 gives range 200, used height 100, fakeY 150 and scale 20. Then 15 maps to
                // y 150, 10 to y 250, and 12 to y 210.
                float rangeHeightByPixel = (float) Math.min(maxValue - minValue, 10) / 10 * rangeFullHeightByPixel;
                float fakeY = ((endY + startY) / 2.0F) - rangeHeightByPixel / 2.0F;

                // Equal min and max leave the old scale in place, but every point then gets
                // maxValue - value = 0, so all points sit on the band's middle line.
                if (maxValue != minValue) {
                    valueScale = rangeHeightByPixel / (maxValue - minValue);
                }
                
                int bn = 0;
                // 按像素标注到每一个折点上
                for (int n1 = 0; n1 < xsLength; n1++) {
                    if (ys[n1] == 90) {
                        continue;
                    }
                    if (bn == 0 && markFirstPoint) {
                        segmentData[bn].visible = true;
                    }
                    // In RTL the x values are read from the end of xs, so the first day lands at
                    // the rightmost column while the y values keep day order.
                    if (isRtl) {  // 若为阿语适配，坐标翻转
                        segmentData[bn].x = xs[xsLength - n1 - 1];
                    } else {
                        segmentData[bn].x = xs[n1];
                    }
                    segmentData[bn].y = fakeY + valueScale * (maxValue - ys[n1]);
                    segmentData[bn].index = textColor;
                    bn++;
                }
            }
        }

        if (segmentData != null) {
            segmentList.add(segmentData);
        }
    }

    /**
     * 刷新每个子itemView的布局，主要是更新 itemWidth、xPosition 和线段数据
     */
    public final void refreshItemLayout() {
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            itemWidth = getFoldableNEXItemWidth();
            updateMinimumHeight();
        } else {
            itemWidth = getItemWidth();
        }

        //  更新折点x坐标
        int width = itemWidth;
        int childCount = getChildCount();
        int[] xPosition = new int[childCount];
        for (int i = 0; i < childCount; i = i + 1) {
            xPosition[i] = (width * i + width / 2);
        }
        this.xPositions = xPosition;

        // 按当前宽度重新生成折线图数据
        if (!segmentList.isEmpty()) {
            segmentList.clear();
        }
        updateHeight(currentHeight);
    }

    /**
     * Draws each curve piece with its start point's colour, unless that colour is -1, 0 or equal
     * to the paint's colour before the loop, in which case that original colour is used. Pieces
     * starting at a dimmed point use alpha 102 and all others 255.
     */
    public final void drawPolyline(Canvas canvas) {
        if (pathPoints != null && !pathPoints.isEmpty()) {
            int i;
            int localColor = linePaint.getColor();
            for (Iterator iterator1 = this.pathPoints.iterator(); iterator1.hasNext(); ) {
                Pair path = (Pair) iterator1.next();
                i = ((PolylinePoint) path.second).index;
                if ((i != -1) && (i != localColor) && (i != 0)) {
                    linePaint.setColor(i);
                } else {
                    linePaint.setColor(localColor);
                }

                if (((PolylinePoint) path.second).visible) {
                    linePaint.setAlpha(102);
                } else {
                    linePaint.setAlpha(255);
                }
                canvas.drawPath((Path) path.first, this.linePaint);
            }
        }
    }

    /**
     * Draws a circle and a label for every point. n counts non-empty arrays, so the first one is
     * labelled as high temperatures above the points and the second as low temperatures below
     * them. Circle colour follows the same rule as drawPolyline, and dimmed points draw both
     * circle and text at alpha 102.
     */
    public final void drawTemperatureLabels(Canvas canvas) {
        Iterator localIterator = segmentList.iterator();
        int n = 0;
        if (localIterator != null) {
            while (localIterator.hasNext()) {
                PolylinePoint[] segment = (PolylinePoint[]) localIterator.next();
                int localColor = circlePaint.getColor();
                if (segment != null && segment.length > 0) {
                    n += 1;
                    for (int i = 0, length = segment.length; i < length; ++i) {
                        PolylinePoint point = segment[i];
                        int indexColor = point.index;
                        if ((indexColor != -1) && (indexColor != localColor) && (indexColor != 0)) {
                            circlePaint.setColor(indexColor);
                        } else {
                            circlePaint.setColor(localColor);
                        }

                        textPaint.setColor(textColor);
                        if (point.visible) {
                            circlePaint.setAlpha(102);
                            textPaint.setAlpha(102);
                        } else {
                            circlePaint.setAlpha(255);
                            textPaint.setAlpha(255);
                        }
                        canvas.drawCircle(point.x, point.y, pointRadius, this.circlePaint);

                        // Labels come from forecastList by the day each point stands for. Empty
                        // temperatures reuse the last formatted text, as setupView does.
                        if (forecastList != null && !forecastList.isEmpty()) {
                            // Point i is the i-th day with a parsed value, so dayIndexForPoint
                            // converts it back to the day whose entry supplies the text.
                            ForecastEntry.FutureEntry forecast = (ForecastEntry.FutureEntry) this.forecastList.get(dayIndexForPoint(n == 1 ? highTemps : lowTemps, i));
                            String highTemp = "";
                            String lowTemp = "";
                            if (TextUtils.isEmpty(forecast.mFutureHighTemp) || TextUtils.isEmpty(forecast.mFutureLowTemp)) {
                                highTemp = highTempText;
                                lowTemp = lowTempText;
                            } else {
                                highTemp = forecast.mFutureHighTemp;
                                lowTemp = forecast.mFutureLowTemp;
                            }
                            this.highTempText = tempUnit == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(highTemp)) : WeatherUtils.formatIntegerString(highTemp);
                            this.lowTempText = tempUnit == 1 ? WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(lowTemp)) : WeatherUtils.formatIntegerString(lowTemp);
                        }

                        // The unit suffix is re-read for every point so it follows the current
                        // tempUnit.
                        this.tempSuffix = tempUnit == 1 ? context.getResources().getString(R.string.fahrenheit) : context.getResources().getString(R.string.centigrade);

                        String fullHighString = String.format("%1$s%2$s", highTempText, this.tempSuffix);
                        String fullLowString = String.format("%1$s%2$s", lowTempText, this.tempSuffix);

                        if (n == 1) { // 绘制最高气温
                            float highTemperatureTextWidth = textPaint.measureText(fullHighString); // 高温数字宽度
                            // The high label is centred on the point with its baseline labelMargin
                            // above the top of the circle.
                            canvas.drawText(fullHighString, point.x - highTemperatureTextWidth / 2.0f, point.y - pointRadius - labelMargin, this.textPaint);
                        } else if (n == 2) { // 绘制最低气温
                            float lowTemperatureTextWidth = textPaint.measureText(fullLowString);
                            int lowTemperatureTextHeight = labelTextHeight; // 低温数字高度
                            // The low label's baseline is placed labelTextHeight further down, so
                            // the top of the text sits about labelMargin below the circle.
                            canvas.drawText(fullLowString, point.x - lowTemperatureTextWidth / 2.0f, point.y + pointRadius + labelMargin + lowTemperatureTextHeight, this.textPaint);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the day index of the pointIndex-th value that is not 90. For example, temps {90, 20,
     * 22} with pointIndex 0 gives day 1. If there are fewer valid values than that, the point
     * index itself is returned.
     */
    private int dayIndexForPoint(int[] temps, int pointIndex) {
        int count = 0;
        for (int d = 0; d < temps.length; d++) {
            if (temps[d] != 90) {
                if (count == pointIndex) {
                    return d;
                }
                count++;
            }
        }
        return pointIndex;
    }

    // 实时更新折线图的最小高度
    public final void updateMinimumHeight() {
        getResources().getDimensionPixelSize(R.dimen.first_page_layout_min_height);
        int miniumHeight;
        if (WeatherUtils.isLargeScreen(getContext())) {
            boolean isFreeWindow = this.context instanceof Activity ? WeatherUtils.isInFreeformWindow((Activity) this.context) : false;
            miniumHeight = getResources().getDimensionPixelSize(R.dimen.daily_forecast_poly_line_min_height);
            if (isFreeWindow) {
                miniumHeight -= getResources().getDimensionPixelSize(R.dimen.daily_forecast_poly_line_min_height_free_offset);
            }
        } else {
            miniumHeight = getResources().getDimensionPixelSize(R.dimen.first_page_layout_min_height);
        }

        setMinimumHeight(miniumHeight);
    }

    /**
     * Returns one value per child view, not per list entry, read from the matching forecastList
     * entry. A null, empty or non-integer string throws NumberFormatException and is stored as 90.
     */
    public final int[] parseTemperatures(boolean isHighTemp) {
        int[] temperatures = new int[getChildCount()];
        int i = 0;
        int temp = 90;

        for (int length = temperatures.length; i < length; ++i) {
            if (isHighTemp) {
                try {
                    temp = Integer.parseInt(((ForecastEntry.FutureEntry) forecastList.get(i))
                            .mFutureHighTemp);
                } catch (NumberFormatException e) {
                    WeatherLog.e(TAG, "generateHighTemperatures NumberFormatException" + e.getMessage());
                    temp = 90;
                }
            } else {
                try {
                    temp = Integer.parseInt(((ForecastEntry.FutureEntry) forecastList.get(i))
                            .mFutureLowTemp);
                } catch (NumberFormatException e) {
                    WeatherLog.e(TAG, "generateLowTemperatures NumberFormatException" + e.getMessage());
                    temp = 90;
                }
            }
            temperatures[i] = temp;
        }

        return temperatures;
    }

    /**
     * Runs from both constructors before any data arrives. It fixes the item width, margin, RTL
     * flag, the 10dp label gap and the three paints used by onDraw.
     */
    public final void initPaints() {
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            itemWidth = getFoldableNEXItemWidth();
            updateMinimumHeight();
        } else {
            itemWidth = getItemWidth();
        }
        margin = getResources().getDimensionPixelSize(R.dimen.daily_forecast_layout_poly_line_margin);
        // isRtl is static, so every instance's point mirroring and curve offsets follow the value
        // read here by the most recent instance.
        isRtl = WeatherUtils.isRtlLayout();
        labelMargin = PreferenceUtils.dpToPx(10.0F, this.getContext());

        if (isRtl) {
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

        // linePaint
        this.linePaint = new Paint();
        Resources localResources = getResources();
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(localResources.getDimension(R.dimen.daily_forecast_header_poly_line_line_width));
        linePaint.setAntiAlias(true);
        this.pathInset = localResources.getDimension(R.dimen.daily_forecast_header_poly_line_path_inset);

        // circlePaint
        this.circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        this.pointRadius = localResources.getDimension(R.dimen.daily_forecast_header_poly_line_circle_radius);

        // textPaint
        this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.textPaint.setTextSize(localResources.getDimensionPixelSize(R.dimen.daily_forecast_header_poly_line_text_size));
        // Overseas builds load a font file at weight 500; otherwise the label text is made bold by
        // the fake-bold flag.
        if (WeatherUtils.overseas) {
            WeatherUtils.applyFont(this.textPaint, FontPaths.FONT_PATH, 500, true);
        } else {
            this.textPaint.setFakeBoldText(true);
        }

        Rect localRect = new Rect();
        this.tempSuffix = localResources.getString(R.string.centigrade);
        // The label height is measured from the centigrade suffix at the dimension text size,
        // before limitPaintFontLevel adjusts the paint.
        this.textPaint.getTextBounds(tempSuffix, 0, tempSuffix.length(), localRect);
        TextSizeUtils.limitPaintFontLevel(context, this.textPaint, 5);
        this.labelTextHeight = localRect.height();
    }

    /**
     * Clamps a scroll value to the range 0 to maxHeight and redraws the chart open to maxHeight.
     * For example, with maxHeight 360, a value of 500 becomes 360 and -20 becomes 0. The clamped
     * value only decides the early return, and init forces a redraw even when it equals
     * currentHeight.
     */
    public final void updateHeightLimit(int value, boolean init) {
        int height = value;
        int j;
        if (maxHeight <= 0) {
            maxHeight = PreferenceUtils.dpToPx(120.0F, this.getContext());
        }

        if (height > maxHeight) {
            height = maxHeight;
        }

        if (height < 0) {
            height = 0;
        }

        if (!init && (height == currentHeight)) {
            WeatherLog.e(TAG, "setHeight return, init =" + init + " height=" + height + " curHeight=" + currentHeight);
            return;
        }
        {
            if (topLimitView != null) {
                topLineLimit = topLimitView.getBottom() + margin;
            }
            if (bottomLimitView != null) {
                j = bottomLimitView.getTop();
                // A top of 0 means the low-temperature view has not been laid out yet, so the
                // update is posted to run after layout; otherwise it runs right away. Both paths
                // draw at maxHeight, which sets currentHeight to maxHeight.
                if (j == 0) {
                    WeatherLog.w(TAG, "mViewBottomLimit post excute");
                    bottomLimitView.post(() -> updateHeight(this.maxHeight));
                    return;
                } else {
                    updateHeight(this.maxHeight);
                    return;
                }
            } else {
                WeatherLog.w(TAG, "mViewBottomLimit is null, not draw");
                return;
            }
        }
    }

    /**
     * Stores the forecast and display options and rebuilds the items. The values must be assigned
     * before setupView, because it reads every one of these fields. i is passed through as the
     * collapsed (0) or open start state.
     */
    public final void setData(
            ArrayList forecast,
            boolean isNight,
            int i,
            HashMap extra,
            String[] weeks,
            String highTempText,
            String lowTempText,
            boolean useAltLabels,
            int textColor,
            boolean warmUp,
            boolean isCompact,
            int unit
    ) {
        this.forecastList = forecast;
        this.isNight = isNight;
        this.extraMap = extra;
        this.weekOverrides = weeks;
        this.highTempText = highTempText;
        this.lowTempText = lowTempText;
        this.useAltLabels = useAltLabels;
        this.textColor = textColor;
        this.isCompact = isCompact;

        // ThemeResUtils keeps no cache: setupView reads the theme icon paths afresh.
        tempUnit = unit;
        setupView(i);
        // After the rebuild, domestic builds may warm up the future-week data for this list when
        // the warmUp flag is set.
        if ((warmUp) && !WeatherUtils.overseas) {
            LightWebHelper.getInstance().warmUpFutureWeek(this.forecastList, getContext(), useAltLabels);
        }
    }

    /**
     * Rebuilds the curves for an open height between 0 and maxHeight. The bottom limit rises by
     * (maxHeight - height), so the low curve follows the low-temperature views, which are
     * translated by height - maxHeight. At height 0 no points or paths are made, but the
     * translation and invalidate still run. An unlaid-out bottom view (top 0) makes the whole call
     * return early.
     */
    public final void updateHeight(int height) {
        this.currentHeight = height;
        int j;
        if (bottomLimitView != null) {
            j = bottomLimitView.getTop();
            if (j == 0) {
                WeatherLog.d(TAG, "mWeatherLowTemp not draw，getTop is 0，return...");
                return;
            }
            // For example, with top 900, maxHeight 360, height 180, margin 12 and text height 30,
            // the limit is 900 - 180 - 12 - 30 = 678.
            bottomLineLimit = j - (maxHeight - height) - margin - this.labelTextHeight;
        }
        middleLine = topLineLimit / 2 + bottomLineLimit / 2; // 中间折点的y轴坐标
        if (!segmentList.isEmpty()) {
            segmentList.clear();
        }
        WeatherLog.d(TAG, "startDrawPolyline SbottomLineLimit = " + bottomLineLimit + ",sTopLineLimit:" + topLineLimit + ",height:" + height);
        if (height > 0) {
            // Line alpha scales to a maximum of 153 and circle alpha to 255. For example, half
            // height gives ceil(76.5) = 77 and ceil(127.5) = 128.
            linePaint.setAlpha((int) Math.ceil((height / (double) maxHeight) * 153.0));
            int i = (int) Math.ceil((height / (double) maxHeight) * 255.0);
            circlePaint.setAlpha(i);
            Math.min(255, i);

            // 绘制高温折点数据
            addSegment(xPositions, highTemps, topLineLimit, middleLine, ContextCompat.getColor(getContext(), R.color.chart_polyline_high_temper_color));
            // 绘制低温折点数据
            addSegment(xPositions, lowTemps, middleLine, bottomLineLimit, ContextCompat.getColor(getContext(), R.color.chart_polyline_low_temper_color));

            // The list is cleared rather than replaced once it exists, so the next draw sees only
            // the pieces built here.
            if (pathPoints == null) {
                pathPoints = new ArrayList();
            } else {
                pathPoints.clear();
            }

            // 根据位置绘制对于的折线
            Iterator iter = segmentList.iterator();
            // Each piece starts and ends pointRadius + pathInset away from the point centres, so
            // lines stop short of the circles.
            float posXDelta = this.pointRadius + this.pathInset;
            while (iter.hasNext()) {
                PolylinePoint[] segment = (PolylinePoint[]) iter.next();
                if (segment != null && segment.length > 0) {
                    for (int i2 = 0, length = segment.length; i2 < length - 1; i2 = i2 + 1) {
                        PolylinePoint start = segment[i2];
                        linePaint.setPathEffect(dashEffect);  // 虚线
                        PolylinePoint end = segment[i2 + 1];
                        Path p = new Path();
                        if (isRtl) {
                            p.moveTo(start.x - posXDelta, start.y);
                        } else {
                            p.moveTo(start.x + posXDelta, start.y);
                        }
                        // The control points sit 2/5 of the horizontal gap inside each end at the
                        // end points' own heights, which gives a flat tangent at every point. For
                        // example, a gap of 100 puts them 40 from each end. In RTL end.x is
                        // smaller, so deltaX is negative and the end offset is added instead of
                        // subtracted.
                        float deltaX = 2.0f * (end.x - start.x) / 5.0F;
                        if (isRtl) {
                            p.cubicTo(start.x + deltaX, start.y, end.x - deltaX, end.y, end.x + posXDelta, end.y);
                        } else {
                            p.cubicTo(start.x + deltaX, start.y, end.x - deltaX, end.y, end.x - posXDelta, end.y);
                        }
                        Pair pair = new Pair(p, start);
                        this.pathPoints.add(pair);
                    }
                }
            }
        }

        // The offset is 0 when fully open and -maxHeight when closed, lifting the low-temperature
        // views with the shrinking chart.
        int height1 = height - this.maxHeight;
        int index = 0;
        for (; index < getChildCount(); index++) {
            if (getChildAt(index) == null || getChildAt(index).findViewById(R.id.weather_low_temp) == null) {
                continue;
            }
            getChildAt(index).findViewById(R.id.weather_low_temp).setTranslationY((float) height1);
        }
        postInvalidate();
    }

    /**
     * Paths are drawn before circles and labels so the points sit on top of the lines. Any
     * exception during drawing is logged instead of rethrown.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if ((this.linePaint != null) && (this.segmentList != null)) {
            try {
                drawPolyline(canvas);
                drawTemperatureLabels(canvas);
            } catch (Exception e) {
                com.vivo.adsdk.ads.splash.CommonUtils.logExceptionInfo(e, new StringBuilder("drawDailyForcastPolyLines exception:"), "DailyForecastPolyline");
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /** The page scrolled to scrollY: the curve opens (updateHeightLimit); init draws it even at an unchanged height. */
    public final void updateScroll(int scrollY, boolean init) {
        updateHeightLimit(scrollY, init);
    }

    /**
     * Called before setData so setupView can report the last item; setupView casts the listener to
     * WeatherFragment.
     */
    public void setItemLoadedListener(FragmentStateListener listener) {
        this.itemLoadedListener = listener;
    }

    /** Scrolls the enclosing horizontal scroll view (the daily chart) to the given x offset. */
    public void scrollToOffset(int offset, boolean smooth) {
        // Does nothing when the parent is not a HorizontalScrollView; the vertical offset is
        // always 0.
        if (getParent() instanceof android.widget.HorizontalScrollView) {
            android.widget.HorizontalScrollView scrollView = (android.widget.HorizontalScrollView) getParent();
            if (smooth) {
                scrollView.smoothScrollTo(offset, 0);
            } else {
                scrollView.scrollTo(offset, 0);
            }
        }
    }
}
