/*
 * Builds the share card for a multi-day forecast. onCreate copies the current conditions, alert
 * lists and a serialized ForecastEntry out of the arguments Bundle into public fields.
 * onCreateView then inflates the layout and fills its views from those fields. onCreate must run
 * first, because it also stores the host activity and the WeatherUtils instance that onCreateView
 * reads. The static WeatherUtils.overseas flag, held locally as isLocatingInProgress, switches
 * text sizes, the alert view, the date block and the brand text. onConfigurationChanged re-sizes
 * the background for split-screen, and createBitmapSafely is a static Bitmap allocator that
 * retries after running out of memory.
 */
package app.weather.share;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.icu.text.DateFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import feedback.ui.BackgroundTask;
import pager.StringHelper;
import app.theme.ThemeResUtils;
import app.theme2.ThemeBitmapCache;

import com.vivo.weather.R;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Holds its inputs and view references in public fields, so other code in the package can read the
 * filled views after onCreateView has run. View fields for forecast slots stay null when the
 * forecast list is too short to fill them.
 */
public class ManyDaysFragment extends Fragment {

    private static final String TAG = "ManyDaysFragment";

    /**
     * Values passed as the third argument of WeatherUtils.applyFont. The LOCATING variant is
     * chosen when WeatherUtils.overseas is set. These apply to the city, unit label, condition and
     * range text.
     */
    private static final int CITY_TEXT_SIZE_START = 750;
    private static final int CITY_TEXT_SIZE_LOCATING = 500;

    /**
     * Temperature text sizes in dip. TEMP_TEXT_SIZE is set on ROM 14 and later, and
     * TEMP_TEXT_SIZE_TABLET later overrides it on tablets when the overseas flag is set.
     */
    private static final int TEMP_TEXT_SIZE = 68;
    private static final int TEMP_TEXT_SIZE_TABLET = 60;

    /**
     * Pair chosen into areaTextSize and used for the alert description, the forecast rows, the
     * brand and the detail date.
     */
    private static final int TEMPRANGE_TEXT_SIZE_START = 650;
    private static final int TEMPRANGE_TEXT_SIZE_LOCATING = 500;
    /**
     * applyFont values for the day and month texts, used only when the overseas flag is clear.
     */
    private static final int DATE_DAY_TEXT_SIZE_START = 800;
    private static final int DATE_WEEK_TEXT_SIZE_START = 600;
    public View rootView;
    /**
     * Read from the "background" argument. It selects both the theme background path and the
     * default background resource.
     */
    public int backgroundType;
    public String city;
    public String condition;
    /**
     * Shown as-is in the temperature view. The exact value "--" suppresses the unit label.
     */
    public String curTemp = "";
    /**
     * A value of 1 sends temperatures through the Fahrenheit formatting and picks the F label. Any
     * other value uses integer formatting and the C label.
     */
    public int tempUnitType = 0;
    /**
     * Used only to pick the default background resource when the theme supplies none.
     */
    public int timePeriod;
    /**
     * Picks the theme background, the day or night bottom shape, and the theme icon variant.
     */
    public boolean isDay;
    public ImageView backgroundImage;
    public LinearLayout weatherBackgroundLayout;
    public FrameLayout levelFrame;
    public ImageView typeIcon;
    public TextView descriptionText;
    public TextView brandText;
    public TextView dateDayText;
    public TextView dateWeekText;

    public FragmentActivity activity = null;
    public WeatherUtils weatherHelper = null;
    /**
     * Passed with backgroundType and timePeriod to choose the built-in background resource.
     */
    public String conditionCode = "";
    /**
     * highTemp and lowTemp are reformatted in onCreate, but only when both are non-empty.
     */
    public String highTemp = "";
    public String lowTemp = "";
    /**
     * Source of the four forecast slots and of the day and month texts. Null leaves all of those
     * untouched.
     */
    public ForecastEntry forecastEntry = null;
    /**
     * When set and the overseas flag is clear, every forecast slot reads one entry earlier. The
     * alert area then shows the plain description instead of the type icon.
     */
    public boolean isRenvoTro;
    /**
     * Parallel lists indexed by the first element of solutions. They must hold that index, or the
     * get calls throw.
     */
    public ArrayList descriptions = new ArrayList();
    public ArrayList types = new ArrayList();
    public ArrayList levels = new ArrayList();
    public ArrayList solutions = new ArrayList();
    /**
     * One spoken description per filled forecast slot, in slot order. It is cleared at the start
     * of each forecast pass so recreated views do not accumulate entries.
     */
    public final ArrayList futureDescriptions = new ArrayList();
    public TextView cityText = null;
    public TextView tempText = null;
    public TextView tempLabelTextView = null;
    public TextView tempRangeText;
    public TextView conditionText = null;
    /**
     * Forecast slot views, looked up only inside the matching size check in onCreateView.
     */
    public ImageView futureIcon1;
    public ImageView futureIcon2;
    public ImageView futureIcon3;
    public ImageView futureIcon4;

    public TextView futureWeek1;
    public TextView futureWeek2;
    public TextView futureWeek3;
    public TextView futureWeek4;

    public TextView futureTemp1;
    public TextView futureTemp2;
    public TextView futureTemp3;
    public TextView futureTemp4;

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeatherLog.debug(TAG, "onConfigurationChanged,newConfig=" + newConfig);
        // backgroundImage is assigned in onCreateView, so this relies on the view already
        // existing. The cast relies on its parent being a ConstraintLayout.
        ConstraintLayout.LayoutParams backgroundImageLayoutParams = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
        // Split-screen gets a fixed 380dp height. Otherwise the height is reset to dpToPx(0), so
        // leaving split-screen undoes the fixed height set earlier.
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            backgroundImageLayoutParams.height = PreferenceUtils.dpToPx(380, getContext());
        } else {
            backgroundImageLayoutParams.height = PreferenceUtils.dpToPx(0, getContext());
        }
        backgroundImage.setLayoutParams(backgroundImageLayoutParams);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, every field keeps its initializer: curTemp stays "", the lists stay
        // empty and forecastEntry stays null.
        if (args != null) {
            backgroundType = args.getInt("background", 0);
            isDay = args.getBoolean("isDay", false);
            timePeriod = args.getInt("timePeriod", 0);
            city = args.getString("city");
            condition = args.getString("condition");
            tempUnitType = args.getInt("tempUnitType", 0);
            curTemp = args.getString("curTemp");
            highTemp = args.getString("highTemp");
            lowTemp = args.getString("lowTemp");
            // The forecast arrives as a Serializable and is cast back to ForecastEntry.
            forecastEntry = (ForecastEntry) args.getSerializable("forecastEntry");
            isRenvoTro = args.getBoolean("isRenvoTro", false);
            // Each list is copied into a new ArrayList. An absent key keeps the empty list from
            // the field initializer, so later isEmpty checks need no null test.
            if (args.getStringArrayList("description") != null) {
                descriptions = new ArrayList(args.getStringArrayList("description"));
            }
            if (args.getStringArrayList("type") != null) {
                types = new ArrayList(args.getStringArrayList("type"));
            }
            if (args.getStringArrayList("level") != null) {
                levels = new ArrayList(args.getStringArrayList("level"));
            }

            if (args.getIntegerArrayList("solution") != null) {
                solutions = new ArrayList(args.getIntegerArrayList("solution"));
            }
            conditionCode = args.getString("conditionCode");
            // Both bounds must be present. Otherwise both keep their raw argument values, which
            // may be null, and onCreateView then skips the range text.
            if (!TextUtils.isEmpty(highTemp) && !TextUtils.isEmpty(lowTemp)) {
                if (tempUnitType == 1) {
                    lowTemp = WeatherUtils.formatFahrenheit(lowTemp);
                    highTemp = WeatherUtils.formatFahrenheit(highTemp);
                } else {
                    lowTemp = WeatherUtils.formatIntegerString(lowTemp);
                    highTemp = WeatherUtils.formatIntegerString(highTemp);
                }
            }
        }
        // requireActivity throws IllegalStateException if the fragment is not attached. Storing
        // the activity here lets onCreateView use it for resources and theme lookups.
        activity = requireActivity();
        weatherHelper = WeatherUtils.getInstance();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_many_days, container, false);
        ReflectionUtils.setNightMode(rootView, 0);
        backgroundImage = rootView.findViewById(R.id.background_image);
        // 尝试从Theme获取自定义背景
        String themePath = ThemeResUtils.getBackgroundPath(activity, backgroundType, isDay);
        if (!TextUtils.isEmpty(themePath)) {
            // The theme background is decoded at full size on each call. Unlike the forecast
            // icons, it is not cached.
            Bitmap background = BitmapFactory.decodeFile(themePath);
            backgroundImage.setImageBitmap(background);
        } else {
            // Theme中没有，使用Default
            backgroundImage.setImageResource(WeatherUtils.getBackgroundResId(backgroundType, timePeriod, conditionCode));
        }
        cityText = rootView.findViewById(R.id.city_text);
        // Every overseas-dependent branch below reads this local copy of the static flag.
        boolean isLocatingInProgress = WeatherUtils.overseas;
        // With the flag set, both values drop to 500. Otherwise the city group uses 750 and the
        // area group uses 650.
        int cityTextSize = isLocatingInProgress ? CITY_TEXT_SIZE_LOCATING : CITY_TEXT_SIZE_START;
        int areaTextSize = isLocatingInProgress ? TEMPRANGE_TEXT_SIZE_LOCATING : TEMPRANGE_TEXT_SIZE_START;
        WeatherUtils.applyFont(cityText, FontPaths.FONT_PATH, cityTextSize);
        cityText.setText(city);
        tempText = rootView.findViewById(R.id.temperature_text);
        Typeface typeface = TypefaceUtils.getAppTypeface(activity);
        // On ROM 14 and later, the temperature uses a system font file and a fixed 68dip size.
        // Earlier ROMs keep the app typeface and the layout's size.
        if (OsUtils.isRomVersionAtLeast14()) {
            WeatherUtils.applyFont(tempText, "system/fonts/DroidSansFallbackMonster.ttf", CITY_TEXT_SIZE_START);
            tempText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEMP_TEXT_SIZE);
        } else {
            tempText.setTypeface(typeface);
        }
        tempText.setText(curTemp);
        tempLabelTextView = rootView.findViewById(R.id.temperature_label_text);
        WeatherUtils.applyFont(tempLabelTextView, FontPaths.FONT_PATH, cityTextSize);
        String tempLabelText = "";
        // Only the exact string "--" hides the unit. An empty or null curTemp still gets the C or
        // F label.
        if (!"--".equals(curTemp)) {
            tempLabelText = tempUnitType == 1 ? this.getString(R.string.label_temp_f) : this.getString(R.string.label_temp_c);
        }
        tempLabelTextView.setText(tempLabelText);
        // On ROM 14 and later, the unit label gets a resource top margin. The cast here assumes
        // ConstraintLayout params without checking.
        if (OsUtils.isRomVersionAtLeast14()) {
            ConstraintLayout.LayoutParams tempLabelLayoutParams = (ConstraintLayout.LayoutParams) tempLabelTextView.getLayoutParams();
            tempLabelLayoutParams.topMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.wp_multi_days_margin_top);
            tempLabelTextView.setLayoutParams(tempLabelLayoutParams);
        }
        // Tablet plus overseas flag overrides the 68dip size set above with 60dip, because it runs
        // afterwards. It also moves the label and temperature margins. The instanceof checks skip
        // a margin when the params are not ConstraintLayout ones.
        if (isLocatingInProgress && WeatherUtils.isPad()) {
            tempText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEMP_TEXT_SIZE_TABLET);
            ViewGroup.LayoutParams tempLayoutParams = tempLabelTextView.getLayoutParams();
            if (tempLayoutParams instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) tempLayoutParams;
                constraintLayoutParams.topMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.wp_multi_days_detail_week_weather_margin_top);
                tempLabelTextView.setLayoutParams(constraintLayoutParams);
            }
            ViewGroup.LayoutParams tempLayoutParams1 = tempText.getLayoutParams();
            if (tempLayoutParams1 instanceof ConstraintLayout.LayoutParams) {
                ConstraintLayout.LayoutParams constraintLayoutParams1 = (ConstraintLayout.LayoutParams) tempLayoutParams1;
                constraintLayoutParams1.bottomMargin = this.activity.getResources().getDimensionPixelSize(R.dimen.wp_multi_days_detail_round_line_margin_top);
                tempText.setLayoutParams(constraintLayoutParams1);
            }
        }
        conditionText = rootView.findViewById(R.id.condition_text);
        WeatherUtils.applyFont(conditionText, FontPaths.FONT_PATH, cityTextSize);
        // A missing condition becomes an empty string, so the content description check below sees
        // it as empty.
        if (TextUtils.isEmpty(condition)) {
            conditionText.setText("");
        } else {
            conditionText.setText(condition);
        }
        tempRangeText = rootView.findViewById(R.id.low_high_temperature);
        WeatherUtils.applyFont(tempRangeText, FontPaths.FONT_PATH, cityTextSize);
        // The range is written only when both bounds exist. Otherwise the view keeps whatever text
        // the layout gives it, and that text still feeds the content description.
        if (!TextUtils.isEmpty(highTemp) && !TextUtils.isEmpty(lowTemp)) {
            String highLow = getString(R.string.highlow_temp, highTemp, lowTemp);
            tempRangeText.setText(highLow);
        }
        // View.post queues the task on the UI thread, so it runs after onCreateView returns rather
        // than during this setup.
        tempRangeText.post(new BackgroundTask(this, 3));
        weatherBackgroundLayout = rootView.findViewById(R.id.weather_background_layout);
        levelFrame = rootView.findViewById(R.id.levelframe);
        typeIcon = rootView.findViewById(R.id.levelframe_icon);
        descriptionText = rootView.findViewById(R.id.levelframe_des);
        WeatherUtils.applyFont(descriptionText, FontPaths.FONT_PATH, areaTextSize);

        // The alert area is filled only when solutions has an entry. Its first value indexes
        // types, levels and descriptions. With no solutions, the bottom layout keeps its
        // layout-defined visibility.
        if (!solutions.isEmpty() && solutions.size() > 0) {
            int index = (Integer) solutions.get(0);
            if (isDay) {
                weatherBackgroundLayout.setBackgroundDrawable(this.activity.getDrawable(R.drawable.shape_background_bottom));
            } else {
                weatherBackgroundLayout.setBackgroundDrawable(this.activity.getDrawable(R.drawable.shape_night_background_bottom));
            }
            weatherBackgroundLayout.setVisibility(View.VISIBLE);
            // Three outcomes are possible. With the overseas flag clear and isRenvoTro false, the
            // type icon, a colored level circle and a composed label are shown. In the other two
            // cases the frame is hidden and the plain description is shown.
            if (!isLocatingInProgress) {
                if (!isRenvoTro) {
                    levelFrame.setVisibility(View.VISIBLE);
                    Drawable typeDrawable = weatherHelper.getAlertTypeDrawable((String) types.get(index));
                    typeIcon.setBackground(typeDrawable);
                    int levelColor = weatherHelper.getAlertLevelColor((String) levels.get(index));
                    // The frame background must be a GradientDrawable. Setting its color changes
                    // that drawable in place.
                    GradientDrawable levelCircleColor = (GradientDrawable) levelFrame.getBackground();
                    if (levelCircleColor != null) {
                        levelCircleColor.setColor(levelColor);
                    }
                    String type = (String) types.get(index);
                    // A null or empty level becomes "", so the length sums below never hit null.
                    String level = TextUtils.isEmpty((CharSequence) levels.get(index)) ? "" : (String) levels.get(index);
                    String descriptionShort = getActivity().getResources().getString(R.string.description_short);
                    StringBuilder builder = new StringBuilder();
                    // The label must fit in 10 characters, dropping parts from the end. With type
                    // 4, level 2 and the short text 4 characters long, the total is 10, so all
                    // three are shown. With type 6 the total is 12, so only type plus level (8)
                    // are shown. A type over 10 characters alone is shown unshortened.
                    if (TextUtils.isEmpty(type)) {
                        descriptionText.setText(descriptionShort);
                    } else if (type.length() + level.length() + descriptionShort.length() <= 10) {
                        builder.append(type).append(level).append(descriptionShort);
                        descriptionText.setText(builder.toString());
                    } else if (type.length() + level.length() <= 10) {
                        builder.append(type).append(level);
                        descriptionText.setText(builder.toString());
                    } else {
                        builder.append(type);
                        descriptionText.setText(builder.toString());
                    }
                } else {
                    levelFrame.setVisibility(View.GONE);
                    // An empty description falls back to the description_short string.
                    if (!TextUtils.isEmpty((CharSequence) descriptions.get(index))) {
                        descriptionText.setText((CharSequence) descriptions.get(index));
                    } else {
                        String unKnown = this.activity.getResources().getString(R.string.description_short);
                        descriptionText.setText(unKnown);
                    }
                }
            } else {
                levelFrame.setVisibility(View.GONE);
                if (!TextUtils.isEmpty((CharSequence) descriptions.get(index))) {
                    descriptionText.setText((CharSequence) descriptions.get(index));
                } else {
                    String unKnown = this.activity.getResources().getString(R.string.description_short);
                    descriptionText.setText(unKnown);
                }
            }
        }

        // The four slots below each need one more entry than the last: sizes 3, 4, 5 and 6. Each
        // slot reads entry n or n+1, depending on isRenvoTro and the overseas flag.
        futureDescriptions.clear();
        if (forecastEntry != null && forecastEntry.getFutureData() != null) {
            // With a list of 3 entries, the first slot reads entry 1 when isRenvoTro is set and
            // the flag is clear, and entry 2 otherwise. Entry 2 is then the last entry in the
            // list.
            if (forecastEntry.getFutureData().size() >= 3) {
                futureIcon1 = rootView.findViewById(R.id.future_icon1);
                futureWeek1 = rootView.findViewById(R.id.future_week1);
                futureTemp1 = rootView.findViewById(R.id.future_temperature1);
                WeatherUtils.applyFont(futureWeek1, FontPaths.FONT_PATH, areaTextSize);
                WeatherUtils.applyFont(futureTemp1, FontPaths.FONT_PATH, areaTextSize);
                ForecastEntry.FutureEntry entry;
                if (!isLocatingInProgress && isRenvoTro) {
                    entry = forecastEntry.getFutureData().get(1);
                } else {
                    entry = forecastEntry.getFutureData().get(2);
                }
                // A null entry shows the minus drawable and gets an empty theme path, so the
                // built-in resource branch is taken.
                int fpId = entry == null ? R.drawable.minus : WeatherUtils.getInstance().getIconResId(entry.mFutureIcon);
                String path = (entry == null) ? "" : ThemeResUtils.getIconPath(this.activity, entry.mFutureIcon, isDay, true);
                if (TextUtils.isEmpty(path)) {
                    futureIcon1.setImageDrawable(this.activity.getDrawable(fpId));
                } else {
                    // Theme icons go through the shared cache: look up by path, decode on a miss,
                    // then store under the same path. Later slots and later fragments reuse the
                    // decoded bitmap.
                    Bitmap bitmap = ThemeBitmapCache.getInstance().getBitmap(path);
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeFile(path);
                        ThemeBitmapCache.getInstance().putBitmap(bitmap, path);
                    }
                    futureIcon1.setImageBitmap(bitmap);
                }
                // The first slot, tomorrow, is always labelled with the after_tomorrow string
                // (the daily rows' word for tomorrow) instead of the entry's own weekday.
                String week = this.activity.getResources().getString(R.string.after_tomorrow);
                futureWeek1.setText(week);
                String futureHighTemp = "";
                String futureLowTemp = "";
                // Missing temperatures become "" before formatting, so the format helpers never
                // receive null from here.
                if (entry != null) {
                    futureHighTemp = TextUtils.isEmpty(entry.mFutureHighTemp) ? "" : entry.mFutureHighTemp;
                    futureLowTemp = TextUtils.isEmpty(entry.mFutureLowTemp) ? "" : entry.mFutureLowTemp;
                }
                // In Fahrenheit mode, the low value is converted from Celsius and
                // integer-formatted. The high value is converted, integer-formatted and then also
                // passed through formatFahrenheit.
                if (tempUnitType == 1) {
                    futureLowTemp = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureLowTemp));
                } else {
                    futureLowTemp = WeatherUtils.formatIntegerString(futureLowTemp);
                }
                if (tempUnitType == 1) {
                    futureHighTemp = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureHighTemp));
                } else {
                    futureHighTemp = WeatherUtils.formatIntegerString(futureHighTemp);
                }
                if (tempUnitType == 1) {
                    futureHighTemp = WeatherUtils.formatFahrenheit(futureHighTemp);
                } else {
                    futureHighTemp = WeatherUtils.formatIntegerString(futureHighTemp);
                }
                // The low value comes first, joined to the high value with "/".
                String highLow = StringHelper.joinStrings(futureLowTemp, "/", futureHighTemp);
                futureTemp1.setText(highLow);
                // The icon description and the same week label and temperatures build the spoken
                // text for this slot. It is added after the views are set, so list order matches
                // slot order.
                String iconName = (entry == null) ? null : WeatherUtils.getInstance().getIconDescription(entry.mFutureIcon);
                futureDescriptions.add(DescriptionUtils.getDetailDescription(this.activity, week, iconName, futureLowTemp, futureHighTemp, tempUnitType));
            }

            // The second slot repeats the first slot's steps with one entry later. Its label is
            // the entry's own weekday, or empty when the entry or its week field is missing.
            if (forecastEntry.getFutureData().size() >= 4) {
                futureIcon2 = rootView.findViewById(R.id.future_icon2);
                futureWeek2 = rootView.findViewById(R.id.future_week2);
                futureTemp2 = rootView.findViewById(R.id.future_temperature2);
                WeatherUtils.applyFont(futureWeek2, FontPaths.FONT_PATH, areaTextSize);
                WeatherUtils.applyFont(futureTemp2, FontPaths.FONT_PATH, areaTextSize);
                ForecastEntry.FutureEntry entry3;
                if (!isLocatingInProgress && isRenvoTro) {
                    entry3 = forecastEntry.getFutureData().get(2);
                } else {
                    entry3 = forecastEntry.getFutureData().get(3);
                }
                int fpId2 = entry3 == null ? R.drawable.minus : WeatherUtils.getInstance().getIconResId(entry3.mFutureIcon);
                String path2 = (entry3 == null) ? "" : ThemeResUtils.getIconPath(this.activity, entry3.mFutureIcon, isDay, true);
                if (TextUtils.isEmpty(path2)) {
                    futureIcon2.setImageDrawable(this.activity.getDrawable(fpId2));
                } else {
                    Bitmap bitmap2 = ThemeBitmapCache.getInstance().getBitmap(path2);
                    if (bitmap2 == null) {
                        bitmap2 = BitmapFactory.decodeFile(path2);
                        ThemeBitmapCache.getInstance().putBitmap(bitmap2, path2);
                    }
                    futureIcon2.setImageBitmap(bitmap2);
                }

                // Unlike the first slot, this label comes from the data, not from a fixed string
                // resource.
                String week2 = (entry3 == null || TextUtils.isEmpty(entry3.mFutureWeek)) ? "" : entry3.mFutureWeek;
                futureWeek2.setText(week2);
                String futureHighTemp2 = "";
                String futureLowTemp2 = "";
                if (entry3 != null) {
                    futureHighTemp2 = TextUtils.isEmpty(entry3.mFutureHighTemp) ? "" : entry3.mFutureHighTemp;
                    futureLowTemp2 = TextUtils.isEmpty(entry3.mFutureLowTemp) ? "" : entry3.mFutureLowTemp;
                }
                if (tempUnitType == 1) {
                    futureLowTemp2 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureLowTemp2));
                } else {
                    futureLowTemp2 = WeatherUtils.formatIntegerString(futureLowTemp2);
                }
                if (tempUnitType == 1) {
                    futureHighTemp2 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureHighTemp2));
                } else {
                    futureHighTemp2 = WeatherUtils.formatIntegerString(futureHighTemp2);
                }
                if (tempUnitType == 1) {
                    futureHighTemp2 = WeatherUtils.formatFahrenheit(futureHighTemp2);
                } else {
                    futureHighTemp2 = WeatherUtils.formatIntegerString(futureHighTemp2);
                }
                String highLow2 = StringHelper.joinStrings(futureLowTemp2, "/", futureHighTemp2);
                futureTemp2.setText(highLow2);
                String iconName = (entry3 == null) ? null : WeatherUtils.getInstance().getIconDescription(entry3.mFutureIcon);
                futureDescriptions.add(DescriptionUtils.getDetailDescription(this.activity, week2, iconName, futureLowTemp2, futureHighTemp2, tempUnitType));
            }

            // The third slot follows the same steps, reading entry 3, or entry 4 when isRenvoTro
            // does not apply.
            if (forecastEntry.getFutureData().size() >= 5) {
                futureIcon3 = rootView.findViewById(R.id.future_icon3);
                futureWeek3 = rootView.findViewById(R.id.future_week3);
                futureTemp3 = rootView.findViewById(R.id.future_temperature3);
                WeatherUtils.applyFont(futureWeek3, FontPaths.FONT_PATH, areaTextSize);
                WeatherUtils.applyFont(futureTemp3, FontPaths.FONT_PATH, areaTextSize);
                ForecastEntry.FutureEntry entry4;
                if (!isLocatingInProgress && isRenvoTro) {
                    entry4 = forecastEntry.getFutureData().get(3);
                } else {
                    entry4 = forecastEntry.getFutureData().get(4);
                }
                int fpId3 = entry4 == null ? R.drawable.minus : WeatherUtils.getInstance().getIconResId(entry4.mFutureIcon);
                String path3 = (entry4 == null) ? "" : ThemeResUtils.getIconPath(this.activity, entry4.mFutureIcon, isDay, true);
                if (TextUtils.isEmpty(path3)) {
                    futureIcon3.setImageDrawable(this.activity.getDrawable(fpId3));
                } else {
                    Bitmap bitmap3 = ThemeBitmapCache.getInstance().getBitmap(path3);
                    if (bitmap3 == null) {
                        bitmap3 = BitmapFactory.decodeFile(path3);
                        ThemeBitmapCache.getInstance().putBitmap(bitmap3, path3);
                    }
                    futureIcon3.setImageBitmap(bitmap3);
                }
                // Empty when the entry or its weekday is missing.
                String week3 = (entry4 == null || TextUtils.isEmpty(entry4.mFutureWeek)) ? "" : entry4.mFutureWeek;
                futureWeek3.setText(week3);
                String futureHighTemp3 = "";
                String futureLowTemp3 = "";
                if (entry4 != null) {
                    futureHighTemp3 = TextUtils.isEmpty(entry4.mFutureHighTemp) ? "" : entry4.mFutureHighTemp;
                    futureLowTemp3 = TextUtils.isEmpty(entry4.mFutureLowTemp) ? "" : entry4.mFutureLowTemp;
                }
                if (tempUnitType == 1) {
                    futureLowTemp3 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureLowTemp3));
                } else {
                    futureLowTemp3 = WeatherUtils.formatIntegerString(futureLowTemp3);
                }
                if (tempUnitType == 1) {
                    futureHighTemp3 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureHighTemp3));
                } else {
                    futureHighTemp3 = WeatherUtils.formatIntegerString(futureHighTemp3);
                }
                if (tempUnitType == 1) {
                    futureHighTemp3 = WeatherUtils.formatFahrenheit(futureHighTemp3);
                } else {
                    futureHighTemp3 = WeatherUtils.formatIntegerString(futureHighTemp3);
                }
                String highLow3 = StringHelper.joinStrings(futureLowTemp3, "/", futureHighTemp3);
                futureTemp3.setText(highLow3);
                String iconName = (entry4 == null) ? null : WeatherUtils.getInstance().getIconDescription(entry4.mFutureIcon);
                futureDescriptions.add(DescriptionUtils.getDetailDescription(this.activity, week3, iconName, futureLowTemp3, futureHighTemp3, tempUnitType));
            }
            // The fourth slot needs six entries and reads entry 4 or entry 5.
            if (forecastEntry.getFutureData().size() >= 6) {
                futureIcon4 = rootView.findViewById(R.id.future_icon4);
                futureWeek4 = rootView.findViewById(R.id.future_week4);
                futureTemp4 = rootView.findViewById(R.id.future_temperature4);
                WeatherUtils.applyFont(futureWeek4, FontPaths.FONT_PATH, areaTextSize);
                WeatherUtils.applyFont(futureTemp4, FontPaths.FONT_PATH, areaTextSize);
                ForecastEntry.FutureEntry entry5;
                if (!isLocatingInProgress && isRenvoTro) {
                    entry5 = forecastEntry.getFutureData().get(4);
                } else {
                    entry5 = forecastEntry.getFutureData().get(5);
                }
                int fpId4 = entry5 == null ? R.drawable.minus : WeatherUtils.getInstance().getIconResId(entry5.mFutureIcon);
                String path4 = (entry5 == null) ? "" : ThemeResUtils.getIconPath(this.activity, entry5.mFutureIcon, isDay, true);
                if (TextUtils.isEmpty(path4)) {
                    futureIcon4.setImageDrawable(this.activity.getDrawable(fpId4));
                } else {
                    Bitmap bitmap4 = ThemeBitmapCache.getInstance().getBitmap(path4);
                    if (bitmap4 == null) {
                        bitmap4 = BitmapFactory.decodeFile(path4);
                        ThemeBitmapCache.getInstance().putBitmap(bitmap4, path4);
                    }
                    futureIcon4.setImageBitmap(bitmap4);
                }
                // Empty when the entry or its weekday is missing.
                String week4 = (entry5 == null || TextUtils.isEmpty(entry5.mFutureWeek)) ? "" : entry5.mFutureWeek;
                futureWeek4.setText(week4);
                String futureHighTemp4 = "";
                String futureLowTemp4 = "";
                if (entry5 != null) {
                    futureHighTemp4 = TextUtils.isEmpty(entry5.mFutureHighTemp) ? "" : entry5.mFutureHighTemp;
                    futureLowTemp4 = TextUtils.isEmpty(entry5.mFutureLowTemp) ? "" : entry5.mFutureLowTemp;
                }
                if (tempUnitType == 1) {
                    futureLowTemp4 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureLowTemp4));
                } else {
                    futureLowTemp4 = WeatherUtils.formatIntegerString(futureLowTemp4);
                }
                if (tempUnitType == 1) {
                    futureHighTemp4 = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(futureHighTemp4));
                } else {
                    futureHighTemp4 = WeatherUtils.formatIntegerString(futureHighTemp4);
                }
                if (tempUnitType == 1) {
                    futureHighTemp4 = WeatherUtils.formatFahrenheit(futureHighTemp4);
                } else {
                    futureHighTemp4 = WeatherUtils.formatIntegerString(futureHighTemp4);
                }
                String highLow4 = StringHelper.joinStrings(futureLowTemp4, "/", futureHighTemp4);
                futureTemp4.setText(highLow4);
                String iconName = (entry5 == null) ? null : WeatherUtils.getInstance().getIconDescription(entry5.mFutureIcon);
                futureDescriptions.add(DescriptionUtils.getDetailDescription(this.activity, week4, iconName, futureLowTemp4, futureHighTemp4, tempUnitType));
            }
        }

        // tempDes becomes the root view's full accessibility description. lastDes keeps the same
        // current-weather parts, without the a_city prefix, the forecast or the closing hint.
        StringBuilder tempDes = new StringBuilder();
        StringBuilder lastDes = new StringBuilder();
        tempDes.append(activity.getString(R.string.a_city));
        if (!TextUtils.isEmpty(city)) {
            tempDes.append(city).append(",");
            lastDes.append(city).append(",");
        }
        if (!TextUtils.isEmpty(curTemp)) {
            tempDes.append(curTemp).append(",");
            lastDes.append(curTemp).append(",");
        }
        if (!TextUtils.isEmpty(tempLabelText)) {
            tempDes.append(tempLabelText).append(",");
            lastDes.append(tempLabelText).append(",");
        }
        // Condition and range are read back from their views, so this must stay after they are
        // filled. A range left with layout text is included as shown.
        if (!TextUtils.isEmpty(conditionText.getText().toString())) {
            tempDes.append(conditionText.getText().toString()).append(",");
            lastDes.append(conditionText.getText().toString()).append(",");
        }
        if (!TextUtils.isEmpty(tempRangeText.getText().toString())) {
            tempDes.append(tempRangeText.getText().toString()).append(",");
            lastDes.append(tempRangeText.getText().toString()).append(",");
        }

        // The shorter text is stored in a static field on DescriptionUtils, so the most recently
        // created fragment overwrites it.
        DescriptionUtils.lastAnnouncement = lastDes.toString();

        // Forecast descriptions go only into the full description, each followed by a comma.
        if (futureDescriptions != null) {
            for (String d : (ArrayList<String>) futureDescriptions) {
                tempDes.append(d).append(",");
            }
        }
        // The description ends with the double_click_to_more string, formatted with the arguments
        // 2 and 3.
        rootView.setContentDescription(tempDes.append(activity.getString(R.string.double_click_to_more, 2, 3)).toString());
        TextView content = rootView.findViewById(R.id.text2);
        // text2 is hidden when the overseas flag is set, and otherwise gets the applyFont value
        // 650.
        if (isLocatingInProgress) {
            content.setVisibility(View.GONE);
        } else {
            WeatherUtils.applyFont(content, FontPaths.FONT_PATH, 650);
        }
        brandText = rootView.findViewById(R.id.brand_text);
        WeatherUtils.applyFont(brandText, FontPaths.FONT_PATH, areaTextSize);
        String brand;
        // With the overseas flag set, a device brand matching a fixed name, ignoring case, shows
        // the app_name string from the org.libpag resources. Any other brand gets the brand string
        // with a fixed word replaced by Build.BRAND.
        if (isLocatingInProgress) {
            String buildBrand = Build.BRAND;
            brand = "JOVI".equalsIgnoreCase(buildBrand) ? getResources().getString(org.libpag.R.string.app_name)
                    : getResources().getString(R.string.brand).replace("vivo", buildBrand);
        } else {
            brand = getResources().getString(R.string.brand);
        }
        brandText.setText(brand);
        View dateBackgroundBox = rootView.findViewById(R.id.date_background_box);
        dateDayText = rootView.findViewById(R.id.date_day);
        dateWeekText = rootView.findViewById(R.id.date_week);
        // With the overseas flag set, the day and month boxes are hidden. Today's date is shown
        // instead, through an ICU year-month-day skeleton, so the default locale decides order and
        // separators.
        if (isLocatingInProgress) {
            dateBackgroundBox.setVisibility(View.GONE);
            dateDayText.setVisibility(View.GONE);
            dateWeekText.setVisibility(View.GONE);
            TextView detailDateText = rootView.findViewById(R.id.detail_date_text);
            detailDateText.setVisibility(View.VISIBLE);
            WeatherUtils.applyFont(detailDateText, "system/fonts/Roboto-Regular.ttf", areaTextSize);
            DateFormat formatter = DateFormat.getInstanceForSkeleton("yyyyMMdd", Locale.getDefault());
            String dateStr = formatter.format(new Date());
            detailDateText.setText(dateStr);
        } else {
            WeatherUtils.applyFont(dateDayText, FontPaths.FONT_PATH, DATE_DAY_TEXT_SIZE_START);
            WeatherUtils.applyFont(dateWeekText, FontPaths.FONT_PATH, DATE_WEEK_TEXT_SIZE_START);
            // The day and month texts need at least two forecast entries. Otherwise they keep
            // their layout text.
            if (forecastEntry != null && forecastEntry.getFutureData() != null && forecastEntry.getFutureData().size() >= 2) {
                ForecastEntry.FutureEntry entry;
                // Locating is always false inside this branch, so only isRenvoTro picks between
                // entry 0 and entry 1.
                if (!isLocatingInProgress && isRenvoTro) {
                    entry = forecastEntry.getFutureData().get(0);
                } else {
                    entry = forecastEntry.getFutureData().get(1);
                }
                // mFutureDate must split on "/" into at least two parts. mDescriptionFutureDate is
                // split on the localized separator string so its first part can be compared.
                String[] futureDates = entry.mFutureDate.split("/");
                if (futureDates.length >= 2) {
                    String[] setDate = entry.mDescriptionFutureDate.split(this.activity.getString(R.string.future_date_separator));
                    // true when the first date part is not the leading part of the description date
                    boolean cmp = true;
                    // cmp turns false only when the description split is non-empty and its first
                    // part differs. For example, mFutureDate "3/15" with a description starting
                    // "3" keeps cmp true, so the day is "15" and the month is 3. With "15/3" and a
                    // description starting "15/", cmp stays true and the month parse uses "15".
                    if (setDate.length >= 1 && !futureDates[0].equals(setDate[0])) {
                        cmp = false;
                    }
                    if (cmp) {
                        dateDayText.setText(futureDates[1]);
                    } else {
                        dateDayText.setText(futureDates[0]);
                    }
                    // Only NumberFormatException is caught. A non-numeric month part is logged and
                    // leaves the month text unset.
                    try {
                        String[] months = this.activity.getResources().getStringArray(R.array.future_date_month_name);
                        String[] monthsEn = this.activity.getResources().getStringArray(R.array.future_date_month_name_en);
                        int month;
                        if (cmp) {
                            month = Integer.parseInt(futureDates[0]);
                        } else {
                            month = Integer.parseInt(futureDates[1]);
                        }
                        // Month values above 12 are skipped. Otherwise month minus 1 indexes the
                        // Chinese or English name array, depending on
                        // WeatherUtils.isChineseLanguage.
                        if (month <= 12) {
                            if (WeatherUtils.isChineseLanguage()) {
                                dateWeekText.setText(months[month - 1]);
                            } else {
                                dateWeekText.setText(monthsEn[month - 1]);
                            }
                        }
                    } catch (NumberFormatException e) {
                        WeatherLog.error(TAG, e.getMessage());
                    }
                }
            }
        }

        // On tablets, the content container gets a fixed height. It is 536dp when the overseas
        // flag is set and gesture navigation is off, and 494dp otherwise.
        if (WeatherUtils.isPad(requireActivity()) && rootView != null) {
            View contentContainer = rootView.findViewById(R.id.weather_content_container);
            if (contentContainer != null && activity != null) {
                if (WeatherUtils.overseas && !WeatherUtils.isGestureNavigation(activity)) {
                    contentContainer.getLayoutParams().height = PreferenceUtils.dpToPx(536, activity);
                } else {
                    contentContainer.getLayoutParams().height = PreferenceUtils.dpToPx(494, activity);
                }
            }
        }

        // Applies the same 380dp split-screen height as onConfigurationChanged, so a view created
        // in split-screen starts correct. Outside split-screen, the layout's own height is left
        // alone here.
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            ConstraintLayout.LayoutParams backgroundImageLayoutParams = (ConstraintLayout.LayoutParams) backgroundImage.getLayoutParams();
            backgroundImageLayoutParams.height = PreferenceUtils.dpToPx(380, getContext());
            backgroundImage.setLayoutParams(backgroundImageLayoutParams);
        }

        return rootView;
    }

    /**
     * Allocates a Bitmap and returns null instead of throwing when the size is not positive or
     * memory runs out after all retries.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        // A zero or negative width or height returns null without allocating.
        if (width > 0 && height > 0) {
            try {
                return Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError e) {
                WeatherLog.error(TAG, "fail to create bitmap safely, exception is " + e);
                if (retryCount > 0) {
                    // Each retry first requests garbage collection and then recurses with one
                    // fewer retry. retryCount 2 allows up to three attempts before returning null.
                    System.gc();
                    return createBitmapSafely(width, height, config, retryCount - 1);
                }
                return null;
            }
        } else {
            return null;
        }
    }

}
