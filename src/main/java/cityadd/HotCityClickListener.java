/*
 * Handles a tap on one hot-city entry, using city data captured at construction. In picker mode it
 * returns the chosen city to the caller. Otherwise, a located entry or any position other than 0
 * is added through CityAddFragment.addHotCity. Position 0 is the local-city entry: in overseas
 * mode it checks location and network and then calls addLocalCity. Outside overseas mode it marks
 * the local row in the city provider as not added, moves it to the top of the order, broadcasts
 * location-change intents and finishes with a result. Any throwable is rethrown unchanged.
 */
package cityadd;

import android.app.Activity;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import adbase.AppUiUtils;
import app.ui.CityOrderTable;
import pager.StringHelper;

import com.vivo.weather.utils.WeatherUtils;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

public final class HotCityClickListener implements View.OnClickListener {
    public final String areaId;
    public final String cityId;
    public final String cityName;
    public final String countryName;
    public final CityAddFragment fragment;
    public final boolean isLocate;
    public final String provinceName;
    /**
     * Position of the tapped entry; 0 selects the local-city branch.
     */
    public final int viewPos;

    public HotCityClickListener(CityAddFragment cityAddFragment, int viewPos, String cityName, String cityId, boolean isLocate, String areaId, String provinceName, String countryName) {
        this.fragment = cityAddFragment;
        this.viewPos = viewPos;
        this.cityName = cityName;
        this.cityId = cityId;
        this.isLocate = isLocate;
        this.areaId = areaId;
        this.provinceName = provinceName;
        this.countryName = countryName;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CityAddFragment cityAddFragment = this.fragment;
        try {
            WeatherLog.verbose("WeatherCityAddFragment", "hotCity click" + this.viewPos);
            // In picker mode, only the city name and id are returned.
            if (cityAddFragment.selectedCityFlag) {
                cityAddFragment.resultIntent.putExtra("city", this.cityName);
                cityAddFragment.resultIntent.putExtra("cityId", this.cityId);
                cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
                cityAddFragment.activity.finish();
                WeatherLog.info("WeatherCityAddFragment", "select hot city return");
                return;
            }
            // isLocate is checked before viewPos, so a located entry at position 0 still goes
            // through addHotCity.
            if (this.isLocate) {
                CityAddFragment.addHotCity(cityAddFragment, this.viewPos, this.cityName, this.cityId, true, this.areaId, this.provinceName, this.countryName);
                return;
            }
            if (this.viewPos != 0) {
                CityAddFragment.addHotCity(cityAddFragment, this.viewPos, this.cityName, this.cityId, false, this.areaId, this.provinceName, this.countryName);
                return;
            }
            if (!WeatherUtils.overseas) {
                cityAddFragment.hideSoftInput();
                // These extras are set before either branch below, so both paths report count 1
                // and position 0.
                cityAddFragment.cityName = "";
                cityAddFragment.areaId = "";
                cityAddFragment.resultIntent.putExtra("count", 1);
                cityAddFragment.resultIntent.putExtra("pos", 0);
                cityAddFragment.resultIntent.putExtra("addLocationCity", true);
                // If the local city is already selected and the screen was not opened from a
                // notice, a toast is shown and the screen finishes without touching the provider.
                if (cityAddFragment.hotCityCursorAdapter.isSelected(0) && !cityAddFragment.fromNotice) {
                    AppUiUtils.showToastById(2131689630, cityAddFragment.activity);
                    cityAddFragment.addedCityPos = 0;
                    // The result is set only when previewRelated is true, but finishWithResult
                    // runs in both cases.
                    if (cityAddFragment.previewRelated) {
                        cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
                    }
                    cityAddFragment.finishWithResult(false);
                    cityAddFragment.sendAccessibilityAnnouncement();
                    return;
                }
                cityAddFragment.addedCityPos = -1;
                cityAddFragment.localCityType = WeatherUtils.getLocalCityType();
                StringHelper.appendBoolAndLog(new StringBuilder("handleAutoChange:true,mPreviewRelated = "), cityAddFragment.previewRelated, "WeatherCityAddFragment");
                // Without weatherUtils, the provider updates and broadcasts are skipped, but the
                // flow still falls through to set the result and finish.
                if (cityAddFragment.weatherUtils == null) {
                    WeatherLog.verbose("WeatherCityAddFragment", "handleAutoChange,but mWeatherUtils is null,return");
                } else {
                    LocationManager locationManager = (LocationManager) cityAddFragment.activity.getSystemService("location");
                    // On API 31 and above, a disabled location service stops here with the notice
                    // dialog, without setting a result or finishing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !locationManager.isLocationEnabled()) {
                        WeatherLog.verbose("WeatherCityAddFragment", "handleAutoChange,but location is disable,return");
                        PreferenceUtils.dismissDialogs();
                        PreferenceUtils.showNoticeDialog(cityAddFragment.activity, false);
                        return;
                    }
                    WeatherUtils.setLbsState(1);
                    try (ContentProviderClient client = cityAddFragment.activity.getContentResolver().acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("added", 0);
                        // Matches rows whose local column holds "local". When none match, the
                        // extra asks the caller to start locating manually.
                        if (client.update(CityOrderTable.CONTENT_URI, contentValues, "local=?", new String[]{"local"}) > 0) {
                            WeatherLog.debug("WeatherCityAddFragment", "update local city added to 0");
                        } else {
                            WeatherLog.debug("WeatherCityAddFragment", "local city is not exist\uff0cprepare manual start location");
                            cityAddFragment.resultIntent.putExtra("manualStartLocation", true);
                        }
                    } catch (Exception e) {
                        // The failure is logged, and the flow still continues to the reordering
                        // step.
                        WeatherLog.exception("WeatherCityAddFragment", "update local city added to 0 error\uff01", e);
                    }
                    if (cityAddFragment.weatherUtils != null) {
                        // move the local city to the top and renumber the order ids
                        Cursor cursor = null;
                        try (ContentProviderClient client = cityAddFragment.activity.getContentResolver().acquireUnstableContentProviderClient(CityOrderTable.CONTENT_URI)) {
                            cursor = WeatherUtils.queryCities(true);
                            if (cursor != null && cursor.moveToFirst()) {
                                // Finds the first local row. localPosition stays 0 when that row
                                // is already first or absent, and then no update is made.
                                int localPosition = 0;
                                do {
                                    if (TextUtils.equals(cursor.getString(cursor.getColumnIndex("local")), "local")) {
                                        cursor.getInt(cursor.getColumnIndex("added"));
                                        localPosition = cursor.getPosition();
                                        break;
                                    }
                                } while (cursor.moveToNext());
                                if (localPosition > 0) {
                                    ContentValues contentValues = new ContentValues();
                                    // Giving the local row orderid -1 places it below every id
                                    // from the renumbering step, which starts at 1.
                                    contentValues.put("orderid", -1);
                                    client.update(CityOrderTable.CONTENT_URI, contentValues, "local=?", new String[]{"local"});
                                }
                                // The first cursor is closed before the requery, so the finally
                                // block only has to close the second one.
                                cursor.close();
                                cursor = WeatherUtils.queryCities(true);
                                if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                                    do {
                                        int id = cursor.getInt(cursor.getColumnIndex("_id"));
                                        ContentValues contentValues = new ContentValues();
                                        // Each row gets its cursor position plus 1, so rows at
                                        // positions 0, 1 and 2 get 1, 2 and 3; each update is
                                        // matched by _id.
                                        contentValues.put("orderid", cursor.getPosition() + 1);
                                        client.update(CityOrderTable.CONTENT_URI, contentValues, "_id=" + id, null);
                                    } while (cursor.moveToNext());
                                }
                            }
                        } catch (Exception e) {
                            WeatherLog.exception("WeatherCityAddFragment", "updateOrderIdIfNeeded Exception", e);
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                    // isLocating is read from WeatherUtils.overseas. When it is true, the
                    // manualCloseLbs preference is stored and all four intents carry manual=true.
                    boolean isLocating = WeatherUtils.overseas;
                    if (isLocating && cityAddFragment.weatherUtils != null) {
                        PreferenceManager.getDefaultSharedPreferences(cityAddFragment.activity).edit().putBoolean("manualCloseLbs", true).apply();
                    }
                    // The first intent is sent without a component and carries preview_related.
                    // The other three go to fixed receiver components and do not carry it.
                    Intent intent = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
                    intent.putExtra("preview_related", cityAddFragment.previewRelated);
                    Intent lbsIntentA = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
                    Intent lbsIntentB = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
                    Intent lbsIntentC = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
                    if (isLocating) {
                        intent.putExtra("manual", true);
                        lbsIntentA.putExtra("manual", true);
                        lbsIntentB.putExtra("manual", true);
                        lbsIntentC.putExtra("manual", true);
                    }
                    cityAddFragment.activity.sendBroadcast(intent);
                    lbsIntentA.setComponent(WeatherUtils.lbsReceiverA);
                    cityAddFragment.activity.sendBroadcast(lbsIntentA);
                    lbsIntentB.setComponent(WeatherUtils.lbsReceiverB);
                    cityAddFragment.activity.sendBroadcast(lbsIntentB);
                    lbsIntentC.setComponent(WeatherUtils.lbsReceiverC);
                    cityAddFragment.activity.sendBroadcast(lbsIntentC);
                    // For local city type 1, any queued message 30004 is removed before one is
                    // sent, so only one stays pending.
                    if (cityAddFragment.localCityType == 1 && cityAddFragment.searchHandler != null) {
                        cityAddFragment.searchHandler.removeMessages(30004);
                        cityAddFragment.searchHandler.sendEmptyMessage(30004);
                    }
                    WeatherUtils.getInstance();
                }
                // Reached whether or not weatherUtils was present, so this path always ends with
                // RESULT_OK and result -1.
                cityAddFragment.resultIntent.putExtra("result", -1);
                cityAddFragment.setFromAndReport("1");
                cityAddFragment.activity.setResult(Activity.RESULT_OK, cityAddFragment.resultIntent);
                cityAddFragment.finishWithResult(false);
                cityAddFragment.sendAccessibilityAnnouncement();
                return;
            }
            // The network check runs only after the location check passes. If either fails, the
            // screen stays open and nothing is added.
            if (!cityAddFragment.checkLocationEnabled() || !cityAddFragment.checkNetConnection()) {
                return;
            }
            WeatherLog.verbose("WeatherCityAddFragment", "judgeSystemLocateRelatedStatus all open, checkNetConnection is true ");
            cityAddFragment.addLocalCity();
        } catch (Throwable th) {
            // Every throwable, checked or not, leaves onClick as itself, without wrapping.
            throw rethrow(th);
        }
    }

    /**
     * The unchecked cast to T lets a checked throwable escape without being declared. The method
     * never returns; its RuntimeException return type only lets callers write throw rethrow(th).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
