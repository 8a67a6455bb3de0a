package com.vivo.weather.utils;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.text.TextUtils;
import com.vivo.weather.independent.common.Weather;
import java.text.Bidi;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class WeatherUtils {
    private static ContentResolver contentResolver = null;

    public static final Uri cityUri = Uri.parse("content://com.vivo.weather.provider.city/city");

    public static final ComponentName widgetReceiver = new ComponentName(
            "com.vivo.widgetweather",
            "com.vivo.widgetweather.WeatherDataChangeBroadcastReceiver");

    public static final Uri temperatureUnitUri = Uri.parse("content://com.vivo.weather.provider/localweather/temperatureunit");

    public static String urlPattern = "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)";

    public static int maxCityLimit = overseas ? 8 : 15;

    private Context context = null;

    public boolean addCityToDb2(String city, String cityId, String defTz) {
        LogUtils.debug("WeatherUtils", "addCityToDb cityValue " + city + ", cityIdValue:" + cityId);
        HashMap<String,String> timeAndCountry =  getTimezoneAndCountry(cityId);
        String timezone = timeAndCountry.get("timezone");
        // defTz is used only when the lookup gave an empty timezone.
        if(TextUtils.isEmpty(timezone) && !TextUtils.isEmpty(defTz)){
            timezone = defTz;
        }
        String countryName = timeAndCountry.get("countryname");
        LogUtils.debug("WeatherUtils", "addCityToDb timezone = " + timezone+ ",countryName = " + countryName);

        Cursor c = queryCityOrder2(true);
        boolean r = true;
        boolean updated = false;
        int count = 0;
        boolean isLbsEnabled = isLbsEnabled();
        try {
            if (c != null) {
                if (c.moveToFirst()) {
                    count = c.getCount();
                    LogUtils.debug("WeatherUtils", "city Count " + count);
                    
                    int columnIdIndex = c.getColumnIndex("area_id");
                    int localIndex = c.getColumnIndex("local");
                    int cityIndex = c.getColumnIndex("city");
                    int localAddedIndex = c.getColumnIndex("added");
                    String cId = c.getString(columnIdIndex);
                    String local = c.getString(localIndex);
                    String oldCity = c.getString(cityIndex);
                    // An empty local string forces localAdded to 0 without reading the added
                    // column.
                    int localAdded = "".equals(local) ? 0 : c.getInt(localAddedIndex);
                    boolean cityIdMatch = cId.equals(cityId) || cId.endsWith(cityId)
                            || cityId.endsWith(cId);
                    boolean cityMatch = oldCity.equals(city) || oldCity.startsWith(city)
                            || city.startsWith(oldCity);
                    LogUtils.debug("WeatherUtils", "local " + local + ", localAdded " + localAdded + ",city "
                            + oldCity + ", cityValue:" + city + ", cityId:" + cId
                            + ", cityIdValue:" + cityId + ", cityIdMatch:" + cityIdMatch
                            + ", cityMatch:" + cityMatch);
                    // Only the first cursor row is compared, and only when its local column is
                    // non-empty. IDs match if either one ends with the other, e.g. "CN101010100"
                    // and "101010100". Names match if either one starts with the other.
                    if (cityIdMatch && cityMatch && !TextUtils.isEmpty(local)) {
                        ContentValues cv = new ContentValues();
                        cv.put("city", city);
                        cv.put("added", 1);
                        cv.put("timezone", timezone);
                        cv.put("countryname", countryName);
                        // The where clause uses the stored cId and oldCity, so the matched row is
                        // the one rewritten. Its city is then replaced by the incoming name.
                        context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cv,
                                "area_id=? AND city=?", new String[] {cId,oldCity});
                        updated = true;
                        // Rows are renumbered only when isLbsEnabled() is false; count is the row
                        // count read above.
                        if (!isLbsEnabled) {
                            updateOrderId2(count);
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "addCityToDb() exception:" + e.getMessage());
            r = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // Fallback when the first row did not match or the read threw. Deleting rows with the same
        // area_id and city first keeps repeated adds from duplicating. orderid count + 1 places
        // the row after the existing ones; count stays 0 on an empty cursor, giving orderid 1.
        if (!updated) {
            LogUtils.debug("WeatherUtils", "addCityToDb add." + cityId + ",city " + city);
            try {
                context.getContentResolver()
                        .delete(Weather.CityOrderNew.CONTENT_URI,
                                "area_id=? AND city=?", new String[] {cityId, city});
                ContentValues values = new ContentValues();
                values.put("city", city);
                values.put("area_id", cityId);
                values.put("added", 1);
                values.put("orderid", count+1);
                values.put("timezone", timezone);
                values.put("countryname", countryName);
                context.getContentResolver().insert(Weather.CityOrderNew.CONTENT_URI, values);
            } catch (Exception e) {
                LogUtils.error("WeatherUtils", "addCityToDb() exception:" + e.getMessage());
                r = false;
            }
        }
        // Sent on every path, including when r is false.
        sendDataChangeBroadcast();
        return r;
    }
    
    /**
     * Matches by exact area_id only; column 0 is the city and column 1 the area id. An empty
     * cityId never matches. Any exception returns false.
     */
    public boolean isNoticeCity2(String cityId) {
        Cursor c = WeatherUtils.getInstance().queryNoticeCity2();
        boolean cityMatch = false;

        try {
            if (c != null) {
                while (c.moveToNext()) {
                    String city = c.getString(0);
                    String areaId = c.getString(1);
                    if (!TextUtils.isEmpty(cityId) && !TextUtils.isEmpty(areaId) && areaId.equals(cityId)) {
                        cityMatch = true;
                        LogUtils.info("WeatherUtils", "isNoticeCity:city=" + city + ",areaId=" + areaId);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "isNoticeCity() exception:" + e.getMessage());
            cityMatch = false;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return cityMatch;
    }
    /**
     * Returns true only when the first row of the local-city query matches both name and id in the
     * same loose way as addCityToDb2. Otherwise it recreates placeholder rows in three tables and
     * returns false, even when that succeeds.
     */
    public boolean addCityToDbAfter2(String city, String cityId) {
        Cursor cur = queryLocalCityColumns();
        boolean cityMatch = false;
        try {
            if (cur != null) {
                if (cur.moveToFirst()) {
                    String myCity = cur.getString(0);
                    String myCityId = cur.getString(1);
                    boolean cityIdMatch = myCityId.equals(cityId) || myCityId.endsWith(cityId)
                            || cityId.endsWith(myCityId);
                    boolean nameMatch = myCity.equals(city) || myCity.startsWith(city)
                            || city.startsWith(myCity);
                    LogUtils.debug("WeatherUtils", "addCityToDbAfter ************** city = " + myCity +",cityValue = " +city + ",cityMatch = "+nameMatch+",cityIdMatch = " + cityIdMatch);
                    if (nameMatch && cityIdMatch) {
                        cityMatch = true;
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "addCityToDbAfter() exception:" + e.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        if (!cityMatch) {
            LogUtils.debug("WeatherUtils", "addCityToDbAfter cityIdValue:" + cityId + ", cityValue:" + city);

            try {
                context.getContentResolver()
                        .delete(Weather.WeatherMessageNew.CONTENT_URI,
                                "area_id=? AND city=?", new String[] {cityId, city});
                // Seeds maxCityLimit + 1 placeholder rows carrying only city and area_id, e.g. 16
                // rows when the limit is 15. The earlier delete keeps a repeated add from stacking
                // a second set.
                ContentValues[] initValues = new ContentValues[maxCityLimit + 1];
                for (int i = 0; i < maxCityLimit + 1; i++) {
                    ContentValues values = new ContentValues();
                    values.put("city", city);
                    values.put("area_id", cityId);
                    initValues[i] = values;
                }
                context.getContentResolver().bulkInsert(Weather.WeatherMessageNew.CONTENT_URI, initValues);
                
                context.getContentResolver().delete(Weather.CityAQI.CONTENT_URI,
                        "area_id=? AND city=?",
                        new String[] { cityId, city });
                ContentValues values = new ContentValues();
                values.put("city", city);
                values.put("area_id", cityId);
                context.getContentResolver().insert(Weather.CityAQI.CONTENT_URI, values);
                
               
                context.getContentResolver().delete(Weather.HourData.CONTENT_URI,
                        "area_id=? AND city=?",
                        new String[] { cityId, city });
                // Seeds 24 hourly placeholder rows, again after deleting any earlier set for the
                // same area_id and city.
                ContentValues[] initHourDataValues = new ContentValues[24];
                for (int i = 0; i < 24; i++) {
                    ContentValues sValues = new ContentValues();
                    sValues.put("city", city);
                    sValues.put("area_id", cityId);
                    initHourDataValues[i] = sValues;
                }
                context.getContentResolver().bulkInsert(Weather.HourData.CONTENT_URI, initHourDataValues);
            } catch (Exception e) {
                LogUtils.error("WeatherUtils", "addCityToDbAfter() exception:" + e.getMessage());
            }

        }
        return cityMatch;
    }
    

    /**
     * Both keys are always present. They hold empty strings when no row is found or the query
     * throws; a null column can still put null in the map.
     */
    private HashMap<String, String> getTimezoneAndCountry(String area_Ids) {
        HashMap<String, String> map = new HashMap<String, String>();
        Cursor c = null;
        String tz = "";
        String countryName = "";
        try {
            c = contentResolver.query(cityUri, new String[] {"timezone", "country_en"},
                    "area_id=?", new String[] {area_Ids}, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    tz = c.getString(0);
                    countryName = c.getString(1);
                    LogUtils.debug("WeatherUtils", "getTimezoneAndCountry countryName = " + countryName);

                }
            }
        } catch (Exception e) {
            LogUtils.debug("WeatherUtils", "getTimezoneAndCountry Exception", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        map.put("timezone", tz);
        map.put("countryname", countryName);
        return map;

    }
    
    /**
     * Rows whose local column holds "local" are first set to orderid -1. The cursor is then read
     * again and each row gets its position as orderid, except position 0, which gets count. For
     * example, three rows get 3, 1, 2.
     */
    private void updateOrderId2(int count) {
        Cursor c = null;
        try {
            ContentValues cvLocal = new ContentValues();
            cvLocal.put("orderid", -1);
            context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cvLocal, "local=?",
                    new String[] { "local" });
            
            c = queryCityOrder2(true);
            if (c != null && c.moveToFirst()) {
                do {
                    int position = c.getPosition();
                    int id = c.getInt(c.getColumnIndex("_id"));
                    LogUtils.debug("WeatherUtils", "updateOrderId pos = "+position);
                    ContentValues cv = new ContentValues();
                    int orderId = position;
                    if(position == 0){
                        orderId = count;
                    }
                    cv.put("orderid", orderId);
                    context.getContentResolver().update(Weather.CityOrderNew.CONTENT_URI, cv,
                            "_id=" + id, null);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "updateOrderId() exception:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
    } 
 
   
    /**
     * Returns true, meaning an update is needed, unless the last local update is within half the
     * refresh interval. The interval is in minutes and stays 60 when the column is missing or not
     * a number. A row with invalid = 1 always returns true. When no row is found, every field
     * keeps its default, so the result is true.
     */
    public boolean updateDataIfNeeded2(String areaId,String city) {
        LogUtils.debug("WeatherUtils", "updateDataIfNeeded start, cityId = " + areaId + ", city:" + city);

        Cursor c = null;
        String updateTimeStr = "";
        String publishedTimeStr = "";
        String currentDateStr = "";
        int interval = 60;
        boolean needUpdate = true;
        int invalid = 0;
        try {
            c = context.getContentResolver().query(Weather.CityOrderNew.CONTENT_URI, null,
                    "area_id=? and city=?", new String[] {areaId,city}, "orderid");
            if (c != null && c.moveToFirst()) {
                int intervalColumnIndex = c.getColumnIndex("interval");
                int updatetimeColumnIndex = c.getColumnIndex("updatetime");
                int releasetimeColumnIndex = c.getColumnIndex("releasetime");
                int currentdateColumnIndex = c.getColumnIndex("currentdate");
                int invalidColumnIndex = c.getColumnIndex("invalid");
                String intervalString = c.getString(intervalColumnIndex);
                updateTimeStr = c.getString(updatetimeColumnIndex);
                publishedTimeStr = c.getString(releasetimeColumnIndex);
                currentDateStr = c.getString(currentdateColumnIndex);
                invalid = c.getInt(invalidColumnIndex);

                try {
                    interval = Integer.parseInt(intervalString);
                } catch (NumberFormatException e) {
                    LogUtils.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        if (invalid == 1) {
            LogUtils.debug("WeatherUtils", "updateDataIfNeeded invalid = 1,return");
            return true;
        }
        // All three timestamps must be non-empty; otherwise needUpdate stays true.
        if (updateTimeStr != null && !"".equals(updateTimeStr) && publishedTimeStr != null
                && !"".equals(publishedTimeStr) && currentDateStr != null
                && !"".equals(currentDateStr)) {
            try {
                long curTime = System.currentTimeMillis();
                SimpleDateFormat sdf11 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                // releasetime carries no seconds, so it needs its own pattern. A value in the
                // wrong pattern throws ParseException and leaves needUpdate true.
                SimpleDateFormat sdf12 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date updateTime = sdf11.parse(updateTimeStr);
                Date publishedTime = sdf12.parse(publishedTimeStr);
                Date currDate = sdf11.parse(currentDateStr);
                long updateTs = updateTime.getTime();
                long publishedTs = publishedTime.getTime();
                long currTs = currDate.getTime();

                // diffServer is only logged; only diffLocal decides the result.
                long diffServer = currTs - publishedTs;
                long diffLocal = curTime - updateTs;

                LogUtils.debug("WeatherUtils", "updateDataIfNeeded updateTimeStr:" + updateTimeStr + ", publishedTimeStr:"
                        + publishedTimeStr + ", currentDateStr:" + currentDateStr + ", serverDiff:" + diffServer
                        + ", localDiff:" + diffLocal);

                // The multiply is done in long. With interval 60, the window is 60 * 60000 / 2 =
                // 1,800,000 ms, i.e. 30 minutes.
                if (diffLocal <= ((interval * 60000L) / 2L)) {
                    LogUtils.debug("WeatherUtils", "updateDataIfNeeded update frequency, ignore.." + publishedTimeStr);
                    needUpdate = false;
                }
            } catch (ParseException e) {
                LogUtils.error("WeatherUtils", "updateDataIfNeeded() exception:" + e.getMessage());
            }
        }
        return needUpdate;
    }

    /**
     * Draws the temperature, an optional unit and, for right-to-left text, a separate minus sign
     * into a new ARGB_8888 bitmap.
     */
    public static Bitmap createTemperatureBitmap(Context context, String temperatureValue, int  tempUnit, int fontColor) {
        String temperatureUnit = "";
        String signNegtiveTemp = "";
        String tempValue = temperatureValue;
        // 获取  Resources
        Resources resources = context.getResources();
        // 建立画布
        Canvas canvas = new Canvas();
        // 获得主题颜色
        int titleTxtColor = resources.getColor(fontColor);
        // 温度字体加阴影
        int shadowColor = resources.getColor(com.vivo.weather.R.color.title_shadow_color_v540);

        AssetManager assetManager= context.getAssets();
        Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/HYQiHei-45_DvpNumber.ttf");
        Typeface typefaceUnit = Typeface.createFromAsset(assetManager, "fonts/HYQiHei-50_EZS.ttf");

        // The "--" placeholder is drawn with no unit.
        if (!"--".equals(temperatureValue)) {
            temperatureUnit = resources.getString((tempUnit == 1)? com.vivo.weather.R.string.temperature_unit_fahrenheit : com.vivo.weather.R.string.temperature_unit_celsius);
        }

        // 适用于阿拉伯语的处理
        boolean rtlForArabic = false;
        String temperatureStringData = temperatureValue + temperatureUnit;
        // Right-to-left or mixed text switches to the layout that draws the unit first and wraps
        // each piece with RTL direction marks.
        Bidi bidi_Arabic = new Bidi(temperatureStringData,Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
        if (bidi_Arabic.isRightToLeft() || bidi_Arabic.isMixed()) {
            rtlForArabic = true;
            BidiFormatter bidiFormatter_Arabic = BidiFormatter.getInstance();
            temperatureUnit = bidiFormatter_Arabic.unicodeWrap(temperatureUnit,
                    TextDirectionHeuristics.RTL);
            // 绘制负值的特殊处理
            if (temperatureValue.contains("-")) {
                // Every "-" is removed from the value. The sign is drawn separately, to the right
                // of the digits.
                tempValue = temperatureValue.replace("-", "");
                signNegtiveTemp = "-";
            }
            tempValue = bidiFormatter_Arabic.unicodeWrap(tempValue,
                    TextDirectionHeuristics.RTL);
        }


        Paint paintTemperature = new Paint();
        float textWidthTemperature = 0;
        Rect boundsTemperature = new Rect();
        float temperatureTextSize = resources.getDimension(com.vivo.weather.R.dimen.live_temp_layout_text_size);
        paintTemperature.setColor(titleTxtColor);
        paintTemperature.setShadowLayer(3, 0, 3, shadowColor);
        paintTemperature.setAntiAlias(true);
        paintTemperature.setTypeface(typeface);
        paintTemperature.setTextSize(temperatureTextSize);
        paintTemperature.getTextBounds(tempValue, 0, tempValue.length(), boundsTemperature);
        textWidthTemperature = paintTemperature.measureText(tempValue);



        // 温度的负号
        Paint paintTempNegtive = null;
        float textWidthPerTempNegtive = 0;
        Rect boundsTempNegtive = null;
        if (!TextUtils.isEmpty(signNegtiveTemp)) {
            paintTempNegtive = new Paint();
            paintTempNegtive.setColor(titleTxtColor);
            paintTempNegtive.setAntiAlias(true);
            paintTempNegtive.setTypeface(typeface);
            paintTempNegtive.setTextSize(temperatureTextSize);

            boundsTempNegtive = new Rect();
            paintTempNegtive.getTextBounds(signNegtiveTemp, 0, signNegtiveTemp.length(), boundsTempNegtive);
            // Measured with paintTemperature, which shares this paint's typeface and size.
            textWidthPerTempNegtive = paintTemperature.measureText(signNegtiveTemp);
        }

        // 温度的单位
        Paint paintUnit = new Paint();
        Rect boundsUnit = new Rect();
        float textWidthUnit = 0;
        float textWidthPerUnit = 0;
        if (!TextUtils.isEmpty(temperatureUnit)) {
            float textUnitSize = resources.getDimension(
                    com.vivo.weather.R.dimen.live_temp_symbol_text_size);
            // Locales whose country is "LK" use a separate unit text size.
            if ("LK".equals(context.getResources().getConfiguration().locale.getCountry())) {
                textUnitSize = resources.getDimension(com.vivo.weather.R.dimen.live_temp_symbol_text_size_40);
            }
            paintUnit.setColor(titleTxtColor);
            paintUnit.setAntiAlias(true);
            paintUnit.setTypeface(typefaceUnit);
            paintUnit.setTextSize(textUnitSize);
            paintUnit.getTextBounds(temperatureUnit, 0, temperatureUnit.length(), boundsUnit);
            // 153 of 255 gives the unit about 60% opacity.
            paintUnit.setAlpha(153); // alpha的取值范围0～255
            textWidthUnit = paintUnit.measureText(temperatureUnit);
            // Twice the unit width is reserved. In the left-to-right layout the value starts one
            // unit width in and the unit follows it.
            textWidthPerUnit = textWidthUnit * 2;
        }

        //图片存储Bitmap
        float emptyPadding2Air = WeatherUtils.dpToPx(context, 12.0F);
        // Example: value 100 px, unit 20 px, no sign, 12 dp = 36 px at density 3. That gives 100 +
        // 40 + 0 + 36 = 176 px, truncated to int below.
        float layoutWidth = textWidthTemperature + textWidthPerUnit + textWidthPerTempNegtive + emptyPadding2Air;
        // Height comes from the value's glyph bounds but is never less than 80 dp.
        float layoutHeight = boundsTemperature.height();
        float minHeight = dpToPx(context, 80.0F);

        if(layoutHeight < minHeight) {
            layoutHeight = minHeight;
        }
        Bitmap bitmap = Bitmap.createBitmap((int) layoutWidth, (int) layoutHeight, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);

        if (!TextUtils.isEmpty(temperatureUnit)) { // 有单位
            // The unit starts at 12 dp, then the value follows, then the sign. Each baseline is at
            // the absolute top of its bounds, so glyph tops sit at y = 0.
            if (rtlForArabic) { // 阿拉伯处理
                // 单位
                canvas.drawText(temperatureUnit, WeatherUtils.dpToPx(context,  12.0F), Math.abs(boundsUnit.top), paintUnit);
                // 温度值
                canvas.drawText(tempValue, WeatherUtils.dpToPx(context,  12.0F) + paintUnit.measureText(temperatureUnit), Math.abs(boundsTemperature.top), paintTemperature);
                // 负号
                if (textWidthPerTempNegtive != 0) {
                    // Drawn only when a sign was split off above.
                    canvas.drawText(signNegtiveTemp, WeatherUtils.dpToPx(context,  12.0F) + paintUnit.measureText(temperatureUnit) + paintTemperature.measureText(tempValue), Math.abs(boundsTemperature.top), paintTempNegtive);
                }
            } else {
                // 温度值
                canvas.drawText(tempValue, textWidthUnit , Math.abs(boundsTemperature.top), paintTemperature);
                // 单位
                canvas.drawText(temperatureUnit, textWidthUnit + paintTemperature.measureText(tempValue), Math.abs(boundsUnit.top), paintUnit);
            }
            // Paints are reset once drawing is finished; the returned bitmap does not depend on
            // them.
            paintUnit.reset();
        }else { // 没有单位
            // 温度值
            canvas.drawText(tempValue, 0, Math.abs(boundsTemperature.top), paintTemperature);
        }
        paintTemperature.reset();
        canvas.save();
        canvas.restore();

        return bitmap;
    }

}
