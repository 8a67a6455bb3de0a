/*
 * Feeds a RecyclerView of alert-style cards. onCreateViewHolder inflates a card layout and caches
 * its views in a CardItemViewHolder. onBindViewHolder fills each card from the lists: it colors
 * the background from WeatherUtils' alert color map, picks an icon, shows or hides subtitle and
 * footer text, and rounds corners by the theme's fillet level. The lists, context and compactMode
 * are public fields the caller sets before binding. alertKeys, primaryList, secondaryList and
 * subtitleList are read without null checks there, so they must be non-null.
 */
package app.adapter;

import com.vivo.weather.utils.PreferenceUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.DeviceUtils;
import com.vivo.weather.utils.WeatherUtils;
import pager.StringHelper;
import outline.ThemeRadiusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Binds cards from parallel lists indexed by position. Which list sets the count depends on
 * WeatherUtils.overseas, so every list read is guarded by its own size check.
 */
public final class WeatherCardAdapter extends RecyclerView.Adapter {
    /**
     * Used for inflation, resources, colors and dp conversion, so it must be set before the first
     * holder is created.
     */
    public Context context;
    public ArrayList primaryList;
    public ArrayList secondaryList;
    public ArrayList tertiaryList;
    public ArrayList alertKeys;
    public ArrayList subtitleList;
    public ArrayList detailList;
    public ArrayList footerList;
    /**
     * When true, the cover image is hidden and the title gets a start margin instead.
     */
    public boolean compactMode;

    @Override
    public final int getItemCount() {
        // With 3 primary and 5 secondary entries, the list shows 3 cards at home and 5 overseas.
        if (WeatherUtils.overseas) {
            return secondaryList != null ? secondaryList.size() : 0;
        } else {
            return primaryList != null ? primaryList.size() : 0;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CardItemViewHolder itemHolder = (CardItemViewHolder) holder;
        // A key equal to this array's first entry is treated like an empty key: default icon and
        // default text color.
        String[] bgColors = context.getResources().getStringArray(R.array.AlertBgColorsAb);
        String aKey = "";
        int alphaColor = 0;
        // Rows past the end of alertKeys keep aKey empty and leave the background untouched, so a
        // recycled row keeps its earlier background.
        if (position < alertKeys.size()) {
            aKey = (String) alertKeys.get(position);
            WeatherUtils weatherUtils = WeatherUtils.getInstance();
            // This default color stays when the map is empty or lacks the key; a missing key is
            // also logged.
            alphaColor = weatherUtils.context.getColor(R.color.alertdetail_title_bg);
            HashMap alertBgColorMap = weatherUtils.alertBgColorMap;
            if (alertBgColorMap != null && alertBgColorMap.size() != 0 && !TextUtils.isEmpty(aKey)) {
                if (weatherUtils.alertBgColorMap.containsKey(aKey)) {
                    alphaColor = weatherUtils.alertBgColorMap.get(aKey);
                } else {
                    StringHelper.logMessage("!!! getAlertBgColor exception:", aKey, "WeatherUtils");
                }
            }
            itemHolder.contentLayout.setBackgroundColor(alphaColor);
        }
        String week = "";
        // week goes with the key to getAlertDrawable and stays empty when primaryList is shorter
        // than position.
        if(position < primaryList.size()){
            week = (String) primaryList.get(position);
        }
        if(compactMode){
            itemHolder.cover.setVisibility(View.GONE);
            RelativeLayout.LayoutParams titleParam = (RelativeLayout.LayoutParams) itemHolder.titleText.getLayoutParams();
            // The margin is only set in compact mode; the other branch leaves the title's params
            // as they are.
            titleParam.setMarginStart((int) context.getResources().getDimension(R.dimen.invite_card_title_margin_start));
        }else{
            if (!"".equals(aKey) && !aKey.equals(bgColors[0])) {
                Drawable drawable = WeatherUtils.getInstance().getAlertDrawable(week,aKey);
                itemHolder.cover.setImageDrawable(drawable);
            } else {
                itemHolder.cover.setImageDrawable(context.getDrawable(R.drawable.weather_ic_lifeindex_undefined));
            }
        }
        boolean nullTempRange = false;
        // True when the key is empty, equals bgColors[0], or maps to the default color. For
        // example, a key missing from the map leaves alphaColor at the default, so its texts also
        // get weather_text_color.
        if (("".equals(aKey) || aKey.equals(bgColors[0])) || !(alphaColor != context.getColor(R.color.alertdetail_title_bg)) ) {
            nullTempRange = true;
        }

        // The text color is forced only when nullTempRange is true; otherwise the view keeps
        // whatever color it already has.
        if(position < subtitleList.size()) {
            itemHolder.titleText.setText((CharSequence) subtitleList.get(position));
            if (nullTempRange) {
                int textColor = context.getColor(R.color.weather_text_color);
                itemHolder.titleText.setTextColor(textColor);
            }
        }

        // badgeText shows the secondaryList entry both at home and overseas.
        if(position < secondaryList.size()) {
            itemHolder.badgeText.setText((CharSequence) secondaryList.get(position));
        }


        // When the chosen list is null or shorter than position, subtitle visibility and minimum
        // height stay as the reused view had them.
        if(WeatherUtils.overseas) {
            // Overseas subtitles come from tertiaryList as is. An empty entry or the literal
            // string "null" hides the subtitle and drops the card's minimum height from 102 dp to
            // 70 dp.
            if(tertiaryList != null && position < tertiaryList.size()) {
                if (!TextUtils.isEmpty((CharSequence)this.tertiaryList.get(position)) && !((String)this.tertiaryList.get(position)).equals("null")) {
                    itemHolder.subtitleText.setVisibility(View.VISIBLE);
                    int minHeight = PreferenceUtils.dpToPx(102.0F, this.context);
                    itemHolder.contentLayout.setMinimumHeight(minHeight);
                    itemHolder.subtitleText.setText((CharSequence) tertiaryList.get(position));
                    if (nullTempRange) {
                        int textColor = context.getColor(R.color.weather_text_color);
                        itemHolder.subtitleText.setTextColor(textColor);
                    }
                } else {
                    itemHolder.subtitleText.setVisibility(View.GONE);
                    int minHeight = PreferenceUtils.dpToPx(70.0F, this.context);
                    itemHolder.contentLayout.setMinimumHeight(minHeight);
                }
            }
        } else {
            // At home, subtitles come from detailList, prefixed with the settings_about_detail
            // string, with the same hide rule and the same heights.
            if(detailList != null && position < detailList.size()){
                if(!TextUtils.isEmpty((CharSequence)this.detailList.get(position)) && !((String)this.detailList.get(position)).equals("null")) {
                    itemHolder.subtitleText.setVisibility(View.VISIBLE);
                    int minHeight = PreferenceUtils.dpToPx(102.0F, this.context);
                    itemHolder.contentLayout.setMinimumHeight(minHeight);
                    String detailStr = context.getResources().getString(R.string.settings_about_detail) + (String)this.detailList.get(position);
                    itemHolder.subtitleText.setText(detailStr);
                    if (nullTempRange) {
                        int textColor = context.getColor(R.color.weather_text_color);
                        itemHolder.subtitleText.setTextColor(textColor);
                    }
                } else {
                    itemHolder.subtitleText.setVisibility(View.GONE);
                    int minHeight = PreferenceUtils.dpToPx(70.0F, this.context);
                    itemHolder.contentLayout.setMinimumHeight(minHeight);
                }
            }
        }

        // Footer text makes tagText and priceText visible; empty or "null" entries hide them.
        if(footerList != null && position < footerList.size() && !TextUtils.isEmpty((CharSequence) footerList.get(position)) && !((String)footerList.get(position)).equals("null")) {
            // tagText and priceText are shown and hidden together, but only tagText receives text.
            itemHolder.tagText.setVisibility(View.VISIBLE);
            itemHolder.priceText.setVisibility(View.VISIBLE);
            itemHolder.tagText.setText((CharSequence) footerList.get(position));
        } else {
            itemHolder.tagText.setVisibility(View.GONE);
            itemHolder.priceText.setVisibility(View.GONE);
        }

        // Only the first card gets a 12 dp top margin; the others are set to 0 explicitly because
        // holders move between positions.
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
            int topMargin = (position == 0) ? PreferenceUtils.dpToPx(12f, context) : 0;
            marginParams.topMargin = topMargin;
            holder.itemView.setLayoutParams(marginParams);
        }

        // The fillet level picks a radius in dp by modulo. Level 2 gives 25, level 5 gives 5 % 4 =
        // 1 and so 18, and -1 (no level) also gives 18.
        int[] radiusArray = new int[]{6, 18, 25, 35};
        ThemeRadiusUtil themeRadiusUtil = ThemeRadiusUtil.getInstance();
        int radiusGear = themeRadiusUtil.getFilletLevel();
        int radiusData;
        if (radiusGear != -1) {
            radiusData = radiusArray[radiusGear % radiusArray.length];
        } else {
            radiusData = 18;
        }
        float radius = PreferenceUtils.dpToPx(radiusData,context);
        itemHolder.cardView.setRadius(radius);

        LinearLayout bottomLayout = itemHolder.bottomLayout;
        Drawable background = bottomLayout.getBackground();
        if (background instanceof GradientDrawable) {
            // mutate gives this view its own drawable state, so changing the corners does not
            // spread to other views built from the same resource.
            GradientDrawable shapeDrawable = (GradientDrawable) background.mutate();
            // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
            // the top stays square and the bottom corners match the card radius.
            float[] radii = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
            shapeDrawable.setCornerRadii(radii);
            bottomLayout.setBackground(shapeDrawable);
        }

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView layout params,
        // which are MarginLayoutParams and let onBindViewHolder set the top margin.
        View view = LayoutInflater.from(context).inflate(R.layout.two_line_card_qa_layout, parent, false);
        CardItemViewHolder holder = new CardItemViewHolder(view);
        holder.cardView = view.findViewById(R.id.cardService);
        RelativeLayout relativeLayout = view.findViewById(R.id.cardContainer);
        holder.cover = view.findViewById(R.id.cardCover);
        holder.titleText = view.findViewById(R.id.cardTitle);
        holder.subtitleText = view.findViewById(R.id.cardSubTitle);
        holder.priceText = view.findViewById(R.id.cardPrice);
        holder.tagText = view.findViewById(R.id.cardTag);
        TextView quantityText = view.findViewById(R.id.itemCount);
        holder.badgeText = view.findViewById(R.id.itemPrice);
        holder.contentLayout = view.findViewById(R.id.content_Layout);
        // The holder is handed, with the value 25, to a task run on the application's task
        // executor instead of within this call.
        ExecutorService singleThreadExecutor = WeatherApplication.instance.getTaskExecutor();
        ((ThreadPoolExecutor) singleThreadExecutor).execute(new androidx.activity.PostedTaskDispatcher(holder, 25));
        holder.bottomLayout = view.findViewById(R.id.item_content_bottom);

        String deviceType = DeviceUtils.getDeviceType();

        return holder;
    }

}
