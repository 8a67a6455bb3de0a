/*
 * Shows one row of the city-management list. onFinishInflate binds the child views, then the
 * setters fill in the city name, location flag, temperature image, background and drag handles.
 * setCityFlag, setTempIcon and setDragable skip a child view that is still null, and setCityInfo
 * does nothing if the name view is null. The name is set as given and then refitted to the view's
 * width after the next layout pass by a one-shot global-layout listener. The application context
 * is kept for dimension lookups, the temperature bitmap and theme background paths.
 */
package com.vivo.weather;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.theme.ThemeResUtils;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

public class CityManagerListItem extends RelativeLayout {
    private RelativeLayout itemLayout = null;
    private TextView cityName = null;
    private ImageView localCityFlag = null;
    private ImageView tempIcon = null;
    private ImageView dragIcon = null;
    private ImageView dragFlag = null;
    private TextView reminderCity;
    private WeatherUtils weatherUtils = null;
    private Context context = null;
    /**
     * Runs after a layout pass, when the name view has a width to fit against. It removes itself
     * first so later passes don't refit the text again. It keeps the original text if
     * wrapTextToWidth yields an empty string or weatherUtils is null.
     */
    private class CityNameLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            cityName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            String cityNameStr = "";
            if (weatherUtils != null) {
                cityNameStr = weatherUtils.wrapTextToWidth(cityName);
            }
            if (!TextUtils.isEmpty(cityNameStr)) {
                cityName.setText(cityNameStr);
            }
        }
    }
    public CityManagerListItem(Context context) {
        this(context, null);
    }

    public CityManagerListItem(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context.getApplicationContext();
        weatherUtils = WeatherUtils.getInstance();
    }

    /**
     * The child views exist only once inflation finishes; until then these fields stay null.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        cityName = (TextView) findViewById(R.id.item_city);
        localCityFlag = (ImageView) findViewById(R.id.item_localcity_flag);
        tempIcon = (ImageView) findViewById(R.id.item_temp);
        dragIcon = (ImageView) findViewById(R.id.item_drag);
        dragFlag = (ImageView) findViewById(R.id.item_drag_flag);
        reminderCity = (TextView) findViewById(R.id.reminder_city);
    }

    public void setCityInfo(String cityNameStr, boolean isLocaCity, boolean isAutoLocaCity, String reminderCityName) {
        if (cityName != null) {
            int padding_right = context.getResources()
                    .getDimensionPixelSize(R.dimen.citymanager_listitem_text_padding_right);
            int padding_right_local = context.getResources()
                    .getDimensionPixelSize(R.dimen.citymanager_listitem_text_padding_local_right);
            // Local and auto-located rows get the local padding. Other rows get the normal
            // padding.
            if (isLocaCity || isAutoLocaCity) {
                cityName.setPaddingRelative(0, 0, padding_right_local,0);
            } else {
                cityName.setPaddingRelative(0, 0, padding_right, 0);
            }
            cityName.setText(cityNameStr);
            // Each call adds a fresh listener, which removes itself after the next layout. Several
            // calls before that layout each add one.
            cityName.getViewTreeObserver().addOnGlobalLayoutListener(new CityNameLayoutListener());
            // The reminder label is shown or hidden only outside overseas builds. A local city
            // always shows it. Other cities show it only when reminderCityName is non-empty.
            if(!WeatherUtils.overseas){
                if (isLocaCity) {
                    reminderCity.setVisibility(View.VISIBLE);
                } else {
                    if (TextUtils.isEmpty(reminderCityName)) {
                        reminderCity.setVisibility(View.GONE);
                    } else {
                        reminderCity.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    public void setCityFlag(boolean isLocaCity, boolean isAutoLocaCity) {
        if (localCityFlag != null) {
            // The local flag wins: if both flags are true, the local icon is shown and not the
            // recommend one.
            if (isLocaCity) {
                localCityFlag.setBackgroundResource(R.drawable.citylist_item_local);
                localCityFlag.setVisibility(View.VISIBLE);
            } else {
                if (isAutoLocaCity) {
                    localCityFlag.setBackgroundResource(R.drawable.citylist_item_recommend);
                    localCityFlag.setVisibility(View.VISIBLE);
                } else {
                    localCityFlag.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTempIcon(String temp, int isCentigrade) {
        if (tempIcon != null) {
            // An empty temperature becomes "--", and that placeholder goes through conversion and
            // formatting like any other value.
            if (TextUtils.isEmpty(temp)) {
                temp = "--";
            }
            // When isCentigrade is 1, the string is converted from Celsius to Fahrenheit. Any
            // other value leaves it as given, and the same value is passed on to the bitmap
            // builder.
            if (isCentigrade == 1) {
                temp = WeatherUtils.celsiusToFahrenheit(temp);
            }
            temp = WeatherUtils.formatIntegerString(temp);
            Bitmap b = WeatherUtils.createTemperatureBitmap(context, temp, isCentigrade);
            tempIcon.setImageBitmap(b);
        }
    }

    public void setItemBackground(int iWeather, boolean isDay) {
        if (weatherUtils == null) {
            return;
        }

        WeatherLog.i("CityManagerListItem",
                "setItemBg background " + iWeather + ",isDay " + isDay);
        // res is the fallback resource. It is used only when the theme gives no background file
        // path for this weather and time of day.
        int res = weatherUtils.getLevelAltValue(iWeather, isDay);
        String filePath = ThemeResUtils.getBackgroundPath(context, iWeather, isDay);
        WeatherLog.d("CityManagerListItem", "filePath = " + filePath);
        if (TextUtils.isEmpty(filePath)) {
            itemLayout.setBackgroundResource(res);
        } else {
            // createFromPath returns null if the file can't be decoded, and setBackground(null)
            // then clears the row background.
            Drawable drawable = Drawable.createFromPath(filePath);
            itemLayout.setBackground(drawable);
        }
    }

    public void setDragable(boolean drag) {
        if (dragIcon != null) {
            // Each handle is visible only when drag is true and the activity's static
            // editModeActive is set at the time of the call. Every other combination hides it, so
            // a later change to the flag needs another call to take effect.
            dragIcon.setVisibility(drag ? (WeatherCityManagerActivity.editModeActive ? View.VISIBLE
                    : View.GONE) : View.GONE);
        }

        if (dragFlag != null) {
            dragFlag.setVisibility(drag ? (WeatherCityManagerActivity.editModeActive ? View.VISIBLE
                    : View.GONE) : View.GONE);
        }
    }

}
