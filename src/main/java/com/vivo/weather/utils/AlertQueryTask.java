/*
 * Runs a background query for the stored alerts of one language and area, collects the string in
 * column 3 of every row, and passes that list to PushNotifyManager.clearAutoAlerts together with
 * the callback and the two flags. Callers must set context, langCode, areaCode and the flags
 * before execute(); onPostExecute clears the context and codes afterwards.
 */
package com.vivo.weather.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import pager.StringHelper;

public final class AlertQueryTask extends AsyncTask {
    public final PushNotifyManager callback;
    public Context context;
    public boolean filterFlag = false;
    public boolean notifyFlag = false;
    public String areaCode;
    public String langCode;

    public AlertQueryTask(PushNotifyManager pushNotifyManager) {
        callback = pushNotifyManager;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        String[] strArr = (String[]) objArr;

        WeatherDbUtils weatherDbUtils = new WeatherDbUtils(context);

        Cursor cursorTry = null;
        try {
            try {
                cursorTry = WeatherDbUtils.queryAlertCursor(langCode, areaCode, weatherDbUtils.alertColumns);
                ArrayList alertIds = new ArrayList();
                // A null or empty cursor still reaches clearAutoAlerts, with an empty list.
                if (cursorTry != null && cursorTry.moveToFirst()) {
                    do {
                        alertIds.add(cursorTry.getString(3));
                    } while (cursorTry.moveToNext());
                }
                PushNotifyManager.clearAutoAlerts(callback, context, langCode, areaCode, alertIds, filterFlag, notifyFlag);
            } catch (Exception e) {
                WeatherLog.error("PushNotifyUtils", "queryAlertCursor() exception1:" + e.getMessage());
            }
        } finally {
            // Closing happens in finally so the cursor is released even when the query or
            // clearAutoAlerts throws.
            if (cursorTry != null) {
                try {
                    cursorTry.close();
                } catch (Exception e) {
                    StringHelper.logErrorWithBuilder(e, new StringBuilder("queryAlertCursor() exception2:"), "PushNotifyUtils");
                }
            }
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {
        super.onPostExecute((String) o);
        // Dropping the Context reference once the task ends keeps the finished task from holding
        // it.
        context = null;
        areaCode = "";
        langCode = "";
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }
}
