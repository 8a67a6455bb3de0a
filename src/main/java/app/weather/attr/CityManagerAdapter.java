/*
 * Binds the shared static cityList of CityData into CityItem rows of the city management list, and
 * switches rows between a normal layout and a check (edit) layout. A full bind sets each row's
 * finished state directly. Partial binds with integer payloads toggle check boxes or animate into
 * and out of check mode, and setCheckEnable drives them after it flips checkMode. originalList
 * holds the committed order and backupList holds the list as it was before an undo: commitChanges,
 * undoChanges and the background crossfade in the full bind work through these two lists.
 * createItemView builds a standalone row outside the RecyclerView, with an optional static copy of
 * the page indicator. cityList must be assigned (setupData does this when it is null) before the
 * adapter is attached, because getItemCount reads it directly.
 */
package app.weather.attr;

import com.vivo.weather.utils.PreferenceUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.selection.VCheckBox;
import com.quadedor.news.adapter.LikeClickListener;
import com.vivo.weather.CityAction;
import com.vivo.weather.R;
import com.vivo.weather.TaskRunnable;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.citymanager.CityItem;
import com.vivo.weather.common.AnimDelegateImageView;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.WeatherTitleView;
import app.theme.ThemeResUtils;
import app.weather.handler.ClickHandler;
import delegate.ModeDelegate;
import outline.ThemeRadiusUtil;
import pager.StringHelper;
import tabs.support.MultiGlobalLayoutListener;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor; import app.ui2.VivoUtils;

public final class CityManagerAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance and any other code reading this field share one list.
     * Positions passed to the bind methods index straight into it.
     */
    public static List cityList;
    public static final ModeDelegate modeTwoDelegate = new ModeDelegate(2);
    public static final ModeDelegate modeThreeDelegate = new ModeDelegate(3);
    public ItemTouchHelper dragHelper;
    public Context context;
    /**
     * Despite the name, the full bind stores a cityId here, not a city name: the id of the last
     * bound non-local row whose noticeFlag is non-empty. Each bind can overwrite it.
     */
    public String unCheckedCityName;
    /**
     * Holds the cityId of the last bound row that counts as local (non-empty localFlag while
     * hasLocation is true). Each bind can overwrite it.
     */
    public String checkedCityName;
    /**
     * While true, reloadData only records a pending reload in reloading and does not start a load.
     */
    public boolean deleting;
    /**
     * When true, the row at position 1 gets the same top margin as position 0.
     */
    public boolean hasHeader;
    /**
     * Read by both bind paths. When it is true, a full bind draws the finished edit layout and the
     * content view is clickable. setCheckEnable sets it before notifying the rows.
     */
    public boolean checkMode;
    /**
     * Set lazily to the result of WeatherUtils.isLbsEnabled the first time a row with a non-empty
     * localFlag binds. While it is true, row 0 counts as the location row: it cannot be dragged
     * and its city info view stays hidden in check mode. removeCity clears it when row 0 is
     * removed.
     */
    public boolean hasLocation;
    /**
     * Payload 2 sets this to true and payload 3 sets it to false. undoChanges and commitChanges
     * also reset it to false. The full bind passes it to every row except the pinned location row.
     */
    public boolean dragEnabled;
    /**
     * Marks a reload that reloadData deferred because checkMode or deleting was true.
     */
    public boolean reloading;
    /**
     * Consumed by the first payload-3 bind that sees it: that bind clears the flag and attaches
     * the end listener, so only one row's animator set receives it.
     */
    public boolean pendingFinishAnim;
    public boolean needReduceFontSize;
    public boolean needAdjustWidth;
    /**
     * Set by removeCity when the removed row was not the pinned location row.
     */
    public boolean listDirty;
    /**
     * The longest city name seen so far, given to each row as a measuring string so text widths
     * line up across rows. updateLongestNames only ever replaces it with a longer value.
     */
    public String longestCityName;
    public String longestCondition;
    /**
     * The committed order. undoChanges restores cityList from it, and commitChanges compares
     * against it and then overwrites it.
     */
    public ArrayList originalList;
    /**
     * Filled by undoChanges with the list as it stood before the undo. The full bind reads an
     * entry once, as the old background for a crossfade, and then sets that slot to null.
     */
    public ArrayList backupList;
    /**
     * Reset to 0 by both undoChanges and commitChanges.
     */
    public long lastUpdateTime;
    public CityData selectedItem;
    public int unitType;
    public int indicatorMode;
    public String lastCityName;
    public String lastCityCode;
    public String lastCityKey;
    public CityManagerHelper managerHelper;
    public CityAction locationAction;
    public CityAction refreshAction;
    public CityAction updateAction;
    public CityAction addAction;
    public CityAction deleteAction;
    public CityAction sortAction;
    public CityAction exitAction;

    /**
     * Cached row corner radius in pixels. Zero means it has not been computed yet, and the first
     * bind or createItemView call fills it.
     */
    public float cornerRadius;
    public int lastSize;
    public OnCityClickCallback clickCallback;
    public CityItemActionListener longClickCallback;
    public androidx.core.view.LooperMessageHandler handler;

    /**
     * Used for the fades in the check-mode animations.
     */
    public static final PathInterpolator accelerateInterpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    /**
     * Used for the 400 ms slides of the content and title in the check-mode animations.
     */
    public static final PathInterpolator decelerateInterpolator = new PathInterpolator(0.28f, 0.4f, 0.2f, 1f);
    /** ItemTouchHelper's auto-scroll curves: the out-of-bounds cap (1 - (1 - t)^5) and the time ramp (t^5). */
    public static final Interpolator dragScrollInterpolator = t -> {
        // Shifting t down by one turns t^5 + 1 into 1 - (1 - t)^5. For t = 0.5: (-0.5)^5 =
        // -0.03125, and adding 1 gives 0.96875, so the curve rises fast and then flattens toward
        // 1.
        t -= 1.0f;
        return t * t * t * t * t + 1.0f;
    };
    /**
     * Stays near zero for most of the range (t = 0.5 gives 0.03125, t = 0.9 gives about 0.59) and
     * reaches 1 at t = 1.
     */
    public static final Interpolator delay = t -> t * t * t * t * t;
    /** The dragged row's water effect (WaterDragCallback). */
    public final SimulatedWaterAnim touchCallback = new SimulatedWaterAnim();
    /**
     * Horizontal shift of the content in check mode. Every full bind recomputes it, and it is
     * negative under RTL so the content moves the other way. Payload 2 animates to it and payload
     * 3 animates back from it.
     */
    public int layoutTranslateX;
    /**
     * The title offset used in check mode when translateYByPosition has no entry for a position,
     * or its entry is 0.
     */
    public int defaultTranslateY;
    public int pendingPosition;
    /**
     * Per-position title offsets for check mode, read with getOrDefault(position, 0). setupData
     * creates the map.
     */
    public HashMap translateYByPosition;
    /**
     * Stored in dp. setTopOffset adds a device-specific amount, and the binds convert the sum to
     * pixels for the first row's top margin.
     */
    public int topOffset;
    public int visibleItemCount;
    public boolean editModeRequested;
    public boolean dragging;
    public int dragFrom;
    public boolean listAtTop;
    public boolean needRefresh;
    public String currentCityName;
    public boolean gridMode;
    public int recommendType;
    public int cardStyle;
    /** Height left for the list under the toolbar and search header (CityManagerTask case 3). */
    public int minPendingHeight;

    /**
     * Reads the static cityList directly, so it throws if the list has not been assigned yet.
     */
    @Override
    public final int getItemCount() {
        return cityList.size();
    }

    /**
     * Inflates a row and sets its height before creating the holder. Overseas builds use one
     * dimension. Other builds use the default height, except on a tablet in vertical split when
     * the parent's context is an Activity, which uses a third dimension. The holder stores the
     * city item, check box, content view, actions layout and info layout, so binding does not have
     * to search for them again.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(2131492931, parent, false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (WeatherUtils.overseas) {
            layoutParams.height = context.getResources().getDimensionPixelOffset(2131165434);
        } else {
            layoutParams.height = context.getResources().getDimensionPixelOffset(2131165433);
            // This local shadows the field: the instanceof check tests the parent's context, while
            // the dimensions and isPad read the adapter's own context.
            Context context = parent.getContext();
            if (context instanceof Activity) {
                if (WeatherUtils.isPad(this.context) && ActivityWindowUtils.isVerticalSplit((Activity) context)) {
                    layoutParams.height = this.context.getResources().getDimensionPixelOffset(2131165639);
                } else {
                    layoutParams.height = this.context.getResources().getDimensionPixelOffset(2131165433);
                }
            }
        }
        view.setLayoutParams(layoutParams);
        CityViewHolder holder = new CityViewHolder(view);
        CityItem cityItem = view.findViewById(com.vivo.adsdk.R.id.list_item);
        holder.cityItem = cityItem;
        holder.checkBox = view.findViewById(R.id.check_box);
        holder.contentView = view.findViewById(R.id.content_view);
        LinearLayout actionsLayout = view.findViewById(R.id.actions_layout);
        holder.actionsLayout = actionsLayout;
        // Accessibility services announce the actions layout as a button.
        WeatherUtils.setAccessibilityClassName(actionsLayout, Button.class.getName());
        holder.infoLayout = view.findViewById(R.id.bg_wendu_container);
        if (WeatherUtils.overseas) {
            holder.checkBox.setCheckBackgroundColor(WeatherApplication.instance.getColor(2131099775));
        }
        return holder;
    }

    /**
     * Draws the complete state of one row. Because holders are reused across positions, every
     * property set in one branch is also reset in the other: margins, visibility, alpha, scale,
     * translation and padding. Listeners are rebuilt for the new CityData as well.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        CityViewHolder holder = (CityViewHolder) viewHolder;
        Context context = this.context;

        // The first row, or the first two when hasHeader is set, gets topOffset converted from dp.
        // Every other row gets 0, so a holder that moves away from the top drops the margin it had
        // there.
        if (position == 0 || (hasHeader && position == 1)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = PreferenceUtils.dpToPx(topOffset, context);
                holder.itemView.setLayoutParams(marginLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = 0;
                holder.itemView.setLayoutParams(marginLayoutParams);
            }
        }

        CityData cityData = (CityData) cityList.get(position);
        // The row view is tagged with the city id, so code that holds only the view can find its
        // city.
        holder.itemView.setTag(cityData.cityId);
        if (WeatherUtils.overseas) {
            if (DeviceUtils.IS_FOLDABLE_DEVICE) {
                ViewGroup.LayoutParams layoutParams = holder.cityItem.getLayoutParams();
                layoutParams.height = context.getResources().getDimensionPixelOffset(2131165434);
                holder.cityItem.setLayoutParams(layoutParams);
            }
        }

        String cityName = cityData.city;
        String cityCode = cityData.cityId;
        String conditionText = cityData.condition;
        String lowTemp = cityData.lowTemp;
        String highTemp = cityData.highTemp;
        boolean isWidgetSelected = false;

        // Widget selection only counts when indicatorMode is 1 or 2, and only on an exact match of
        // the flag string.
        if (this.indicatorMode == 1 || this.indicatorMode == 2) {
            isWidgetSelected = "widgt_selected".equals(cityData.widgetSelected);
        }

        String localFlag = cityData.localFlag;
        // Location is looked up at most until it turns true. Once a local row has set hasLocation,
        // the call is skipped.
        if (!TextUtils.isEmpty(localFlag) && !hasLocation) {
            WeatherUtils.getInstance();
            hasLocation = WeatherUtils.isLbsEnabled();
        }
        // A row is local when its localFlag is not exactly the empty string and location is
        // available. If hasLocation is false, no row is local.
        boolean isLocal = !"".equals(localFlag) && hasLocation;
        String noticeFlag = cityData.noticeFlag;
        if (isLocal) {
            checkedCityName = cityCode;
        } else if (!TextUtils.isEmpty(noticeFlag)) {
            unCheckedCityName = cityCode;
        }

        // hasTimePeriod selects the day or night variant of the row's artwork here and again for
        // the background below.
        boolean isDay = cityData.hasTimePeriod();
        final CityItem cityItem = holder.cityItem;
        cityItem.setNeedReduceFontSize(needReduceFontSize);
        cityItem.setNeedAdjustWidth(needAdjustWidth);

        // Rows size their text against the longest name and condition rather than their own, so
        // the columns line up. Empty mark strings leave whatever the row had.
        String cityNameMarkStr = longestCityName;
        if (!TextUtils.isEmpty(cityNameMarkStr)) {
            cityItem.setCityNameMarkStr(cityNameMarkStr);
        }
        cityItem.setCityName(cityName, isLocal, noticeFlag, isWidgetSelected);
        cityItem.drawTemperatureBitmap(unitType, cityData.temp);

        cityItem.updateLocalFlag(isLocal, isWidgetSelected, isDay);

        String conditionMarkStr = longestCondition;
        if (!TextUtils.isEmpty(conditionMarkStr)) {
            cityItem.setConditionMarkStr(conditionMarkStr);
        }
        cityItem.setConditionText(conditionText, checkMode);
        cityItem.setTemperatureText(lowTemp, highTemp);
        // With location on, row 0 holds the location city and is never draggable, whatever
        // dragEnabled says.
        if (hasLocation && position == 0) {
            cityItem.setDragable(false);
        } else {
            cityItem.setDragable(dragEnabled);
        }

        VCheckBox checkBox = holder.checkBox;
        if (checkBox != null) {
            // The check box's checked state comes from the city's pending flag. It is reset on
            // every bind because the holder may have shown another city.
            ReflectionUtils.setNightMode(checkBox, 0);
            checkBox.setChecked(cityData.pending);
        }

        View actionView = holder.itemView.findViewById(R.id.action_view);
        View cityInfoView = holder.itemView.findViewById(R.id.city_info);
        View touchView = holder.itemView.findViewById(R.id.touch_view);
        RelativeLayout contentLayout = holder.itemView.findViewById(R.id.item_content);
        View titleView = holder.itemView.findViewById(R.id.title);

        View checkAreaView = holder.itemView.findViewById(R.id.check_area);
        ViewTreeObserver viewTreeObserver = checkAreaView.getViewTreeObserver();
        // Adds a new layout listener on every bind, carrying the adapter, the check area view and
        // this position.
        viewTreeObserver.addOnGlobalLayoutListener(new MultiGlobalLayoutListener(this, checkAreaView, position,2));

        // Recomputed on every bind so that a change in layout direction is picked up before the
        // payload animations read it.
        if (WeatherUtils.isRtlLayout()) {
            layoutTranslateX = -context.getResources().getDimensionPixelOffset(2131165443);
        } else {
            layoutTranslateX = context.getResources().getDimensionPixelOffset(2131165442);
        }

        int leftPadding = context.getResources().getDimensionPixelSize(2131165435);
        // Check mode is set without animation here, to the same end state that payload 2 animates
        // toward. Rows that come onto the screen during edit mode look the same as rows that were
        // animated.
        if (checkMode) {
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setAlpha(1f);
            }
            contentLayout.setTranslationX(layoutTranslateX);
            checkAreaView.setVisibility(View.INVISIBLE);
            // A stored offset of 0 is treated like a missing entry and replaced by
            // defaultTranslateY.
            int translateY = (Integer) translateYByPosition.getOrDefault(position, 0);
            titleView.setTranslationY(translateY == 0 ? defaultTranslateY : translateY);
            actionView.setVisibility(View.GONE);
            // The pinned location row shows no city info square in check mode.
            cityInfoView.setVisibility(position == 0 && hasLocation ? View.GONE : View.VISIBLE);
            cityInfoView.setAlpha(1f);
            cityInfoView.setScaleX(1f);
            cityInfoView.setScaleY(1f);

            ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.topToTop = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            contentLayout.setLayoutParams(contentLayoutParams);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);
            // In check mode under RTL, the right padding comes from its own dimension instead of
            // the shared leftPadding.
            if (WeatherUtils.isRtlLayout()) {
                contentLayout.setPadding(0, 0, context.getResources().getDimensionPixelSize(2131165436), 0);
            } else {
                contentLayout.setPadding(leftPadding, 0, 0, 0);
            }

        } else {
            // Normal mode undoes every check-mode change: the check box is hidden, translations go
            // back to 0, and the action view and check area return at full size and opacity.
            if (checkBox != null) {
                checkBox.setVisibility(View.GONE);
            }
            contentLayout.setTranslationX(0);
            titleView.setTranslationY(0);
            // a row view recycled from edit mode hides the edit-mode square that payload 3 would have faded out
            cityInfoView.setVisibility(View.GONE);
            actionView.setVisibility(View.VISIBLE);
            actionView.setAlpha(1f);
            actionView.setScaleX(1f);
            actionView.setScaleY(1f);
            checkAreaView.setVisibility(View.VISIBLE);
            checkAreaView.setAlpha(1f);

            ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            contentLayoutParams.topToTop = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            contentLayout.setLayoutParams(contentLayoutParams);
            contentLayout.setGravity(Gravity.CENTER_VERTICAL);

            if (WeatherUtils.isRtlLayout()) {
                contentLayout.setPadding(0, 0, leftPadding, 0);
            } else {
                contentLayout.setPadding(leftPadding, 0, 0, 0);
            }
        }

        // Looks for a backup entry at this position. It is only taken when the list is non-empty,
        // long enough and holds a non-null value there.
        CityData backupData = null;
        if (backupList != null && !((backupList.getClass().isArray() ? Array.getLength(backupList) : backupList.size()) == 0) && backupList.size() > position && backupList.get(position) != null) {
            backupData = (CityData) backupList.get(position);
        }

        // Without a backup the row compares its data against itself, so the same-background branch
        // runs. With a backup the slot is set to null so the crossfade plays only once for that
        // position.
        if (backupData == null) {
            backupData = cityData;
        } else {
            backupList.set(position, null);
        }

        int oldBackgroundId = backupData.background;
        boolean oldIsDay = backupData.hasTimePeriod();

        int backgroundId = cityData.background;
        isDay = cityData.hasTimePeriod();
        // The label lets the overseas same-background case jump out of the whole block, which also
        // skips the temperature background step at the end.
        bindBackground:
        if (cityItem.weatherSettings != null) {
            Context context1 = cityItem.appContext;
            // Background unchanged: the base image is set directly, and in the domestic branch the
            // overlay image is hidden so nothing lies on top of it.
            if (oldBackgroundId == backgroundId) {
                WeatherLog.verbose("CityManagerListItem", "setItemBg background " + oldBackgroundId + ",isDay " + oldIsDay);
                int oldOtherBgResId = WeatherUtils.getInstance().getLevelAltValue(oldBackgroundId, oldIsDay);
                if (WeatherUtils.overseas) {
                    if (cityItem.itemBgImage != null) {
                        cityItem.itemBgImage.setImageResource(oldOtherBgResId);
                    }
                    // leaves the temperature background below untouched
                    break bindBackground;
                } else {
                    String filePath = ThemeResUtils.getCityListPath(context1, oldBackgroundId, oldIsDay);
                    StringHelper.logTextInfo("filePath = ", filePath, "CityManagerListItem");
                    if (cityItem.itemBgImage != null) {
                        if (TextUtils.isEmpty(filePath)) {
                            cityItem.itemBgImage.setImageResource(oldOtherBgResId);
                        } else {
                            WeatherApplication.instance.getClass();
                            cityItem.itemBgImage.setImageResource(oldOtherBgResId);
                        }
                    }
                    if (cityItem.extraImage != null) {
                        cityItem.extraImage.setVisibility(View.GONE);
                    }
                }
            } else {
                WeatherLog.verbose("CityManagerListItem", "setItemBg change from background " + oldBackgroundId + "to oldBackGround" + backgroundId + ",isDay " + oldIsDay);
                int bgResId = WeatherUtils.getInstance().getLevelAltValue(backgroundId, isDay);
                String filePath = ThemeResUtils.getCityListPath(context1, backgroundId, isDay);

                if (cityItem.extraImage != null) {
                    cityItem.extraImage.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(filePath)) {
                        cityItem.extraImage.setImageResource(bgResId);
                    } else {
                        WeatherApplication.instance.getClass();
                        cityItem.extraImage.setImageResource(bgResId);
                    }
                }

                int oldBgResId = WeatherUtils.getInstance().getLevelAltValue(oldBackgroundId, oldIsDay);
                filePath = ThemeResUtils.getCityListPath(context1, oldBackgroundId, oldIsDay);
                if (cityItem.itemBgImage != null) {
                    if (TextUtils.isEmpty(filePath)) {
                        cityItem.itemBgImage.setImageResource(oldBgResId);
                    } else {
                        WeatherApplication.instance.getClass();
                        cityItem.itemBgImage.setImageResource(oldBgResId);
                    }
                }

                // The overlay fades from 0 to 1 in 250 ms. The listener receives the new
                // background and day flag so it can update the row when the fade finishes.
                PathInterpolator pathInterpolator = new PathInterpolator(0.25f, 0.1f, 0.25f, 1f);
                final ObjectAnimator weatherBgAlphaAnimator = ObjectAnimator.ofFloat(cityItem.extraImage, "alpha", 0f, 1f);
                weatherBgAlphaAnimator.setDuration(250);
                weatherBgAlphaAnimator.setInterpolator(pathInterpolator);
                weatherBgAlphaAnimator.addListener(new CityItemAnimatorAdapter(cityItem, backgroundId, isDay));
                weatherBgAlphaAnimator.start();
            }

            // The temperature area's background is one of two drawables, chosen by the old entry's
            // day flag. Without a backup that is the current flag.
            View bgWendu = cityItem.infoLayout;
            if (bgWendu != null) {
                if (oldIsDay) {
                    bgWendu.setBackgroundResource(2131232471);
                } else {
                    bgWendu.setBackgroundResource(2131232472);
                }
            }
        }
        // The spoken description includes the row's position and the list size, so it is rebuilt
        // on every bind.
        if (holder.actionsLayout != null) {
            Context context1 = cityItem.getContext();
            holder.actionsLayout.setContentDescription(DescriptionUtils.getContentDescription(isLocal, cityData.noticeFlag, context1, cityData.city, TextUtils.isEmpty(conditionText) ? "" : conditionText, cityData.temp, lowTemp, highTemp, unitType, checkMode, cityData.pending, position, cityList.size()));
        }
        // The touch, click and long-click listeners capture this row's CityData, position and
        // holder. They are created fresh on each bind so a reused view never acts on the city it
        // showed before.
        touchView.setOnTouchListener(new CityItemTouchListener(this, cityData, touchView, position, holder));

        cityItem.setOnClickListener(new LikeClickListener(this, 1, cityData));
        cityItem.setOnLongClickListener(new CityLongClickListener(this, cityData));
        cityItem.setOnClickCallback(clickCallback);
        cityItem.setOnLongClickCallback(longClickCallback);

        ClickHandler onClickListener = new ClickHandler(1, this, cityData, holder);
        View contentView = holder.contentView;
        contentView.setOnClickListener(onClickListener);
        contentView.setOnTouchListener(new com.google.android.material.textfield.CityRowTouchListener(this, 1, cityData));

        // The content view takes clicks only in check mode. The payload paths switch this again
        // when the mode changes.
        if (checkMode) {
            contentView.setClickable(true);
        } else {
            contentView.setClickable(false);
        }

        // The radius is computed once and cached in the field. A fillet level of -1 gives 18 dp.
        // Any other level indexes the table modulo 4: level 2 gives 25 dp, and level 5 gives 5 % 4
        // = 1, which is 18 dp.
        if (cornerRadius == 0) {
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            if (filletLevel == -1) {
                cornerRadius = PreferenceUtils.dpToPx(18, context);
            } else {
                cornerRadius = PreferenceUtils.dpToPx((new int[]{6, 18, 25, 35})[filletLevel % 4], context);
            }
        }
        G2CornerUtil.setViewG2Corner(cityItem, cornerRadius);

        // These three dimensions feed the item border and the row's bottom margin.
        int locationIndicatorHeight = context.getResources().getDimensionPixelOffset(2131165440);
        int locationIndicatorCirclePadding = context.getResources().getDimensionPixelOffset(2131165439);
        int locationIndicatorRectPadding = context.getResources().getDimensionPixelOffset(2131165438);

        Context context1 = cityItem.getContext();
        if (context1 instanceof Activity) {
            Activity activity = (Activity) context1;
            // On a tablet in vertical split the border is set to 0, 0. In every other case the two
            // indicator dimensions are used.
            if (WeatherUtils.isPad(context) && ActivityWindowUtils.isVerticalSplit(activity)) {
                WeatherUtils.setItemBorder(cityItem, 0, 0);
            } else {
                String deviceType = DeviceUtils.getDeviceType();
                WeatherUtils.setItemBorder(cityItem, locationIndicatorHeight, locationIndicatorCirclePadding);
            }
        } else {
            WeatherUtils.setItemBorder(cityItem, locationIndicatorHeight, locationIndicatorCirclePadding);
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cityItem.getLayoutParams();
        if (marginLayoutParams != null) {
            marginLayoutParams.bottomMargin = locationIndicatorRectPadding;
            cityItem.setLayoutParams(marginLayoutParams);
        }

        // Domestic builds only. mutate() gives this view its own drawable state, so setting the
        // radii does not change other views that share the same background resource.
        if (!WeatherUtils.overseas) {
            View bgViewWithGradient = holder.infoLayout;
            Drawable backgroundDrawable = bgViewWithGradient.getBackground();
            if (backgroundDrawable instanceof GradientDrawable) {
                GradientDrawable gradientDrawable = (GradientDrawable) backgroundDrawable.mutate();
                if (WeatherUtils.isRtlLayout()) {
                    // GradientDrawable reads the eight values as x/y pairs for the top-left,
                    // top-right, bottom-right and bottom-left corners. RTL rounds top-left and
                    // bottom-right. LTR below rounds top-right and bottom-left.
                    gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0});
                } else {
                    gradientDrawable.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius});
                }
                bgViewWithGradient.setBackground(gradientDrawable);
            }
        }
    }

    /**
     * Handles partial updates. Each payload is an Integer command: 0 checks the box, 1 unchecks
     * it, 2 animates into check mode, 3 animates out of it, and any other value only refreshes the
     * spoken description. Any payload that is not an Integer fails the cast. An empty payload list
     * goes to the superclass, which in RecyclerView.Adapter runs the full two-argument bind.
     */
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        CityViewHolder holder = (CityViewHolder) viewHolder;
        final Context context = this.context;

        // The same top-margin rule as the full bind. It is applied here too, because a partial
        // bind can be the only bind a row gets after positions move.
        if (position == 0 || (hasHeader && position == 1)) {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = PreferenceUtils.dpToPx(topOffset, context);
                holder.itemView.setLayoutParams(marginLayoutParams);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.topMargin = 0;
                holder.itemView.setLayoutParams(marginLayoutParams);
            }
        }

        if (!payloads.isEmpty()) {
            for (Object payload : payloads) {
                // The row's data and spoken description are recomputed for every payload in the
                // list, from the current cityList and adapter fields.
                CityData cityData = (CityData) cityList.get(position);
                String localFlag = cityData.localFlag;
                boolean isLocal = !"".equals(localFlag) && hasLocation;
                String weatherType = TextUtils.isEmpty(cityData.condition) ? "" : cityData.condition;
                int unitType = this.unitType;
                String noticeFlag = cityData.noticeFlag;
                boolean checkMode = this.checkMode;
                boolean pending = cityData.pending;
                int listSize = cityList.size();
                String desc = DescriptionUtils.getContentDescription(isLocal, noticeFlag, context, cityData.city, weatherType, cityData.temp, cityData.lowTemp, cityData.highTemp, unitType, checkMode, pending, position, listSize);
                // The state description (one of two strings, chosen by pending) is only set while
                // checkMode is true.
                if (checkMode) {
                    holder.actionsLayout.setStateDescription(cityData.pending ? context.getResources().getString(2131689750) : context.getResources().getString(2131689781));
                }
                int leftPadding = context.getResources().getDimensionPixelSize(2131165435);
                switch ((Integer) payload) {
                    case 0:
                        holder.checkBox.setChecked(true);
                        holder.actionsLayout.setContentDescription(desc);
                        break;
                    case 1:
                        holder.checkBox.setChecked(false);
                        holder.actionsLayout.setContentDescription(desc);
                        break;
                    // Enters check mode. All the animators are built from the current normal state
                    // and then run together. The content slides 0 to layoutTranslateX, the title
                    // slides down by half the check area's height, and the check box fades in over
                    // 400 ms. The city info fades and grows from 0.7 over 317 ms after an 83 ms
                    // delay, so it also finishes at 400 ms. The action view and check area fade
                    // out in 150 ms, and their listeners hide them afterwards.
                    case 2: {
                        RelativeLayout contentLayout = holder.itemView.findViewById(R.id.item_content);
                        View checkAreaView = holder.itemView.findViewById(R.id.check_area);
                        View titleView = holder.itemView.findViewById(R.id.title);
                        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) contentLayout.getLayoutParams();
                        contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentLayoutParams.topToTop = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                        contentLayoutParams.bottomToBottom = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
                        contentLayout.setLayoutParams(contentLayoutParams);
                        contentLayout.setGravity(Gravity.CENTER_VERTICAL);
                        if (WeatherUtils.isRtlLayout()) {
                            contentLayout.setPadding(0, 0, leftPadding, 0);
                        } else {
                            contentLayout.setPadding(leftPadding, 0, 0, 0);
                        }
                        VCheckBox checkBox = holder.checkBox;
                        checkBox.setVisibility(View.VISIBLE);
                        checkBox.setChecked(cityData.pending);
                        checkBox.setAlpha(0f);
                        ObjectAnimator alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(checkBox, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
                        alphaAnimator.addListener(new VisibilityAnimatorListener(this, checkBox, 1));
                        alphaAnimator.setInterpolator(accelerateInterpolator);
                        alphaAnimator.setDuration(400);
                        int checkAreaHeight = checkAreaView.getHeight();
                        ObjectAnimator objectAnimator6 = ObjectAnimator.ofPropertyValuesHolder(contentLayout, PropertyValuesHolder.ofFloat("translationX", 0, layoutTranslateX));
                        objectAnimator6.setInterpolator(decelerateInterpolator);
                        objectAnimator6.setDuration(400);
                        // Uses the measured check-area height: an area 96 px tall moves the title
                        // down 48 px. The full bind uses translateYByPosition or defaultTranslateY
                        // instead.
                        ObjectAnimator objectAnimator7 = ObjectAnimator.ofPropertyValuesHolder(titleView, PropertyValuesHolder.ofFloat("translationY", 0, checkAreaHeight / 2));
                        objectAnimator7.setInterpolator(decelerateInterpolator);
                        objectAnimator7.setDuration(400);

                        View cityInfoView = holder.itemView.findViewById(R.id.city_info);
                        WeatherUtils.setAccessibilityClassName(cityInfoView, TextView.class.getName());
                        cityInfoView.setContentDescription(context.getString(2131689831));
                        cityInfoView.setVisibility(View.VISIBLE);
                        cityInfoView.setAlpha(0f);
                        ObjectAnimator cityInfoAnimator = ObjectAnimator.ofPropertyValuesHolder(cityInfoView, PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f));
                        cityInfoAnimator.addListener(new ViewVisibilityAnimatorListener(this, cityInfoView, 1));
                        cityInfoAnimator.setInterpolator(accelerateInterpolator);
                        cityInfoAnimator.setDuration(317).setStartDelay(83);

                        View actionView = holder.itemView.findViewById(R.id.action_view);
                        ObjectAnimator actionGetAnimator;
                        if (WeatherUtils.overseas) {
                            // Overseas builds shrink the action view to 0.7 while fading it out.
                            // Other builds only fade it.
                            actionGetAnimator = ObjectAnimator.ofPropertyValuesHolder(actionView, PropertyValuesHolder.ofFloat("alpha", 1f, 0f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f));
                        } else {
                            actionGetAnimator = ObjectAnimator.ofPropertyValuesHolder(actionView, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
                        }
                        actionGetAnimator.setInterpolator(accelerateInterpolator);
                        actionGetAnimator.setDuration(150);
                        actionGetAnimator.addListener(new ViewVisibilityAnimatorListener(this, actionView, 2));

                        ObjectAnimator checkAreaAnimator = ObjectAnimator.ofPropertyValuesHolder(checkAreaView, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
                        checkAreaAnimator.setInterpolator(accelerateInterpolator);
                        checkAreaAnimator.setDuration(150);
                        checkAreaAnimator.addListener(new ViewVisibilityAnimatorListener(this, checkAreaView, 3));

                        AnimatorSet checkModeAnimatorSet = new AnimatorSet();
                        // Dragging is turned on as soon as the enter animation starts, not when it
                        // ends.
                        dragEnabled = true;
                        // The location row skips the city info animation and hides that view, as
                        // in the full bind.
                        if (position == 0 && hasLocation) {
                            cityInfoView.setVisibility(View.GONE);
                            checkModeAnimatorSet.playTogether(actionGetAnimator, alphaAnimator, objectAnimator6, objectAnimator7, checkAreaAnimator);
                        } else {
                            checkModeAnimatorSet.playTogether(cityInfoAnimator, actionGetAnimator, alphaAnimator, objectAnimator6, objectAnimator7, checkAreaAnimator);
                        }
                        checkModeAnimatorSet.start();
                        holder.contentView.setClickable(true);
                        holder.actionsLayout.setContentDescription(desc);
                        break;
                    }
                    // Leaves check mode by reversing case 2: the content slides back from
                    // layoutTranslateX to 0 and the title from half the check area's height to 0,
                    // both over 400 ms. The check box and city info fade out in 150 ms. The action
                    // view fades in over 300 ms after a 100 ms delay, and the check area fades in
                    // over 233 ms.
                    case 3: {
                        if (needAdjustWidth && holder.itemView instanceof CityItem) {
                            ((CityItem) holder.itemView).setConditionText(cityData.condition, checkMode);
                        }
                        RelativeLayout cityItem = holder.itemView.findViewById(R.id.item_content);
                        View checkArea = holder.itemView.findViewById(R.id.check_area);
                        View title = holder.itemView.findViewById(R.id.title);
                        int translateY = checkArea.getHeight() / 2;
                        int itemHeight = holder.itemView.getHeight();
                        ViewGroup.LayoutParams temp = cityItem.getLayoutParams();
                        ConstraintLayout.LayoutParams contentLayoutParams = (ConstraintLayout.LayoutParams) temp;
                        // The content is stretched to full height and re-padded only when it is
                        // measured shorter than the row.
                        if (cityItem.getHeight() < itemHeight) {
                            contentLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            cityItem.setLayoutParams(contentLayoutParams);
                            cityItem.setGravity(Gravity.CENTER_VERTICAL);
                            if (WeatherUtils.isRtlLayout()) {
                                cityItem.setPadding(0, 0, leftPadding, 0);
                            } else {
                                cityItem.setPadding(leftPadding, 0, 0, 0);
                            }
                        }
                        ObjectAnimator checkBoxAnim = ObjectAnimator.ofPropertyValuesHolder(holder.checkBox, PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
                        checkBoxAnim.setInterpolator(accelerateInterpolator);
                        checkBoxAnim.setDuration(150);
                        checkBoxAnim.addListener(new VisibilityAnimatorListener(this, holder.checkBox, 0));

                        ObjectAnimator objectAnimator5 = ObjectAnimator.ofPropertyValuesHolder(cityItem, PropertyValuesHolder.ofFloat("translationX", layoutTranslateX, 0));
                        objectAnimator5.setInterpolator(decelerateInterpolator);
                        objectAnimator5.setDuration(400);
                        ObjectAnimator objectAnimator6 = ObjectAnimator.ofPropertyValuesHolder(title, PropertyValuesHolder.ofFloat("translationY", translateY, 0));
                        objectAnimator6.setInterpolator(decelerateInterpolator);
                        objectAnimator6.setDuration(400);
                        View bgWendu = holder.itemView.findViewById(R.id.city_info);
                        ObjectAnimator objectAnimator7 = ObjectAnimator.ofPropertyValuesHolder(bgWendu, PropertyValuesHolder.ofFloat("alpha", 1f, 0f), PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f), PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f));
                        objectAnimator7.setInterpolator(accelerateInterpolator);
                        objectAnimator7.setDuration(150);
                        objectAnimator7.addListener(new ViewVisibilityAnimatorListener(this, bgWendu, 0));

                        View actionView2 = holder.itemView.findViewById(R.id.action_view);
                        actionView2.setVisibility(View.VISIBLE);
                        actionView2.setAlpha(0f);

                        ObjectAnimator actionAnim;
                        if (WeatherUtils.overseas) {
                            actionAnim = ObjectAnimator.ofPropertyValuesHolder(actionView2, PropertyValuesHolder.ofFloat("alpha", 0f, 1f), PropertyValuesHolder.ofFloat("scaleX", 0.7f, 1f), PropertyValuesHolder.ofFloat("scaleY", 0.7f, 1f));
                        } else {
                            actionAnim = ObjectAnimator.ofPropertyValuesHolder(actionView2, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
                        }
                        actionAnim.setInterpolator(accelerateInterpolator);
                        actionAnim.setDuration(300).setStartDelay(100);

                        checkArea.setVisibility(View.VISIBLE);
                        checkArea.setAlpha(0f);
                        ObjectAnimator objectAnimator9 = ObjectAnimator.ofPropertyValuesHolder(checkArea, PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
                        objectAnimator9.setInterpolator(accelerateInterpolator);
                        objectAnimator9.setDuration(233);

                        AnimatorSet secondCheckModeAnimatorSet = new AnimatorSet();
                        if (position == 0 && hasLocation) {
                            secondCheckModeAnimatorSet.playTogether(actionAnim, checkBoxAnim, objectAnimator5, objectAnimator6, objectAnimator9);
                        } else {
                            secondCheckModeAnimatorSet.playTogether(objectAnimator7, actionAnim, checkBoxAnim, objectAnimator5, objectAnimator6, objectAnimator9);
                        }
                        // Dragging is turned off as soon as the exit animation starts.
                        dragEnabled = false;
                        // The flag is cleared before the listener is added, so when many rows run
                        // payload 3 in the same pass, only the first row's set gets the end
                        // listener.
                        if (pendingFinishAnim) {
                            pendingFinishAnim = false;
                            secondCheckModeAnimatorSet.addListener(new androidx.appcompat.widget.AnimatorEndDispatcher(this, 19));
                        }
                        secondCheckModeAnimatorSet.start();
                        holder.contentView.setClickable(false);
                        holder.actionsLayout.setContentDescription(desc);
                        break;
                    }
                    default:
                        holder.actionsLayout.setContentDescription(desc);
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Stores the dp offset and adds a device-specific amount. The tablet check runs first, so it
     * wins over overseas: 8 becomes 18 on a tablet, 24 on an overseas phone, and stays 8
     * otherwise.
     */
    public final void setTopOffset(int topOffset) {
        this.topOffset = topOffset;
        int extraOffset = 0;
        if (WeatherUtils.isPad(this.context)) {
            extraOffset = 10;
        } else if (WeatherUtils.overseas) {
            extraOffset = 16;
        }
        this.topOffset += extraOffset;
    }

    /**
     * Appends a single icon to the indicator row, on the left or right side. The icon sits in its
     * own FrameLayout with width 0 and weight 1, so the two side containers share the space left
     * around the middle dots. The left and right icons differ in image, id and gravity.
     */
    public final void addIndicatorDots(LinearLayout locationIndicatorLayout, boolean isLeft, boolean isDiffSmall, Activity activity) {
        FrameLayout layout = null;
        FrameLayout layout2 = null;
        Context context = this.context;
        AnimDelegateImageView imageView = new AnimDelegateImageView(context,null);
        imageView.setPressAnimType(2);
        ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new TaskRunnable(this, 17, imageView));
        imageView.setImageResource(isLeft ? 2131231869 : 2131231872);
        int padding = context.getResources().getDimensionPixelOffset(2131165992);
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setId(isLeft ? R.id.location_dots_left : R.id.location_dots_right);
        int iconWidth = -2;
        FrameLayout.LayoutParams iconParams = new FrameLayout.LayoutParams(iconWidth, iconWidth);
        iconParams.gravity = isLeft ? 8388627 : 8388629;
        LinearLayout.LayoutParams iconContainerLp = new LinearLayout.LayoutParams(0, -1);
        iconContainerLp.weight = 1f;
        // Only the container for the requested side is created. The other variable stays null,
        // which is why the padding step below branches on isLeft again.
        if (isLeft) {
            layout2 = new FrameLayout(context);
            layout2.addView(imageView, iconParams);
            locationIndicatorLayout.addView(layout2, iconContainerLp);
        } else {
            layout = new FrameLayout(context);
            layout.addView(imageView, iconParams);
            locationIndicatorLayout.addView(layout, iconContainerLp);
        }

        int sidePadding;
        // Side padding: on a foldable at least 1790 px wide, 58 dp in landscape or 28 dp in
        // portrait; 18 dp otherwise. isDiffSmall replaces any of these with 10 dp.
        if (DeviceUtils.IS_FOLDABLE_DEVICE && WeatherUtils.getScreenWidth(activity) >= 1790) {
            if (WeatherUtils.isLandscape(activity)) {
                sidePadding = PreferenceUtils.dpToPx(58, context);
            } else {
                sidePadding = PreferenceUtils.dpToPx(28, context);
            }
        } else {
            sidePadding = PreferenceUtils.dpToPx(18, context);
        }

        if (isDiffSmall) {
            sidePadding = PreferenceUtils.dpToPx(10, context);
        }
        if (isLeft) {
            layout2.setPaddingRelative(sidePadding, 0, sidePadding, 0);
        } else {
            layout.setPaddingRelative(sidePadding, 0, sidePadding, 0);
        }
    }

    /**
     * Reverts edits to the committed order. The current, edited list goes into backupList, so the
     * rows that bind next can crossfade from their edited backgrounds, and cityList is refilled
     * from originalList. It sends no notification of its own, so the caller has to refresh the
     * rows.
     */
    public final void undoChanges() {
        backupList.clear();
        backupList.addAll(cityList);
        cityList.clear();
        cityList.addAll(this.originalList);
        this.dragEnabled = false;
        this.lastUpdateTime = 0L;
        Handler handler = this.handler;

        // Any queued message 400 is dropped along with the edit.
        if (handler != null && handler.hasMessages(400)) {
            this.handler.removeMessages(400);
        }
    }

    /**
     * Makes the current order the committed one. It compares cityList and originalList position by
     * position with CityData.equals and schedules a single database task at the first difference.
     * For example, [A, B, C] against [A, C, B] differs at index 1, so one task runs and the loop
     * stops. When either list is empty no task is scheduled, but originalList is still replaced.
     */
    public final void commitChanges() {
        List currentList = cityList;
        List defaultList = this.originalList;
        if (currentList != null && currentList.size() != 0 && defaultList != null && defaultList.size() != 0) {
            for (int i = 0; i < cityList.size(); i++) {
                if (!((CityData) cityList.get(i)).equals(defaultList.get(i))) {
                    ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new CityDbTask(this, 0));
                    break;
                }
            }
        }
        // originalList is refilled from cityList only after the comparison, because the comparison
        // needs the old committed order.
        originalList.clear();
        originalList.addAll(cityList);
        this.dragEnabled = false;
        this.lastUpdateTime = 0L;
        Handler handler = this.handler;
        if (handler != null && handler.hasMessages(400)) {
            this.handler.removeMessages(400);
        }
    }

    /**
     * Only ever lengthens the two measuring strings. Both must be non-null before this runs,
     * because their length() is read. A null name or condition in an entry is skipped, and an
     * empty or missing list returns early.
     */
    public final void updateLongestNames() {
        List currentList = cityList;
        if (currentList == null || currentList.isEmpty()) {
            return;
        }
        for (Object obj : cityList) {
            CityData cityData = (CityData) obj;
            String cityName = cityData.city;
            if (cityName != null && cityName.length() > this.longestCityName.length()) {
                this.longestCityName = cityData.city;
            }
            String weatherType = cityData.condition;
            if (weatherType != null && weatherType.length() > this.longestCondition.length()) {
                this.longestCondition = weatherType;
            }
        }
    }

    /**
     * Builds a detached row for a given position, sized like the list rows but never added to the
     * RecyclerView. A position of -1, or one outside cityList, gives a row with only the default
     * background. Otherwise the row shows the city's data in normal mode. When differentCity is
     * false it also gets a background bitmap drawn at the requested size, a title and a static
     * page indicator. When it is true it shows the supplied bitmap instead.
     */
    public final CityItem createItemView(int position, ConstraintLayout parent, int defaultBgResId, boolean differentCity, int itemWidth, int itemHeight, Bitmap monthIndicatorBitmap) {
        CityItem newView = (CityItem) LayoutInflater.from(parent.getContext()).inflate(2131492930, parent, false);
        ViewGroup.LayoutParams layoutParams = newView.getLayoutParams();
        Context context = parent.getContext();
        int normalHeight;
        // The same height rule as onCreateViewHolder: the split-tablet dimension only when the
        // parent's context is an Activity and the window is in vertical split.
        if (context instanceof Activity && WeatherUtils.isPad(this.context) && ActivityWindowUtils.isVerticalSplit((Activity) context)) {
            normalHeight = this.context.getResources().getDimensionPixelOffset(2131165639);
        } else {
            normalHeight = this.context.getResources().getDimensionPixelOffset(2131165433);
        }
        layoutParams.height = normalHeight;
        newView.setLayoutParams(layoutParams);

        // Returns before any city data is read, so callers can ask for a placeholder with position
        // -1.
        if (position == -1 || cityList == null || cityList.isEmpty() || position > cityList.size() - 1) {
            newView.setItemBgColor(defaultBgResId);
            return newView;
        }
        CityData cityData = (CityData) cityList.get(position);
        String cityName = cityData.city;
        String conditionText = cityData.condition;
        String lowTemp = cityData.lowTemp;
        String highTemp = cityData.highTemp;
        boolean isWidgetSelected = false;
        if (indicatorMode == 1 || indicatorMode == 2) {
            isWidgetSelected = "widgt_selected".equals(cityData.widgetSelected);
        }
        String localFlag = cityData.localFlag;
        if (!TextUtils.isEmpty(localFlag) && !hasLocation) {
            WeatherUtils.getInstance();
            boolean locationCityEnabled = WeatherUtils.isLbsEnabled();
            hasLocation = locationCityEnabled;
        }
        boolean isLocalCity = !"".equals(localFlag) && hasLocation;
        boolean isDay = cityData.hasTimePeriod();
        newView.setNeedReduceFontSize(needReduceFontSize);
        newView.setNeedAdjustWidth(needAdjustWidth);
        if (!TextUtils.isEmpty(longestCityName)) {
            newView.setCityNameMarkStr(longestCityName);
        }
        String notice = cityData.noticeFlag;
        newView.setCityName(cityName, isLocalCity, notice, isWidgetSelected);
        newView.drawTemperatureBitmap(unitType, cityData.temp);
        newView.updateLocalFlag(isLocalCity, isWidgetSelected, isDay);
        if (!TextUtils.isEmpty(longestCondition)) {
            newView.setConditionMarkStr(longestCondition);
        }
        newView.setConditionText(conditionText, this.checkMode);

        newView.setTemperatureText(lowTemp, highTemp);

        // Both branches make the row non-draggable: this standalone view never takes part in drag
        // reordering.
        if (hasLocation && position == 0) {

            newView.setDragable(false);
        } else {

            newView.setDragable(false);
        }

        View actionView = newView.findViewById(R.id.action_view);
        ConstraintLayout bgContentView = newView.findViewById(R.id.dynamic_layout);
        RelativeLayout contentLayout = newView.findViewById(R.id.item_content);
        View title = newView.findViewById(R.id.title);
        View checkArea = newView.findViewById(R.id.check_area);
        CheckBox checkBox = newView.findViewById(R.id.check_box);
        RelativeLayout infoBg = newView.findViewById(R.id.bg_wendu_container);
        ImageView bgWendu = newView.findViewById(R.id.wendubg);
        LinearLayout actionsLayout = newView.findViewById(R.id.actions_layout);
        if (cityData.hasTimePeriod()) {
            infoBg.setBackgroundResource(2131232471);
        } else {
            infoBg.setBackgroundResource(2131232472);
        }

        ViewGroup.LayoutParams cityInfoParams = bgContentView.getLayoutParams();
        ViewGroup.LayoutParams actionsLayoutParams = actionsLayout.getLayoutParams();
        String deviceType = DeviceUtils.getDeviceType();
        // The dynamic layout and the actions layout are forced to the row height chosen above.
        cityInfoParams.height = normalHeight;
        actionsLayoutParams.height = normalHeight;
        bgContentView.setLayoutParams(cityInfoParams);
        actionsLayout.setLayoutParams(actionsLayoutParams);

        int leftPadding = this.context.getResources().getDimensionPixelSize(2131165435);
        if (checkBox != null) {
            checkBox.setVisibility(View.GONE);
        }
        contentLayout.setTranslationX(0);
        title.setTranslationY(0);
        actionView.setVisibility(View.VISIBLE);
        actionView.setAlpha(1f);
        actionView.setScaleX(1f);
        actionView.setScaleY(1f);

        // With differentCity false, the background is drawn into a bitmap of itemWidth by
        // itemHeight from the city's background, time period and condition.
        if (!differentCity) {
            String conditionTextSec = cityData.condition;
            newView.setItemBgImage(WeatherUtils.drawableToBitmap(WeatherUtils.getItemBgImage(itemWidth, itemHeight, cityData.background, cityData.timePeriod, conditionTextSec, false)));

        }
        isDay = cityData.hasTimePeriod();
        if (newView.weatherSettings != null) {
            int backgroundResId = cityData.background;
            WeatherLog.verbose("setItemSecondBg: ", "setItemBg background " + backgroundResId + ",isDay " + isDay);
            int resId = WeatherUtils.getInstance().getLevelAltValue(backgroundResId, isDay);
            if (newView.extraImage != null) {
                newView.extraImage.setImageResource(resId);
            }
        }
        bgWendu.setVisibility(View.VISIBLE);
        checkArea.setVisibility(View.VISIBLE);
        checkArea.setAlpha(1f);

        ImageView bgImage = newView.findViewById(R.id.big);
        // With differentCity true, only the supplied bitmap is shown, and only if it exists and
        // has not been recycled. Title and indicator setup is skipped.
        if (differentCity) {
            if (monthIndicatorBitmap != null && !monthIndicatorBitmap.isRecycled()) {
                bgImage.setImageBitmap(monthIndicatorBitmap);
            }
        } else {
            bgImage.setImageBitmap(null);
            bgImage.setVisibility(View.GONE);

            WeatherTitleView titleView = newView.findViewById(R.id.city_title);
            LinearLayout titleLayout = newView.findViewById(R.id.city_title_mask);
            LinearLayout indicatorLayout = newView.findViewById(R.id.location_dots);
            titleLayout.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            indicatorLayout.setVisibility(View.VISIBLE);
            titleView.setTitleCity(cityName);
            indicatorLayout.bringToFront();
            WeatherApplication instance = WeatherApplication.instance;
            ((ThreadPoolExecutor) instance.getTaskExecutor()).execute(new TaskRunnable(this, 18, indicatorLayout));

            Context context2 = parent.getContext();
            if (context2 instanceof Activity) {
                ViewGroup.MarginLayoutParams titleLayoutParams = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
                // The title sits directly at the top in horizontal split on a device that is not
                // foldable. In every other case it is pushed down by the status bar height.
                if (ActivityWindowUtils.isHorizontalSplit((Activity) parent.getContext()) && !DeviceUtils.IS_FOLDABLE_DEVICE) {
                    titleLayoutParams.topMargin = 0;
                } else {
                    titleLayoutParams.topMargin = VivoUtils.getStatusBarHeight(this.context);
                }
                titleView.setLayoutParams(titleLayoutParams);
                boolean indicatorIsDay = cityData.hasTimePeriod();
                Activity activity = (Activity) parent.getContext();

                // builds a static copy of the page indicator for the item snapshot
                WeatherLog.verbose("CityManagerAdapter", "updateFakeIndicatorLayout");
                int size = cityList.size();
                boolean defaultTheme = ThemeResUtils.isInnerTheme();
                int dotPadding = PreferenceUtils.dpToPx(6, this.context);
                ActivityWindowState state = ActivityWindowUtils.getWindowState(activity);
                boolean isDiffSmall;
                // Only the horizontal one-second and one-third window states count as small. They
                // halve the dot spacing to 3 dp and give the side icons 10 dp padding.
                if (state != ActivityWindowState.HORIZONTAL_ONE_SECOND && state != ActivityWindowState.HORIZONTAL_ONE_THIRD) {
                    isDiffSmall = false;
                } else {
                    dotPadding = PreferenceUtils.dpToPx(3, this.context);
                    isDiffSmall = true;
                }
                ViewGroup.MarginLayoutParams indicatorLayoutParams = (ConstraintLayout.LayoutParams) indicatorLayout.getLayoutParams();
                int navigationBarHeight = app.ui2.SystemBarEdgeManager.getNavigationBarHeight(activity);
                // With gesture navigation, a non-zero navigation bar height and no multi-window,
                // the indicator's bottom margin becomes the system bar size in dp.
                if (WeatherUtils.isGestureNavigation() && navigationBarHeight != 0 && !WeatherUtils.isInMultiWindow(activity)) {
                    indicatorLayoutParams.bottomMargin = PreferenceUtils.dpToPx(app.ui2.SystemBarEdgeManager.getSystemBarPortraitSize(), this.context);
                }
                // The indicator ends up as three children: the left icon, the centred dots, then
                // the right icon.
                addIndicatorDots(indicatorLayout, true, isDiffSmall, activity);
                LinearLayout dotsLayout = new LinearLayout(this.context);
                dotsLayout.setGravity(Gravity.CENTER);
                // Dots are drawn only when there are at least two cities. One dot is added per
                // city, and the dot at index == position is the selected one. For 4 cities at
                // position 2, four dots are drawn and the third uses the selected image or alpha.
                if (size > 1) {
                    dotsLayout.removeAllViews();
                    int dotsLayoutPadding = this.context.getResources().getDimensionPixelOffset(2131166009);
                    dotsLayout.setPadding(dotsLayoutPadding, dotsLayoutPadding, dotsLayoutPadding, dotsLayoutPadding);
                    if (size > 1) {
                        for (int index = 0; index < size; index++) {
                            ImageView dotView = new ImageView(activity);
                            int dotResId;
                            // Day artwork in the built-in theme uses separate selected and
                            // unselected images at full opacity. Any other combination uses one
                            // image per dot kind and marks the selected dot by alpha: 0.5 for it,
                            // 0.15 for the rest.
                            if (indicatorIsDay && defaultTheme) {
                                boolean locationDot = false;
                                // Only index 0 can be the location dot, and only while location
                                // lookup reports it enabled.
                                if (index == 0) {
                                    WeatherUtils.getInstance();
                                    locationDot = WeatherUtils.isLbsEnabled();
                                }
                                if (locationDot) {
                                    dotResId = position == index ? 2131232004 : 2131232006;
                                } else {
                                    dotResId = 2131231922;
                                    // The widget-selected image is used only at index 0 when that
                                    // dot is the selected one. An unselected index 0 keeps the
                                    // plain dot.
                                    if (index == 0 && isWidgetSelected) {
                                        if (position == index) {
                                            dotResId = 2131232416;
                                        }
                                    } else if (position == index) {
                                        dotResId = 2131231920;
                                    }
                                }
                                dotView.setAlpha(1f);
                            } else {
                                if (position == index) {
                                    dotView.setAlpha(0.5f);
                                } else {
                                    dotView.setAlpha(0.15f);
                                }
                                boolean locationDot = false;
                                if (index == 0) {
                                    WeatherUtils.getInstance();
                                    locationDot = WeatherUtils.isLbsEnabled();
                                }
                                if (locationDot) {
                                    dotResId = 2131232008;
                                } else {
                                    dotResId = 2131231924;
                                    if (index == 0 && isWidgetSelected && position == index) {
                                        dotResId = 2131232417;
                                    }
                                }
                            }
                            dotView.setImageResource(dotResId);
                            dotView.setPaddingRelative(0, 0, dotPadding, 0);
                            dotsLayout.addView(dotView);
                        }
                    }
                }
                if (indicatorLayout.indexOfChild(dotsLayout) < 0) {
                    indicatorLayout.addView(dotsLayout);
                }
                addIndicatorDots(indicatorLayout, false, isDiffSmall, activity);
                indicatorLayout.setGravity(Gravity.CENTER);
                WeatherLog.debug("CityManagerAdapter", "updateFakeIndicatorLayout end");
            }
        }
        if (WeatherUtils.isRtlLayout()) {
            contentLayout.setPadding(0, 0, leftPadding, 0);
        } else {
            contentLayout.setPadding(leftPadding, 0, 0, 0);
        }

        // The same lazy corner-radius rule as the full bind. Whichever method runs first fills the
        // shared field.
        if (cornerRadius == 0) {
            int filletLevel = ThemeRadiusUtil.getInstance().getFilletLevel();
            if (filletLevel == -1) {
                cornerRadius = PreferenceUtils.dpToPx(18, this.context);
            } else {
                cornerRadius = PreferenceUtils.dpToPx((new int[]{6, 18, 25, 35})[filletLevel % 4], this.context);
            }
        }
        G2CornerUtil.setViewG2Corner(newView, cornerRadius);

        // Same corner radii as the full bind: mutate() keeps the change on this view, and only the
        // diagonal pair that matches the layout direction is rounded.
        Drawable background = infoBg.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable) background.mutate();
            if (WeatherUtils.isRtlLayout()) {
                gradientDrawable.setCornerRadii(new float[]{cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius, 0, 0});
            } else {
                gradientDrawable.setCornerRadii(new float[]{0, 0, cornerRadius, cornerRadius, 0, 0, cornerRadius, cornerRadius});
            }
            infoBg.setBackground(gradientDrawable);
        }

        return newView;
    }

    /**
     * Prepares the lists the adapter keeps (the shared city list, the committed copy, the backup
     * used by undoChanges and the per-row offsets) and starts the first load.
     */
    public final void setupData() {
        if (cityList == null) {
            // Iterators over a CopyOnWriteArrayList work on a snapshot, so loops over the shared
            // list do not throw when it changes during iteration.
            cityList = new CopyOnWriteArrayList();
        }
        if (originalList == null) {
            // The committed copy starts with whatever the shared list already holds.
            originalList = new ArrayList(cityList);
        }
        if (backupList == null) {
            backupList = new ArrayList();
        }
        if (translateYByPosition == null) {
            translateYByPosition = new HashMap();
        }
        reloadData();
    }

    /**
     * Starts a load only when neither check mode nor deletion is active. In either of those states
     * it just sets reloading, and does not start the load itself.
     */
    public final void reloadData() {
        WeatherLog.verbose("CityManagerAdapter", "城市列表重新加载数据：mCheckEnable：" + checkMode + ", mDeleting：" + deleting);
        if (checkMode || deleting) {
            reloading = true;
        } else {
            reloading = false;
            // A load task tagged 2 is started with no arguments.
            new androidx.core.app.RowsLoadTask(this, 2).execute(new Void[0]);
        }
    }

    /**
     * Removes a city from both the shared list and the committed list. A city not in the list, as
     * found by equals, is ignored. Removing row 0 while location is on clears hasLocation, so the
     * next row 0 is no longer pinned. Any other removal sets listDirty.
     */
    public final void removeCity(CityData cityData) {
        int position = cityList.indexOf(cityData);
        if (position < 0) {
            return;
        }
        if (position == 0 && hasLocation) {
            hasLocation = false;
        } else {
            listDirty = true;
        }
        notifyItemRemoved(position);
        cityList.remove(cityData);
        originalList.remove(cityData);
    }

    /**
     * A null or empty list is ignored. Otherwise the list goes to a background task tagged 16 on
     * the application's executor.
     */
    public final void cacheCityList(CopyOnWriteArrayList cityData) {
        if (cityData == null || cityData.isEmpty()) {
            return;
        }
        ((ThreadPoolExecutor) WeatherApplication.instance.getTaskExecutor()).execute(new TaskRunnable(this, 16, cityData));
    }

    /**
     * The flag is set before the notification because the payload binds read this.checkMode. Every
     * row gets payload 2 (enter) or 3 (leave), so rows that are bound animate. Rows bound later
     * through a full bind get the static layout for the new mode.
     */
    public final void setCheckEnable(boolean enable) {
        this.checkMode = enable;
        if (enable) {
            notifyItemRangeChanged(0, cityList.size(), 2);
        } else {
            notifyItemRangeChanged(0, cityList.size(), 3);
        }
    }


}
