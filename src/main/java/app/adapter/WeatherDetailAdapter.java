/*
 * Binds a list of detail strings to weather detail cards in a RecyclerView, where each position
 * has a fixed kind of card: temperature at 0, a value with a rotated arrow at 1, humidity at 2, a
 * formatted UV text with a progress bar at 3, visibility at 4, and a level with a direction icon
 * at 5. An item string may carry several fields joined by "==", and setItems and onBindViewHolder
 * split it the same way. setItems fills items and sets longestText, which every bound title then
 * receives as its mark string. onCreateViewHolder fixes fonts, base text sizes and the phone or
 * pad choice of level view. onBindViewHolder re-sets layout, visibility, text, banner children and
 * the accessibility description on every bind, because holders are reused.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.RecyclerView;

import account.CompatHelper;
import uf.BlurUtils;
import com.vivo.weather.DetailCardClickListener;
import com.vivo.weather.PreviewActivity;
import com.vivo.weather.R;
import com.vivo.weather.WeatherFragment;
import com.vivo.weather.utils.ActivityWindowUtils;
import com.vivo.weather.utils.ActivityWindowUtils.ActivityWindowState;
import com.vivo.weather.utils.DensityUtils2;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.FontPaths;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.TextSizeUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.widget.AqiLevelIndicator;
import com.vivo.weather.widget.AutoResizeTextView;
import pager.StringHelper;
import symbol.ImageLoader;
import symbol.ImageRequest;

import java.util.ArrayList;

public final class WeatherDetailAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources and strings. applyEdgeMargin casts it to Activity, and so does
     * the docked check in onBindViewHolder once the foldable and pad checks pass, so in those
     * paths it must be an Activity.
     */
    public Context context;
    /**
     * Together with the overseas flag, turns on the top margin, optional icon and click-layout
     * blur for cards 0 and 1 in onBindViewHolder.
     */
    public boolean enableIconView;
    /**
     * Makes updateIcon pick the night variants of each icon.
     */
    public boolean isDarkMode;
    /**
     * -1 makes each click layout fill the width with the card height from resources; any other
     * value becomes both width and height, giving a square card.
     */
    public int itemWidth;
    public CompatHelper callback;
    /**
     * Passed to getCityType in updateIcon, and the city type selects the icon set.
     */
    public String cityCode;
    /**
     * When the overseas icon mode applies, true shows the icon and fills it through updateIcon;
     * false keeps it hidden.
     */
    public boolean showIconSymbol;
    /**
     * Raw strings, one per card position. A string can hold fields separated by "==", for example
     * title, value and angle at position 1.
     */
    public ArrayList items = new ArrayList();
    /**
     * Longest non-empty title found by setItems, handed to each title view as its mark string. It
     * keeps its previous value if setItems finds no non-empty title.
     */
    public String longestText = "";
    /**
     * When true, an empty string at position 0 or 1 gets a placeholder indicator or row instead of
     * an empty banner.
     */
    public boolean showPlaceholders = false;
    /**
     * 0 means Celsius; 1 selects the Fahrenheit label and, at position 0, the Fahrenheit progress
     * range.
     */
    public int tempUnit = 0;

    /**
     * Builds the position 0 placeholder from the same indicator layout as a real temperature row,
     * with progress 0 and the same side padding on bannerLayout, so an empty card keeps its shape.
     * It is called only after onBindViewHolder has emptied bannerLayout.
     */
    public final void addEmptyTemperatureRow(CardViewHolder cardViewHolder) {
        Context context = this.context;
        LayoutInflater from = LayoutInflater.from(context);
        AqiLevelIndicator aqiLevelIndicator = (AqiLevelIndicator) from.inflate(R.layout.weathe_detail_temperature, (ViewGroup) null, false);
        ImageView imageView = (ImageView) aqiLevelIndicator.findViewById(R.id.iv_temperature);
        imageView.setImageResource(R.drawable.weather_detail_center_temp);
        aqiLevelIndicator.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.weather_click_indicator_height));
        aqiLevelIndicator.setProgress(0.0f);
        cardViewHolder.bannerLayout.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0);
        cardViewHolder.bannerLayout.addView(aqiLevelIndicator);
    }

    /**
     * Placeholder for position 1. It inflates the layout the real row uses, hides the arrow, shows
     * "--" with an empty unit, and picks the sun or moon icon with the same rule.
     */
    public final void addEmptyRow(CardViewHolder cardViewHolder) {
        Context context = this.context;
        ConstraintLayout windLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.weather_detail_sunrise_moonrise_item, (ViewGroup) null, false);
        TextView detailSunmoonTitle = (TextView) windLayout.findViewById(R.id.detail_sunmoon_title);
        TextView detailSunmoonSubTitle = (TextView) windLayout.findViewById(R.id.detail_sunmoon_sub_title);
        ImageView okImageLeft = (ImageView) windLayout.findViewById(R.id.okIvLeft);
        okImageLeft.setVisibility(View.GONE);
        ((ImageView) windLayout.findViewById(R.id.detail_sunmoon_icon)).setImageResource(WeatherUtils.useLightIcon() ? R.drawable.weather_detail_sun_icon : R.drawable.weather_detail_moon_icon);
        detailSunmoonTitle.setText("--");
        detailSunmoonSubTitle.setText("");
        cardViewHolder.bannerLayout.addView(windLayout);
    }

    /**
     * Sets a start or end margin on a view. The wider fold margin is used only in the horizontal
     * one-third window state, and the regular item margin otherwise. Null views, and views whose
     * params carry no margins, are left unchanged.
     */
    public final void applyEdgeMargin(View view, boolean isStart) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        Context context = this.context;
        ActivityWindowState windowState = ActivityWindowUtils.getWindowState((Activity) context);
        int edgeMargin;
        if (windowState == ActivityWindowState.HORIZONTAL_ONE_THIRD) {
            edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.card_edge_margin_one_third_fold);
        } else {
            edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.weathe_detail_item_tmp_margin);
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (isStart) {
            marginLayoutParams.setMarginStart(edgeMargin);
        } else {
            marginLayoutParams.setMarginEnd(edgeMargin);
        }
        // Setting the params back makes the view request a layout with the new margin.
        view.setLayoutParams(marginLayoutParams);
    }

    /**
     * Replaces the list with the given entries and recomputes longestText from the titles the
     * cards will show. Position 1 uses its first "==" field when there are at least two fields;
     * every other position uses its title resource. Titles of lengths 8 and 4 give the 8-letter
     * one. A title wins only when strictly longer, so among equal lengths the earliest stays. No
     * notify method of the adapter is called here.
     */
    public final void setItems(ArrayList arrayList) {
        String string;
        this.items.clear();
        this.items.addAll(arrayList);
        // Starting at the smallest int lets the first non-empty title always win its comparison.
        int maxLength = Integer.MIN_VALUE;
        for (int i = 0; i < this.items.size(); i++) {
            String[] split = ((String) this.items.get(i)).split("==");
            Context context = this.context;
            // Mirrors the title rule in onBindViewHolder, so the mark string is one of the titles
            // actually shown.
            if (i == 1) {
                if (split.length >= 2) {
                    string = split[0];
                } else {
                    string = context.getString(WeatherUtils.itemTitleResIds[i]);
                }
            } else {
                string = context.getString(WeatherUtils.itemTitleResIds[i]);
            }
            if (!TextUtils.isEmpty(string) && string.length() > maxLength) {
                maxLength = string.length();
                this.longestText = string;
            }
        }
    }

    /**
     * Chooses the icon for positions 0 and 1 from the city type of cityCode (1, 2, or anything
     * else) and from dark mode; other positions keep whatever image the view had. Padding then
     * shifts the image: 3dp on top for type 1 at position 0, 2dp on top for type 2 at position 0,
     * and 4dp at the bottom for other types at any position. Padding is set only in those cases,
     * so every other case keeps its earlier padding.
     */
    public final void updateIcon(CardViewHolder cardViewHolder, int position) {
        int cityType = WeatherUtils.getInstance().getCityType(this.cityCode);
        Context context = this.context;
        if (cityType == 1) {
            if (this.isDarkMode) {
                if (position == 0) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_1_night);
                } else if (position == 1) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_1_uv_night);
                }
            } else if (position == 0) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_1);
            } else if (position == 1) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_1_uv);
            }
            if (context != null && position == 0) {
                cardViewHolder.iconImage.setPaddingRelative(0, PreferenceUtils.dpToPx(3.0f, context), 0, 0);
            }
        } else if (cityType == 2) {
            if (this.isDarkMode) {
                if (position == 0) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_2_night);
                } else if (position == 1) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_2_uv_night);
                }
            } else if (position == 0) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_2);
            } else if (position == 1) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_2_uv);
            }
            if (context != null && position == 0) {
                cardViewHolder.iconImage.setPaddingRelative(0, PreferenceUtils.dpToPx(2.0f, context), 0, 0);
            }
        } else {
            if (this.isDarkMode) {
                if (position == 0) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_3_night);
                } else if (position == 1) {
                    cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_3_uv_night);
                }
            } else if (position == 0) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_3);
            } else if (position == 1) {
                cardViewHolder.iconImage.setImageResource(R.drawable.locate_dialog_weather_icon_3_uv);
            }
            if (context != null) {
                cardViewHolder.iconImage.setPaddingRelative(0, 0, 0, PreferenceUtils.dpToPx(4.0f, context));
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Ids equal positions, so an id names a slot, not the content in it.
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * Binds one card in a fixed order: banner icon, card size and click, title, layout rules for
     * device and font level, banner children and blur, position-specific values, and last the
     * accessibility description. Each step sets both branches of its state because the holder may
     * have shown another position before.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Context context = this.context;
        // Every lookup below uses this position instead of the argument, including the reads of
        // itemTitleResIds, itemBgResIds and the large-icon arrays.
        int adapterPosition = cardViewHolder.getAdapterPosition();
        View bannerImage = cardViewHolder.bannerImage;
        ArrayList items = this.items;
        String[] split = ((String) items.get(adapterPosition)).split("==");
        // Records whether the symbol loader took over the banner, so the plain background is set
        // only as a fallback. The flag is also written to the error log.
        boolean isUseSymbol = false;
        try {
            // The symbol path is limited to the first 6 positions, which are indexed into
            // largeIconResIds and largeIconTints.
            if (PreferenceUtils.isSymbolEngineEnabled() && 6 > adapterPosition) {
                int iconId = PreferenceUtils.largeIconResIds[adapterPosition];
                if (ImageLoader.isSupported(iconId)) {
                    String tint = "palette/white#100%";
                    if (6 > adapterPosition) {
                        tint = PreferenceUtils.largeIconTints[adapterPosition];
                    }
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    ImageRequest imageRequest = new ImageRequest();
                    imageRequest.symbolCode = iconId;
                    // Requests the symbol at 24dp converted to pixels. fallbackResId gives the
                    // loader the same background that is used when symbols are off.
                    imageRequest.size = PreferenceUtils.dpToPx(24.0f, context);
                    imageRequest.tint = tint;
                    imageRequest.weight = 500;
                    imageRequest.fallbackResId = WeatherUtils.itemBgResIds[adapterPosition];
                    imageLoader.load(bannerImage, imageRequest);
                    isUseSymbol = true;
                }
            }
            if (!isUseSymbol) {
                bannerImage.setBackgroundResource(WeatherUtils.itemBgResIds[adapterPosition]);
            }
        } catch (Throwable th) {
            WeatherLog.errorWithThrowable("DetailInfoAdapter", "DetailInfoAdapter icon set exception isUseSymbol:" + isUseSymbol + ",position:" + adapterPosition, th);
            bannerImage.setBackgroundResource(WeatherUtils.itemBgResIds[adapterPosition]);
        }
        View clickLayout = cardViewHolder.contentLayout;
        ViewGroup.LayoutParams layoutParams = clickLayout.getLayoutParams();
        int width = this.itemWidth;
        // -1 is MATCH_PARENT: a full-width card with the phone or pad height from resources. Any
        // other itemWidth gives a square; for example, 300 gives 300 by 300 pixels.
        if (width == -1) {
            layoutParams.width = -1;
            if (!WeatherUtils.isPad()) {
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.card_item_height);
            } else {
                layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.effort_weather_detail_item_pad_height);
            }
        } else {
            layoutParams.width = width;
            layoutParams.height = width;
        }
        // The listener is built with the position as it stands at bind time, and a new one
        // replaces the old one on each bind.
        clickLayout.setOnClickListener(new DetailCardClickListener(this, adapterPosition));
        String markString = this.longestText;
        AutoResizeTextView titleText = cardViewHolder.titleText;
        titleText.setMarkString(markString);
        // Position 1 takes its title from the first "==" field when there is one, matching
        // setItems.
        if (adapterPosition == 1) {
            if (split.length >= 2) {
                titleText.setText(split[0]);
            } else {
                titleText.setText(WeatherUtils.itemTitleResIds[adapterPosition]);
            }
        } else {
            titleText.setText(WeatherUtils.itemTitleResIds[adapterPosition]);
        }
        // The unsplit string. An empty one sends the card to the "--" branch further down.
        String detailText = (String) items.get(adapterPosition);
        // On phones with font level above 5, the title gets a fixed height taken from the
        // text_margin_top dimension.
        if (!WeatherUtils.isPad() && TextSizeUtils.getFontLevel(context) > 5) {
            ViewGroup.LayoutParams layoutParams2 = titleText.getLayoutParams();
            layoutParams2.height = context.getResources().getDimensionPixelOffset(R.dimen.text_margin_top);
            titleText.setLayoutParams(layoutParams2);
        }
        ConstraintLayout adLayout = cardViewHolder.adLayout;
        TextView lowTempText = cardViewHolder.lowTempText;
        // Applies only on a foldable pad docked left or top. The title and value block get start
        // margins, and the banner and pad level text get end margins.
        if (WeatherUtils.isFoldable(context) && WeatherUtils.isPad() && ActivityWindowUtils.isDockedLeftOrTop((Activity) context)) {
            applyEdgeMargin(titleText, true);
            applyEdgeMargin(adLayout, true);
            applyEdgeMargin(bannerImage, false);
            applyEdgeMargin(lowTempText, false);
        }
        // Unit strings shown next to the values at positions 5 and 4. They are searched for again
        // when the accessibility text is built.
        String numberUnit = context.getString(R.string.weather_detail_item_number);
        String limitUnit = context.getString(R.string.weather_detail_item_limit);
        // Position 1 hides the whole value block and shows its value inside the banner. Position 3
        // swaps the subtitle and unit views for the single value view that carries the sized span.
        adLayout.setVisibility(adapterPosition == 1 ? View.GONE : View.VISIBLE);
        TextView subtitleText = cardViewHolder.subtitleText;
        subtitleText.setVisibility(adapterPosition == 3 ? View.GONE : View.VISIBLE);
        TextView tempText = cardViewHolder.tempText;
        tempText.setVisibility(adapterPosition == 3 ? View.GONE : View.VISIBLE);
        TextView highTempText = cardViewHolder.highTempText;
        highTempText.setVisibility(adapterPosition == 3 ? View.VISIBLE : View.GONE);
        TextView tagText = cardViewHolder.tagText;
        // Pads show the level in lowTempText and re-anchor it: baseline and start go to the value
        // view at position 3, and otherwise the baseline goes to the subtitle and the start after
        // the unit. Phones instead anchor the bottom of the value or subtitle to the top of the
        // tag view. The side numbers are ConstraintSet constants: 3 TOP, 4 BOTTOM, 5 BASELINE, 6
        // START, 7 END.
        if (WeatherUtils.isPad()) {
            lowTempText.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(adLayout);
            if (adapterPosition == 3) {
                constraintSet.connect(R.id.tv_low_temperature, 5, R.id.tv_item_value, 5);
                constraintSet.connect(R.id.tv_low_temperature, 6, R.id.tv_item_value, 7);
            } else {
                constraintSet.connect(R.id.tv_low_temperature, 5, R.id.tv_item_subtitle, 5);
                constraintSet.connect(R.id.tv_low_temperature, 6, R.id.tv_temperature_unit, 7);
            }
            constraintSet.applyTo(adLayout);
        } else {
            // Shown again on every phone bind because position 5 hides it, and a holder used for
            // position 5 may come back for another one.
            tagText.setVisibility(View.VISIBLE);
            ConstraintSet constraintSet2 = new ConstraintSet();
            constraintSet2.clone(adLayout);
            if (adapterPosition == 3) {
                constraintSet2.connect(R.id.tv_item_value, 4, R.id.tv_weather_reminder_tag, 3);
            } else {
                constraintSet2.connect(R.id.tv_item_subtitle, 4, R.id.tv_weather_reminder_tag, 3);
            }
            constraintSet2.applyTo(adLayout);
        }
        // On foldable devices, text sizes are re-applied on each bind, chosen by overseas
        // large-text mode or by docking right or bottom. Above font level 3, the scale is reset
        // and limitFontLevel is applied with 3 to every value view; the title gets it only in
        // overseas large-text mode.
        if (DeviceUtils.IS_FOLDABLE_DEVICE) {
            if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_temperature_padMode_height, context));
                tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_item_letter_size_pad, context));
                highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_item_value_size, context));
            } else {
                if (context instanceof Activity && WeatherUtils.isFoldable(context) && ActivityWindowUtils.isDockedRightOrBottom((Activity) context)) {
                    subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.detail_top_temperature_size, context));
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.detail_value_padMode_text_size, context));
                } else {
                    subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_temperature_height, context));
                    tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_item_letter_size, context));
                }
                highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_value_padMode_text_size, context));
            }
            tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_unit_text_size, context));
            lowTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_value_text_size, context));
            if (TextSizeUtils.getFontLevel(context) > 3) {
                TextSizeUtils.resetTextScale(subtitleText);
                TextSizeUtils.resetTextScale(tempText);
                TextSizeUtils.resetTextScale(highTempText);
                TextSizeUtils.resetTextScale(lowTempText);
                TextSizeUtils.resetTextScale(tagText);
                if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                    TextSizeUtils.limitFontLevel(context, titleText, 3);
                }
                TextSizeUtils.limitFontLevel(context, subtitleText, 3);
                TextSizeUtils.limitFontLevel(context, tempText, 3);
                TextSizeUtils.limitFontLevel(context, highTempText, 3);
                TextSizeUtils.limitFontLevel(context, lowTempText, 3);
                TextSizeUtils.limitFontLevel(context, tagText, 3);
            }
        }
        // Position 1 sits flush at the top with bottom padding. Every other position gets the
        // card_color_margintop margin and no bottom padding, which undoes what an earlier position
        // 1 bind set.
        LinearLayout bannerLayout = cardViewHolder.bannerLayout;
        ViewGroup.LayoutParams layoutParams3 = bannerLayout.getLayoutParams();
        if (layoutParams3 instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams3;
            if (adapterPosition == 1) {
                marginLayoutParams.topMargin = 0;
            } else {
                marginLayoutParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.card_color_margintop);
            }
            bannerLayout.setLayoutParams(marginLayoutParams);
        }
        bannerLayout.setPadding(0, 0, 0, adapterPosition == 1 ? context.getResources().getDimensionPixelSize(R.dimen.weathe_detail_pad_value_margin) : 0);
        // Each position below adds its own banner children, so children left from a reused holder
        // must be removed first.
        bannerLayout.removeAllViews();
        // Overseas cards 0 and 1 with enableIconView get a top margin, the optional icon and the
        // blur on the click layout. All other cards get no margin, no icon, and the blur on the
        // whole item view. Each branch clears the blur from the view the other branch blurs, so
        // switching modes on a reused holder does not leave both views blurred.
        if (WeatherUtils.overseas && enableIconView && adapterPosition <= 1) {
            WeatherUtils.setTopMargin(context.getResources().getDimensionPixelSize(R.dimen.center_card_padding_top), clickLayout);
            if (showIconSymbol) {
                cardViewHolder.iconImage.setVisibility(View.VISIBLE);
                updateIcon(cardViewHolder, adapterPosition);
            } else {
                cardViewHolder.iconImage.setVisibility(View.GONE);
            }
            BlurUtils.clearCardBlur(cardViewHolder.itemView);
            BlurUtils.applyCardBlurEffect(clickLayout, context, WeatherFragment.defaultTopOffset, 1);
        } else {
            WeatherUtils.setTopMargin(0, clickLayout);
            cardViewHolder.iconImage.setVisibility(View.GONE);
            BlurUtils.clearCardBlur(clickLayout);
            BlurUtils.applyCardBlurEffect(cardViewHolder.itemView, context, WeatherFragment.defaultTopOffset, 1);
        }
        // Value text used for the accessibility description below
        String valueText = "";
        // Cleared first so that text from a previous bind does not stay when parsing below fails.
        if (!TextUtils.isEmpty(detailText)) {
            tempText.setText("");
            lowTempText.setText("");
            tagText.setText("");
            // Stays 0 when parsing fails, so the indicator then shows as empty.
            float progress = 0.0f;
            // Position 0 holds a whole-number temperature. The subtitle shows it, with a trailing
            // space on phones, the unit view shows the Celsius or Fahrenheit sign, and an
            // indicator goes into the banner.
            if (adapterPosition == 0) {
                WeatherLog.info("DetailInfoAdapter", "position 0, temperature detailText: " + detailText);
                if (WeatherUtils.isPad()) {
                    valueText = detailText;
                } else {
                    valueText = StringHelper.concatTwo(detailText, " ");
                }
                subtitleText.setText(valueText);
                if (this.tempUnit == 1) {
                    tempText.setText(context.getResources().getString(R.string.weather_detail_fahrenheit));
                } else {
                    tempText.setText(context.getResources().getString(R.string.weather_detail_celsius));
                }
                LayoutInflater from = LayoutInflater.from(context);
                AqiLevelIndicator aqiLevelIndicator = (AqiLevelIndicator) from.inflate(R.layout.weathe_detail_temperature, (ViewGroup) null, false);
                ((ImageView) aqiLevelIndicator.findViewById(R.id.iv_temperature)).setImageResource(R.drawable.weather_detail_center_temp);
                aqiLevelIndicator.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.weather_click_indicator_height));
                try {
                    // Both ranges cover the same temperatures, since -20 to 40 C equals -4 to 104
                    // F, and both clamp to 0..1. For example, 10 C gives (10+20)/60 = 0.5, and 50
                    // F gives (50+4)/108 = 0.5. A value such as "12.5" fails parseInt, which
                    // leaves progress at 0 and no level text.
                    int temperature = Integer.parseInt(detailText);
                    String temperatureText;
                    if (this.tempUnit == 0) {
                        if (temperature < -20) {
                            progress = 0.0f;
                        } else if (temperature > 40) {
                            progress = 1.0f;
                        } else {
                            progress = (temperature + 20) / 60.0f;
                        }
                        temperatureText = WeatherUtils.getCelsiusText(temperature, context);
                    } else {
                        if (temperature < -4) {
                            progress = 0.0f;
                        } else if (temperature > 104) {
                            progress = 1.0f;
                        } else {
                            progress = (temperature + 4) / 108.0f;
                        }
                        temperatureText = WeatherUtils.getFahrenheitText(temperature, context);
                    }
                    // Pads show the level text in lowTempText and phones in tagText; the same
                    // split repeats at each position.
                    if (WeatherUtils.isPad()) {
                        lowTempText.setText(temperatureText);
                    } else {
                        tagText.setText(temperatureText);
                    }
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("calculate temperature progress error: "), "DetailInfoAdapter");
                }
                aqiLevelIndicator.setProgress(progress);
                bannerLayout.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0);
                bannerLayout.addView(aqiLevelIndicator);
            } else if (adapterPosition == 1) {
                ConstraintLayout windLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.weather_detail_sunrise_moonrise_item, (ViewGroup) null, false);
                AutoResizeTextView windValueText = (AutoResizeTextView) windLayout.findViewById(R.id.detail_sunmoon_title);
                TextView windUnitText = (TextView) windLayout.findViewById(R.id.detail_sunmoon_sub_title);
                ImageView directionImage = (ImageView) windLayout.findViewById(R.id.okIvLeft);
                ((ImageView) windLayout.findViewById(R.id.detail_sunmoon_icon)).setImageResource(WeatherUtils.useLightIcon() ? R.drawable.weather_detail_sun_icon : R.drawable.weather_detail_moon_icon);
                if (!WeatherUtils.isPad() && WeatherUtils.overseas && !WeatherUtils.isFoldable(context)) {
                    // Only on overseas phones that are not foldable, the whole row is scaled 1.2
                    // times about its centre.
                    windLayout.setScaleX(1.2f);
                    windLayout.setScaleY(1.2f);
                }
                int degree;
                if (split.length >= 3) {
                    valueText = split[1];
                    degree = 0;
                    try {
                        // The arrow icon is offset by 90 degrees from the wind direction
                        degree = (Integer.parseInt(split[2]) + 90) % 360;
                    } catch (Exception e) {
                        StringHelper.logErrorWithBuilder(e, new StringBuilder("parse wind degree err: "), "DetailInfoAdapter");
                    }
                    // Outside overseas, the value is split at its first non-digit, so "12km/h"
                    // becomes "12" and "km/h". An all-digit value stays whole with no unit. A
                    // value that starts with a non-digit leaves the number empty and puts
                    // everything in the unit.
                    if (!WeatherUtils.overseas) {
                        // Split the leading number from the unit that follows it
                        int nonDigitIndex = -1;
                        for (int i = 0; i < valueText.length(); i++) {
                            if (!Character.isDigit(valueText.charAt(i))) {
                                nonDigitIndex = i;
                                break;
                            }
                        }
                        if (nonDigitIndex != -1) {
                            windValueText.setText(valueText.substring(0, nonDigitIndex));
                            windUnitText.setText(valueText.substring(nonDigitIndex));
                        } else {
                            windValueText.setText(valueText);
                            windUnitText.setText("");
                        }
                    } else {
                        // Overseas keeps the value whole in a view at most 50dp wide, at 12sp.
                        windValueText.setMaxWidth(PreferenceUtils.dpToPx(50.0f, context));
                        windValueText.setText(valueText);
                        windValueText.setTextSize(12.0f);
                        windUnitText.setText("");
                    }
                } else {
                    windValueText.setText("--");
                    windUnitText.setText("");
                    degree = 0;
                }
                directionImage.setRotation(degree);
                bannerLayout.addView(windLayout);
                // Overseas large-text mode shrinks the value to 10sp and applies level 3 to both
                // views. Otherwise, font levels above 5 are limited to 5.
                if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                    windValueText.setTextSize(10.0f);
                    TextSizeUtils.limitFontLevel(context, windValueText, 3);
                    TextSizeUtils.limitFontLevel(context, windUnitText, 3);
                } else if (TextSizeUtils.getFontLevel(context) > 5) {
                    TextSizeUtils.limitFontLevel(context, windValueText, 5);
                    TextSizeUtils.limitFontLevel(context, windUnitText, 5);
                }
                // Builds "title,valueunit,". The closing accessibility block replaces it whenever
                // valueText is non-empty, which is the case when three fields were given and the
                // second is not empty.
                clickLayout.setContentDescription(new StringBuilder().append(titleText.getText().toString()).append(",")
                        .append(windValueText.getText().toString() + windUnitText.getText().toString()).append(","));
            } else if (adapterPosition == 2) {
                // Position 2 holds a humidity string. The percent sign is removed, and on phones
                // U+066A is removed too, before display; the unit view then shows "%" separately.
                WeatherLog.info("DetailInfoAdapter", "position 2, humidity detailText: " + detailText);
                String replace = detailText.replace("%", "");
                if (!WeatherUtils.isPad()) {
                    replace = replace.replace("\u066a", "");
                }
                if (WeatherUtils.isPad()) {
                    valueText = replace;
                } else {
                    valueText = StringHelper.concatTwo(replace, " ");
                }
                subtitleText.setText(valueText);
                tempText.setText("%");
                try {
                    int length = replace.length();
                    int nonDigitIndex = -1;
                    for (int i = 0; i < length; i++) {
                        if (!Character.isDigit(replace.charAt(i))) {
                            nonDigitIndex = i;
                            break;
                        }
                    }
                    if (nonDigitIndex != -1) {
                        replace = replace.substring(0, nonDigitIndex);
                    }
                    int humidity = Integer.parseInt(replace);
                    String humidityText = WeatherUtils.getHumidityText(humidity, context);
                    if (WeatherUtils.isPad()) {
                        lowTempText.setText(humidityText);
                    } else {
                        tagText.setText(humidityText);
                    }
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("humidity parseInt error: "), "DetailInfoAdapter");
                }
            } else if (adapterPosition == 3) {
                if (WeatherUtils.isPad()) {
                    lowTempText.setText(split[1]);
                } else {
                    tagText.setText(split[1]);
                }
                LayoutInflater from2 = LayoutInflater.from(context);
                AqiLevelIndicator aqiLevelIndicator2 = (AqiLevelIndicator) from2.inflate(R.layout.weathe_detail_temperature, (ViewGroup) null, false);
                ((ImageView) aqiLevelIndicator2.findViewById(R.id.iv_temperature)).setImageResource(R.drawable.weather_detail_center_aqi);
                aqiLevelIndicator2.setMinHeight(context.getResources().getDimensionPixelOffset(R.dimen.weather_click_indicator_height));
                try {
                    valueText = context.getString(R.string.weather_uv_text, Integer.valueOf(Integer.parseInt(split[0])));
                    SpannableString spannableString = new SpannableString(valueText);
                    // The first place the number appears in the formatted text gets an absolute
                    // size in dip: 24 on foldables, 30 otherwise, and 18 in overseas large-text
                    // mode. If the number is not found, the text stays unstyled.
                    int indexOf = valueText.indexOf(split[0]);
                    if (indexOf != -1) {
                        int end = split[0].length() + indexOf;
                        int textSize = WeatherUtils.isFoldable(context) ? 24 : 30;
                        if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                            textSize = 18;
                        }
                        spannableString.setSpan(new AbsoluteSizeSpan(textSize, true), indexOf, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    highTempText.setText(spannableString);
                    // A parse failure here comes after the value text is set, so the text still
                    // shows while progress stays 0. A failure in the first parse leaves valueText
                    // empty and sets no description.
                    progress = Integer.parseInt(split[2]) / 11.0f;
                    StringBuilder description = new StringBuilder();
                    description.append(titleText.getText().toString());
                    description.append(",");
                    description.append(valueText.concat(","));
                    if (WeatherUtils.isPad()) {
                        description.append(lowTempText.getText().toString());
                        description.append(",");
                    } else {
                        description.append(tagText.getText().toString());
                        description.append(",");
                    }
                    bannerLayout.setPadding(context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0, context.getResources().getDimensionPixelOffset(R.dimen.weathe_detail_item_tmp_margin), 0);
                    clickLayout.setContentDescription(description);
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("calculate progress error: "), "DetailInfoAdapter");
                }
                aqiLevelIndicator2.setProgress(progress);
                bannerLayout.addView(aqiLevelIndicator2);
            } else if (adapterPosition == 4) {
                String visibilityValue = WeatherUtils.getVisibilityValue(detailText);
                if (TextUtils.isEmpty(visibilityValue)) {
                    visibilityValue = detailText;
                }
                valueText = !WeatherUtils.isPad() ? StringHelper.concatTwo(visibilityValue, " ") : visibilityValue;
                subtitleText.setText(valueText);
                tempText.setText(limitUnit);
                try {
                    // The number is multiplied by 1000 and truncated to int before the text and
                    // icon lookups, so "2.5" gives 2500 and "0.0005" gives 0. The icon is added
                    // only when parsing succeeds; otherwise the banner stays empty.
                    int visibilityMeters = (int) (Double.parseDouble(detailText) * 1000.0d);
                    String visibilityText = WeatherUtils.getVisibilityText(visibilityMeters, context);
                    if (WeatherUtils.isPad()) {
                        lowTempText.setText(visibilityText);
                    } else {
                        tagText.setText(visibilityText);
                    }
                    ImageView visibilityImage = new ImageView(context);
                    visibilityImage.setImageResource(WeatherUtils.getVisibilityIcon(visibilityMeters));
                    bannerLayout.addView(visibilityImage);
                    // The icon is scaled 1.2 times only on overseas phones that are not foldable,
                    // not in large-text mode and not small screens.
                    if (!WeatherUtils.isPad() && WeatherUtils.overseas && !WeatherUtils.isFoldable(context) && !WeatherUtils.isLargeTextMode() && !WeatherUtils.isSmallScreen()) {
                        visibilityImage.setScaleX(1.2f);
                        visibilityImage.setScaleY(1.2f);
                    }
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("visibility parseInt error: "), "DetailInfoAdapter");
                }
            } else if (adapterPosition != 5) {
                subtitleText.setText(detailText);
                valueText = "";
            } else {
                // Position 5 expects level==direction. Phones hide the tag view here, the subtitle
                // shows the first field, with a trailing space on phones, and the unit view shows
                // numberUnit.
                if (!WeatherUtils.isPad()) {
                    tagText.setVisibility(View.GONE);
                }
                // split can be empty: for the string "==", split drops the trailing empty fields.
                // In that case no subtitle text is set and valueText stays empty.
                if (split != null && split.length > 0) {
                    StringBuilder levelBuilder = new StringBuilder();
                    levelBuilder.append(split[0]);
                    if (!WeatherUtils.isPad()) {
                        levelBuilder.append(" ");
                    }
                    subtitleText.setText(levelBuilder.toString());
                    valueText = levelBuilder.toString();
                } else {
                    valueText = "";
                }
                tempText.setText(numberUnit);
                ConstraintLayout windItemLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.weather_detail_wind_item, (ViewGroup) null, false);
                ImageView windIcon = (ImageView) windItemLayout.findViewById(R.id.detail_wind_icon);
                AutoResizeTextView windDirectionText = (AutoResizeTextView) windItemLayout.findViewById(R.id.detail_mulin);
                if (WeatherUtils.isLargeScreen() && !WeatherUtils.isSmallScreen(context)) {
                    windDirectionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.wind_value_size));
                }
                if (!WeatherUtils.isPad() && WeatherUtils.overseas && !WeatherUtils.isFoldable(context)) {
                    windItemLayout.setScaleX(1.2f);
                    windItemLayout.setScaleY(1.2f);
                }
                // For overseas with large or huge text scale, the direction text is pinned to the
                // parent's bottom (4 is BOTTOM and 0 is the parent id).
                if (WeatherUtils.overseas && (WeatherUtils.isTextScaleHuge() || WeatherUtils.isTextScaleLarge())) {
                    ConstraintSet constraintSet3 = new ConstraintSet();
                    constraintSet3.clone(windItemLayout);
                    constraintSet3.connect(R.id.detail_mulin, 4, 0, 4);
                    constraintSet3.applyTo(windItemLayout);
                }
                // Direction text and icon both come from the second field. Font levels above 5 are
                // limited to 3 on phones and 4 on pads.
                if (split.length >= 2) {
                    windDirectionText.setText(WeatherUtils.getWindDirectionText(context, split[1]));
                    windIcon.setImageResource(WeatherUtils.getWindDirectionIcon(split[1]));
                    if (TextSizeUtils.getFontLevel(context) <= 5) {
                        TextSizeUtils.getFontLevel(context);
                    } else if (!WeatherUtils.isPad()) {
                        TextSizeUtils.limitFontLevel(context, windDirectionText, 3);
                    } else {
                        TextSizeUtils.limitFontLevel(context, windDirectionText, 4);
                    }
                }
                bannerLayout.addView(windItemLayout);
            }
        } else {
            subtitleText.setText("--");
            tempText.setText("");
            lowTempText.setText("--");
            tagText.setText("--");
            if (this.showPlaceholders) {
                if (adapterPosition == 0) {
                    addEmptyTemperatureRow(cardViewHolder);
                } else if (adapterPosition == 1) {
                    addEmptyRow(cardViewHolder);
                }
            }
            valueText = "";
        }
        // setTextSize without a unit takes scaled pixels, so the pixel dimension divided by 5.4 is
        // applied as sp. This happens only above font level 6 on screens that are not small.
        if (!WeatherUtils.isSmallScreen() && TextSizeUtils.getFontLevel(context) > 6) {
            subtitleText.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.weather_detail_item_subtitle_size) / 5.4f);
        }
        WeatherUtils.setButtonAccessibility(clickLayout);
        // When both title and value are known, builds "title,valueunit,level," for screen readers,
        // which replaces any description set in a position branch. If valueText contains
        // numberUnit or limitUnit, only the first of the two that matches is swapped for its
        // spoken form. For example, on a pad, title T, value 65 and unit % give "T,65%," followed
        // by the level and a comma when a level is shown.
        if (!TextUtils.isEmpty(titleText.getText().toString()) && !TextUtils.isEmpty(valueText)) {
            if (valueText.contains(numberUnit)) {
                valueText = valueText.replace(numberUnit, context.getString(R.string.accessibility_wind_num_detail));
            } else if (valueText.contains(limitUnit)) {
                valueText = valueText.replace(limitUnit, context.getString(R.string.accessibility_visibility_limit));
            }
            String levelText;
            if (WeatherUtils.isPad()) {
                levelText = lowTempText.getText().toString();
            } else {
                levelText = tagText.getText().toString();
            }
            String unitText = tempText.getText().toString();
            StringBuilder description = new StringBuilder();
            description.append(titleText.getText().toString());
            description.append(",");
            if (!TextUtils.isEmpty(unitText)) {
                description.append(valueText + unitText);
                description.append(",");
            } else {
                description.append(valueText);
                description.append(",");
            }
            if (!TextUtils.isEmpty(levelText)) {
                description.append(levelText);
                description.append(",");
            }
            clickLayout.setContentDescription(description);
        }
        // Announces the card as a button. In a PreviewActivity, setButtonAccessibility is applied
        // again after the class name is set.
        WeatherUtils.setAccessibilityClassName(clickLayout, Button.class.getName());
        if (context instanceof PreviewActivity) {
            WeatherUtils.setButtonAccessibility(clickLayout);
        }
    }

    /**
     * Inflates one card, stores its child views in the holder, and sets what does not depend on
     * position: base text sizes, font-level limits, font weights of 500 or 600, and which level
     * view is used. On phones, the tag view carries the level and the click layout gets the card
     * height from resources; on pads, lowTempText carries it.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = this.context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.weather_detail_item, viewGroup, false);
        CardViewHolder cardViewHolder = new CardViewHolder(inflate);
        cardViewHolder.container = inflate;
        cardViewHolder.iconImage = (ImageView) inflate.findViewById(R.id.iv_icon);
        ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.item_click_layout);
        cardViewHolder.contentLayout = constraintLayout;
        cardViewHolder.titleText = (AutoResizeTextView) inflate.findViewById(R.id.tv_item_title);
        cardViewHolder.subtitleText = (TextView) inflate.findViewById(R.id.tv_item_subtitle);
        cardViewHolder.tempText = (TextView) inflate.findViewById(R.id.tv_temperature_unit);
        cardViewHolder.highTempText = (TextView) inflate.findViewById(R.id.tv_item_value);
        cardViewHolder.lowTempText = (TextView) inflate.findViewById(R.id.tv_low_temperature);
        cardViewHolder.tagText = (TextView) inflate.findViewById(R.id.tv_weather_reminder_tag);
        cardViewHolder.bannerLayout = (LinearLayout) inflate.findViewById(R.id.ll_item_value);
        cardViewHolder.adLayout = (ConstraintLayout) inflate.findViewById(R.id.cl_item_value);
        cardViewHolder.bannerImage = (ImageView) inflate.findViewById(R.id.iv_item_banner);
        // Base sizes depend on overseas large-text mode. The two DeviceUtils model checks then
        // override the subtitle and tag sizes on phones that are not small screens.
        if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
            cardViewHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_temperature_padMode_height, context));
            cardViewHolder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_item_letter_size_pad, context));
            cardViewHolder.highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_item_value_size, context));
        } else {
            cardViewHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_top_temperature_height, context));
            cardViewHolder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_item_letter_size, context));
            cardViewHolder.highTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_value_padMode_text_size, context));
        }
        cardViewHolder.tempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_unit_text_size, context));
        cardViewHolder.lowTempText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils2.getDimensionDp(R.dimen.weather_detail_value_text_size, context));
        if ((DeviceUtils.isDpd2106() || DeviceUtils.isDpd2424()) && !WeatherUtils.isSmallScreen(context) && !WeatherUtils.isPad()) {
            cardViewHolder.subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.detail_top_temperature_size));
            cardViewHolder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.detail_value_padMode_text_size));
        }
        int fontLevel = TextSizeUtils.getFontLevel(context);
        // Above font level 3, limitFontLevel is applied with 3 to every value view, and to the
        // title only in overseas large-text mode. Above level 5 on phones, the title also loses
        // its top margin.
        if (fontLevel > 3) {
            if (WeatherUtils.overseas && WeatherUtils.isLargeTextMode()) {
                TextSizeUtils.limitFontLevel(context, cardViewHolder.titleText, 3);
            }
            TextSizeUtils.limitFontLevel(context, cardViewHolder.subtitleText, 3);
            TextSizeUtils.limitFontLevel(context, cardViewHolder.tempText, 3);
            TextSizeUtils.limitFontLevel(context, cardViewHolder.highTempText, 3);
            TextSizeUtils.limitFontLevel(context, cardViewHolder.lowTempText, 3);
            TextSizeUtils.limitFontLevel(context, cardViewHolder.tagText, 3);
        }
        if (fontLevel > 5 && !WeatherUtils.isPad()) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) cardViewHolder.titleText.getLayoutParams();
            marginLayoutParams.topMargin = 0;
            cardViewHolder.titleText.setLayoutParams(marginLayoutParams);
        }
        String fontPath = FontPaths.FONT_PATH;
        WeatherUtils.applyFont(cardViewHolder.titleText, fontPath, 500);
        WeatherUtils.applyFont(cardViewHolder.subtitleText, fontPath, 600);
        WeatherUtils.applyFont(cardViewHolder.tempText, fontPath, 500);
        WeatherUtils.applyFont(cardViewHolder.highTempText, fontPath, 600);
        WeatherUtils.applyFont(cardViewHolder.lowTempText, fontPath, 600);
        WeatherUtils.applyFont(cardViewHolder.tagText, fontPath, 600);
        if (!WeatherUtils.isPad()) {
            cardViewHolder.lowTempText.setVisibility(View.GONE);
            cardViewHolder.tagText.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = constraintLayout.getLayoutParams();
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.card_item_height);
            constraintLayout.setLayoutParams(layoutParams);
        } else {
            cardViewHolder.lowTempText.setVisibility(View.VISIBLE);
            cardViewHolder.tagText.setVisibility(View.GONE);
        }
        // The title is limited to level 5 when the font level is above 5, or when it is exactly 5
        // and the density index is at least 3. For example, level 5 with index 3 is limited, while
        // level 5 with index 2 is not.
        if (fontLevel > 5 && DensityUtils2.getDensityIndex(context) >= 3) {
            TextSizeUtils.limitFontLevel(context, cardViewHolder.titleText, 5);
        } else if (fontLevel > 5 || fontLevel > 4 && DensityUtils2.getDensityIndex(context) >= 3) {
            TextSizeUtils.limitFontLevel(context, cardViewHolder.titleText, 5);
        }
        return cardViewHolder;
    }
}
