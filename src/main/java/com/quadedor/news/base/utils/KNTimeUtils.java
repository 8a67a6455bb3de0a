/*
 * Date helpers built on SimpleDateFormat and Calendar in the device's default time zone. They
 * format a timestamp or Date, test whether a target falls within n days after a reference, and
 * compare instants by formatted day or by a pattern against the current time. Most of them catch
 * any Throwable, log it through KNLog and return null, false or an empty string instead of
 * throwing.
 */
package com.quadedor.news.base.utils;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.common.KNLog;

public class KNTimeUtils {


    public static String formatTimeStamp(long msec) {
        try{
            // A new formatter is made on each call, since a SimpleDateFormat instance must not be
            // shared across threads.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date date = new Date(msec);
            return sdf.format(date);
        }catch (Throwable e){
            KNLog.logThrowable(e);
            return null;
        }
    }

    /**
     * 判断时间戳是否在当日起n天之内
     *
     * @param n               不包括当日
     */
    public static boolean isInNDays(long timestampTarget, long timestampToday, int n) {
        // Both ends are exclusive: the target must be strictly after timestampToday and strictly
        // before that instant plus n calendar days. With today at 10:00 and n = 1, targets from
        // just after 10:00 up to just before 10:00 the next day pass, not all of tomorrow.
        try{
            boolean isInNDays = false;
            Date today = new Date(timestampToday);
            Date target = new Date(timestampTarget);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(today);
            calendar.add(Calendar.DATE, n);//把日期往后推n天.正数往后推,负数往前移动
            if (target.before(calendar.getTime()) && target.after(today)) {
                isInNDays = true;
            }
            return isInNDays;
        }catch (Throwable e){
            KNLog.logThrowable(e);
            return false;
        }
    }


    /**
     * 判断时间戳是否为同一天
     */
    public static boolean isSameDay(long timeMillis1, long timeMillis2) {
        try{
            // Formatting both instants as year, month and day in the default time zone compares
            // calendar days, not 24-hour spans.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            String day1 = sdf.format(new Date(timeMillis1));
            String day2 = sdf.format(new Date(timeMillis2));

            return day1.equals(day2);
        }catch (Throwable e){
            KNLog.logThrowable(e);
            return false;
        }
    }

    /**
     * 按pattern格式化后，与当前时间一致则返回true
     */
    @SuppressLint("SimpleDateFormat")
    public static boolean isThisTime(long time, String pattern) {
        // The pattern sets the granularity of the match; "yyyy-MM", for example, matches anything
        // in the current month. Because this method has no catch, an invalid pattern throws.
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        String param = sdf.format(date);// 参数时间
        String now = sdf.format(new Date());// 当前时间
        return param.equals(now);
    }

    /**
     * 判断当前时间是否为当天
     * @param time 传入的时间 单位毫秒
     * @return boolean
     */
    public static boolean isToday(long time) {
        return isThisTime(time, "yyyy-MM-dd");
    }

    /**
     * 获取格式化后的日期字符串
     * @param date 传入的日期
     * @return 返回字符串 formatDate <br>yyyy-MM-dd
     */
    public static String stringForData(Date date) {
        try{
            String pattern = "yyyy-MM-dd";
            // Uses the default locale and time zone; a null date is caught, logged and gives an
            // empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            return simpleDateFormat.format(date);
        }catch (Throwable e){
            KNLog.logThrowable(e);
            return "";
        }
    }



}
