/*
 * Builds the weather card of the life page from an inflated CardView. setLifeCardInfo fills the
 * temperature, condition, city and tip lines, setAssistantData fills a ViewFlipper with one line
 * per assistant tip, and setGreetTitle replaces the top line. A click on the action or footer area
 * opens the card's link through CardJumpUtils, passing extras that getIntentParams derives from
 * the same cardInfo. The card's theme color and outline are reapplied whenever it becomes visible,
 * and release stops the flipper and drops the tip data.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.cardview.widget.CardView;

import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.common.AnimDelegateRelativeLayout;
import com.vivo.weather.dataentry.AssistantSessionBoxAdvEntry;
import com.vivo.weather.dataentry.AssistantSessionBoxEntry;
import com.vivo.weather.dataentry.LifeCardInfo;
import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.CardJumpUtils;

import app.theme.ViewClickHandler;
import feedback.ui.BackgroundTask;
import outline.ThemeRadiusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;

public class LifeCardWeatherView extends AnimDelegateRelativeLayout implements OnClickListener{
    private static final String TAG = "LifeCardWeatherView";
    public final Context context;
    public final CardView cardView;
    public LifeCardInfo cardInfo;
    public final LinearLayout weatherLayout;
    public final LinearLayout bottomLayout;
    public final ViewFlipper viewFlipper;
    public final View shadowView;
    public final ImageView weatherIcon;
    public final TextView temperatureText;
    public final TextView aqiText;
    public final TextView cityText;
    public final TextView detailText;
    public final TextView windText;
    public final TextView humidityText;
    public final TextView conditionText;
    public final RelativeLayout actionLayout;
    public final LinearLayout footerLayout;

    /** Assistant tips of the old life page (LifeMainFragment), shown in the card's flipper. */
    public AssistantSessionBoxAdvEntry assistantAdv;
    public ArrayList<AssistantSessionBoxEntry> assistantEntries;

    public LifeCardWeatherView(Context context) {
        this(context, null, 0);
    }

    public LifeCardWeatherView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LifeCardWeatherView(Context context, AttributeSet attributeSet, int defIndex) {
        super(context, attributeSet, defIndex, 0);
        this.context = context;

        // The card is inflated without a parent and outlined by the theme radius, then added after
        // its child views are looked up. A BackgroundTask built with (this, 6) is submitted to the
        // app's task executor, which is cast to ThreadPoolExecutor.
        cardView = (CardView) LayoutInflater.from(context).inflate(R.layout.life_weather_card, null);
        ThemeRadiusUtil.getInstance().applyOutline(this.context, cardView, new CardOutlineCallback());
        ExecutorService executorService = WeatherApplication.instance.getTaskExecutor();
        BackgroundTask bootTask = new BackgroundTask(this, 6);
        ((ThreadPoolExecutor) executorService).execute(bootTask);
        weatherLayout = cardView.findViewById(R.id.life_weather_first_layout);
        bottomLayout = cardView.findViewById(R.id.life_weather_bottom_layout);
        viewFlipper = cardView.findViewById(R.id.life_weather_card_flipper);
        shadowView = cardView.findViewById(R.id.life_weather_shadow_view);
        // The shadow view and the action and footer layouts are null-checked. The other lookups
        // are used without a check, so the layout must contain those views.
        if (shadowView != null) shadowView.setVisibility(View.VISIBLE);
        weatherIcon = cardView.findViewById(R.id.life_weather_icon);
        temperatureText = cardView.findViewById(R.id.life_weather_temperature);
        conditionText = cardView.findViewById(R.id.life_weather_weather);
        aqiText = cardView.findViewById(R.id.life_weather_aqi);
        cityText = cardView.findViewById(R.id.life_weather_city);
        detailText = cardView.findViewById(R.id.life_weather_tips);
        humidityText = cardView.findViewById(R.id.life_weather_temperature_des);
        windText = cardView.findViewById(R.id.life_weather_top_date);
        WeatherUtils.applyFont(
                cityText, "system/fonts/DroidSansFallbackMonster.ttf", 800);
        WeatherUtils.applyFont(
                conditionText, "system/fonts/DroidSansFallbackMonster.ttf", 800);
        WeatherUtils.applyFont(
                aqiText, "system/fonts/DroidSansFallbackMonster.ttf", 800);


        actionLayout = cardView.findViewById(R.id.life_weather_setting_layout);
        footerLayout = cardView.findViewById(R.id.life_weather_layout_card_public_footer);
        addView(cardView);
        if (actionLayout != null) {
            actionLayout.setOnClickListener(this);
        }
        if (footerLayout != null){
            footerLayout.setOnClickListener(this);
        }


        // The weather area takes its clicks through ViewClickHandler, not through this view's
        // onClick.
        weatherLayout.setOnClickListener(new ViewClickHandler(this, 4));
        setPressAnimType(1);
    }

    /**
     * Returns the number followed by the unit, or an empty string when the text is not a whole
     * number. degreeType 1 picks the Fahrenheit unit and first passes a non-empty value through
     * stripSign and localize; any other type parses the text unchanged. For example, type 0 with
     * "23" gives "23" plus the degree string, while "--" gives "".
     */
    public static String formatTemperature(Context context, int degreeType, String temperature) {
        Resources resources = context.getResources();
        // 单 位
        String unitValue;
        if (degreeType != 1) {
            unitValue = resources.getString(R.string.degree);
        } else {
            unitValue = resources.getString(R.string.degree_fahrenheit);
        }

        String temp;
        if (degreeType != 1) {
            temp = temperature;
        } else {
            if (!TextUtils.isEmpty(temperature)) {
                temp = WeatherUtils.stripSign(temperature);
                temp = WeatherUtils.localize(temp);
            } else {
                temp = temperature;
            }
        }

        String tempResult = "";
        try {
            int tempNumber = Integer.parseInt(temp);
            // The default locale is used so the digits follow the device language.
            tempResult = String.format(
                    Locale.getDefault(), "%d", tempNumber) + unitValue;
        } catch (NumberFormatException e) {
        }
        return tempResult;
    }

    /**
     * Maps card status to a background index: 4 gives 1, 2 or 5 give 2, 3 or 7 give 3, 0 or 1 give
     * 4, 6 gives 5, and anything else gives -1. cardInfo must be set.
     */
    private int getCardBackgroundValue() {
        int status = cardInfo.status;
        androidx.fragment.app.LogStringUtils.s("getCardBackgroundValue:", status, TAG);
        if (status == 4) {
            return 1;
        } else if (status == 5 || status == 2) {
            return 2;
        } else if (status == 3 || status == 7) {
            return 3;
        } else if (status == 0 || status == 1) {
            return 4;
        } else if (status == 6){
            return 5;
        } else {
            return -1;
        }
    }

    /**
     * Builds the string extras for the card jump. cardInfo must be non-null, which onClick checks
     * first. A key is added only when its source field is present.
     */
    public HashMap<String, String> getIntentParams() {
        HashMap<String, String> map = new HashMap<>();
        String condition = cardInfo.subtitle;
        if (condition != null) {
            map.put("condition_code", condition);//天气类型
            int status = cardInfo.status;
            int index = WeatherUtils.getInstance().getWeatherDynamicLevel(condition);
            int hasGear;
            if (cardInfo.enabled){
                hasGear = 1;
            }else {
                hasGear = 2;
            }
            // condition_bg joins three digits: the status, the condition's dynamic level, and 1
            // for enabled or 2 for disabled. For example, status 3, level 2, enabled gives "321".
            String bg = String.valueOf(status) + String.valueOf(index) + String.valueOf(hasGear);
            map.put("condition_bg", bg);//背景色
        }
        String tip = cardInfo.tip;
        if (tip != null) {
            map.put("temperature", tip.replace("--", ""));
        }
        // iconRes -1 leaves aqi_level out, 0 sends an empty string, and any other value sends its
        // number.
        int aqiLevel = cardInfo.iconRes;
        if (aqiLevel != -1) {
            map.put("aqi_level", String.valueOf(aqiLevel == 0 ? "" : aqiLevel));
        }
        String detail = cardInfo.detail;
        if (detail != null) {
            // Text longer than 50 characters is cut to its first 49.
            if (detail.length() > 50) {//提醒内容，超过50个字符时截断
                detail = detail.substring(0, 49);
            }
            map.put("alert", detail);
        }
        return map;
    }

    /** Binds the weather card of the old life page: temperature, condition and city lines. */
    public void setLifeCardInfo(LifeCardInfo info) {
        // The info is stored before the null check, so passing null also clears what onClick and
        // getIntentParams read.
        cardInfo = info;
        if (info == null) {
            return;
        }
        temperatureText.setText(TextUtils.isEmpty(info.title) ? "--" : info.title);
        // The condition line shows tip formatted as a temperature, with level as the unit type. An
        // empty result shows "--".
        String condition = formatTemperature(context, info.level, info.tip);
        conditionText.setText(TextUtils.isEmpty(condition) ? "--" : condition);
        cityText.setText(TextUtils.isEmpty(info.extra) ? "--" : info.extra);
        if (!TextUtils.isEmpty(info.detail)) {
            detailText.setText(info.detail);
        } else {
            detailText.setText("");
        }
    }

    /** Shows each assistant tip as one line of the card's flipper. */
    public void setAssistantData(AssistantSessionBoxAdvEntry adv, ArrayList<AssistantSessionBoxEntry> entries) {
        assistantAdv = adv;
        assistantEntries = entries;
        // Null entries still update the stored tip data but leave the flipper as it is.
        if (viewFlipper == null || entries == null) {
            return;
        }
        // Old lines are removed first, so repeated calls replace the tips instead of adding to
        // them. Flipping starts only with two or more tips.
        viewFlipper.removeAllViews();
        for (AssistantSessionBoxEntry entry : entries) {
            TextView tip = new TextView(context);
            tip.setText(entry.content);
            viewFlipper.addView(tip);
        }
        if (entries.size() > 1) {
            viewFlipper.startFlipping();
        }
    }

    public boolean hasAssistantData() {
        return assistantEntries != null && !assistantEntries.isEmpty();
    }

    /** The greeting of the life index answer replaces the card's top line; null leaves it. */
    public void setGreetTitle(String greeting) {
        if (!TextUtils.isEmpty(greeting)) {
            windText.setText(greeting);
        }
    }

    public void release() {
        // Stops the flipper and clears the tip data, so hasAssistantData then returns false.
        if (viewFlipper != null) {
            viewFlipper.stopFlipping();
        }
        assistantAdv = null;
        assistantEntries = null;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Color and outline are reapplied on every show, so the card picks up the current theme
        // color and radius.
        if (this.cardView != null && visibility == View.VISIBLE) {
            int color = com.bumptech.glide.FloatAccessorUtils.getThemeColor(R.color.common_part_bg, context);
            this.cardView.setCardBackgroundColor(color);
            ThemeRadiusUtil.getInstance().applyOutline(this.getContext(), this.cardView, new CardOutlineCallback());
        }

    }

    @Override
    public final void onClick(View v) {
        // Both the action and footer layouts land here. With no bound card info the click does
        // nothing.
        if (cardInfo == null) {
            return;
        }
        CardJumpUtils.openAssistantLink(context, cardInfo.link, "0", 3, getIntentParams());
    }
}
