/*
 * Selects, from a list of AlertInfo objects, those whose first name equals the localized text of
 * one of the eight alert type strings in alertTypeIds, keeping input order. A lazily created
 * singleton comes from getInstance, and filterByTypes takes it as its first argument.
 */
package com.vivo.weather.utils;

import android.content.Context;

import com.vivo.weather.R;

import java.util.ArrayList;

import model.AlertInfo;

public final class AlertTypeFilter {
    public static volatile AlertTypeFilter instance;

    public static final int[] alertTypeIds = new int[]{
            R.string.alert_name_rainstorm_big,
            R.string.alert_name_rainstorm_just,
            R.string.alert_name_rainstorm_very_big,
            R.string.alert_name_rainstorm_extraordinarily_big,
            R.string.alert_name_cold,
            R.string.alert_name_snow,
            R.string.alert_name_gale,
            R.string.alert_name_hailsotrm,

    };

    public final ArrayList items = new ArrayList();

    public static ArrayList filterByTypes(AlertTypeFilter instance, ArrayList alerts, Context context) {
        // Calling getClass() on a null instance throws NullPointerException, so a non-null
        // instance is required.
        instance.getClass();
        ArrayList filteredAlerts = new ArrayList();
        for (int i = 0; i < alerts.size(); i++){
            // Each alert is compared against every type, so if two string ids resolve to the same
            // text a matching alert is added twice; a null context yields an empty list.
            for (int k = 0, typeId; k < alertTypeIds.length; k++) {
                typeId = alertTypeIds[k];
                AlertInfo alertInfo = (AlertInfo) alerts.get(i);
                if (context != null && alertInfo != null && alertInfo.names != null && alertInfo.names.length > 0 && alertInfo.names[0].equals(context.getString(typeId))) {
                    filteredAlerts.add(alertInfo);
                }
            }
        }

        return filteredAlerts;
    }

    public static AlertTypeFilter getInstance() {
        // Double-checked locking; the volatile field makes the instance created inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (AlertTypeFilter.class) {
                if (instance == null) {
                    instance = new AlertTypeFilter();
                }
            }
        }
        return instance;
    }
}
