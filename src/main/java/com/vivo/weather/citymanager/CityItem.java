/*
 * A city list card that binds its child views once in onFinishInflate and then has them filled by
 * setCityName, setConditionText, updateLocalFlag, setTemperatureText and drawTemperatureBitmap.
 * Each fill method picks text sizes and maximum widths from the text size level, the density
 * index, device flags, the ROM version and the window state. onFinishInflate must run first: it
 * finds every child view, applies fonts and size caps, and records the resulting condition,
 * temperature and unit text sizes, which the fill methods later restore. The needReduceFontSize
 * and needAdjustWidth flags steer those fill methods, so their setters need to be called before
 * the fill calls. On touch, the card posts a delayed long-press task on down and cancels it on up
 * or cancel, plays a scale-back animation, and passes each event to a GestureDetector unless a
 * mask view is showing.
 */
package com.vivo.weather.citymanager;

import pager.StringHelper;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.vivo.weather.R;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.AutoResizeTextView;

import app.weather.attr.CityItemActionListener;
import app.weather.attr.CityItemAnimatorListener;
import app.weather.attr.CityItemGestureListener;
import app.weather.attr.CityItemLongPressTask;
import app.weather.attr.OnCityClickCallback;

import app.task.ViewDispatchListener;

import java.text.Bidi;
import java.text.NumberFormat;
import java.util.Locale;

import app.theme.ThemeResUtils;

import symbol.ImageLoader;
import symbol.ImageRequest;

/**
 * Fields are public rather than encapsulated. The listener and task objects that this class builds
 * all receive this instance as their first argument.
 */
public class CityItem extends CardView {

    /**
     * Row that setCityName shows or hides outside the WeatherUtils.overseas path. It is shown for
     * the local city or when a non-empty reminder string is given.
     */
    public RelativeLayout infoLayout;
    /**
     * Starting scale for the release animation in restoreScale, which also uses baseScaleX to
     * scale the duration. This class only reads these two values.
     */
    public float baseScaleX;
    public float baseScaleY;
    /**
     * Built once in onFinishInflate to shrink the card to 0.93 on both axes over 200 ms.
     * restoreScale cancels it if it is still running.
     */
    public AnimatorSet pressAnimatorSet;
    /**
     * Replaced with a new set on each restoreScale call that finds no release already running, so
     * releases never overlap.
     */
    public AnimatorSet releaseAnimatorSet;
    public PathInterpolator releaseInterpolator;
    public PathInterpolator pressInterpolator;
    /**
     * Receives every touch event while the mask view is not visible, and its return value becomes
     * the result of onTouchEvent.
     */
    public GestureDetector gestureDetector;
    public OnCityClickCallback onClickCallback;
    public CityItemActionListener onLongClickCallback;
    /**
     * Raw screen coordinates from the last ACTION_DOWN. The moveRaw and move fields below hold the
     * latest ACTION_MOVE in screen and view coordinates.
     */
    public float downRawX;
    public float downRawY;
    public float moveRawX;
    public float moveRawY;
    public float moveX;
    public float moveY;
    public AutoResizeTextView conditionText;
    public TextView temperatureText;
    public TextView unitText;
    public TextView reminderText;
    public ImageView extraImage;
    /**
     * When true, the fill methods use fixed small sizes and narrow widths instead of the captured
     * sizes. Set it through setNeedReduceFontSize before filling the card.
     */
    public boolean needReduceFontSize;
    public AppCompatImageView itemBgImage = null;
    public AutoResizeTextView cityNameText = null;
    public ImageView localFlagImage = null;
    public ImageView tempIconImage = null;
    public ImageView dragFlagImage = null;
    public WeatherUtils weatherSettings = null;
    /**
     * Application context, used for resources and settings. It is never an Activity, so code that
     * needs the window state checks getContext() instead.
     */
    public Context appContext = null;
    /**
     * One shared instance that setCityName mutates and reassigns to cityNameText on each call.
     * Every branch there rewrites its end margin before assigning it.
     */
    public LinearLayout.LayoutParams defaultLayoutParams = null;
    /**
     * Task posted on ACTION_DOWN and removed on ACTION_UP, ACTION_CANCEL or the next ACTION_DOWN.
     * It is null when nothing is pending.
     */
    public CityItemLongPressTask longPressRunnable = null;
    /**
     * Reset to false on ACTION_UP and ACTION_CANCEL.
     */
    public boolean longPressTriggered = false;
    /**
     * When true, and unless a caller passes keepFullWidth, setCityName forces two lines at 120 dp
     * and setConditionText narrows the condition to 35 or 40 dp.
     */
    public boolean needAdjustWidth = false;
    /**
     * Sizes in pixels, captured at the end of onFinishInflate after all fonts and caps are
     * applied. Zero means a size was never captured, and the fill methods skip restoring a zero
     * size.
     */
    public float conditionTextSize = 0.0f;
    public float temperatureTextSize = 0.0f;
    public float unitTextSize = 0.0f;
    /**
     * Created in onFinishInflate only when WeatherUtils.overseas is set; otherwise it stays null.
     */
    public CityItemLongPressTask pendingRunnable = null;

    /**
     * Child views do not exist yet at this point. They are found in onFinishInflate, which is why
     * every view field starts out null.
     */
    public CityItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.appContext = context.getApplicationContext();
        this.weatherSettings = WeatherUtils.getInstance();
        // Both dimensions wrap content; setCityName only ever changes its end margin.
        this.defaultLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Static helper that refreshes a given card's background. It hides the extra image, applies
     * the icon chosen by weather type and the night flag, then sets the background alpha.
     */
    public static void animateItemImage(CityItem cityItem, int weatherType, boolean isNight) {
        ImageView extraImage = cityItem.extraImage;
        if (extraImage != null) {
            extraImage.setVisibility(GONE);
        }
        // The resource comes from weatherType and isNight. A theme path is also looked up but only
        // logged; the same resource is applied whether or not that path is empty.
        int itemIconRes = WeatherUtils.getItemIconRes(weatherType, isNight);
        String filePath = ThemeResUtils.getCityListPath(cityItem.appContext, weatherType, isNight);
        StringHelper.logTextWith("filePath = ", filePath, "CityManagerListItem");
        if (cityItem.itemBgImage != null) {
            if (TextUtils.isEmpty(filePath)) {
                cityItem.itemBgImage.setImageResource(itemIconRes);
            } else {
                cityItem.itemBgImage.setImageResource(itemIconRes);
            }
        }
        // With zero duration the animator jumps to its end value, so the background ends fully
        // opaque at alpha 1.0 whatever its earlier alpha was.
        ObjectAnimator duration = ObjectAnimator.ofFloat(cityItem.itemBgImage, "alpha", 0.39f, 1.0f).setDuration(0L);
        duration.setInterpolator(new AccelerateDecelerateInterpolator());
        duration.start();
    }

    /**
     * Picks a maximum width in dp for conditionText and converts it with dpToPx. The inputs are
     * the text size level, the density index, the WeatherUtils.overseas flag, both isSmallScreen
     * checks, the foldable flag and the ROM version. For low levels and densities, only the
     * overseas path sets a width; otherwise the current width is left in place.
     */
    public final void updateConditionMaxWidth() {
        Context context = appContext;
        int textSizeLevel = TextSizeUtils.getTextSizeLevel(context);
        int densityIndex = DensityUtils2.getDensityIndex(context);
        boolean inSpecialMode = WeatherUtils.isSmallScreen(context);
        boolean isLocatingInProgress = WeatherUtils.overseas;
        // This is the low text size case, level 3 or less. The density limit is an index of 1 on
        // the overseas path and 2 otherwise. Example: level 3 at density 2, not overseas, lands
        // here and sets nothing.
        if (textSizeLevel <= 3 && densityIndex <= (isLocatingInProgress ? 1 : 2)) {
            if (isLocatingInProgress) {
                if (inSpecialMode) {
                    conditionText.setMaxWidth(PreferenceUtils.dpToPx(155.0f, getContext()));
                } else {
                    conditionText.setMaxWidth(PreferenceUtils.dpToPx(160.0f, getContext()));
                }
            }
        } else {
            // Larger text or density starts from 85 dp on the overseas path or 90 dp otherwise.
            // The width narrows only from text size level 5 upward.
            int adjustedWidth = 85;
            int maxWidth;
            if (isLocatingInProgress) {
                maxWidth = 85;
            } else {
                maxWidth = 90;
            }
            // Small screen at level 5+ and density 2+. On a non-foldable device with ROM 14, level
            // 5 gives 65 dp and level 6 gives 55 dp. An older ROM keeps the starting 85 or 90 dp.
            if (WeatherUtils.isSmallScreen()) {
                if (textSizeLevel >= 5 && densityIndex >= 2) {
                    boolean romAtLeast14 = OsUtils.isRomVersionAtLeast14();
                    boolean romAtLeast6 = OsUtils.romVersion >= 6.0f;
                    // On a foldable with a newer ROM, 65 dp applies only when
                    // isSmallScreen(context) is also true. Otherwise adjustedWidth keeps its
                    // initial 85, which then replaces 90 even off the overseas path.
                    if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                        if (romAtLeast14 || romAtLeast6) {
                            if (inSpecialMode) {
                                adjustedWidth = 65;
                            }
                        } else {
                            adjustedWidth = maxWidth;
                        }
                    } else if (romAtLeast14 || romAtLeast6) {
                        if (textSizeLevel == 6) {
                            adjustedWidth = 55;
                        } else {
                            adjustedWidth = 65;
                        }
                    } else {
                        adjustedWidth = maxWidth;
                    }
                    maxWidth = adjustedWidth;
                }
            } else if (textSizeLevel >= 5 && densityIndex >= 3) {
                if (textSizeLevel == 6 && !isLocatingInProgress) {
                    maxWidth = 55;
                } else {
                    maxWidth = 65;
                }
                if (inSpecialMode) {
                    maxWidth = 50;
                }
            }
            // Reached for every case outside the low-level branch, including the unchanged 85 or
            // 90 dp defaults.
            conditionText.setMaxWidth(PreferenceUtils.dpToPx(maxWidth, getContext()));
        }
    }

    /**
     * Sets the city name text, its margin or padding, its line count and its maximum width. The
     * overseas path sets a fixed end margin and white text. Otherwise, local and home cities get
     * end padding instead of a margin, and infoLayout visibility follows isLocal and reminder. The
     * reminder string only decides that visibility; its text is not set here.
     */
    public final void setCityName(String name, boolean isLocal, String reminder, boolean isHome) {
        if (this.cityNameText != null) {
            boolean isLocatingInProgress = WeatherUtils.overseas;
            LinearLayout.LayoutParams layoutParams = defaultLayoutParams;
            Context context = appContext;
            if (isLocatingInProgress) {
                if (layoutParams != null) {
                    layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.city_item_city_name_textview_margin_location_start));
                    this.cityNameText.setLayoutParams(layoutParams);
                }
                // This line count is provisional, because the shared block below sets it again by
                // text size level.
                if (TextSizeUtils.getTextSizeLevel(context) > 5) {
                    this.cityNameText.setMaxLines(1);
                } else {
                    this.cityNameText.setMaxLines(2);
                }
                this.cityNameText.setEllipsize(TextUtils.TruncateAt.END);
                // -1 is opaque white as an ARGB int.
                this.cityNameText.setTextColor(-1);
                this.cityNameText.setText(name);
            } else {
                int paddingEnd = context.getResources().getDimensionPixelSize(R.dimen.city_item_city_name_textview_padding_end);
                // Local and home are the same two cases in which updateLocalFlag shows
                // localFlagImage. They drop the end margin and use end padding instead.
                if (isLocal || isHome) {
                    this.cityNameText.setPaddingRelative(0, 0, paddingEnd, 0);
                    if (layoutParams != null) {
                        layoutParams.setMarginEnd(0);
                        this.cityNameText.setLayoutParams(layoutParams);
                    }
                } else if (layoutParams != null) {
                    layoutParams.setMarginEnd((int) context.getResources().getDimension(R.dimen.city_item_city_name_textview_margin_start));
                    this.cityNameText.setLayoutParams(layoutParams);
                }
                if (isLocal) {
                    infoLayout.setVisibility(VISIBLE);
                } else if (TextUtils.isEmpty(reminder)) {
                    infoLayout.setVisibility(GONE);
                } else {
                    infoLayout.setVisibility(VISIBLE);
                }
            }
            // Final line count for both paths. Level 5 and above gets one line; lower levels get
            // two lines plus a global layout listener built with this card. Example: level 5 on
            // the overseas path first gets 2 lines above, then 1 here.
            if (TextSizeUtils.getTextSizeLevel(context) > 4) {
                this.cityNameText.setMaxLines(1);
            } else {
                this.cityNameText.setMaxLines(2);
                this.cityNameText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewDispatchListener(this));
            }
            this.cityNameText.setEllipsize(TextUtils.TruncateAt.END);
            this.cityNameText.setText(name);
            Context viewContext = getContext();
            int textSizeLevel = TextSizeUtils.getTextSizeLevel(context);
            int densityIndex = DensityUtils2.getDensityIndex(context);
            // The maximum width rules read the window state, so they only run when the view's
            // context is an Activity.
            if (viewContext instanceof Activity) {
                Activity activity = (Activity) viewContext;
                // Text size above level 6, high density, a regular screen and the local city
                // together narrow the name. The width is 150 dp on a foldable that is not in its
                // small mode, and 110 dp otherwise.
                if (textSizeLevel > 6 && densityIndex >= 3 && !WeatherUtils.isSmallScreen() && isLocal) {
                    if (DeviceUtils.IS_FOLDABLE_DEVICE && !WeatherUtils.isSmallScreen(context)) {
                        this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(150.0f, viewContext));
                    } else {
                        this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(110.0f, viewContext));
                    }
                } else if (this.needAdjustWidth) {
                    this.cityNameText.setMaxLines(2);
                    this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(120.0f, viewContext));
                } else if ((WeatherUtils.isSmallScreen(context) && textSizeLevel >= 5) || densityIndex == 4 || (textSizeLevel > 4 && densityIndex >= 3)) {
                    this.cityNameText.setMaxWidth(context.getResources().getDimensionPixelSize(R.dimen.city_item_widget_hard_text_max_width));
                } else {
                    this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(180.0f, viewContext));
                }
                ActivityWindowUtils.ActivityWindowState windowState = ActivityWindowUtils.getWindowState(activity);
                // Reduced mode narrows further in the one-third and one-half horizontal window
                // states and keeps the width chosen above in other states. Without reduced mode,
                // the normal name text size and the flag image's start margin are restored
                // instead.
                if (this.needReduceFontSize) {
                    if (windowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                            this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(120.0f, viewContext));
                        } else {
                            this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(100.0f, viewContext));
                        }
                    } else if (windowState == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND) {
                        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                            this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(180.0f, viewContext));
                        } else {
                            this.cityNameText.setMaxWidth(PreferenceUtils.dpToPx(150.0f, viewContext));
                        }
                    }
                } else {
                    if (DeviceUtils.isDpd2424() && textSizeLevel >= 5) {
                        this.cityNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.city_item_dpd2424_city_item_widget_city_name_text_size));
                    } else {
                        this.cityNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.city_item_widget_city_name_text_size));
                    }
                    // The cast expects localFlagImage to sit in a LinearLayout. This start margin
                    // matches the one updateLocalFlag applies.
                    ViewGroup.MarginLayoutParams flagLayoutParams = (LinearLayout.LayoutParams) this.localFlagImage.getLayoutParams();
                    flagLayoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.city_item_right_container_margin));
                    this.localFlagImage.setLayoutParams(flagLayoutParams);
                }
            }
            // At density index 3, or 2 on foldables, the local city loses 16 dp from whatever
            // maximum width was set. Example: 180 dp becomes 164 dp. Non-local cities keep the
            // same width.
            if (densityIndex >= (DeviceUtils.IS_FOLDABLE_DEVICE ? 2 : 3)) {
                int maxWidth = this.cityNameText.getMaxWidth();
                if (isLocal) {
                    this.cityNameText.setMaxWidth(maxWidth - PreferenceUtils.dpToPx(16.0f, context));
                } else {
                    this.cityNameText.setMaxWidth(maxWidth);
                }
            }
        }
    }

    /**
     * Sets the condition string, then decides its maximum width in several passes. Each later pass
     * overwrites the earlier one, so the last rule that matches wins. keepFullWidth bypasses both
     * narrowing flags.
     */
    public final void setConditionText(String condition, boolean keepFullWidth) {
        if (this.conditionText != null) {
            this.conditionText.setText(condition);
            Context context = this.appContext;
            // Reduced mode starts at 40 dp; otherwise the size captured in onFinishInflate is
            // restored first. Example: reduced, not adjusted, not overseas, level 3, density 2.
            // The next step calls updateConditionMaxWidth, which sets nothing in that case, so 40
            // dp stays.
            if (this.needReduceFontSize && !keepFullWidth) {
                this.conditionText.setMaxWidth(PreferenceUtils.dpToPx(40.0f, context));
            } else {
                if (this.conditionTextSize > 0.0f) {
                    this.conditionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.conditionTextSize);
                }
                updateConditionMaxWidth();
            }
            // needAdjustWidth without keepFullWidth narrows the width to 35 dp on foldables or 40
            // dp elsewhere. In every other case updateConditionMaxWidth runs again.
            if (!this.needAdjustWidth || keepFullWidth) {
                updateConditionMaxWidth();
            } else if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                this.conditionText.setMaxWidth(PreferenceUtils.dpToPx(35.0f, context));
            } else {
                this.conditionText.setMaxWidth(PreferenceUtils.dpToPx(40.0f, context));
            }
            Context viewContext = getContext();
            // In the one-half horizontal window state this overrides everything above. The width
            // is 65 dp for large text or high density, and 95 dp otherwise.
            if (viewContext instanceof Activity && ActivityWindowUtils.getWindowState((Activity) viewContext) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_SECOND) {
                if (TextSizeUtils.getTextSizeLevel(context) >= 5 || DensityUtils2.getDensityIndex(context) == 4 || (TextSizeUtils.getTextSizeLevel(context) > 4 && DensityUtils2.getDensityIndex(context) >= 3)) {
                    this.conditionText.setMaxWidth(PreferenceUtils.dpToPx(65.0f, context));
                } else {
                    this.conditionText.setMaxWidth(PreferenceUtils.dpToPx(95.0f, context));
                }
            }
        }
    }

    /**
     * Shows the location flag for the local city, a home mark for the home city, or hides the
     * image. Local takes priority when both flags are true. The start margin is reset on each
     * call, and the layout params are written back at the end in every case, including when the
     * image is hidden.
     */
    public final void updateLocalFlag(boolean isLocal, boolean isHome, boolean isNight) {
        Context context = this.appContext;
        if (this.localFlagImage != null) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.localFlagImage.getLayoutParams();
            layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.city_item_right_container_margin));
            if (isLocal) {
                // With the symbol engine enabled, the icon is requested as a white drawable sized
                // to the common icon width. A null result or any throwable falls back to the
                // bundled location drawable.
                if (PreferenceUtils.isSymbolEngineEnabled()) {
                    try {
                        ImageLoader loader = ImageLoader.getInstance();
                        ImageRequest request = new ImageRequest();
                        request.symbolCode = 1048769;
                        request.size = context.getResources().getDimensionPixelSize(R.dimen.common_icon_width);
                        request.setColor(ContextCompat.getColor(context, com.vivo.adsdk.R.color.white));
                        request.weight = 400;
                        request.autoFit = true;
                        request.fallbackResId = R.drawable.icon_city_item_location_flag;
                        Drawable loadDrawable = (Drawable) loader.load(context, request, false, true);
                        if (loadDrawable != null) {
                            this.localFlagImage.setBackground(loadDrawable);
                        } else {
                            this.localFlagImage.setBackgroundResource(R.drawable.icon_city_item_location_flag);
                        }
                    } catch (Throwable th) {
                        WeatherLog.errorWithThrowable("CityItem", "mLocalFlagImg symbol set error!", th);
                        this.localFlagImage.setBackgroundResource(R.drawable.icon_city_item_location_flag);
                    }
                } else {
                    this.localFlagImage.setBackgroundResource(R.drawable.icon_city_item_location_flag);
                }
                this.localFlagImage.setVisibility(View.VISIBLE);
            } else if (isHome) {
                // The overseas path uses a wider start margin and a day or night mark chosen by
                // isNight. The other path uses a single home drawable and ignores isNight.
                if (WeatherUtils.overseas) {
                    layoutParams.setMarginStart(getResources().getDimensionPixelOffset(R.dimen.city_item_home_margin_start));
                    this.localFlagImage.setBackgroundResource(isNight ? R.drawable.icon_city_item_home_mark_night : R.drawable.icon_city_item_home_mark_day);
                } else {
                    this.localFlagImage.setBackgroundResource(R.drawable.icon_city_item_home_flag);
                }
                this.localFlagImage.setVisibility(VISIBLE);
            } else {
                this.localFlagImage.setVisibility(GONE);
            }
            this.localFlagImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills the low and high temperatures and the unit, then sets their font and size. The
     * overseas path builds a localized range from a string resource template; the other path shows
     * "low ~ high" with the unit in unitText. Nothing happens unless both text views were found.
     */
    public final void setTemperatureText(String low, String high) {
        if (this.temperatureText != null && this.unitText != null) {
            WeatherUtils.getInstance();
            int temperatureUnitType = WeatherUtils.getTemperatureUnit();
            boolean isLocatingInProgress = WeatherUtils.overseas;
            Context context = this.appContext;
            if (isLocatingInProgress) {
                // Unit type 1 converts both ends to Fahrenheit before formatting; any other value
                // keeps the given strings.
                if (temperatureUnitType == 1) {
                    low = WeatherUtils.celsiusToFahrenheit(low);
                    high = WeatherUtils.celsiusToFahrenheit(high);
                }
                String formattedHigh = temperatureUnitType == 1 ? WeatherUtils.formatFahrenheit(high) : WeatherUtils.formatIntegerString(high);
                Resources resources = context.getResources();
                Object[] formatArgs = new Object[2];
                String formattedLow = "--";
                // The low end is formatted with the default locale's number format. An empty
                // value, "--", or a string that fails to parse leaves "--". Example: "3.0" becomes
                // "3" in an English locale.
                if (!TextUtils.isEmpty(low) && !"--".equals(low)) {
                    try {
                        formattedLow = NumberFormat.getNumberInstance(Locale.getDefault()).format(Double.parseDouble(low));
                    } catch (Exception e) {
                        WeatherLog.logWithThrowable("WeatherUtils", "formatNumber valueOf number error!", e);
                    }
                }
                formatArgs[0] = formattedLow;
                formatArgs[1] = formattedHigh;
                String string = resources.getString(R.string.string_temp_range, formatArgs);
                StringBuilder sb = new StringBuilder();
                StringBuilder rangeBuilder = new StringBuilder(string);
                // For Arabic only, the mark is inserted two characters before the end of the range
                // when the sum of the two unit positions in the range string is not negative.
                if ("ar".equals(Locale.getDefault().getLanguage())) {
                    String fahrenheit = context.getResources().getString(R.string.fahrenheit);
                    String celsius = context.getResources().getString(R.string.celsius);
                    int indexOf = string.indexOf(fahrenheit);
                    if (string.indexOf(celsius) + indexOf >= 0) {
                        // Right-to-left mark before the unit
                        rangeBuilder.insert(rangeBuilder.length() - 2, "\u200f");
                        string = rangeBuilder.toString();
                    }
                }
                this.temperatureText.setText(StringHelper.appendTwoTexts(sb, string, " "));
            } else {
                // A city without weather yet shows "--" for each end.
                this.temperatureText.setText((TextUtils.isEmpty(low) ? "--" : low) + " ~ " + (TextUtils.isEmpty(high) ? "--" : high));
                String unitLabel = temperatureUnitType == 1 ? context.getString(R.string.fahrenheit) : context.getString(R.string.celsius);
                this.unitText.setText(unitLabel);
                // Outside large text mode, the unit's start is tied to the temperature's end. The
                // values 6 and 7 are ConstraintSet.START and ConstraintSet.END.
                if (!WeatherUtils.isLargeTextMode()) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    ConstraintLayout layout = (ConstraintLayout) this.findViewById(R.id.tempInfoLayout);
                    constraintSet.clone(layout);
                    constraintSet.connect(R.id.unitText, 6, R.id.temperatureText, 7);
                    constraintSet.applyTo(layout);
                }
            }
            int textSizeLevel = TextSizeUtils.getTextSizeLevel(context);
            // ROM 14 and later use a weighted system font; older ROMs use the app typeface.
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(this.temperatureText, "system/fonts/DroidSansFallbackMonster.ttf", 650);
            } else {
                this.temperatureText.setTypeface(TypefaceUtils.getTypeface(context));
            }
            // Reduced mode uses fixed dp sizes, smaller on non-foldable ROM 14 devices, and never
            // uses the captured sizes.
            if (this.needReduceFontSize) {
                if (OsUtils.isRomVersionAtLeast14()) {
                    if (!DeviceUtils.IS_FOLDABLE_DEVICE) {
                        this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
                        this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.0f);
                    } else {
                        this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                        this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
                    }
                } else {
                    this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                    this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f);
                }
            } else {
                // Restores the sizes captured in onFinishInflate, so a size from an earlier
                // reduced call does not carry over. ROM 14 then applies 14 dp to both at level 6
                // and above, or 12 sp to the temperature only.
                if (this.temperatureTextSize > 0.0f) {
                    this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.temperatureTextSize);
                }
                if (this.unitTextSize > 0.0f) {
                    this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.unitTextSize);
                }
                if (OsUtils.isRomVersionAtLeast14()) {
                    if (TextSizeUtils.getTextSizeLevel(context) >= 6) {
                        this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                        this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                    } else {
                        this.temperatureText.setTextSize(12.0f);
                    }
                }
            }
            // Last size rule. The overseas path with level 5+ and either large font style forces
            // 13 dp on both views, overriding every step above.
            if (WeatherUtils.overseas && textSizeLevel >= 5 && (WeatherUtils.isLargeFontStyleA() || WeatherUtils.isLargeFontStyleB())) {
                this.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
                this.unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0f);
            }
            // Removes any width cap left on temperatureText.
            this.temperatureText.setMaxWidth(Integer.MAX_VALUE);
            this.unitText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Renders the current temperature and its unit into a bitmap for tempIconImage. The value and
     * the unit are drawn with separate paints at their own sizes and weights. The bitmap is as
     * wide as the measured text and as tall as the value's bounds plus one pixel.
     */
    public final void drawTemperatureBitmap(int unitType, String temperature) {
        if (this.tempIconImage != null) {
            String temperatureValue;
            // An empty temperature becomes "--". If the converted and localized value is "--", it
            // is drawn without a unit.
            if (TextUtils.isEmpty(temperature)) {
                temperatureValue = "--";
            } else {
                temperatureValue = temperature;
            }
            ActivityWindowUtils.ActivityWindowState activityWindowState = ActivityWindowUtils.ActivityWindowState.FULL_SCREEN;
            Context context = getContext();
            boolean isActivity = context instanceof Activity;
            if (isActivity) {
                activityWindowState = ActivityWindowUtils.getWindowState((Activity) context);
            }
            String convertedValue;
            // Unit type 1 converts to Fahrenheit; any other unit type gets the Celsius label.
            if (unitType == 1) {
                convertedValue = WeatherUtils.celsiusToFahrenheit(temperatureValue);
            } else {
                convertedValue = temperatureValue;
            }
            String valueText = WeatherUtils.localize(convertedValue);
            boolean reduceFontSize = this.needReduceFontSize;
            Context appContext = this.appContext;
            Resources resources = appContext.getResources();
            Canvas canvas = new Canvas();
            int color = resources.getColor(R.color.city_item_temperature_text_color);
            int unitColor = resources.getColor(R.color.city_item_temperature_unit_color);
            Typeface typeface = TypefaceUtils.getTypeface(appContext);
            String minusSign = "";
            String unitLabel;
            if (!"--".equals(valueText)) {
                if (unitType == 1) {
                    unitLabel = resources.getString(R.string.fahrenheit);
                } else {
                    unitLabel = resources.getString(R.string.celsius);
                }
            } else {
                unitLabel = "";
            }
            String concatTwo = StringHelper.concatTwo(valueText, unitLabel);
            // -2 is Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT. The paragraph direction follows the
            // first strong character, or is left to right if there is none.
            Bidi bidi = new Bidi(concatTwo, -2);
            boolean isRtl;
            // For right-to-left or mixed text, both parts are wrapped for RTL, and a minus sign is
            // pulled out to be drawn on its own. Example: "-5" with an RTL unit is drawn, from
            // left to right, as the unit, then 5, then '-'.
            if (!bidi.isRightToLeft() && !bidi.isMixed()) {
                isRtl = false;
            } else {
                BidiFormatter bidiFormatter = BidiFormatter.getInstance();
                TextDirectionHeuristic textDirectionHeuristic = TextDirectionHeuristics.RTL;
                unitLabel = bidiFormatter.unicodeWrap(unitLabel, textDirectionHeuristic);
                if (valueText.contains("-")) {
                    valueText = valueText.replace("-", "");
                    minusSign = "-";
                }
                valueText = bidiFormatter.unicodeWrap(valueText, textDirectionHeuristic);
                isRtl = true;
            }
            Paint valuePaint = new Paint();
            float dimension = resources.getDimension(R.dimen.city_item_temperature_text_size);
            valuePaint.setColor(color);
            valuePaint.setAntiAlias(true);
            int textSizeLevel = TextSizeUtils.getTextSizeLevel(appContext);
            // On ROM 14 and later, the value size comes from a dimension chosen by level: 7, then
            // 5 and above, then 4 on isDpd2424. Reduced mode overrides it. On older ROMs the size
            // grows at level 5 and above, using the 24 size for large font styles, and reduced
            // mode overrides it except in that same 24 case.
            if (OsUtils.isRomVersionAtLeast14()) {
                WeatherUtils.applyFont(valuePaint, "system/fonts/DroidSansFallbackMonster.ttf", 600, true);
                if (textSizeLevel == 7) {
                    dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_14_size7);
                } else if (textSizeLevel >= 5) {
                    if (DeviceUtils.isDpd2424()) {
                        dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_14_special_rom);
                    } else {
                        dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_large_level5);
                    }
                } else if (DeviceUtils.isDpd2424() && textSizeLevel == 4) {
                    dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_14_special_rom);
                } else {
                    dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_14_special);
                }
                if (reduceFontSize) {
                    dimension = resources.getDimension(R.dimen.city_item_dpd2424_city_item_widget_city_name_text_size);
                }
                valuePaint.setTextSize(dimension);
            } else {
                valuePaint.setTypeface(typeface);
                if (textSizeLevel >= 5) {
                    dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_large_level5);
                    if (WeatherUtils.isLargeFontStyleA() || WeatherUtils.isLargeFontStyleB()) {
                        dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_24);
                    }
                }
                if (reduceFontSize) {
                    dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_reduce_level5);
                    if (textSizeLevel >= 5 && (WeatherUtils.isLargeFontStyleA() || WeatherUtils.isLargeFontStyleB())) {
                        dimension = resources.getDimension(R.dimen.city_item_temperature_text_size_24);
                    }
                }
                valuePaint.setTextSize(dimension);
            }
            Rect valueBounds = new Rect();
            valuePaint.getTextBounds(valueText, 0, valueText.length(), valueBounds);
            float valueWidth = valuePaint.measureText(valueText);
            Paint minusPaint;
            float minusWidth;
            // Only in the RTL case, a separate paint draws the minus sign. Its width is added to
            // the bitmap width.
            if (!TextUtils.isEmpty(minusSign)) {
                minusPaint = new Paint();
                minusPaint.setColor(color);
                minusPaint.setAntiAlias(true);
                minusPaint.setTypeface(typeface);
                minusPaint.setTextSize(dimension);
                Rect minusBounds = new Rect();
                minusPaint.getTextBounds(minusSign, 0, minusSign.length(), minusBounds);
                minusWidth = valuePaint.measureText(minusSign);
            } else {
                minusPaint = null;
                minusWidth = 0.0f;
            }
            Paint unitPaint = new Paint();
            Rect unitBounds = new Rect();
            float unitWidth;
            // The unit width includes a 2 dp gap, which the left-to-right drawing places between
            // the value and the unit.
            if (!TextUtils.isEmpty(unitLabel)) {
                float unitTextSize = resources.getDimension(R.dimen.city_item_temperature_unit_text_size);
                boolean isLocatingInProgress = WeatherUtils.overseas;
                if (textSizeLevel >= 5) {
                    float largeUnitTextSize = isLocatingInProgress && (WeatherUtils.isLargeFontStyleA() || WeatherUtils.isLargeFontStyleB()) ? resources.getDimension(R.dimen.city_item_temperature_unit_text_size_level_14) : unitTextSize;
                    unitTextSize = OsUtils.isRomVersionAtLeast14() ? resources.getDimension(R.dimen.city_item_temperature_unit_text_size_level_14) : largeUnitTextSize;
                }
                if (reduceFontSize) {
                    unitTextSize = resources.getDimension(R.dimen.city_item_temperature_unit_text_size_reduce);
                }
                unitPaint.setColor(unitColor);
                unitPaint.setAntiAlias(true);
                unitPaint.setTextSize(unitTextSize);
                // Unit weight is 700 by default, 500 on the overseas path with ROM 7 or later, and
                // 600 off that path with ROM 14 or later.
                int fontWeight = 700;
                if (isLocatingInProgress) {
                    if (OsUtils.isRomVersionAtLeast7()) {
                        fontWeight = 500;
                    }
                } else if (OsUtils.isRomVersionAtLeast14()) {
                    fontWeight = 600;
                }
                WeatherUtils.applyFont(unitPaint, FontPaths.FONT_PATH, fontWeight, true);
                unitPaint.getTextBounds(unitLabel, 0, unitLabel.length(), unitBounds);
                unitWidth = unitPaint.measureText(unitLabel) + PreferenceUtils.dpToPx(2.0f, appContext);
            } else {
                unitWidth = 0.0f;
            }
            // Width example: a 60 px value, a 20 px unit plus a 6 px gap and no minus sign give an
            // 86 px bitmap. Text is drawn with its baseline one pixel below the absolute top
            // bound, so the glyphs start at the top edge.
            Bitmap createBitmap = Bitmap.createBitmap((int) (valueWidth + unitWidth + minusWidth), valueBounds.height() + 1, Bitmap.Config.ARGB_8888);
            canvas.setBitmap(createBitmap);
            if (!TextUtils.isEmpty(unitLabel)) {
                // RTL order draws the unit at x 0, then the value after the unit's width without
                // the 2 dp gap, then the minus sign after the value.
                if (isRtl) {
                    canvas.drawText(unitLabel, 0.0f, (float) (Math.abs(unitBounds.top) + 1), unitPaint);
                    canvas.drawText(valueText, unitPaint.measureText(unitLabel), (float) (Math.abs(valueBounds.top) + 1), valuePaint);
                    if (minusWidth != 0.0f) {
                        float unitTextWidth = unitPaint.measureText(unitLabel);
                        canvas.drawText(minusSign, valuePaint.measureText(valueText) + unitTextWidth, (float) (Math.abs(valueBounds.top) + 1), minusPaint);
                    }
                } else {
                    canvas.drawText(valueText, 0.0f, (float) (Math.abs(valueBounds.top) + 1), valuePaint);
                    canvas.drawText(unitLabel, valuePaint.measureText(valueText) + 0.0f + PreferenceUtils.dpToPx(2.0f, appContext), (float) (Math.abs(unitBounds.top) + 1), unitPaint);
                }
                unitPaint.reset();
            } else {
                canvas.drawText(valueText, 0.0f, (float) (Math.abs(valueBounds.top) + 1), valuePaint);
            }
            valuePaint.reset();
            canvas.save();
            canvas.restore();
            this.tempIconImage.setImageBitmap(createBitmap);
            // The end margin depends on reduced mode and the window state. In reduced mode with a
            // non-Activity context, the margin is left as it was.
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.tempIconImage.getLayoutParams();
            if (this.needReduceFontSize) {
                if (isActivity) {
                    if (ActivityWindowUtils.getWindowState((Activity) context) == ActivityWindowUtils.ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                        layoutParams.setMarginEnd(PreferenceUtils.dpToPx(6.0f, context));
                    } else {
                        layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.relative_score_margin_start));
                    }
                }
            } else if (DeviceUtils.isDpd2424() && TextSizeUtils.getTextSizeLevel(appContext) >= 5) {
                layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.city_item_temperature_textview_margin));
            } else {
                layoutParams.setMarginEnd(getResources().getDimensionPixelOffset(R.dimen.relative_score_margin_start));
            }
            this.tempIconImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns the card to full scale. It cancels a running press animation and, unless a release
     * is already running, animates scaleX and scaleY from baseScaleX and baseScaleY to 1. The
     * duration scales with baseScaleX: 0.93 gives 250 ms, and 1.0 gives 268 ms after the int cast.
     */
    public final void restoreScale() {
        if (pressAnimatorSet != null && pressAnimatorSet.isRunning()) {
            pressAnimatorSet.cancel();
        }
        if (releaseAnimatorSet == null || !releaseAnimatorSet.isRunning()) {
            ValueAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", new float[]{baseScaleX, 1.0f});
            ValueAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{baseScaleY, 1.0f});
            // The release pair uses update listeners tagged 2 and 3; the press pair in
            // onFinishInflate uses 0 and 1.
            ofFloat.addUpdateListener(new CityItemAnimatorListener(this, 2));
            ofFloat2.addUpdateListener(new CityItemAnimatorListener(this, 3));
            releaseAnimatorSet = new AnimatorSet();
            releaseAnimatorSet.setDuration((int) (baseScaleX / 0.93f * 250.0f));
            releaseAnimatorSet.setInterpolator(releaseInterpolator);
            releaseAnimatorSet.playTogether(ofFloat, ofFloat2);
            releaseAnimatorSet.start();
        }
    }

    /**
     * Binds every child view and prepares icons, minimum text sizes, animations and gesture
     * detection. It must finish before any fill method runs, since they all read these fields.
     */
    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewById(R.id.cityItemLayout);
        itemBgImage = (AppCompatImageView) findViewById(R.id.cityBgImg);
        extraImage = (ImageView) findViewById(R.id.cityExtraImg);
        cityNameText = (AutoResizeTextView) findViewById(R.id.cityNameText);
        localFlagImage = (ImageView) findViewById(R.id.localFlagImage);
        tempIconImage = (ImageView) findViewById(R.id.tempIconImage);
        dragFlagImage = (ImageView) findViewById(R.id.dragFlagImage);
        // With the symbol engine enabled, the drag flag gets a loaded white icon. A null result
        // keeps the layout's own background, and a throwable is only logged.
        boolean symbolEngineEnabled = PreferenceUtils.isSymbolEngineEnabled();
        Context context = appContext;
        if (symbolEngineEnabled) {
            try {
                ImageLoader instance = ImageLoader.getInstance();
                ImageRequest request = new ImageRequest();
                request.symbolCode = 1061014;
                request.size = context.getResources().getDimensionPixelSize(R.dimen.common_icon_width);
                request.setColor(ContextCompat.getColor(context, com.vivo.adsdk.R.color.white));
                request.weight = 400;
                request.autoFit = true;
                request.fallbackResId = R.drawable.icon_city_item_drag_flag;
                Drawable loadDrawable = (Drawable) instance.load(context, request, false, true);
                if (loadDrawable != null) {
                    dragFlagImage.setBackground(loadDrawable);
                }
            } catch (Throwable th) {
                WeatherLog.errorWithThrowable("CityItem", "mDragFlagView symbol set error!", th);
            }
        }
        conditionText = (AutoResizeTextView) findViewById(R.id.conditionText);
        temperatureText = (TextView) findViewById(R.id.temperatureText);
        unitText = (TextView) findViewById(R.id.unitText);
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findViewById(2131297000);
        reminderText = (TextView) findViewById(R.id.reminderText);
        infoLayout = (RelativeLayout) findViewById(R.id.infoLayout);
        // The reminder icon is loaded straight into its ImageView with a fallback resource. A
        // failure is only logged, and the view keeps its layout content.
        if (PreferenceUtils.isSymbolEngineEnabled()) {
            try {
                ImageView imageView = (ImageView) findViewById(R.id.reminderImageView);
                ImageLoader instance2 = ImageLoader.getInstance();
                ImageRequest request2 = new ImageRequest();
                request2.symbolCode = 1048604;
                request2.size = context.getResources().getDimensionPixelSize(R.dimen.symbol_icon_13);
                request2.setColor(ContextCompat.getColor(context, R.color.forecast_item_night_sunset_text_color));
                request2.weight = 400;
                request2.autoFit = true;
                request2.fallbackResId = R.drawable.icon_wind_highdegree;
                instance2.load(imageView, request2);
            } catch (Throwable th2) {
                WeatherLog.errorWithThrowable("CityItem", "reminderImageView symbol set error!", th2);
            }
        }
        int conditionMin;
        int cityMin;
        // Minimum auto-resize sizes depend on screen height. A height of 720 or less gives 25 for
        // the condition and 35 for the city name; taller screens give 40 and 45.
        if (WeatherUtils.getScreenHeight(context) <= 720) {
            conditionMin = 25;
            cityMin = 35;
        } else {
            conditionMin = 40;
            cityMin = 45;
        }
        cityNameText.setMinTextSize(cityMin);
        conditionText.setMinTextSize(conditionMin);
        releaseInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.interpolator.release_interpolator);
        pressInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.interpolator.press_interpolator);
        // Both axes go from 1.0 to 0.93 with the press interpolator. The set is only built here,
        // and restoreScale is the only code in this class that cancels it.
        ValueAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, 0.93f});
        ValueAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, 0.93f});
        pressAnimatorSet = new AnimatorSet();
        pressAnimatorSet.setDuration(200L);
        pressAnimatorSet.setInterpolator(pressInterpolator);
        pressAnimatorSet.playTogether(ofFloat, ofFloat2);
        ofFloat.addUpdateListener(new CityItemAnimatorListener(this, 0));
        ofFloat2.addUpdateListener(new CityItemAnimatorListener(this, 1));
        // The gesture listener is tagged 0 and built with this card; onTouchEvent feeds it every
        // event that is not blocked by the mask.
        gestureDetector = new GestureDetector(context, new CityItemGestureListener(this, 0));
        int maxTextSizeLevel = 4;
        // The overseas path applies size level 4 to the condition, temperature and unit, and
        // Roboto at fixed weights. On regular screens it also sets the temperature start margin to
        // 4 dp at density 3+ with level 7, and 8 dp otherwise. It also creates pendingRunnable.
        if (WeatherUtils.overseas) {
            TextSizeUtils.applyTextSizeLevel(context, conditionText, 4);
            TextSizeUtils.applyTextSizeLevel(context, temperatureText, 4);
            TextSizeUtils.applyTextSizeLevel(context, unitText, 4);
            if (!WeatherUtils.isSmallScreen()) {
                ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) temperatureText.getLayoutParams();
                if (DensityUtils2.getDensityIndex(context) >= 3 && TextSizeUtils.getTextSizeLevel(context) == 7) {
                    layoutParams2.setMarginStart(PreferenceUtils.dpToPx(4.0f, context));
                } else {
                    layoutParams2.setMarginStart(PreferenceUtils.dpToPx(8.0f, context));
                }
                temperatureText.setLayoutParams(layoutParams2);
                if (WeatherUtils.isLargeTextMode()) {
                    TextSizeUtils.applyMaxTextSize(context, cityNameText, 5);
                }
            }
            WeatherUtils.applyFont(cityNameText, "system/fonts/Roboto-Regular.ttf", 700);
            WeatherUtils.applyFont(conditionText, "system/fonts/Roboto-Regular.ttf", 500);
            WeatherUtils.applyFont(temperatureText, "system/fonts/Roboto-Regular.ttf", 500);
            WeatherUtils.applyFont(unitText, "system/fonts/Roboto-Regular.ttf", 400);
            pendingRunnable = new CityItemLongPressTask(this, 0);
        } else {
            // The other path caps the reminder at level 4. On regular screens it caps the
            // condition, temperature and unit at level 5, or 4 on isDpd2424. Small screens above
            // level 6 use 16 dp instead.
            TextSizeUtils.applyMaxTextSize(context, reminderText, 4);
            if (!WeatherUtils.isSmallScreen()) {
                if (!DeviceUtils.isDpd2424()) {
                    maxTextSizeLevel = 5;
                }
                TextSizeUtils.applyMaxTextSize(context, conditionText, maxTextSizeLevel);
                TextSizeUtils.applyMaxTextSize(context, temperatureText, maxTextSizeLevel);
                TextSizeUtils.applyMaxTextSize(context, unitText, maxTextSizeLevel);
                if (WeatherUtils.isLargeTextMode()) {
                    TextSizeUtils.applyMaxTextSize(context, cityNameText, 5);
                }
            } else if (TextSizeUtils.getTextSizeLevel(context) > 6) {
                conditionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
                unitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            }
            ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) temperatureText.getLayoutParams();
            // The temperature start margin shrinks to 2 dp at density 3+ with level 5+, and is 8
            // dp otherwise.
            if (DensityUtils2.getDensityIndex(context) >= 3 && TextSizeUtils.getTextSizeLevel(context) >= 5) {
                layoutParams.setMarginStart(PreferenceUtils.dpToPx(2.0f, context));
            } else {
                layoutParams.setMarginStart(PreferenceUtils.dpToPx(8.0f, context));
            }
            temperatureText.setLayoutParams(layoutParams);
            WeatherUtils.applyFont(cityNameText, "system/fonts/DroidSansFallbackMonster.ttf", 800);
            WeatherUtils.applyFont(conditionText, "system/fonts/DroidSansFallbackMonster.ttf", 650);
            WeatherUtils.applyFont(unitText, "system/fonts/DroidSansFallbackMonster.ttf", 650);
        }
        // Captured last, after every cap and font above, so the fill methods restore these final
        // sizes.
        conditionTextSize = conditionText.getTextSize();
        temperatureTextSize = temperatureText.getTextSize();
        unitTextSize = unitText.getTextSize();
    }

    /**
     * Touches are ignored while the mask layout is visible: the method returns false, so this view
     * does not consume them.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        View maskView = findViewById(R.id.city_item_mask_layout);
        if (maskView == null || maskView.getVisibility() != View.VISIBLE) {
            int action = motionEvent.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                downRawX = motionEvent.getRawX();
                downRawY = motionEvent.getRawY();
                if (longPressRunnable != null) {
                    removeCallbacks(longPressRunnable);
                    longPressRunnable = null;
                }
                longPressRunnable = new CityItemLongPressTask(this, 1);
                // The long-press task runs 30 ms after the system long-press timeout. Any task
                // from an earlier down is removed first, so at most one is pending.
                int delay = ViewConfiguration.getLongPressTimeout() + 30;
                postDelayed(longPressRunnable, delay);
            }
            if (action == MotionEvent.ACTION_MOVE) {
                moveRawX = motionEvent.getRawX();
                moveRawY = motionEvent.getRawY();
                moveX = motionEvent.getX();
                moveY = motionEvent.getY();
            }
            // Up or cancel clears the long-press state and, if the view is enabled, starts the
            // scale-back animation. The event still goes to the gesture detector below.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                this.longPressTriggered = false;
                if (this.longPressRunnable != null) {
                    removeCallbacks(this.longPressRunnable);
                    this.longPressRunnable = null;
                }
                if (isEnabled()) {
                    restoreScale();
                }
            }
            return gestureDetector.onTouchEvent(motionEvent);
        } else {
            return false;
        }
    }

    /**
     * The null check covers calls made before onFinishInflate has bound the views.
     */
    public void setCityNameMarkStr(String markString) {
        if (this.cityNameText != null) {
            this.cityNameText.setMarkString(markString);
        }
    }

    public void setConditionMarkStr(String markString) {
        if (this.conditionText != null) {
            this.conditionText.setMarkString(markString);
        }
    }

    /**
     * True shows the drag flag; false sets it to GONE, so it takes no layout space.
     */
    public void setDragable(boolean dragable) {
        if (dragFlagImage != null) {
            dragFlagImage.setVisibility(dragable ? View.VISIBLE : GONE);
        }
    }

    /**
     * ReflectionUtils.setNightMode is applied to the background image before the color. Only the
     * view background changes; any image content stays in place.
     */
    public void setItemBgColor(int color) {
        if (itemBgImage != null) {
            ReflectionUtils.setNightMode(itemBgImage, View.VISIBLE);
            itemBgImage.setBackgroundColor(color);
        }
    }

    public void setItemBgImage(Bitmap bitmap) {
        if (itemBgImage != null) {
            ReflectionUtils.setNightMode(itemBgImage, VISIBLE);
            itemBgImage.setImageBitmap(bitmap);
        }
    }

    /**
     * Takes effect on the next setCityName or setConditionText call; text already laid out is not
     * changed.
     */
    public void setNeedAdjustWidth(boolean needAdjustWidth) {
        this.needAdjustWidth = needAdjustWidth;
    }

    /**
     * Read by setCityName, setConditionText, setTemperatureText and drawTemperatureBitmap, so call
     * this before them.
     */
    public void setNeedReduceFontSize(boolean needReduceFontSize) {
        this.needReduceFontSize = needReduceFontSize;
    }

    public void setOnClickCallback(OnCityClickCallback callback) {
        onClickCallback = callback;
    }

    public void setOnLongClickCallback(CityItemActionListener callback) {
        onLongClickCallback = callback;
    }

}
