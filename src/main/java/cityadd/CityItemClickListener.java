/*
 * Handles a tap on one row of the online city search list owned by a CityAddFragment, which it
 * reaches through the adapter's host field. In select mode it returns the row's city and id to the
 * calling activity and finishes. Otherwise it reads the row's name and id (from a field pair
 * chosen by WeatherUtils.overseas) and either flags a city that is already added or adds it
 * through the fragment. It then writes extras on the fragment's result intent and takes one of
 * several exit paths. Each non-select tap ends with a search-click trace.
 */
package cityadd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.vivo.adsdk.ads.splash.CommonUtils;
import com.vivo.weather.R;
import com.vivo.weather.WeatherCityManagerActivity;
import com.vivo.weather.dataentry.OnlineSearchCityEntry;
import com.vivo.weather.utils.VcdcTracker;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;
import adbase.AppUiUtils;
import pager.StringHelper;

import java.util.HashMap;
import java.util.List;

/**
 * One instance is created per bind in CityListAdapter.onBindViewHolder, capturing that row's
 * adapter position, its checked state and its entry.
 */
public final class CityItemClickListener implements View.OnClickListener {
    public final CityListAdapter adapter;
    public final int viewPosition;
    /**
     * The checked state computed at bind time: in select mode it means the row matches the
     * fragment's current city, otherwise it means the fragment already holds this city.
     */
    public final boolean isAdded;
    public final OnlineSearchCityEntry city;

    public CityItemClickListener(CityListAdapter cityListAdapter, int viewPosition, boolean isAdded, OnlineSearchCityEntry onlineSearchCityEntry) {
        this.adapter = cityListAdapter;
        this.viewPosition = viewPosition;
        this.isAdded = isAdded;
        this.city = onlineSearchCityEntry;
    }

    @Override
    public final void onClick(View view) {
        int position = this.viewPosition;
        WeatherLog.v("WeatherCityAddFragment", "onItemClick mItemClicked = " + position);
        CityListAdapter cityListAdapter = this.adapter;
        // Assumes the adapter was built with the CityAddFragment constructor, so host casts to the
        // fragment.
        CityAddFragment cityAddFragment = (CityAddFragment) cityListAdapter.host;
        if (cityAddFragment.selectedCityFlag) {
            // Names and ids are read from the fragment's adapter list at the captured position, so
            // that list must still hold the rows it held when this row was bound.
            List list = (List) cityAddFragment.cityListAdapter.items;
            String city = ((OnlineSearchCityEntry) list.get(position)).getCity();
            String locationKey = ((OnlineSearchCityEntry) list.get(position)).getLocationKey();
            ((CityAddFragment) cityListAdapter.host).resultIntent.putExtra("city", city);
            ((CityAddFragment) cityListAdapter.host).resultIntent.putExtra("cityId", locationKey);
            CityAddFragment hostFragment = (CityAddFragment) cityListAdapter.host;
            // The result is set before finish so the caller receives the chosen city and id.
            hostFragment.activity.setResult(Activity.RESULT_OK, hostFragment.resultIntent);
            ((CityAddFragment) cityListAdapter.host).activity.finish();
            WeatherLog.i("WeatherCityAddFragment", "select search city return");
            return;
        }
        List searchResults = (List) cityAddFragment.cityListAdapter.items;
        // The overseas flag picks which field pair forms the name and id: city info with area id,
        // or city with location key; the same pairs are used by the adapter when computing the
        // checked state.
        boolean locating = WeatherUtils.overseas;
        String cityName;
        String areaId;
        if (locating) {
            cityName = ((OnlineSearchCityEntry) searchResults.get(position)).getCityInfo();
            areaId = ((OnlineSearchCityEntry) searchResults.get(position)).getAreaId();
        } else {
            cityName = ((OnlineSearchCityEntry) searchResults.get(position)).getCity();
            areaId = ((OnlineSearchCityEntry) searchResults.get(position)).getLocationKey();
        }
        String cityEn = ((OnlineSearchCityEntry) searchResults.get(position)).getCityEn();
        String timezone = ((OnlineSearchCityEntry) searchResults.get(position)).getTimezone();
        String countryCode = ((OnlineSearchCityEntry) searchResults.get(position)).getCountryCode();
        String province = ((OnlineSearchCityEntry) searchResults.get(position)).getProvince();
        if (!locating && WeatherUtils.overseas) {
            cityName = cityEn;
        }
        StringBuilder sb = new StringBuilder("addSearchCity city: ");
        sb.append(cityName);
        sb.append(", cityId: ");
        sb.append(areaId);
        WeatherLog.v("WeatherCityAddFragment", sb.toString());
        boolean cityAdded;
        // Already-added city: show a toast, remember the city's stored position in addedCityPos
        // and mark addExistCity on the result intent; cityAdded stays false so the later branches
        // treat this as no new city.
        if (this.isAdded) {
            sb.delete(0, sb.length());
            CommonUtils.appendAndLog(sb.append("isCityAdded cityId").append(areaId).append(",city "), cityName, "WeatherCityAddFragment");
            AppUiUtils.showToastById(R.string.addcity_already_exist, cityAddFragment.activity);
            WeatherUtils.getInstance();
            cityAddFragment.addedCityPos = WeatherUtils.getCityPosition(areaId);
            Intent intent = cityAddFragment.resultIntent;
            if (intent != null) {
                intent.putExtra("addExistCity", true);
            }
            cityAdded = false;
        } else {
            // -1 marks "no existing city"; it is tested below to decide whether to set RESULT_OK
            // or show the toast again.
            cityAddFragment.addedCityPos = -1;
            // When findCityByArea returns a match, element 1 fills the name slot and element 0 the
            // id slot of addCity, replacing the typed name and id.
            String[] foundCity = cityAddFragment.findCityByArea(areaId, cityName);
            if (foundCity != null) {
                cityAddFragment.addCity(foundCity[1], foundCity[0], timezone, countryCode, province);
            } else {
                cityAddFragment.addCity(cityName, areaId, timezone, countryCode, province);
            }
            Intent resultIntent = cityAddFragment.resultIntent;
            if (resultIntent != null) {
                resultIntent.putExtra("locationKey", areaId);
                // Only runs when a result intent exists.
                cityAddFragment.setFromAndReport("2");
            }
            cityAdded = true;
        }
        // The overseas path sends the trace with no parameters; the other path attaches the city
        // name and id.
        if (locating) {
            VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", null);
        } else {
            HashMap pairMap = StringHelper.newPairMap("city", cityName, "cityId", areaId);
            VcdcTracker.getInstance().sendTraceEvent("004|001|01|014", pairMap);
        }
        // Domestic exit: the extras are written in every case, but RESULT_OK is set only for a new
        // city (addedCityPos -1) or when previewRelated; for example, tapping an already-added
        // city outside preview finishes without setting a result.
        if (!locating) {
            cityAddFragment.resultIntent.putExtra("count", 1);
            cityAddFragment.resultIntent.putExtra("pos", position);
            cityAddFragment.resultIntent.putExtra("result", -1);
            cityAddFragment.resultIntent.putExtra("addLocationCity", false);
            if (cityAddFragment.addedCityPos == -1 || cityAddFragment.previewRelated) {
                cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
            }
            cityAddFragment.finishWithResult(false);
        } else {
            // Set when the activity should be finished after the broadcast and the optional widget
            // jump below have run.
            boolean shouldFinish = false;
            if (cityAdded) {
                // Runs before the exit path is chosen, whatever backMode is.
                if (cityAddFragment.fromSelectWeather) {
                    cityAddFragment.handleCityAdd(cityAddFragment.resultIntent);
                }
                // Three exits: an external launch outside backMode 1 opens the city manager with
                // the fragment's stored city fields, backMode 1 hands the intent to handleCityAdd,
                // and the default fills the location result and sets RESULT_OK.
                if (cityAddFragment.otherAppSkip && cityAddFragment.backMode != 1) {
                    WeatherUtils.sendDataChangeBroadcast();
                    Intent managerIntent = new Intent(cityAddFragment.activity, WeatherCityManagerActivity.class);
                    managerIntent.putExtra("other_app_skip", true);
                    managerIntent.putExtra("add", true);
                    managerIntent.putExtra("city", cityAddFragment.cityName);
                    managerIntent.putExtra("cityId", cityAddFragment.areaId);
                    managerIntent.putExtra("timezone", cityAddFragment.timezone);
                    managerIntent.putExtra("countrycode", cityAddFragment.countryCode);
                    managerIntent.putExtra("province", cityAddFragment.provinceName);
                    cityAddFragment.startActivity(managerIntent);
                    shouldFinish = true;
                } else if (cityAddFragment.backMode == 1) {
                    cityAddFragment.handleCityAdd(cityAddFragment.resultIntent);
                    shouldFinish = true;
                } else {
                    WeatherUtils.fillLocationResult(cityAddFragment.resultIntent);
                    cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
                    // In preview mode the fragment's own finishWithResult ends the screen, so
                    // shouldFinish stays false.
                    if (cityAddFragment.previewRelated) {
                        cityAddFragment.finishWithResult(false);
                    } else {
                        shouldFinish = true;
                    }
                }
                // Sent after every successful overseas add, before any finish.
                Intent updateIntent = new Intent();
                updateIntent.setAction("com.vivo.weather.ACTION_UPDATE_SUCCESS");
                cityAddFragment.activity.sendBroadcast(updateIntent);
                // A widget launch in backMode 1 opens the time widget's edit screen in a cleared
                // new task; startActivity can throw, for example when that package is absent, so
                // failures are only logged.
                if (cityAddFragment.launcherFrom == 11 && cityAddFragment.backMode == 1) {
                    try {
                        Intent widgetIntent = new Intent("com.vivo.timerwidget.TimeWeatherModifyActivity");
                        widgetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        widgetIntent.setClassName("com.vivo.timerwidget", "com.vivo.timerwidget.timeweatherwidget.TimeWeatherModifyActivity");
                        widgetIntent.putExtra("city_name", cityAddFragment.cityName);
                        widgetIntent.putExtra("area_id", cityAddFragment.areaId);
                        widgetIntent.putExtra("widget_id", cityAddFragment.widgetId);
                        // getIdentifier looks up the platform's open animations by name and
                        // returns 0 when missing; a 0 passed to overridePendingTransition means no
                        // animation.
                        int identifier = cityAddFragment.getResources().getIdentifier("activity_open_enter", "anim", "android");
                        int identifier2 = cityAddFragment.getResources().getIdentifier("activity_open_exit", "anim", "android");
                        cityAddFragment.startActivity(widgetIntent);
                        cityAddFragment.activity.overridePendingTransition(identifier, identifier2);
                    } catch (Exception e) {
                        WeatherLog.error("WeatherCityAddFragment", "skip time widget error!", e);
                    }
                }
                // Finish comes after the widget activity is started; only launcherFrom 0 gets the
                // platform close animation.
                if (shouldFinish) {
                    cityAddFragment.activity.finish();
                    if (cityAddFragment.launcherFrom == 0) {
                        int identifier = cityAddFragment.getResources().getIdentifier("activity_close_enter", "anim", "android");
                        int identifier2 = cityAddFragment.getResources().getIdentifier("activity_close_exit", "anim", "android");
                        cityAddFragment.activity.overridePendingTransition(identifier, identifier2);
                    }
                }
            } else if (this.isAdded) {
                // Overseas tap on an existing city: show the toast when its position is known
                // outside preview, otherwise fill and return the location result; the screen ends
                // either way.
                if (cityAddFragment.addedCityPos != -1 && !cityAddFragment.previewRelated) {
                    AppUiUtils.showToastById(R.string.addcity_already_exist, cityAddFragment.activity);
                } else {
                    WeatherUtils.fillLocationResult(cityAddFragment.resultIntent);
                    cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
                }
                cityAddFragment.finishWithResult(false);
            }
        }
        // Reported position is one-based: the first row (index 0) is reported as "1".
        int reportPosition = position + 1;
        DcReporter.getInstance();
        String searchId = ((CityAddFragment) cityListAdapter.host).lastSearchCode;
        // In search mode the adapter's payload holds the current query text.
        String query = (String) cityListAdapter.payload;
        // The doc id comes from the entry captured at bind time, not from the list lookup above.
        String docId = this.city.getDocId();
        HashMap reportMap = StringHelper.newPairMap("search_id", searchId, "query", query);
        reportMap.put("result_id", docId);
        reportMap.put("position", String.valueOf(reportPosition));
        WeatherLog.v("DC_Weather", "reportOnlineSearchCityResultClick" + reportMap);
        VcdcTracker.getInstance().sendTraceEvent("014|52|1|10", reportMap);
    }
}
