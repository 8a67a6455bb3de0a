/*
 * Runnable that brings the stored hourly rows for one area and city in line with up to two fresh
 * hour icons. It scans each row's id, time and icon through an unstable provider client and, where
 * a row's time contains a given hour string and its stored icon differs, rewrites that row's pic
 * column by id.
 */
package com.vivo.weather.utils;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import app.ui.HourDataTable;

public final class LocalHourDataUpdater implements Runnable {
    public final String area;
    public final String city;
    public final String firstHourTime;
    public final String firstHourIcon;
    public final String secondHourTime;
    public final String secondHourIcon;

    public LocalHourDataUpdater(String area, String city, String firstHourTime, String firstHourIcon, String secondHourTime, String secondHourIcon) {
        this.area = area;
        this.city = city;
        this.firstHourTime = firstHourTime;
        this.firstHourIcon = firstHourIcon;
        this.secondHourTime = secondHourTime;
        this.secondHourIcon = secondHourIcon;
    }

    @Override
    final public void run() {
        final String str = area;
        final String city = this.city;
        final String firstHourTime = this.firstHourTime;
        final String firstHourPic = this.firstHourIcon;
        final String secondHourTime = this.secondHourTime;
        final String secondHourPic = this.secondHourIcon;
        Cursor cursor = null;
        // The client is released by try-with-resources and the cursor in the finally block.
        try (ContentProviderClient client = WeatherUtils.contentResolver.acquireUnstableContentProviderClient(HourDataTable.CONTENT_URI)) {
            cursor = client.query(HourDataTable.CONTENT_URI, new String[]{
                    "_id",
                    "time",
                    "pic"
            }, "area_id=? and city=?",
                    new String[]{
                            str, city
                    }, null);
            // A null cursor or an empty result skips the loop, so nothing is updated.
            if (cursor != null && cursor.moveToFirst()) {
                while (true) {
                    int id = cursor.getInt(0);
                    String time = cursor.getString(1);
                    String pic = cursor.getString(2);
                    // Matching is by substring, so any stored time containing "14:00" matches a
                    // firstHourTime of "14:00"; several rows can match the same hour string.
                    if (!TextUtils.isEmpty(firstHourTime)
                            && !TextUtils.isEmpty(time)
                            && time.contains(firstHourTime)) {
                        WeatherLog.debug("WeatherUtils", "time = " + time + ", icon = " + pic + ",firstHourIcon = " + firstHourPic);
                        // The icon is rewritten only when both old and new icons are non-empty and
                        // differ, so an empty incoming icon never blanks a stored one.
                        if (!TextUtils.isEmpty(firstHourPic) && !TextUtils.isEmpty(pic) && !firstHourPic.equals(pic)) {
                            ContentValues values = new ContentValues();
                            values.put("pic", firstHourPic);
                            //Update icon
                            client.update(HourDataTable.CONTENT_URI, values,
                                    "_id=" + id, null);
                        }
                    }
                    // Checked independently of the first-hour match, so one row can be tested
                    // against both hours.
                    if (!TextUtils.isEmpty(secondHourTime)
                            && !TextUtils.isEmpty(time)
                            && time.contains(secondHourTime)) {
                        WeatherLog.debug("WeatherUtils", "time = " + time + ", icon = " + pic + ",secondHourIcon = " + secondHourPic);
                        if (!TextUtils.isEmpty(secondHourPic) && !TextUtils.isEmpty(pic) && !secondHourPic.equals(pic)) {
                            ContentValues values = new ContentValues();
                            values.put("pic", secondHourPic);
                            //Update icon
                            client.update(HourDataTable.CONTENT_URI, values,
                                    "_id=" + id, null);
                        }
                        // Scanning stops at the first row matching the second hour, so rows after
                        // it are never checked for the first hour.
                        break;
                    }
                    if (!cursor.moveToNext()) {
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, from the query or an update, ends the scan and is only logged;
            // updates already made stay in place.
            WeatherLog.error("WeatherUtils", "updateLocalHourDatas() exception:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
}}
