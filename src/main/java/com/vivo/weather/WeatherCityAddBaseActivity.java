/*
 * Serves as the shared base for city-search screens that add cities. It reads launch flags and a
 * city cursor from the intent, checks permissions, and registers a receiver that closes the screen
 * on locale or font changes. It offers helpers that scan the cursor for an already added or
 * renamed city, and that highlight the first case-insensitive match of the search text. addCity
 * writes the city to the database and broadcasts the change. When that write fails and a network
 * exists, it also asks the weather receiver to update the city. Empty hooks are left for
 * subclasses to override.
 */
package com.vivo.weather;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.vivo.weather.independent.preference.BbkSearchTitleView;
import vivo.util.VivoThemeUtil;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.NetUtils;
import com.vivo.weather.utils.PermissionUtils;
import com.vivo.weather.utils.WeatherUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class WeatherCityAddBaseActivity extends Activity implements BbkSearchTitleView.SearchTextChangeListener {

    protected ContentResolver contentResolver = null;
    protected Context context = null;
    protected WeatherUtils weatherUtils = null;
    protected BroadcastReceiver closeReceiver = null;
    protected Intent intent = null;
    /**
     * otherAppSkip and isBack together decide in handleBack2 whether the city manager is opened
     * before finishing.
     */
    protected boolean otherAppSkip = false;
    protected int isBack = 0;
    protected LayoutInflater layoutInflater = null;
    protected int textColor = Color.WHITE;
    /**
     * Opaque ARGB colour for matched search text.
     */
    protected int highlightColor = 0xff579cf8;
    /**
     * Shared by isCityAdded and findCityByAreaId, which both move its position from the first row.
     */
    protected Cursor cityCursor = null;
    /**
     * When true, locateIfNeeded sends a start-location broadcast.
     */
    protected boolean locateOnResume = true;
    protected boolean searchFocused = false;

    protected BbkSearchTitleView searchTitleView = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PermissionUtils.checkPermissions(this);
    }

    /**
     * 检查是否需要定位并发送定位广播
     */
    protected void locateIfNeeded() {
        if (locateOnResume) {
            sendStartLocationBroadcast();
        }
    }

    /**
     * 从Intent中提取参数
     */
    protected void initFromIntent() {
        // Must run before addCity and the cursor helpers, because context, weatherUtils and
        // cityCursor stay null until it does.
        intent = getIntent();
        otherAppSkip = intent.getBooleanExtra("other_app_skip", false);
        isBack = intent.getIntExtra("isBack", 0);
        contentResolver = getContentResolver();
        context = getApplicationContext();
        weatherUtils = WeatherUtils.getInstance();
        layoutInflater = LayoutInflater.from(this);
        textColor = VivoThemeUtil.getColor(this, android.R.attr.textColorPrimary);
        cityCursor = weatherUtils.queryCityOrderByLbs();
    }

    protected void registerCloseReceiver() {
    //注册广播监听
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(intent == null) {
                    WeatherLog.info("WeatherCityAddBaseActivity", "onReceiver intent is null, return.");
                    return;
                }
                String action = intent.getAction();
                if("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
                } else {
                    finish();
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);
        filter.addAction("android.intent.action.FONT_CONFIG_CHANGED");
        filter.addAction("com.android.settings.font_size_changed");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        registerReceiver(closeReceiver, filter);
    }

    protected void unregisterCloseReceiver() {
    //注销广播监听
        if (closeReceiver != null) {
            unregisterReceiver(closeReceiver);
        }
    }

    @Override
    protected void onDestroy() {
// Unregisters the receiver first, then releases input method and view references and the
// permission helper, and resets the network dialog flag.
super.onDestroy();

        // 注销广播监听
        unregisterCloseReceiver();

        // 清理输入法引用
        WeatherUtils.clearInputMethodReferences(this);
        
        // 清理资源
        WeatherUtils.unbindActivityViews(this);
        PermissionUtils.release();
        WeatherUtils.resetNetworkDialogFlag();
    }

    @Override
    protected void onPause() {
    super.onPause();
    }

    @Override
    protected void onResume() {
    super.onResume();
    }

    @Override
    public void onBackPressed() {
    WeatherLog.info("WeatherCityAddBaseActivity", "onBackPressed()");
    handleBack2();
    }

    protected void handleBack2() {
    WeatherLog.info("WeatherCityAddBaseActivity", "handleBack(),mOtherAppSkip:"
            + otherAppSkip + ",mIsBack：" + isBack);
    // Example: launched by another app with isBack 0, the city manager opens with other_app_skip
    // true before finishing. With isBack 1 the screen only finishes.
    if (otherAppSkip && isBack != 1) {
        Intent intent = new Intent(this, WeatherCityManagerActivity.class);
        intent.putExtra("other_app_skip", true);
        startActivity(intent);
    }
    finish();
    }

    protected void sendStartLocationBroadcast() {
        // Marked with "app" true and no push bundle, so this location request carries no pending
        // notification data.
        Intent intent = new Intent("com.vivo.weather.startlocation").setComponent(WeatherUtils.weatherReceiver);
        intent.putExtra("app", true);
        sendBroadcast(intent);
    }

    protected void onSearchFinished() {
        // 由子类实现
    }
    protected void onPositionChanged(int position) {
        // 由子类实现
    }
    
    // The search title bar's text changes reach onTextChanged.
    @Override
    public void onSearchTextChanged(String text) {
        onTextChanged(text);
    }

    protected void onTextChanged(String s) {
        // 由子类实现
    }
    
    protected void onVisibilityChanged(boolean isVisible) {
        // 由子类实现
    }
    
    protected String getSearchText() {
        // 由子类实现
        return null;
    }
    
    protected void onRefreshChanged(boolean isRefreshing) {
        // 由子类实现
    }
    protected boolean isItemEnabled(int position) {
    // 默认实现，子类可以重写
    return false;
    }

    /**
     * Walks every row from the first. Stored names lose any suffix from "(" onward. A match needs
     * ids that are equal or where one ends with the other, names that are equal or where one
     * contains the other, and an "added" value of 1. Example: stored "AB123" and
     * "Springfield(North)" match areaId "123" and name "Springfield" when added is 1.
     */
    protected boolean isCityAdded(String areaId, String cityName) {
    if (cityCursor != null && cityCursor.moveToFirst()) {
        do {
            int aid = cityCursor.getColumnIndex("area_id");
            int city = cityCursor.getColumnIndex("city");
            int order = cityCursor.getColumnIndex("added");
            String fromCityId = cityCursor.getString(aid);
            String fromCityName = cityCursor.getString(city);
            if (fromCityName.contains("(")) {
                fromCityName = fromCityName.substring(0,
                        fromCityName.indexOf("("));
            }
            int isAdded = cityCursor.getInt(order);
            if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(cityName)
                    && !TextUtils.isEmpty(fromCityName)
                    && !TextUtils.isEmpty(fromCityId)) {
                boolean isEquals = fromCityId.equals(areaId)
                        || fromCityId.endsWith(areaId)
                        || areaId.endsWith(fromCityId);
                boolean isNameEquals = fromCityName.equals(cityName)
                        || cityName.contains(fromCityName)
                        || fromCityName.contains(cityName);
                if (isEquals && isNameEquals && isAdded == 1) {
                    return true;
                }
            }
        } while (cityCursor.moveToNext());
    }
    return false;
    }

    /*
     * 查找匹配城市
     * 
     * @return 如果查找到匹配城市，则返回新的位置和城市名。否则返回null
     */
    protected String[] findCityByAreaId(String areaId, String cn) {
    // Needs an exact id match with a different name. The scan does not stop, so the last such row
    // wins. It returns null when the id is missing or the name is unchanged.
    String[] newArr = null;
    if (cityCursor != null && cityCursor.moveToFirst()) {
        do {
            int areaid = cityCursor.getColumnIndex("area_id");
            int city = cityCursor.getColumnIndex("city");
            String citykey = cityCursor.getString(areaid);
            String cityname = cityCursor.getString(city);
            if (citykey.equals(areaId)) {
                if (!cityname.equals(cn)) {
                    newArr = new String[] { citykey, cityname };
                }
            }
        } while (cityCursor.moveToNext());
    }
    return newArr;
    }
    
    protected void hideSoftInput() {
    // 隐藏软键盘
    InputMethodManager im = (InputMethodManager) getSystemService(
            Context.INPUT_METHOD_SERVICE);
    // Each link is checked because the search view or its window token may not exist yet.
    if (im != null && searchTitleView != null && searchTitleView.getSearchEditTextView() != null
            && searchTitleView.getSearchEditTextView().getWindowToken() != null) {
        im.hideSoftInputFromWindow(searchTitleView.getSearchEditTextView()
                .getWindowToken(), 0);
    }
    }

    protected void highlightText(TextView v, String searchString, String content) {
        if (v != null) {
            setHighlightText(v, searchString, content);
        }
    }

    protected void setHighlightText(TextView view, String filter, String text) {
        if (view != null) {
            // 高亮字符
            if (!TextUtils.isEmpty(filter)) {
                SpannableString s = new SpannableString(text);
                // Pattern.quote makes regex characters in the filter literal. Only the first match
                // is coloured; for example, filter "an" in "Anshan" colours characters 0 to 2.
                Pattern p = Pattern.compile(Pattern.quote(filter),
                        Pattern.CASE_INSENSITIVE);
                Matcher m = p.matcher(s);
                if (m.find()) {
                    int start = m.start();
                    int end = m.end();
                    s.setSpan(new ForegroundColorSpan(highlightColor), start,
                            end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                view.setText(s);
            } else {
                view.setText(text);
            }
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // 设置search 输入框获取焦点
        if (searchTitleView != null) {
            WeatherLog.debug("WeatherCityAddBaseActivity", "onStart Input box request focus");
            searchTitleView.getSearchEditTextView().requestFocus();
        }
    }
    /**
     * 添加新城市的统一方法
     * 
     * @param cityName
     *            城市名称
     * @param cityId
     *            城市ID
     * @param cityTimezone
     *            时区
     * @param cc
     *            城市国家码
     * @param province
     *            省份
     */
    protected void addCity(String cityName, String cityId, String cityTimezone,String cc, String province) {
        // Both broadcasts are sent whatever the database result. A false result (or a null
        // WeatherUtils) also triggers the network check and update request.
        boolean result = false;
        if (WeatherUtils.getInstance() != null) {
            result = WeatherUtils.getInstance().addCityToDbAfter2(cityName, cityId);
        }
        sendAddCityBroadcast();
        WeatherUtils.sendDataChangeBroadcast();
        if (!result) {
            checkNetworkAndAddCity(cityId, cityName, cityTimezone, cc, province);
        }
        return;
    }

    /**
     * 发送添加城市更新UI广播
     */
    private void sendAddCityBroadcast() {
        Intent i = new Intent("com.vivo.weather.ACTION_ADDCITY");
        context.sendBroadcast(i);
    }

    /**
     * 检查网络状态并尝试添加城市
     */
    private void checkNetworkAndAddCity(String cityId, String cityName, String cityTimezone,
            String cc, String province) {
        NetUtils.ConnectionType status = NetUtils.getConnectionType(context);
        // With no connection the update request is skipped, and the city stays as the database
        // step left it.
        if (NetUtils.ConnectionType.NULL == status) {
            return;
        }
        sendCityUpdateBroadcast(cityId, cityName, cityTimezone, cc, province);
    }

    /**
     * 发送城市更新广播
     */
    private void sendCityUpdateBroadcast(String cityId, String cityName, String cityTimezone,
            String cc, String province) {
        // Carries the city's id, name, timezone, country code and province to the weather
        // receiver, with "app" set to true.
        Intent i = new Intent("com.vivo.weather.update.ALARM_ALERT").setComponent(WeatherUtils.weatherReceiver);
        i.putExtra("app", true);
        i.putExtra("cityId", cityId);
        i.putExtra("city", cityName);
        i.putExtra("timezone", cityTimezone);
        i.putExtra("countrycode", cc);
        i.putExtra("province", province);
        context.sendBroadcast(i);
    }

}
