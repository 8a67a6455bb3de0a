/*
 * Binds the rows of a RecyclerView list of daily forecasts; each row shows a weekday label, a
 * date, a condition icon, an optional probability tag and a high/low temperature pair.
 * setForecastData stores the fragment's forecast, fallback temperatures, label overrides and
 * colour mode, then refreshes the list. getItemCount decides how many rows this screen shows, and
 * onBindViewHolder maps each adapter row onto an entry of the future data list, shifted by
 * WeatherUtils.defaultDayCount when the adapter is not the first screen. Sizes, margins and
 * visibility are worked out on every bind from the text size level, density index, window split
 * state and device form. The first bind of the last row sets a one-shot flag and tells the owning
 * WeatherFragment that the end of the list was reached.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.WeatherDynamicActivity;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.WeatherMain;
import com.vivo.weather.dataentry.ForecastEntry;
import com.vivo.weather.dataentry.FragmentInfo;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.LightWebHelper;
import com.vivo.weather.utils.OsUtils;
import com.vivo.weather.utils.PressAlphaTouchListener;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;
import com.vivo.weather.widget.AutoResizeTextView;

import app.theme2.ThemeBitmapCache;
import symbol.ImageLoader;
import symbol.ImageRequest;
import app.activity.FragmentStateListener;
import pager.StringHelper;
import app.theme.ThemeResUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一周天气
 */
public final class DayForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When true, the adapter shows the first rows of the future data. When false, row indexes are
     * shifted by WeatherUtils.defaultDayCount so the list continues after them. Set by
     * setForecastData and read by both getItemCount and onBindViewHolder, which must agree on it.
     */
    public boolean firstScreen = false;
    /**
     * Pixel size last applied to the weekday label. It is snapshotted after all sizing in
     * onBindViewHolder and reused as the label size on small screens when no reduced size is
     * chosen.
     */
    public float mLastTextSize;
    /**
     * These pixel sizes are set outside this class. adjustTextSizes applies each one only when it
     * is above zero, so zero keeps the view's current size.
     */
    public float mDateTextSize;
    public float mExtraTextSize;
    public float mWeekTextSize;
    public float mHighTempTextSize;
    public float mLowTempTextSize;
    /**
     * Pixel size for the probability tag outside split windows; zero or less falls back to the
     * n_text_description_size dimension.
     */
    public float mDefaultTextSize;
    public final Context mContext;
    public final FragmentStateListener mFragmentListener;
    public FragmentInfo mFragmentInfo;
    public HashMap mExtras = new HashMap();
    /**
     * Taken from the FragmentInfo in setForecastData. Rows index into its future data list, and a
     * null entry or list yields zero rows.
     */
    public ForecastEntry mForecastEntry;
    /**
     * Holds the entry of the row most recently bound. It is overwritten on each bind and is null
     * when that list slot is null.
     */
    public ForecastEntry.FutureEntry mFutureEntry;
    /**
     * When true, getItemCount reports six rows whatever the data holds. Binding those rows still
     * does nothing unless the forecast data covers the position.
     */
    public boolean showPlaceholder = false;
    /**
     * Per-position weekday labels that replace the entry's week text, indexed by the shifted
     * position. The relative today/tomorrow labels are assigned afterwards, so they win at their
     * positions.
     */
    public String[] weekOverrides = new String[15];
    /**
     * Colour mode passed in by setForecastData; it picks the alpha level used for the high
     * temperature text.
     */
    public boolean useDarkText;
    public boolean isSplitMode = false;
    /**
     * Captured once in the constructor. Later binds compare it with the horizontal one-third and
     * one-half states to choose split-window text sizes.
     */
    public ActivityWindowState windowState = ActivityWindowState.FULL_SCREEN;
    /**
     * Computed once from the Context overload in the constructor. It picks the large-screen sizing
     * branches and is passed as the isSport argument of getItemTopMargin.
     */
    public boolean isLargeScreen = false;
    /**
     * Set on the first bind of the last row so the fragment is notified only once; nothing in this
     * class clears it.
     */
    public boolean reachedEnd; // 初始false表示末尾未到达
    /**
     * Used for a row when either its high or its low value is empty. Both are replaced together,
     * so the pair always comes from one source.
     */
    public String defaultHighTemp = "";
    public String defaultLowTemp = "";
    /**
     * A value of 1 makes binding convert both temperatures from Celsius to Fahrenheit before
     * formatting; any other value formats them as stored.
     */
    public int tempUnit;
    /**
     * Taken from the Activity overload of isLargeScreen. getItemTopMargin uses it to choose the
     * fold variants of its margin dimensions.
     */
    public boolean isWideLayout = false;

    /**
     * Window facts are sampled once here, and only when the context is an Activity. A non-Activity
     * context keeps the full-screen, non-split, non-large defaults. onBindViewHolder still casts
     * the context to Activity, so rows can only bind when the adapter was built with one.
     */
    public DayForecastAdapter(Context context, FragmentStateListener fragmentListener) {
        new ArrayList<>();
        mContext = context;
        mFragmentListener = fragmentListener;
        if (mContext instanceof Activity) {
            isSplitMode = WeatherUtils.isInMultiWindow((Activity) mContext);
            isLargeScreen = WeatherUtils.isLargeScreen(mContext);
            windowState = ActivityWindowUtils.getWindowState((Activity) mContext);
            isWideLayout = WeatherUtils.isLargeScreen((Activity) mContext);
        }
    }

    /**
     * Builds an #AARRGGBB white from a percentage from 0 to 100. alpha/100*255 is truncated and
     * written in hex. For 50 that is 127.5, truncated to 127, giving #7fFFFFFF. For 30 it is 76
     * (#4cFFFFFF), for 90 it is 229 (#e5FFFFFF) and for 100 it is 255 (#ffFFFFFF).
     */
    public final int alphaColor(int alpha) {
        int intA = (int) ((float) alpha / 100 * 255);
        int color1;
        int color;
        color = Color.parseColor("#" + Integer.toHexString(intA) + "FFFFFF");
        color1 = Color.parseColor("#" + Integer.toHexString(intA) + "FFFFFF");
        if (useDarkText) {
            color = color1;
        }
        return color;

    }

    /**
     * Returns the pixel top margin placed above every row after the first; onBindViewHolder passes
     * isSplitMode as isNarrow and isLargeScreen as isSport. item_top_margin stands unless the
     * context is an Activity and isSport is true. A narrow or landscape window takes the final
     * else. A full-height portrait window walks a device chain in order: overseas, mIsRenvoTro,
     * TV, vertical tablet, foldable, docked right or bottom, then the plain portrait/landscape
     * pair. The first match wins, so reordering the chain changes the result on devices that match
     * several tests.
     */
    public final int getItemTopMargin(boolean isNarrow, boolean isSport) {
        int dimensionPixelSize;
        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin);
        if (mContext instanceof Activity) {
            if (!isSport) {
                String deviceType = DeviceUtils.getDeviceType();
            } else if (!isNarrow && !WeatherUtils.isLandscape((Activity) mContext)) {
                if (WeatherUtils.overseas) {
                    dimensionPixelSize = isWideLayout ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_locating_fold) : mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_locating);
                } else if (mIsRenvoTro) {
                    if (isSport) {
                        dimensionPixelSize = isWideLayout ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_landscape_fold)
                                : mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_landscape);
                    } else {
                        String deviceType = DeviceUtils.getDeviceType();
                    }
                } else if (DeviceUtils.isTV()) {
                    // A TV docked right or bottom in split screen takes the status-top margin.
                    // Otherwise it takes the fold or the portrait sport margin, depending on
                    // isWideLayout.
                    if (ActivityWindowUtils.isDockedRightOrBottom((Activity) mContext)) {
                        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_status_top);
                    } else {
                        dimensionPixelSize = isWideLayout ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_fold) : mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_portrait);
                    }
                } else if (DeviceUtils.isVerticalTablet()) {
                    if (ActivityWindowUtils.isDockedRightOrBottom((Activity) mContext)) {
                        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_top_multi);
                    } else {
                        dimensionPixelSize = isWideLayout ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_fold)
                                : mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_portrait);
                    }
                } else if (DeviceUtils.isFoldableModel()) {
                    // A foldable docked right or bottom uses title_single_top_margin_round.
                    // Otherwise a wide layout switches to the round landscape sport margin.
                    if (ActivityWindowUtils.isDockedRightOrBottom((Activity) mContext)) {
                        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.title_single_top_margin_round);
                    } else {
                        dimensionPixelSize = isWideLayout ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_landscape_round)
                                : mContext.getResources().getDimensionPixelSize(R.dimen.title_single_top_margin_round);
                    }
                } else if (ActivityWindowUtils.isDockedRightOrBottom((Activity) mContext)) {
                    if (isSport) {
                        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_status_top);
                        if (!WeatherUtils.isPortrait()) {
                            dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_landscape_round);
                        }
                    }
                } else {
                    dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin);
                    if (!WeatherUtils.isPortrait()) {
                        dimensionPixelSize = mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_landscape);
                    }
                }
            } else {
                // Reached when isSport holds but the window is narrow or landscape; the result
                // depends only on whether the screen is small.
                String deviceType = DeviceUtils.getDeviceType();
                dimensionPixelSize = WeatherUtils.isSmallScreen() ? mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_top_multi)
                        : mContext.getResources().getDimensionPixelSize(R.dimen.item_top_margin_sport_over_portrait);
            }
        }
        return dimensionPixelSize;
    }

    /**
     * Binds one forecast row. The adapter position is first shifted into the future data list;
     * then texts, icon, colours, sizes, margins, accessibility and click state are set. Holders
     * are recycled between positions, so alpha, enabled state, visibility and layout params are
     * set on both sides of each branch rather than only when they change.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Example with a hypothetical defaultDayCount of 7: on the second screen, adapter row 0
        // reads future entry 7, row 1 reads entry 8, and so on.
        if (!firstScreen) {
            position += WeatherUtils.defaultDayCount;
        }
        // Compares the shifted index with the shifted last row. The listener must be a
        // WeatherFragment here, or the cast throws.
        if (position == getItemCount() - 1 + (firstScreen ? 0 : WeatherUtils.defaultDayCount) && !reachedEnd) {
            // Set before the listener call, so a rebind of the last row during updateExpandIcon
            // does not notify again.
            reachedEnd = true;
            if (mFragmentListener != null) {
                WeatherFragment weatherFragment = (WeatherFragment) mFragmentListener;
                weatherFragment.isForecastListEnd = true;
                weatherFragment.updateExpandIcon();
            }
        }
        // Both levels are read once per bind and steer the size, margin and minimum-height
        // branches below.
        int textSizeLevel = TextSizeUtils.getTextSizeLevel(mContext);
        int densityLevel = DensityUtils2.getDensityIndex(mContext);
        if (viewHolder instanceof CardTextHolder) {
            CardTextHolder cardTextHolder = (CardTextHolder) viewHolder;
            if (mForecastEntry != null) {
                // Positions past the data list are left unbound and keep whatever the recycled
                // holder showed. This can happen in placeholder mode, where getItemCount reports
                // six rows.
                if (mForecastEntry.getFutureData() != null && position < mForecastEntry.getFutureData().size()) {
                    mFutureEntry = mForecastEntry.getFutureData().get(position);
                    boolean isDay = mFragmentInfo != null ? mFragmentInfo.getIsDay() : false;
                    boolean isSupportInMultiWindowMode = false;
                    if (mContext instanceof Activity) {
                        isSupportInMultiWindowMode = WeatherUtils.isInMultiWindow((Activity) mContext);
                    }
                    String week = "";
                    String date = "";
                    boolean skip = true;
                    String link = "";
                    String highTemp = "";
                    String lowTemp = "";
                    String futureDate = "";
                    String prob = "";
                    // Every text starts as an empty string and is filled only from a non-null
                    // entry; null fields in the entry also become empty, so later code never sees
                    // null for these values.
                    if (mFutureEntry != null) {
                        week = TextUtils.isEmpty(mFutureEntry.mFutureWeek) ? "" : mFutureEntry.mFutureWeek;
                        date = TextUtils.isEmpty(mFutureEntry.mFutureDate) ? "" : mFutureEntry.mFutureDate;
                        futureDate = TextUtils.isEmpty(mFutureEntry.mDescriptionFutureDate) ? "" : mFutureEntry.mDescriptionFutureDate;
                        highTemp = TextUtils.isEmpty(mFutureEntry.mFutureHighTemp) ? "" : mFutureEntry.mFutureHighTemp;
                        lowTemp = TextUtils.isEmpty(mFutureEntry.mFutureLowTemp) ? "" : mFutureEntry.mFutureLowTemp;
                        link = TextUtils.isEmpty(mFutureEntry.mLink) ? "" : mFutureEntry.mLink;
                        // Logs the entry only for rows 6, 7 and 8 and for the last row, which
                        // keeps logging per bind limited.
                        if (position == 6 || position == 7 || position == 8 || position == mForecastEntry.getFutureData().size() - 1) {
                            StringHelper.appendStringAndLog(StringHelper.newBuilder("position:", position, ",data:"),
                                    mForecastEntry.getFutureData().get(position) == null ? "null"
                                            : mForecastEntry.getFutureData().get(position).toString(),
                                    "DayForecastAdapter");
                        }
                        // skip stays true for a null entry, so such a row still gets a jump tag
                        // built from an empty link.
                        skip = mFutureEntry.mSkip;
                        // The probability tag is hidden when the entry has no probability text;
                        // otherwise it shows the formatted value in the dark_25 colour.
                        if (TextUtils.isEmpty(mFutureEntry.mProb)) {
                            cardTextHolder.tagText.setVisibility(View.GONE);
                        } else {
                            cardTextHolder.tagText.setVisibility(View.VISIBLE);
                            if (isLargeScreen && isSupportInMultiWindowMode) {
                                cardTextHolder.tagText.setTextSize(10);
                            }
                            prob = WeatherUtils.formatProbability(mFutureEntry.mProb);
                            cardTextHolder.tagText.setText(prob);
                            cardTextHolder.tagText.setTextColor(mContext.getColor(R.color.dark_25));
                        }
                    }
                    // Missing week or date text falls back to the forecast-level values of the
                    // FragmentInfo. setForecastData must have run before binding, because
                    // mFragmentInfo is used here without a null check.
                    if (TextUtils.isEmpty(week)) {
                        ForecastEntry currentForecastEntry = mFragmentInfo.getForecastEntry();
                        if (currentForecastEntry != null) {
                            week = currentForecastEntry.getWeek();
                        }
                    }

                    if (TextUtils.isEmpty(date)) {
                        ForecastEntry currentForecastEntry = mFragmentInfo.getForecastEntry();
                        if (currentForecastEntry != null) {
                            date = currentForecastEntry.getDate();
                        }
                    }

                    // Example: a row with high "28" and an empty low shows both default strings,
                    // not 28 next to a default.
                    if (TextUtils.isEmpty(lowTemp) || TextUtils.isEmpty(highTemp)) {
                        lowTemp = defaultLowTemp;
                        highTemp = defaultHighTemp;
                    }
                    // Overrides are looked up by the shifted position, so on the second screen
                    // lookups start at defaultDayCount and the array must cover those indexes.
                    if (weekOverrides != null && !TextUtils.isEmpty(weekOverrides[position])) {
                        week = weekOverrides[position];
                    }
                    boolean isRenvoTro = mFragmentInfo != null ? mFragmentInfo.getIsRenvoTro() : false;
                    // Overseas lists, and lists that are not RenvoTro, start with today, so
                    // positions 0 to 2 become today, tomorrow and the day after. Otherwise the
                    // list starts with tomorrow, and only positions 0 and 1 are relabelled.
                    if (WeatherUtils.overseas || !isRenvoTro) {
                        if (position == 0) {
                            week = mContext.getResources().getString(R.string.today);
                        }
                        if (position == 1) {
                            week = mContext.getResources().getString(R.string.tomorrow);
                        }
                        if (position == 2) {
                            week = mContext.getResources().getString(R.string.after_tomorrow);
                        }
                    } else {
                        // 外国城市列表从明天开始
                        if (position == 0) {
                            week = mContext.getResources().getString(R.string.tomorrow);
                        }
                        if (position == 1) {
                            week = mContext.getResources().getString(R.string.after_tomorrow);
                        }
                    }

                    // 根据不同形态适配周几的位置
                    if (WeatherUtils.overseas || ((textSizeLevel == 7 || textSizeLevel == 6) && densityLevel == 4)) {
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cardTextHolder.titleText.getLayoutParams();
                        layoutParams.setMarginStart(0);
                        cardTextHolder.titleText.setLayoutParams(layoutParams);
                    }
                    cardTextHolder.titleText.setText(week);
                    AutoResizeTextView titleText = cardTextHolder.titleText;
                    titleText.setTextColor(alphaColor(50));
                    TextView subtitleText = cardTextHolder.subtitleText;
                    subtitleText.setText(date);
                    boolean isOsUpGradeRom14 = OsUtils.isRomVersionAtLeast14();
                    TextView tagText = cardTextHolder.tagText;
                    TextView tempText = cardTextHolder.tempText;
                    TextView highTempText = cardTextHolder.highTempText;
                    // From ROM version 14, every text view gets the fallback font at weight 600.
                    // The date and both temperature views turn on the OpenType tnum feature, so
                    // digits take equal widths and line up from row to row. The end margin of
                    // highTempText drops to 94% of item_temp_right_margin; for example, 40 px
                    // becomes 37.6 and is truncated to 37.
                    if (isOsUpGradeRom14) {
                        com.vivo.weather.utils.WeatherUtils.applyFont(subtitleText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                        com.vivo.weather.utils.WeatherUtils.applyFont(titleText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                        com.vivo.weather.utils.WeatherUtils.applyFont(cardTextHolder.extraText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                        com.vivo.weather.utils.WeatherUtils.applyFont(tagText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                        com.vivo.weather.utils.WeatherUtils.applyFont(tempText, "system/fonts/DroidSansFallbackMonster.ttf", 600);
                        com.vivo.weather.utils.WeatherUtils.applyFont(highTempText, "system/fonts/DroidSansFallbackMonster.ttf", 600);

                        subtitleText.setFontFeatureSettings("ss14,tnum");
                        tempText.setFontFeatureSettings("tnum");
                        highTempText.setFontFeatureSettings("tnum");
                        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) highTempText.getLayoutParams();
                        layoutParams.setMarginEnd((int) (mContext.getResources().getDimensionPixelSize(R.dimen.item_temp_right_margin) * 0.94f));
                        highTempText.setLayoutParams(layoutParams);
                    }

                    // The today row is recognised by both its label and position 0. Its date is
                    // drawn at 30% white (alpha 76); other dates are opaque.
                    if (mContext.getResources().getString(R.string.today).equals(week) && position == 0) {
                        subtitleText.setTextColor(alphaColor(30));
                    } else {
                        subtitleText.setTextColor(alphaColor(useDarkText ? 100 : 100));
                    }
                    // Icon source order: a theme icon file if ThemeResUtils returns a path; else
                    // the symbol loader, when it is enabled and supports the resource; else the
                    // static condition drawable.
                    int defaultIconRes;
                    if (mFutureEntry == null) {
                        defaultIconRes = R.drawable.empty;
                    } else {
                        defaultIconRes = WeatherUtils.getInstance().getConditionIconRes(mFutureEntry.mFutureIcon, true, false);
                    }
                    String iconDesc;
                    if (mFutureEntry != null) {
                        iconDesc = WeatherUtils.getInstance().getIconDescription(mFutureEntry.mFutureIcon);
                    } else {
                        iconDesc = "";
                    }
                    String iconPath = "";
                    if (mFutureEntry != null) {
                        iconPath = ThemeResUtils.getIconPath(mContext, mFutureEntry.mFutureIcon, isDay, true);
                    }
                    if (TextUtils.isEmpty(iconPath)) {
                        boolean isUseSymbol = false;
                        try {
                            if (PreferenceUtils.isSymbolEngineEnabled() && mFutureEntry != null && ImageLoader.isSupported(defaultIconRes)) {
                                int mFutureIcon = mFutureEntry.mFutureIcon;
                                // Icon codes 0 to 21 index the tint table; any other code,
                                // negatives included, uses the white palette string, so the table
                                // is never indexed out of range.
                                String weatherPalette = (mFutureIcon < 0 || mFutureIcon >= 22) ? "palette/white#100%" : PreferenceUtils.iconTintPaths[mFutureIcon];
                                ImageLoader imageLoader = ImageLoader.getInstance();
                                ImageRequest imageRequest = new ImageRequest();
                                imageRequest.symbolCode = defaultIconRes;
                                // Requests a 24 dp symbol converted to pixels, fading in over 500
                                // ms, with the alternate condition drawable as its fallbackResId.
                                imageRequest.size = PreferenceUtils.dpToPx(24f, mContext);
                                imageRequest.tint = weatherPalette;
                                imageRequest.fadeDuration = 500;
                                imageRequest.fallbackResId = WeatherUtils.getInstance().getConditionIconRes(mFutureIcon, true, true);
                                imageLoader.load(cardTextHolder.iconImage, imageRequest);
                                isUseSymbol = true;
                            }
                            if (!isUseSymbol) {
                                cardTextHolder.iconImage.setImageDrawable(mContext.getDrawable(defaultIconRes));
                            }
                        } catch (Throwable e) {
                            WeatherLog.errorWithThrowable("DayForecastAdapter", "DayForecastAdapter icon set exception isUseSymbol:" + isUseSymbol + ",resId:" + defaultIconRes, e);
                            cardTextHolder.iconImage.setImageDrawable(mContext.getDrawable(mFutureEntry == null ? R.drawable.empty
                                    : WeatherUtils.getInstance().getConditionIconRes(mFutureEntry.mFutureIcon, true, true)));
                        }
                    } else {
                        // Decoded theme bitmaps are cached by file path, so a file is decoded only
                        // on a cache miss and later binds of the same icon reuse the cached
                        // bitmap.
                        Bitmap bitmap = ThemeBitmapCache.getInstance().getBitmap(iconPath);
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeFile(iconPath);
                            ThemeBitmapCache.getInstance().putBitmap(bitmap, iconPath);
                        }
                        cardTextHolder.iconImage.setImageBitmap(bitmap);
                    }
                    // Precondition: mContext must be an Activity, or this cast throws.
                    Activity activity = (Activity) mContext;
                    // 分屏时窗口占屏幕的比例
                    float percentage = 1;
                    // percentage is the window's share of the screen along the split axis. It is
                    // computed only when both multi-window tests hold and stays 1 otherwise.
                    // Example: a landscape window 1000 px wide on a 2400 px screen gives about
                    // 0.417. That is below 2/3 and also below 0.45, so the weekday label is hidden
                    // further down.
                    boolean isSportPage = activity instanceof WeatherDynamicActivity ? !((WeatherDynamicActivity) activity).isInSplitMode() : !WeatherUtils.isInMultiWindow(activity);
                    if (isSportPage && activity.isInMultiWindowMode()) {
                        Rect currentMode = ActivityWindowUtils.getScreenRect(activity);
                        Rect bounds = ActivityWindowUtils.getCurrentWindowBounds(activity);
                        int screenWidth = currentMode.width();
                        int screenHeight = currentMode.height();
                        int activityWindowWidth = bounds.width();
                        int activityWindowHeight = bounds.height();
                        if (WeatherUtils.isLandscape(activity)) {
                            percentage = (float) activityWindowWidth / screenWidth;
                        } else {
                            percentage = (float) activityWindowHeight / screenHeight;
                        }
                        StringHelper.appendIntAndLog(new StringBuilder("getCurrentSplitScreenPercentage,percentage:").append(percentage)
                                .append("activityWindowWidth: ").append(activityWindowWidth).append("screenWidth:"), screenWidth,
                                "ActivityWindowUtils");
                    }
                    String deviceType = DeviceUtils.getDeviceType();
                    if (isLargeScreen && isSupportInMultiWindowMode) {
                        tagText.setTextSize(10);
                    }
                    // 不显示Extra
                    cardTextHolder.extraText.setVisibility(View.GONE);

                    // futureTempSizeStr carries the high temperature into tempText, and
                    // tempChangeStr carries the low temperature into highTempText. Both strings
                    // also feed the row's content description.
                    String futureTempSizeStr;
                    if (tempUnit == 1) {
                        futureTempSizeStr = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(highTemp));
                    } else {
                        futureTempSizeStr = WeatherUtils.formatIntegerString(highTemp);
                    }
                    String tempChangeStr;
                    if (tempUnit == 1) {
                        tempChangeStr = WeatherUtils.formatIntegerString(WeatherUtils.celsiusToFahrenheit(lowTemp));
                    } else {
                        tempChangeStr = WeatherUtils.formatIntegerString(lowTemp);
                    }
                    tempText.setText(futureTempSizeStr);
                    // Today's temperatures are dimmed to 30%. On other rows tempText uses 80% with
                    // dark text or 90% otherwise, and highTempText uses 50%.
                    if (mContext.getResources().getString(R.string.today).equals(week) && position == 0) {
                        tempText.setTextColor(alphaColor(30));
                        highTempText.setTextColor(alphaColor(30));
                    } else {
                        tempText.setTextColor(alphaColor(useDarkText ? 80 : 90));
                        highTempText.setTextColor(alphaColor(50));
                    }

                    highTempText.setText(tempChangeStr);
                    // These three parameter objects are edited in place by the branches below and
                    // written back to their views after sizing, so the margin changes take effect.
                    ConstraintLayout.LayoutParams highTextLayout = (ConstraintLayout.LayoutParams) highTempText.getLayoutParams();
                    ConstraintLayout.LayoutParams tempLayout = (ConstraintLayout.LayoutParams) tempText.getLayoutParams();
                    ConstraintLayout.LayoutParams subLayout = (ConstraintLayout.LayoutParams) subtitleText.getLayoutParams();

                    // Split windows other than the horizontal one-third and one-half states use
                    // the description size and the minimum right margin. In those two narrow
                    // states, large text or density index 4 switches to the portrait sizes, and at
                    // one-third the tag shrinks to 4 sp.
                    if (isSupportInMultiWindowMode) {
                        if (windowState != ActivityWindowState.HORIZONTAL_ONE_THIRD && windowState != ActivityWindowState.HORIZONTAL_ONE_SECOND) {
                            tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.n_text_description_size));
                            highTextLayout.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.low_temp_right_margin_minimum);
                            adjustTextSizes(cardTextHolder);
                        } else if (textSizeLevel >= 5 || densityLevel == 4 || (textSizeLevel > 4 && densityLevel >= 3)) {
                            if (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                                tagText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4);
                            } else {
                                tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.n_text_description_size_portrait));
                            }
                            // 分屏瞬时尺寸调节
                            highTextLayout.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.low_temp_right_margin_split);
                            highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.tx_text_secondary_body_size_portrait));
                            tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.tx_text_secondary_body_size_portrait));
                            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.tx_text_secondary_body_size_portrait));
                        }
                        // This is the exact complement of the reduced test above: text size level
                        // below 5 and density index other than 4. On a large screen in a landscape
                        // window under 2/3 of the screen, texts get 10 sp and the label 12 sp; the
                        // else branch uses 8 sp with a single ellipsized line.
                        if (textSizeLevel < 5 && densityLevel != 4 && (textSizeLevel <= 4 || densityLevel < 3)) {
                            if (isLargeScreen) {
                                if (WeatherUtils.isLandscape(activity) && percentage < 2.0f / 3) {
                                    subtitleText.setTextSize(10);
                                    highTempText.setTextSize(10);
                                    tempText.setTextSize(10);
                                    titleText.setTextSize(12);
                                    // 安卓像素换算
                                    mLastTextSize = WeatherUtils.scaleTextSize(12, mContext);
                                } else {
                                    adjustTextSizes(cardTextHolder);
                                }
                            }
                        } else if (isLargeScreen) {
                            if (WeatherUtils.isLandscape(activity) && percentage < 2.0f / 3) {
                                subtitleText.setTextSize(8);
                                highTempText.setTextSize(8);
                                tempText.setTextSize(8);
                                titleText.setTextSize(8);
                                titleText.setMaxLines(1);
                                titleText.setEllipsize(TextUtils.TruncateAt.END);
                                mLastTextSize = WeatherUtils.scaleTextSize(8, mContext);
                            } else {
                                adjustTextSizes(cardTextHolder);
                            }
                        }
                        // In landscape below 45% of the screen width the weekday label is removed,
                        // and the row keeps its date, icon and temperatures.
                        if (WeatherUtils.isLandscape(activity) && percentage < 0.45f) {
                            titleText.setVisibility(View.GONE);
                        } else {
                            titleText.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Outside split windows the label is always visible, and the right margin
                        // narrows only for text size levels above 5.
                        titleText.setVisibility(View.VISIBLE);
                        float futureTempSize = mDefaultTextSize;
                        if (futureTempSize > 0) {
                            tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, futureTempSize);
                        } else {
                            tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.n_text_description_size));
                        }
                        if (textSizeLevel > 5) {
                            highTextLayout.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.low_temp_right_margin_minimum);
                        } else {
                            highTextLayout.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.item_temp_right_margin);
                        }
                    }
                    // Runs after the split-window sizing, so it replaces those sizes on the four
                    // views it sets. The target is 16 sp minus the text size level; for example,
                    // level 5 gives 11 sp for the label, the date and both temperatures, and
                    // mLastTextSize holds that size scaled to pixels.
                    if (isLargeScreen && !WeatherUtils.isLandscape(activity) && densityLevel >= 3 && textSizeLevel >= 3) {
                        // 设置目标字号size
                        int commonTextSizeSetting = 16;
                        // 计算字号差值
                        float tempChange = commonTextSizeSetting - textSizeLevel;

                        subtitleText.setTextSize(tempChange);
                        titleText.setTextSize(tempChange);
                        highTempText.setTextSize(tempChange);
                        tempText.setTextSize(tempChange);
                        mLastTextSize = WeatherUtils.scaleTextSize(tempChange, mContext);
                    } else {
                        // Otherwise the stored pixel sizes are reapplied. Outside overseas mode
                        // this also copies mWeekTextSize into mLastTextSize.
                        adjustTextSizes(cardTextHolder);
                    }
                    highTempText.setLayoutParams(highTextLayout);
                    tempText.setLayoutParams(tempLayout);
                    subtitleText.setLayoutParams(subLayout);

                    // Inside WeatherMain, the row is reported to accessibility with the Button
                    // class name; other hosts get the generic accessibility update.
                    if (mContext instanceof WeatherMain) {
                        WeatherUtils.setAccessibilityClassName(cardTextHolder.itemView, Button.class.getName());
                    } else {
                        WeatherUtils.updateAccessibility(cardTextHolder.itemView);
                    }
                    // Rows flagged skip carry a jump target under adviceForecastJump, built from
                    // source 7 and the entry link. Other rows carry an empty string, so a recycled
                    // row never keeps an earlier row's target.
                    if (skip) {
                        cardTextHolder.itemView.setTag(R.id.adviceForecastJump, CardJumpUtils.addJumpSource(7, link));
                    } else {
                        cardTextHolder.itemView.setTag(R.id.adviceForecastJump, "");
                    }
                    // The today row is shown at 60% alpha, disabled, with its touch listener
                    // removed. Every other row is re-enabled at full alpha with the press-alpha
                    // touch listener, because a recycled holder may have been a today row before.
                    if (position == 0 && mContext.getResources().getString(R.string.today).equals(week)) {
                        cardTextHolder.itemView.setAlpha(0.6f);
                        cardTextHolder.itemView.setClickable(false);
                        cardTextHolder.itemView.setOnTouchListener(null);
                        cardTextHolder.itemView.setEnabled(false);
                        View itemView = cardTextHolder.itemView;
                        itemView.setContentDescription(DescriptionUtils.getDayItemDescription(mContext, week, futureDate, iconDesc, prob, futureTempSizeStr, tempChangeStr, tempUnit));
                    } else {
                        cardTextHolder.itemView.setEnabled(true);
                        cardTextHolder.itemView.setAlpha(1f);
                        cardTextHolder.itemView.setOnTouchListener(new PressAlphaTouchListener());
                        // The click listener is attached only once per holder, so recycled rows do
                        // not stack click handlers.
                        if (!cardTextHolder.itemView.hasOnClickListeners()) {
                            cardTextHolder.itemView.setOnClickListener(new DayForecastClickListener(this, viewHolder));
                        }
                        cardTextHolder.itemView.setClickable(true);
                        View itemView = cardTextHolder.itemView;
                        boolean isWeatherMain = mContext instanceof WeatherMain;
                        itemView.setContentDescription(DescriptionUtils.getDayItemDescription(mContext, week, futureDate, iconDesc, prob, futureTempSizeStr, tempChangeStr, tempUnit));

                    }

                    // A fresh MATCH_PARENT by WRAP_CONTENT parameter set is installed on every
                    // bind. Only rows after the first get a top margin, so the first row sits
                    // flush with the top of the list.
                    ConstraintLayout.LayoutParams itemLayoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    if (position > 0) {
                        itemLayoutParams.topMargin = getItemTopMargin(isSplitMode, isLargeScreen);
                        cardTextHolder.itemView.setLayoutParams(itemLayoutParams);
                    } else {
                        cardTextHolder.itemView.setLayoutParams(itemLayoutParams);
                    }

                    // Foldable devices get a larger minimum row height and fixed side margins on
                    // the label and on highTempText.
                    boolean isFoldable = DeviceUtils.IS_FOLDABLE_DEVICE;
                    if (isFoldable) {
                        cardTextHolder.itemView.setMinimumHeight(
                                mContext.getResources().getDimensionPixelOffset(R.dimen.simple_baseline_big_padding_divide));
                        WeatherUtils.setHorizontalMargins(titleText,
                                mContext.getResources().getDimensionPixelOffset(R.dimen.item_week_secondary_left_margin_expand), 0);
                        WeatherUtils.setHorizontalMargins(highTempText, 0,
                                mContext.getResources().getDimensionPixelOffset(R.dimen.item_temp_right_margin));
                    }
                    // Text size level 6 sets the minimum height again, with a separate value at
                    // density index 4; this replaces the foldable height.
                    if (textSizeLevel == 6) {
                        if (densityLevel == 4) {
                            cardTextHolder.itemView.setMinimumHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.simple_baseline_secondary_min_padding_r3));
                        } else {
                            cardTextHolder.itemView.setMinimumHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.simple_baseline_secondary_min_padding_r2));
                        }
                    }
                    // Snapshot of the label size after all the sizing above. The small-screen
                    // branch below uses it when it keeps the normal size.
                    float lastTextSize = mLastTextSize;
                    if (WeatherUtils.isSmallScreen()) {
                        DayForecastAdapter adapter = cardTextHolder.adapter;
                        int adapterTextSizeLevel = TextSizeUtils.getTextSizeLevel(adapter.mContext);
                        int adapterDensityLevel = DensityUtils2.getDensityIndex(adapter.mContext);
                        // 字号或显示密度较大时缩小周几的字号
                        boolean isLargeHeightScreen = !((adapterTextSizeLevel < 5 || adapterDensityLevel < 3)
                                && (!adapter.isLargeScreen || adapterDensityLevel < 3));
                        // Labels of three or more characters shrink on such screens. On a large
                        // screen, level 3 or below gives 10 sp, levels 5 to 7 give 6 sp, and level
                        // 4 or above 7 gives 9 sp. Elsewhere levels 6 and 7 give 7 sp and all
                        // others 9 sp; for example, a large screen at level 6 and density 3 gives
                        // 6 sp.
                        if (week.length() >= 3 && isLargeHeightScreen) {
                            int textSize;
                            if (adapter.isLargeScreen) {
                                if (adapterTextSizeLevel <= 3) {
                                    textSize = 10;
                                } else if (adapterTextSizeLevel != 4 && adapterTextSizeLevel <= 7) {
                                    textSize = 6;
                                } else {
                                    textSize = 9;
                                }
                            } else if (adapterTextSizeLevel == 6 || adapterTextSizeLevel == 7) {
                                textSize = 7;
                            } else {
                                textSize = 9;
                            }
                            titleText.setTextSize(textSize);
                        } else {
                            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastTextSize);
                        }
                    }

                    // With large text on a foldable, the split flag is re-read from the window.
                    // This updates the field that later binds pass to getItemTopMargin. Split
                    // windows indent the icon and label by temperature_adjust_layout_left_margin;
                    // full windows clear that indent.
                    if (isFoldable && textSizeLevel >= 5) {
                        isSplitMode = false;
                        if (mContext instanceof Activity) {
                            isSplitMode = WeatherUtils.isInMultiWindow(activity);
                        }
                        ConstraintLayout.LayoutParams iconLayoutParam = (ConstraintLayout.LayoutParams) cardTextHolder.iconImage.getLayoutParams();
                        ConstraintLayout.LayoutParams titleLayoutParam = (ConstraintLayout.LayoutParams) titleText.getLayoutParams();

                        if (isSplitMode) {
                            iconLayoutParam.setMarginStart(mContext.getResources().getDimensionPixelOffset(R.dimen.temperature_adjust_layout_left_margin));
                            titleLayoutParam.setMarginStart(mContext.getResources().getDimensionPixelOffset(R.dimen.temperature_adjust_layout_left_margin));
                        } else {
                            iconLayoutParam.setMarginStart(0);
                            titleLayoutParam.setMarginStart(0);
                        }
                        cardTextHolder.iconImage.setLayoutParams(iconLayoutParam);
                        titleText.setLayoutParams(titleLayoutParam);
                    }
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the root gets no layout params from the XML;
        // onBindViewHolder installs its own parameter set on every bind.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.card_daily_forecast, null);
        return new CardTextHolder(this, inflate);
    }

    /**
     * Replaces all row inputs and refreshes the whole list. fragmentInfo must be non-null, since
     * it is dereferenced at once, and firstScreen must be non-null, because it is unboxed into the
     * primitive field. When isBackgroundThread is true and a forecast exists, the future data is
     * also passed to LightWebHelper for warm-up after the refresh request.
     */
    public final void setForecastData(FragmentInfo fragmentInfo, int tempUnit, HashMap extras, String defaultHighTemp, String defaultLowTemp, Boolean firstScreen, String[] weekOverrides, boolean useDarkText, boolean isBackgroundThread) {
        this.mFragmentInfo = fragmentInfo;
        // Copied here so that getItemTopMargin can read the flag without going through the
        // FragmentInfo.
        mIsRenvoTro = fragmentInfo.getIsRenvoTro();
        this.mForecastEntry = this.mFragmentInfo.getForecastEntry();
        this.defaultHighTemp = defaultHighTemp;
        this.defaultLowTemp = defaultLowTemp;
        this.tempUnit = tempUnit;
        this.mExtras = extras;
        this.firstScreen = firstScreen;
        this.weekOverrides = weekOverrides;
        this.useDarkText = useDarkText;
        notifyDataSetChanged();
        if (isBackgroundThread && mForecastEntry != null) {
            LightWebHelper.getInstance().warmUpFutureWeek(mForecastEntry.getFutureData(), mContext, mFragmentInfo != null ? mFragmentInfo.getIsRenvoTro() : false);
        }
    }

    /**
     * Overseas, sizing is handed to the holder with false, and mLastTextSize is left unchanged.
     * Otherwise each stored pixel size is applied only when positive, and mLastTextSize always
     * takes mWeekTextSize, even when it is zero.
     */
    public final void adjustTextSizes(CardTextHolder cardTextHolder) {

        if (WeatherUtils.overseas) {
            cardTextHolder.setTextSizes(false);
            return;
        }
        if (mDateTextSize > 0) {

            cardTextHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDateTextSize);
        }
        if (mWeekTextSize > 0) {
            cardTextHolder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mWeekTextSize);
        }
        if (mHighTempTextSize > 0) {
            cardTextHolder.tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mHighTempTextSize);
        }
        if (mLowTempTextSize > 0) {
            cardTextHolder.highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLowTempTextSize);
        }

        mLastTextSize = mWeekTextSize;
    }

    /**
     * Row count for this screen: six in placeholder mode and zero without data. Otherwise the
     * first screen takes up to defaultDayCount entries, or 9 for RenvoTro lists on large screens
     * outside overseas mode. The second screen takes what lies past defaultDayCount, capped at
     * maxDayCount. Example with hypothetical counts of 7 and 15: 20 entries give 7 and 8 rows, 10
     * give 7 and 3, and 5 give 5 and 0.
     */
    @Override
    public final int getItemCount() {
        int size = 0;
        if (showPlaceholder) {
            size = 6;
            return size;
        }
        if (mForecastEntry == null || mForecastEntry.getFutureData() == null) {
            return size;
        }
        // Logged on every call, including the call onBindViewHolder makes for its end-of-list
        // test.
        StringHelper.appendBooleanAndLog(new StringBuilder("day item size:").append(mForecastEntry.getFutureData().size())
                .append(",is firstScreen:").append(firstScreen).append(", isAnimFragment: "), showPlaceholder, "DayForecastAdapter");
        if (firstScreen) {
            int size1 = WeatherUtils.defaultDayCount;
            if (!WeatherUtils.overseas) {
                if (mFragmentInfo.getIsRenvoTro()) {
                    if (isLargeScreen) {
                        size1 = 9;
                    } else {
                        String deviceType = DeviceUtils.getDeviceType();
                    }
                }
            }
            size = Math.min(mForecastEntry.getFutureData().size(), size1);
        } else if (mForecastEntry.getFutureData().size() > WeatherUtils.maxDayCount) {
            size = WeatherUtils.maxDayCount - WeatherUtils.defaultDayCount;
        } else if (mForecastEntry.getFutureData().size() > WeatherUtils.defaultDayCount) {
            size = mForecastEntry.getFutureData().size() - WeatherUtils.defaultDayCount;
        }

        return size;
    }

    /**
     * Copied from the FragmentInfo in setForecastData and read only by getItemTopMargin; it is
     * false until the first call.
     */
    public boolean mIsRenvoTro = false;

}
