/*
 * Fragment that builds one weather share card from values passed in its arguments. onCreate copies
 * the arguments into fields and caches the activity, and onCreateView then reads those fields to
 * fill the background image, city, temperatures, a colored rounded card, one description line, the
 * app title and a date. It also sets an accessibility description built from the texts finally
 * shown. The description line is chosen in priority order: an alert from the solutions list, then
 * air quality, then a rain notice, then a plain air-status text. onConfigurationChanged and the
 * end of onCreateView both set the weather image to 380dp in split screen. So
 * onConfigurationChanged depends on onCreateView having run. The static createBitmap helper
 * retries bitmap allocation after an OutOfMemoryError.
 */
package app.weather.share;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.icu.text.DateFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.torviria.core.utils.VRoundedCornerDrawable;
import com.vivo.weather.R;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.TypefaceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;

import feedback.ui.BackgroundTask;
import pager.StringHelper;
import app.theme.ThemeResUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SituationFragment extends Fragment {
    public String city;
    public String curTemp = "";
    public String highTemp = "";
    public String lowTemp = "";
    public TextView highLowTempView;
    public TextView highLowTempViewDefault = null;
    public TextView cityView = null;
    public TextView curTempView = null;
    public TextView tempUnitView = null;
    public String condition;
    public FragmentActivity activity = null;
    public WeatherUtils iconLoader = null;
    /**
     * 1 selects Fahrenheit for the unit label and the high/low conversion; any other value is
     * treated as Celsius.
     */
    public int tempUnitType = 0;
    public ForecastEntry forecastEntry = null;
    /**
     * descriptions, types and levels are read by the same index, which is the first entry of
     * solutions, so that index must be in range for all three lists.
     */
    public ArrayList descriptions = new ArrayList<>();
    public ArrayList types = new ArrayList<>();
    public ArrayList levels = new ArrayList<>();
    public ArrayList solutions = new ArrayList<>();
    public View rootView;
    public String aqiValue = "";
    public String aqiLevel = "";
    public View backgroundCard;
    public ImageView weatherImage;
    public ImageView iconView;
    public TextView descriptionView;
    public TextView appNameView;
    public TextView dateDayView;
    public TextView dateMonthView;
    /**
     * Passed with background and conditionCode to pick the built-in background image when no theme
     * file path exists.
     */
    public int timePeriod;
    public boolean shouldShowRainNotice = false;
    public String conditionCode = "";
    public boolean isDay;
    /**
     * Code that selects both the background image and, by day, the card color.
     */
    public int background;
    /**
     * When true, the alert icon is hidden and the first forecast day is used for the date instead
     * of the second.
     */
    public boolean renvoTro;

    /**
     * Returns null when width or height is not positive, or when every attempt fails. On
     * OutOfMemoryError it logs, calls System.gc and recurses with the retry count lowered by one,
     * so a count of 2 allows up to three attempts. Other exceptions from Bitmap.createBitmap are
     * not caught.
     */
    public static Bitmap createBitmap(int width, int height, Bitmap.Config config, int maxRecycleRetryTime) {
        Bitmap bm = null;
        if (width > 0 && height > 0) {
            try {
                bm = Bitmap.createBitmap(width, height, config);
            } catch (OutOfMemoryError ex) {
                WeatherLog.error("SituationFragment", "fail to create bitmap safely, exception is " + ex);
                if (maxRecycleRetryTime > 0) {
                    System.gc();
                    bm = createBitmap(width, height, config, --maxRecycleRetryTime);
                }
            }
        }
        return bm;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WeatherLog.debug("SituationFragment", "onConfigurationChanged,newConfig=" + newConfig);
        String brand = DeviceUtils.getDeviceType();
        // Requires weatherImage from onCreateView, and the cast assumes the image sits in a
        // ConstraintLayout.
        ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.weatherImage.getLayoutParams();
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            // Split screen gets a fixed 380dp. Otherwise the height is 0, which in a
            // ConstraintLayout lets the constraints size the image.
            params.height = PreferenceUtils.dpToPx(380.0F, this.getContext());
        } else {
            params.height = PreferenceUtils.dpToPx(0, this.getContext());
        }
        this.weatherImage.setLayoutParams(params);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields keep their initializers only when there are no arguments. A missing string key
        // yields null, so curTemp, highTemp, lowTemp, aqiValue and the others can become null
        // despite their "" defaults.
        Bundle args = getArguments();
        if (args != null) {
            background = args.getInt("background", 0);
            isDay = args.getBoolean("isDay", false);
            timePeriod = args.getInt("timePeriod", 0);
            city = args.getString("city");
            condition = args.getString("condition");
            tempUnitType = args.getInt("tempUnitType", 0);
            curTemp = args.getString("curTemp");
            highTemp = args.getString("highTemp");
            lowTemp = args.getString("lowTemp");
            forecastEntry = (ForecastEntry) args.getSerializable("forecastEntry");
            renvoTro = args.getBoolean("isRenvoTro", false);
            // Each list is replaced only when its key is present, so an absent key leaves an empty
            // list. The ArrayList constructor copies the bundle's list into a new one.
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
            aqiValue = args.getString("aqiValue");
            aqiLevel = args.getString("aqiLevel");
            conditionCode = args.getString("conditionCode");
            shouldShowRainNotice = args.getBoolean("shouldShowRainNotice", false);
        }
        // Cached here because onCreateView uses activity for resources, colors and fonts.
        activity = requireActivity();
        iconLoader = WeatherUtils.getInstance();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.share_situation_layout, container, false);
        ReflectionUtils.setNightMode(rootView, 0);
        weatherImage = rootView.findViewById(R.id.weather_image);
        // A theme-supplied file path takes precedence. If BitmapFactory cannot decode that file it
        // returns null, which leaves the image empty rather than falling back to the built-in
        // resource.
        String picPath = ThemeResUtils.getBackgroundPath(activity, background, isDay);
        if (!TextUtils.isEmpty(picPath)) {
            Bitmap bm = BitmapFactory.decodeFile(picPath);
            weatherImage.setImageBitmap(bm);
        } else {
            weatherImage.setImageResource(WeatherUtils.getBackgroundResId(background, timePeriod, conditionCode));
        }
        cityView = rootView.findViewById(R.id.city);
        int locationFontWeight;
        int sloganWeight;
        // These two weights are reused below for the unit, condition, high/low, description and
        // app name views.
        if (WeatherUtils.overseas) {
            locationFontWeight = 500;
            sloganWeight = 500;
        } else {
            locationFontWeight = 750;
            sloganWeight = 650;
        }
        WeatherUtils.applyFont(cityView, FontPaths.FONT_PATH, locationFontWeight);

        cityView.setText(city);

        curTempView = rootView.findViewById(R.id.cur_temp);
        Typeface typeface = TypefaceUtils.getTypeface(activity);
        // On newer ROMs the current temperature gets a fixed system font at weight 750 and 68dip.
        // The overseas large-screen block below can still shrink it to 60dip because it runs
        // afterwards.
        if (OsUtils.isRomVersionAtLeast14()) {
            WeatherUtils.applyFont(curTempView, "system/fonts/DroidSansFallbackMonster.ttf", 750);
            String brand = DeviceUtils.getDeviceType();
            curTempView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 68);
        } else {
            curTempView.setTypeface(typeface);
        }
        curTempView.setText(curTemp);

        tempUnitView = rootView.findViewById(R.id.temp_unit);
        WeatherUtils.applyFont(tempUnitView, FontPaths.FONT_PATH, locationFontWeight);
        // The unit is blank when the temperature is the "--" placeholder. A null curTemp does not
        // match "--", so it still gets a unit.
        String tempUnitText = "--".equals(curTemp) ? "" : (tempUnitType == 1) ? this.getString(R.string.fahrenheit_unit) : this.getString(R.string.celsius_unit);
        tempUnitView.setText(tempUnitText);
        if (OsUtils.isRomVersionAtLeast14()) {
            ViewGroup.LayoutParams tempUnitPara = tempUnitView.getLayoutParams();
            ((ConstraintLayout.LayoutParams) tempUnitPara).topMargin = activity.getResources().getDimensionPixelSize(R.dimen.font_size_16);
            tempUnitView.setLayoutParams((ConstraintLayout.LayoutParams) tempUnitPara);
        }

        // Runs after the ROM check, so on overseas large screens its size and top margin replace
        // the earlier ones.
        if (WeatherUtils.overseas && WeatherUtils.isLargeScreen()) {
            curTempView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 60);
            ViewGroup.LayoutParams tempUnitPara = tempUnitView.getLayoutParams();
            if (tempUnitPara instanceof ConstraintLayout.LayoutParams) {
                ((ConstraintLayout.LayoutParams) tempUnitPara).topMargin = activity.getResources().getDimensionPixelSize(R.dimen.sw600dp_margin_top_5);
                tempUnitView.setLayoutParams((ConstraintLayout.LayoutParams) tempUnitPara);
            }
        }
        highLowTempViewDefault = rootView.findViewById(R.id.high_low_temp_default);
        WeatherUtils.applyFont(highLowTempViewDefault, FontPaths.FONT_PATH, locationFontWeight);
        // The condition text goes into the "default" high/low view, and a null or empty condition
        // clears it.
        if (TextUtils.isEmpty(condition)) {
            highLowTempViewDefault.setText("");
        } else {
            highLowTempViewDefault.setText(condition);
        }
        highLowTempView = rootView.findViewById(R.id.high_low_temp);
        WeatherUtils.applyFont(highLowTempView, FontPaths.FONT_PATH, locationFontWeight);
        // Shown only when both values are non-empty. The fields themselves are overwritten with
        // converted or integer-formatted strings, and the formatted pair fills the temp string
        // resource as high then low.
        if (!TextUtils.isEmpty(highTemp) && !TextUtils.isEmpty(lowTemp)) {
            if (tempUnitType == 1) {
                lowTemp = WeatherUtils.celsiusToFahrenheit(lowTemp);
                highTemp = WeatherUtils.celsiusToFahrenheit(highTemp);
            } else {
                lowTemp = WeatherUtils.formatIntegerString(lowTemp);
                highTemp = WeatherUtils.formatIntegerString(highTemp);
            }
            String temps = getString(R.string.temp, highTemp, lowTemp);
            highLowTempView.setText(temps);
        }

        // View.post queues the task on the UI thread, to run once the view is attached.
        highLowTempView.post(new BackgroundTask(this, 4));

        backgroundCard = rootView.findViewById(R.id.situation_background_card);
        int radius = PreferenceUtils.dpToPx(4.0F, activity);
        VRoundedCornerDrawable drawable = null;
        // By day the color depends on the background code: codes 0 and 1 and any unlisted code use
        // day blue, while other codes map to their own color ids. At night one color is always
        // used.
        if (isDay) {
            if (background == 5 || background == 2) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(2131101414));
            } else if (background == 6) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(2131101418));
            } else if (background == 4) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(2131101415));
            } else if (background == 8) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(2131101410));
            } else if (background == 0 || background == 1) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(R.color.situation_background_day_blue));
            } else if (background == 7 || background == 3) {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(2131101416));
            } else {
                drawable = new VRoundedCornerDrawable(radius, activity.getColor(R.color.situation_background_day_blue));
            }
        } else {
            drawable = new VRoundedCornerDrawable(radius, activity.getColor(R.color.situation_background_night));
        }
        drawable.setDrawG2RoundRectRadii(true);
        drawable.setCorner(false, false, true, true);
        backgroundCard.setBackground(drawable);

        iconView = rootView.findViewById(R.id.situation_icon);
        descriptionView = rootView.findViewById(R.id.situation_description);
        WeatherUtils.applyFont(descriptionView, FontPaths.FONT_PATH, sloganWeight);

        boolean descriptionExist = false;
        // An alert from the solutions list wins over every other description. Its first entry
        // indexes the parallel lists, so a solution of 2 reads descriptions, types and levels at
        // index 2.
        if (!solutions.isEmpty() && solutions.size() > 0) {
            descriptionExist = true;
            int tempSolution = (int) solutions.get(0);
            // Overseas shows the alert text without an icon, falling back to the keep_smile string
            // when that text is empty.
            if (WeatherUtils.overseas) {
                iconView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty((CharSequence) descriptions.get(tempSolution))) {
                    descriptionView.setText((String) descriptions.get(tempSolution));
                } else {
                    String defaultDescription = activity.getResources().getString(R.string.keep_smile);
                    descriptionView.setText(defaultDescription);
                }
            } else {
                // The icon comes from the alert type. An empty type shows keep_smile, and a
                // non-empty description may get a suffix appended.
                if (!renvoTro) {
                    iconView.setVisibility(View.VISIBLE);
                    Drawable iconDrawable = iconLoader.getAlertTypeDrawable((String) types.get(tempSolution));
                    iconView.setBackground(iconDrawable);
                    String type = (String) types.get(tempSolution);
                    String level = (String) levels.get(tempSolution);
                    if (!TextUtils.isEmpty(level)) {
                        level = (String) levels.get(tempSolution);
                    }
                    String defaultDescription = getActivity().getResources().getString(R.string.keep_smile);
                    StringBuilder descriptionText = new StringBuilder();
                    if (!TextUtils.isEmpty(type)) {
                        if (!TextUtils.isEmpty((CharSequence) descriptions.get(tempSolution))) {
                            descriptionText.append((String) descriptions.get(tempSolution));
                            if (WeatherUtils.needsSuffix()) {
                                descriptionText.append(activity.getString(R.string.suffix));
                            }
                        } else {
                            descriptionText.append(defaultDescription);
                        }
                        String weather = descriptionText.toString();
                        descriptionView.setText(weather);
                    } else {
                        descriptionView.setText(defaultDescription);
                    }
                } else {
                    // INVISIBLE keeps the icon's space in the layout, unlike GONE in the overseas
                    // branch.
                    iconView.setVisibility(View.INVISIBLE);
                    if (!TextUtils.isEmpty((CharSequence) descriptions.get(tempSolution))) {
                        descriptionView.setText((String) descriptions.get(tempSolution));
                    } else {
                        String defaultDescription = activity.getResources().getString(R.string.keep_smile);
                        descriptionView.setText(defaultDescription);
                    }
                }
            }
        }
        // Stays -1 when aqiValue is null or not numeric, because Integer.parseInt throws
        // NumberFormatException for both. The AQI is considered only when no alert was shown.
        int qualityAqiValue = -1;
        if (!descriptionExist) {
            try {
                qualityAqiValue = Integer.parseInt(aqiValue);
            } catch (NumberFormatException e) {
                // 非数字时保持 -1
            }
            // Overseas shows any AQI of 0 or more, with the level appended when present, and hides
            // the icon.
            if (WeatherUtils.overseas) {
                if (qualityAqiValue >= 0) {
                    StringBuilder aqiInfo = StringHelper.createBuilderWithInt("AQI : ", qualityAqiValue, "  ");
                    if (!TextUtils.isEmpty(aqiLevel)) {
                        aqiInfo.append(aqiLevel);
                    }
                    iconView.setVisibility(View.GONE);
                    descriptionView.setText(aqiInfo.toString());
                    descriptionExist = true;
                }
            } else if (qualityAqiValue > 100 && !TextUtils.isEmpty(aqiLevel)) {
                StringBuilder aqiInfor = new StringBuilder();
                if (WeatherUtils.needsSuffix()) {
                    aqiInfor.append(activity.getResources().getString(R.string.prefix));
                }
                aqiInfor.append(activity.getString(R.string.air_quality_alert, aqiLevel));
                iconView.setImageResource(R.drawable.air_quality_alert);
                descriptionView.setText(aqiInfor.toString());
                descriptionExist = true;
            }
        }

        // The rain notice applies only to domestic builds with nothing shown yet.
        if (!(WeatherUtils.overseas) && !descriptionExist && shouldShowRainNotice) {
            iconView.setImageResource(R.drawable.share_weather_360);
            descriptionView.setText(activity.getString(R.string.rain_notice));
        } else if (!descriptionExist) {
            // Overseas hides the card and text with INVISIBLE, so their space stays reserved.
            if (WeatherUtils.overseas) {
                backgroundCard.setVisibility(View.INVISIBLE);
                iconView.setVisibility(View.GONE);
                descriptionView.setVisibility(View.INVISIBLE);
            } else {
                // The good-air icon is set even when no text matches. For -1, or above 100 without
                // a level, the description keeps whatever the layout inflated with.
                iconView.setImageResource(R.drawable.air_quality_good);
                if (qualityAqiValue >= 0 && qualityAqiValue <= 50) {
                    descriptionView.setText(activity.getString(R.string.air_status_good));
                } else if (qualityAqiValue > 50 && qualityAqiValue <= 100) {
                    descriptionView.setText(activity.getString(R.string.air_status_moderate));
                }
            }
        }

        // Built only after every branch above, so it reads the texts actually displayed.
        String descriptionViewText = descriptionView.getText() == null ? null : descriptionView.getText().toString();
        rootView.setContentDescription(shareDescription(activity, city, curTemp, tempUnitView.getText().toString(), highLowTempViewDefault.getText().toString(), highLowTempView.getText().toString(), descriptionViewText));

        TextView shareTitle = rootView.findViewById(R.id.share);
        if (WeatherUtils.overseas) {
            shareTitle.setVisibility(View.GONE);
        } else {
            WeatherUtils.applyFont(shareTitle, FontPaths.FONT_PATH, 650);
        }
        appNameView = rootView.findViewById(R.id.weather_share);
        WeatherUtils.applyFont(appNameView, FontPaths.FONT_PATH, sloganWeight);
        String appName = "";
        // Overseas builds use a different app-name string for one brand constant. For other brands
        // they replace a fixed word in the weather title with Build.BRAND.
        if (WeatherUtils.overseas) {
            String brand = Build.BRAND;
            if ("JOVI".equalsIgnoreCase(brand)) {
                appName = getResources().getString(org.libpag.R.string.app_name);
            } else {
                appName = getResources().getString(R.string.weather).replace("vivo", brand);
            }
        } else {
            appName = getResources().getString(R.string.weather);
        }
        appNameView.setText(appName);

        View dateContainer = rootView.findViewById(R.id.date_container);
        dateDayView = rootView.findViewById(R.id.date_day);
        dateMonthView = rootView.findViewById(R.id.date_month);


        // Overseas hides the day/month pair and shows today's date in one view, formatted for the
        // default locale from the year-month-day skeleton. The description is capped at two lines
        // and a maximum text size.
        if (WeatherUtils.overseas) {
            descriptionView.setMaxLines(2);
            int maxTextSize = activity.getResources().getDimensionPixelSize(R.dimen.sw600dp_text_size_18);
            WeatherUtils.setTextSizeLimit(descriptionView, maxTextSize, maxTextSize);
            dateContainer.setVisibility(View.GONE);
            dateDayView.setVisibility(View.GONE);
            dateMonthView.setVisibility(View.GONE);
            TextView tempDate = rootView.findViewById(R.id.temp_date_view);
            tempDate.setVisibility(View.VISIBLE);
            WeatherUtils.applyFont(tempDate, "system/fonts/Roboto-Regular.ttf", 500);
            DateFormat dateFormat = DateFormat.getInstanceForSkeleton("yyyyMMdd", Locale.getDefault());
            String currentDate = dateFormat.format(new Date());
            tempDate.setText(currentDate);
        } else {
            String brand = DeviceUtils.getDeviceType();
            WeatherUtils.applyFont(dateDayView, FontPaths.FONT_PATH, 800);
            WeatherUtils.applyFont(dateMonthView, FontPaths.FONT_PATH, 600);
            // At least two future entries are needed. In this domestic branch isPedFuture reduces
            // to !renvoTro, so index 1 is used unless renvoTro is set.
            if (forecastEntry != null && forecastEntry.getFutureData() != null && forecastEntry.getFutureData().size() >= 2) {
                ForecastEntry.FutureEntry futureEntry;
                boolean isPedFuture = WeatherUtils.overseas || !renvoTro;
                if (!isPedFuture) {
                    futureEntry = forecastEntry.getFutureData().get(0);
                } else {
                    futureEntry = forecastEntry.getFutureData().get(1);
                }
                String futureDate = futureEntry.mFutureDate;
                String[] tempFutureDate = futureDate.split("/");
                if (tempFutureDate.length >= 2) {
                    String cardDate = futureEntry.mDescriptionFutureDate;
                    // String.split treats the weather_day text as a regular expression. The piece
                    // before it is compared with the first part of the slash-separated date.
                    String[] cardTempFutureDate = cardDate.split(activity.getString(R.string.weather_day));
                    boolean needExchangeDateOrder = true;
                    // When the first slash part matches the description's leading piece, it is
                    // read as the month and the second part as the day. For example "06/15" whose
                    // description starts with "06" shows day 15 and month 6. A mismatch reverses
                    // the roles.
                    if ((cardTempFutureDate.length >= 1) && (!tempFutureDate[0].equals(cardTempFutureDate[0]))) {
                        needExchangeDateOrder = false;
                    }
                    if (needExchangeDateOrder) {
                        dateDayView.setText(tempFutureDate[1]);
                    } else {
                        dateDayView.setText(tempFutureDate[0]);
                    }

                    try {
                        String[] chineseMonths = activity.getResources().getStringArray(R.array.chinese_month);
                        String[] descriptionMonths = activity.getResources().getStringArray(R.array.description_month);
                        int month = needExchangeDateOrder ? Integer.parseInt(tempFutureDate[0]) : Integer.parseInt(tempFutureDate[1]);
                        // Month n reads index n - 1 of the month array, so 6 reads index 5. A
                        // value above 12 leaves the month text unset, and a non-numeric part is
                        // logged by the catch.
                        if (month <= 12) {
                            if (WeatherUtils.isChineseLanguage()) {
                                dateMonthView.setText(chineseMonths[month - 1]);
                            } else {
                                dateMonthView.setText(descriptionMonths[month - 1]);
                            }
                        }
                    } catch (NumberFormatException e) {
                        WeatherLog.error("SituationFragment", e.getMessage());
                    }
                }
            }
        }
        // 平板上调整卡片高度
        if (WeatherUtils.isPad(requireActivity())) {
            String brand = DeviceUtils.getDeviceType();

            View rootView1 = rootView;
            if (rootView1 != null) {
                // The pad card height is changed before the view is first laid out, so the new
                // value is used without requesting layout.
                View padBackgroundView = rootView1.findViewById(2131298208);
                if (padBackgroundView != null && activity != null) {
                    if (WeatherUtils.overseas && !(WeatherUtils.isPad(activity))) {
                        padBackgroundView.getLayoutParams().height = PreferenceUtils.dpToPx(536.0F, activity);
                    } else {
                        padBackgroundView.getLayoutParams().height = PreferenceUtils.dpToPx(494.0F, activity);
                    }
                }
            }
        }

        // Applies the same split-screen height as onConfigurationChanged, so the first layout
        // matches later configuration changes.
        if (ActivityWindowUtils.isInSplitScreenMode(getActivity())) {
            String brand = DeviceUtils.getDeviceType();
            ViewGroup.MarginLayoutParams params = (ConstraintLayout.LayoutParams) this.weatherImage.getLayoutParams();
            params.height = PreferenceUtils.dpToPx(380.0F, this.getContext());
            this.weatherImage.setLayoutParams(params);
        }
        return rootView;
    }

    /**
     * Joins the share label with each non-empty piece followed by a comma, then ends with
     * share_page formatted with the fixed arguments 1 and 3. For example city "Paris", temperature
     * "20", unit "°C" and nothing else gives the label, then "Paris,20,°C,", then the page text.
     */
    private static String shareDescription(Context context, String city, String curTemp, String tempUnit, String condition, String highLowTemp, String description) {
        StringBuilder share = new StringBuilder();
        share.append(context.getString(R.string.share));
        if (!TextUtils.isEmpty(city)) {
            share.append(city).append(",");
        }
        if (!TextUtils.isEmpty(curTemp)) {
            share.append(curTemp).append(",");
        }
        if (!TextUtils.isEmpty(tempUnit)) {
            share.append(tempUnit).append(",");
        }
        if (!TextUtils.isEmpty(condition)) {
            share.append(condition).append(",");
        }
        if (!TextUtils.isEmpty(highLowTemp)) {
            share.append(highLowTemp).append(",");
        }
        if (!TextUtils.isEmpty(description)) {
            share.append(description).append(",");
        }
        share.append(context.getString(R.string.share_page, 1, 3));
        return share.toString();
    }
}
