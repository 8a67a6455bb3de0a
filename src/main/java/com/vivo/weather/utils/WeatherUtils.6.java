package com.vivo.weather.utils;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import com.vivo.weather.R;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.advertisement.WebActivity;
import com.vivo.weather.independent.common.Weather;
import com.vivo.weather.independent.utils.OSUtils;
import com.vivo.weather.independent.utils.ReflectionUtils;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class WeatherUtils {
	private static ContentResolver contentResolver = null;
    
    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city" + "/city");
    public static final Uri hotCityUri = Uri.parse("content://com.vivo.weather.provider.city" + "/hotcity");
    public static final ComponentName weatherReceiver = new ComponentName("com.vivo.weather.provider", "com.vivo.weather.provider.dataParse.WeatherReceiver");
    public static final ComponentName widgetReceiver = new ComponentName("com.vivo.widgetweather", "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    /**
     * Anchored only at the start. It needs one or more host labels of up to 63 characters that do
     * not start or end with a hyphen, a top-level part of 2 to 6 letters, and a trailing "/". The
     * scheme is optional.
     */
    public static String urlPattern = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";
    
    /**
     * Parallel to detailIconIds: entries at the same index belong together, so both arrays must
     * keep the same length and order.
     */
    public static final int[] detailStringIds = {
    	R.string.bodytemp, R.string.wind_direction, R.string.humidity_new, R.string.uv_index,
    	R.string.visible_index, R.string.detail_pressure_title
    };
    
    public static final int[] detailIconIds = {
    	R.drawable.feel_like_icon, R.drawable.wind_icon, R.drawable.humidity_icon, R.drawable.uv_index_icon,
    	R.drawable.visibility_icon,
    	R.drawable.pressure_icon 
    };

    /**
     * Only these five countries have local languages. Any other code gives an empty list.
     */
    public static ArrayList<String> getLocalLanguages() {
        ArrayList<String> list = new ArrayList<String>();
        LogUtils.i("WeatherUtils", "suportLocalLanguage COUNTRYCODE = " + COUNTRYCODE + " , COUNTRYCODETETS = " + COUNTRYCODETETS);
        switch (COUNTRYCODETETS) {
            case "KH":
                list.add("km_KH");
                break;
            case "LA":
                list.add("lo_LA");
                break;
            case "LK":
                list.add("si_LK");
                break;
            case "MM":
                list.add("my_MM");
                list.add("my_ZG");
                break;
            case "NP":
                list.add("ne_NP");
                break;
        }
        return list;
    }

    /**
     * The first five cases match getLocalLanguages, except that the two Myanmar entries are in the
     * opposite order.
     */
    public static ArrayList<String> getNetLanguages() {
        ArrayList<String> list = new ArrayList<String>();
        LogUtils.i("WeatherUtils", "suportNetLanguage COUNTRYCODE = " + COUNTRYCODE + " , COUNTRYCODETETS = " + COUNTRYCODETETS);
        switch (COUNTRYCODETETS) {
            case "KH":
                list.add("km_KH");
                break;
            case "LA":
                list.add("lo_LA");
                break;
            case "LK":
                list.add("si_LK");
                break;
            case "MM":
                list.add("my_ZG");
                list.add("my_MM");
                break;
            case "NP":
                list.add("ne_NP");
                break;
            case "IN":
                list.add("hi_IN");
                break;
            case "ID":
                list.add("id_ID");
                break;
            case "TH":
                list.add("th_TH");
                break;
            case "MY":
                list.add("ms_MY");
                break;
            case "VN":
                list.add("vi_VN");
                break;
            case "PK":
                list.add("ur_PK");
                break;
            case "PH":
                list.add("fil_PH");
                break;
            case "BD":
                list.add("bn_BD");
                break;
            case "HK":
                list.add("zh_HK");
                break;
            case "TW":
                list.add("zh_TW");
                break;
            case "MO":
                list.add("zh_MO");
                break;
            case "RU":
                list.add("ru_RU");
                break;
            case "SG":
                list.add("en_SG");
                break;
        }
        return list;
    }

    /**
     * Returns null when the query throws. The caller owns the returned cursor and must close it.
     */
    public Cursor queryAutoUpdateStatus() {
        Cursor c = null;
        try {
            c = contentResolver.query(Weather.AutoUpdate.CONTENT_URI, new String[]{
                    "skipstatus"}, "_id=1", null, null);
        } catch (Exception e) {
            LogUtils.e("WeatherUtils", "queryLinkStatus error : " + e.getMessage());
        }

        return c;
    }

    /**
     * "gu_IN", "kn_IN" and "mr_IN" lose their region and become "gu", "kn" and "mr". Others keep
     * it, with a hyphen and lower case, so "zh_TW" becomes "zh-tw". Null or empty input gives "".
     */
    public static String getNetLanguage(String language) {
        String netLanguage = "";
        if (!TextUtils.isEmpty(language)) {
            switch (language.toLowerCase()) {
                case "gu_in":
                    language = "gu";
                    break;
                case "kn_in":
                    language = "kn";
                    break;
                case "mr_in":
                    language = "mr";
                    break;
            }

            netLanguage = language.replace("_", "-").toLowerCase();
        }
        LogUtils.i("WeatherUtils", "netLanguage = " + netLanguage);
        return netLanguage;
    }

    public static String COUNTRYCODE = OSUtils.getProperty("ro.product.customize.bbk", "N");
    /**
     * A dev.weather.country.code value other than "N" overrides the product customize code.
     * Otherwise both fields hold the same code.
     */
    public static String COUNTRYCODETETS = "N".equals(OSUtils.getProperty("dev.weather.country.code", "N")) ? COUNTRYCODE : OSUtils.getProperty("dev.weather.country.code", "N");
    public static boolean overseas = "yes".equals(OSUtils.getProperty("ro.vivo.product.overseas", ""));
    public static String productSeries = ReflectionUtils.getProductSeries();
    
    private Context context = null;
    private com.vivo.security.c securityHelper = null;
    
    private HashMap<Integer, Integer> iconIdMap = new HashMap<Integer, Integer>();

    /**
     * Parsing and re-formatting normalises the text, so "9:5" becomes "09:05". SimpleDateFormat is
     * lenient by default and ignores trailing text, so "25:00" becomes "01:00" and "12:30:45"
     * becomes "12:30". Text it cannot parse gives "--:--".
     */
    public static String formatHourMinute(String hourminute) {
        String time = "--:--";
        if (TextUtils.isEmpty(hourminute))
            return time;
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = null;
        try {
            date = format.parse(hourminute);
            time = format.format(date);
        } catch (ParseException e) {
        }
        return time;
    }

    /**
     * Adding 0.5 rounds positive results to the nearest pixel. For example, 10 dp at density 2.75
     * is 27.5, which becomes 28.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void openDailyForecastLink(Context mContext, String webUrl, String type, int eventType, Map<String, String> linkParams, String high, String low, String weatherId, int selected) {
        try {
            if (overseas) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                // Returning here leaves the try before the event below is reported, so an empty
                // URL reports nothing. A failed startActivity is only logged, and the event is
                // still reported.
                if (TextUtils.isEmpty(webUrl)) {
                    LogUtils.d("WeatherUtils", "sendLinkFromDailyForcast but url is empty,return");
                    return;
                }
                // Uses "&" when the URL already has a query, so "a?b=1" becomes
                // "a?b=1&partner=PARTNER_ID" and "a" becomes "a?partner=PARTNER_ID".
                if (webUrl.contains("?")) {
                    webUrl = webUrl + "&partner=PARTNER_ID";
                } else {
                    webUrl = webUrl + "?partner=" + "PARTNER_ID";
                }
                intent.setData(Uri.parse(webUrl));
                mContext.startActivity(intent);
            } else {
                if (TextUtils.isEmpty(webUrl)) {
                    LogUtils.d("WeatherUtils", "sendLinkFromDailyForcast but url is empty,return");
                    return;
                }
                Intent intent = new Intent(mContext, WebActivity.class);
                // Needed because mContext may not be an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("weather_url", webUrl);
                intent.putExtra("event_type", eventType);
                intent.putExtra("type", type);
                intent.putExtra("weather_detail", true);
                // Only these five keys are passed to the page. Other entries in linkParams are
                // ignored here.
                if (linkParams != null && !linkParams.isEmpty()) {
                    if (linkParams.containsKey("condition_code")) {
                        intent.putExtra("condition_code", linkParams.get("condition_code"));
                    }
                    if (linkParams.containsKey("condition_bg")) {
                        intent.putExtra("condition_bg", linkParams.get("condition_bg"));
                    }
                    if (linkParams.containsKey("temperature")) {
                        intent.putExtra("temperature", linkParams.get("temperature"));
                    }
                    if (linkParams.containsKey("aqi_level")) {
                        intent.putExtra("aqi_level", linkParams.get("aqi_level"));
                    }
                    if (linkParams.containsKey("alert")) {
                        intent.putExtra("alert", linkParams.get("alert"));
                    }
                }
                mContext.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtils.d("WeatherUtils", "sendLinkFromDailyForcast click err," + e.getMessage());
        }

        Map<String, String> params = new HashMap<String, String>();
        if (linkParams != null && !linkParams.isEmpty()) {
            if (linkParams.containsKey("city_list")) {
                params.put("city_list", linkParams.get("city_list"));
            }
            if (linkParams.containsKey("cityid")) {
                params.put("cityid", linkParams.get("cityid"));
            }
            if (linkParams.containsKey("cityname")) {
                params.put("cityname", linkParams.get("cityname"));
            }
        }
        // The stored display form is zero-based and the report is one-based, so a stored 0 is
        // reported as "1".
        params.put("type", (PreferenceHelper.getInt("daily_forecast_display_form", 0) + 1) + "");
        params.put("date_list", selected + "");
        params.put("icon_id", weatherId);
        params.put("high_temp", high);
        params.put("low_temp", low);
        EventReporter.getInstance().reportEvent("001|024|01|014", params);
    }

    public void handleAutoChange(boolean autoChange) {
        LogUtils.i("WeatherUtils", "handleAutoChange = " + autoChange);
        setLbsState(autoChange ? 1 : 0);
        String curCity = "";
        String curCityAreaId = "";
        // The array always has two entries. They are empty strings when no row is marked
        // recommend_auto, and null when context is null.
        String[] cityInfo = getAutoRecommendCityInfo();
        if (cityInfo != null && cityInfo.length == 2) {
            curCity = cityInfo[0];
            curCityAreaId = cityInfo[1];
        }
        // The recommended city was read above, before this reorder. modifyRecommendCity later
        // matches rows by that city and area id.
        updateOrderIdIfNeeded(autoChange);
        sendLbsChangeBroadcast(false, curCity, curCityAreaId);
        LogUtils.i("WeatherUtils", "handleAutoChange sendDataChangeBroadcast");
        sendDataChangeBroadcast();
    }

    private String[] getAutoRecommendCityInfo() {
        String[] cityInfo = new String[2];
        Cursor cursor = null;
        String city = "";
        String areaId = "";
        if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                cursor = resolver.query(Weather.CityOrderNew.CONTENT_URI, null,
                        "recommend = ?",
                        new String[]{"recommend_auto"}, null
                );
                if (cursor != null && cursor.moveToFirst()) {
                    int cIndex = cursor.getColumnIndex("city");
                    int aIndex = cursor.getColumnIndex("area_id");
                    city = cursor.getString(cIndex);
                    areaId = cursor.getString(aIndex);
                    LogUtils.d("WeatherUtils", "getAutoRecommendCityInfo city = " + city + ",areaId = " + areaId);
                }
            } catch (Exception e) {
                LogUtils.d("WeatherUtils", "getAutoRecommendCityInfo Exception", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            cityInfo[0] = city;
            cityInfo[1] = areaId;
        }
        return cityInfo;
    }

    private void sendLbsChangeBroadcast(boolean isManualClick, String autoRecommendCity, String autoRecommendAreaId) {
        // The manual flag is stored and put on the broadcast only on overseas builds.
        if (overseas) {
            setManualCloseLbs(context, isManualClick);
        }
        Intent intent = new Intent("com.vivo.weather.ACTION_LBSCHANGE");
        if (overseas) {
            intent.putExtra("manual", isManualClick);
        }
        context.sendBroadcast(intent);
        // Recommendation flags are rewritten only when the double clock status is 1.
        if (getDoubleClockStatus() == 1) {
            modifyRecommendCity(autoRecommendCity, autoRecommendAreaId);
        }
    }

    /**
     * Rewrites recommend for every added non-local row, in orderid order. The row matching city
     * and areaId gets recommend_auto, the first row otherwise gets recommend_manual, and all
     * others are cleared. If the first row is the match, no row gets recommend_manual.
     */
    private void modifyRecommendCity(String city, String areaId) {
        Cursor cursor = null;
        try {
            if (context != null) {
                cursor = context.getContentResolver().query(
                        Weather.CityOrderNew.CONTENT_URI, null,
                        "added = ? AND local != ?",
                        new String[]{"1", "local"},
                        "orderid"
                );
            }
            if (cursor != null && cursor.moveToFirst()) {
                int cIndex = cursor.getColumnIndex("city");
                int areaindex = cursor.getColumnIndex("area_id");
                int recommendIndex = cursor.getColumnIndex("recommend");
                do {
                    ContentValues values = new ContentValues();
                    String cityName = cursor.getString(cIndex);
                    String areaName = cursor.getString(areaindex);
                    cursor.getString(recommendIndex);
                    if (cityName.equals(city) && areaName.equals(areaId)) {
                        values.put("recommend", "recommend_auto");
                    } else if (cursor.getPosition() == 0) {
                        // Position 0 is checked after the match test, so a matching first row
                        // becomes auto, not manual.
                        values.put("recommend", "recommend_manual");
                    } else {
                        values.put("recommend", "");
                    }
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "city = ? AND area_id = ? ",
                            new String[]{cityName, areaName});
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.d("WeatherUtils", "modifyRecommendCityProvider Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Works in two passes. The first gives chosen rows a temporary negative orderid, and the
     * second renumbers every row from 1 in the order the re-query returns. Negative values sit
     * below every orderid the second pass writes.
     */
    private void updateOrderIdIfNeeded(boolean forceLbs) {
        Cursor cursor = null;
        try {
            cursor = queryCityOrder2(true);
            // nothing to reorder when there is no city
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            int localIndex = 0;
            boolean localAdded = false;
            // Stops at the first row whose local column is "local". With no such row, localIndex
            // stays 0 and localAdded stays false.
            while (true) {
                String city = cursor.getString(cursor.getColumnIndex("local"));
                if (TextUtils.equals(city, "local")) {
                    localAdded = cursor.getInt(cursor.getColumnIndex("added")) == 1;
                    localIndex = cursor.getPosition();// 定位城市的位置
                    break;
                }
                if (!cursor.moveToNext()) {
                    break;
                }
            }
            if (forceLbs) {// 打开自动定位
                // A local row already at position 0 is left alone.
                if (localIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "local=?", new String[]{"local"});
                }
            } else {
                int autoRecommendIndex = -1;
                int manualRecommendIndex = -1;
                // The scan stops at the first manual recommendation, so a manual row wins over any
                // auto row. Without a manual row, the last auto row seen is used.
                if (getDoubleClockStatus() == 1 && cursor.moveToFirst()) {
                    do {
                        String city = cursor.getString(cursor.getColumnIndex("recommend"));
                        if ("recommend_manual".equals(city)) {
                            manualRecommendIndex = cursor.getPosition();
                            break;
                        }
                        if ("recommend_auto".equals(city)) {
                            autoRecommendIndex = cursor.getPosition();
                        }
                    } while (cursor.moveToNext());
                }

                // Index 0 means the recommended row is already first, so nothing is moved.
                if (manualRecommendIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "recommend=?", new String[]{"recommend_manual"});
                } else if (autoRecommendIndex > 0) {
                    ContentValues values = new ContentValues();
                    values.put("orderid", -1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                        "recommend=?", new String[]{"recommend_auto"});
                }

                if (!localAdded) {
                    ContentValues values = new ContentValues();
                    // -2 is lower than the -1 given to a recommended row above, so a local row
                    // that is not added is placed ahead of it when the second pass renumbers.
                    values.put("orderid", -2);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "local = ?", new String[]{"local"});
                }
            }
        } catch (Exception e) {
            LogUtils.d("WeatherUtils", "updateOrderIdIfNeeded Exception", e);
            // A failure in the first pass skips the renumbering. The finally still closes the
            // cursor first.
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
                // Cleared so that if the second queryCityOrder2 call throws, the finally below
                // does not close this already-closed cursor again.
                cursor = null;
            }
        }

        //保存数据库排序
        try {
            cursor = queryCityOrder2(true);
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("_id"));
                    ContentValues values = new ContentValues();
                    // Positions are zero-based, so orderids become 1..n. For example, three rows
                    // get 1, 2 and 3.
                    values.put("orderid", cursor.getPosition() + 1);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, values,
                            "_id=" + id, null);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.d("WeatherUtils", "updateOrderIdIfNeeded Exception", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Shares the "weather" preferences file with the saved coordinates. Reads default to false.
     */
    public static void setEverLocaleAbroad(Context context, boolean everLocaleAbroad) {
        SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("everLocaleAbroad", everLocaleAbroad);
        editor.apply();
    }

    public static boolean isEverLocaleAbroad(Context context) {
        SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
        boolean everLocaleAbroad = sp.getBoolean("everLocaleAbroad", false);
        return everLocaleAbroad;
    }
    
    public void saveLatitudeAndLongitude(Context mContext, double latitude, double longitude) {
		if (securityHelper == null) {
			try {
				securityHelper = WeatherApplication.getInstance().getSecurityHelper();
			} catch (Exception e) {
				LogUtils.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
			}
		}
		String latitudeStr = String.valueOf(latitude);
		String longitudeStr = String.valueOf(longitude);
		if (TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longitudeStr)) {
			return;
		}
		try {
			if (securityHelper != null) {
				latitudeStr = securityHelper.b(latitudeStr);
				longitudeStr = securityHelper.b(longitudeStr);
			}
		} catch (Exception e) {
			LogUtils.e("WeatherUtils", "updateLatitudeAndLongitude() exception:" + e.getMessage());
		}

		// Stored as longitude first, then "*", then latitude. If securityHelper is missing or a
		// step throws, the text as it stood before that step is still saved.
		String lngAndLat = longitudeStr + "*" + latitudeStr;
		try {
			if (securityHelper != null) {
				lngAndLat = securityHelper.a(lngAndLat);
			}
		} catch (Exception e) {
			LogUtils.e("WeatherUtils", "updateLatitudeAndLongitude() exception:" + e.getMessage());
		}
		saveLongitudeLatitude(mContext, lngAndLat);
	}
    
    public void queryAndSaveLatitudeAndLongitude2(Context mContext) {
		Cursor cursor = null;
		try {
			// getString(0) and getString(1) below depend on this column order.
			String[] projection = { "longitude", "latitude" };
			cursor = mContext.getContentResolver().query(Weather.Localweather.CONTENT_URI, projection,
					"_id = ?", new String[] { "1" }, null);
			if (cursor != null && cursor.moveToFirst()) {
				String latitude;
				String longitude;
				if (securityHelper == null) {
					try {
						securityHelper = WeatherApplication.getInstance().getSecurityHelper();
					} catch (Exception e) {
						LogUtils.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
					}
				}
				longitude = cursor.getString(0);
				latitude = cursor.getString(1);
				// Nothing is saved when either stored value is empty. The finally still closes the
				// cursor.
				if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
					return;
				}
				try {
					if (securityHelper != null) {
						latitude = securityHelper.b(latitude);
						longitude = securityHelper.b(longitude);
					}
				} catch (Exception e) {
					LogUtils.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
				}

				String lngAndLat = longitude + "*" + latitude;
				try {
					if (securityHelper != null) {
						lngAndLat = securityHelper.a(lngAndLat);
					}
				} catch (Exception e) {
					LogUtils.e("WeatherUtils", "queryAndSaveLatitudeAndLongitude() exception:" + e.getMessage());
				}
				saveLongitudeLatitude(mContext, lngAndLat);
			}
		} catch (Exception e) {
			LogUtils.d("WeatherUtils", "query latitude and longitude err," + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
    
    private static void saveLongitudeLatitude(Context context, String lngAndLat) {
		SharedPreferences sp = context.getSharedPreferences("weather", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("longitude_latitude", lngAndLat);
		editor.apply();
	}
    
    public String getLongitudeAndLatitude2(Context mContext) {
		SharedPreferences sharedPreferences = mContext.getSharedPreferences("weather", Context.MODE_PRIVATE);
		String longitudeAndLatitude = sharedPreferences.getString("longitude_latitude", "");
		if (securityHelper == null) {
			try {
				securityHelper = WeatherApplication.getInstance().getSecurityHelper();
			} catch (Exception e) {
				LogUtils.e("WeatherUtils", "getLongitudeAndLatitude() exception:" + e.getMessage());
			}
		}
		// apply() updates the in-memory preferences at once, so the re-read sees a value saved by
		// the query.
		if (TextUtils.isEmpty(longitudeAndLatitude)) {
			queryAndSaveLatitudeAndLongitude2(mContext);
			longitudeAndLatitude = sharedPreferences.getString("longitude_latitude", "");
		}
		try {
			if (securityHelper != null) {
				longitudeAndLatitude = securityHelper.b(longitudeAndLatitude);
			}
		} catch (Exception e) {
			LogUtils.e("WeatherUtils", "getLongitudeAndLatitude() exception:" + e.getMessage());
		}
		return longitudeAndLatitude;
	}

    public boolean isMonkeyTest() { //用来区分是否是monkey测试
		return OSUtils.getBooleanProperty("ro.monkey", false);
	}
}
