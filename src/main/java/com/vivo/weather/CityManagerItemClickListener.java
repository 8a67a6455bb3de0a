/*
 * Handles taps on the city manager's edit menu, acting on the cities in the activity's selectList.
 * Position 0 works on the first selected city. If the one-time tips preference is already set, it
 * posts the notice-city click, reloads the adapter and leaves edit mode. Otherwise it sets the
 * preference and shows a dialog whose delete button and cancel both receive that city. Position 1
 * removes every selected city, unless the earthquake switch preference is on and a selected city
 * has the local flag, in which case it shows a dialog offering to close the switch. Any other
 * position, or a null or empty selection, does nothing.
 */
package com.vivo.weather;

import android.app.Activity;

import adbase.AppUiUtils;
import app.weather.attr.CityData;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.DescriptionUtils;
import com.vivo.weather.utils.DcReporter;
import com.vivo.weather.utils.WeatherLog;
import app.dialog.VDialog;
import app.dialog.VDialogBuilder;
import talralin.MenuListener;

public final class CityManagerItemClickListener implements MenuListener {
    public final WeatherCityManagerActivity activity;

    public CityManagerItemClickListener(WeatherCityManagerActivity weatherCityManagerActivity) {
        this.activity = weatherCityManagerActivity;
    }

    @Override
    public final void onItemClick(int position) {
        // Stays -1 when no selected city has the local flag; the earthquake check below treats any
        // value of 0 or more as "a local city is selected".
        int localIndex = -1;
        int index = 0;
        String str;
        if (position == 0) {
            if (this.activity.selectList != null && 0 < this.activity.selectList.size()) {
                // A default of false means the first use with no stored value goes on to show the
                // dialog.
                boolean bol = PreferenceUtils.getBoolean2("reminder_city_tips_dialog", false);
                CityData firstCity = (CityData) this.activity.selectList.get(0);
                if (bol) {
                    // The toast appears only when localVisible is set and the first city has the
                    // local flag; the rest of this branch runs either way.
                    if (this.activity.localVisible && firstCity.hasLocalFlag()) {
                        AppUiUtils.showToastById(R.string.no_deduct_points_tip, this.activity);
                    }
                    // The click is posted, then the adapter reloads, then edit mode ends; the
                    // return skips the dialog setup below.
                    WeatherCityManagerActivity.postNoticeCityClick(this.activity, firstCity);
                    this.activity.adapter.reloadData();
                    this.activity.setEditMode(false);
                    return;
                }
                // The tips dialog is shown only once
                PreferenceUtils.putBoolean2("reminder_city_tips_dialog", true);
                VDialogBuilder dialogBuilder = new VDialogBuilder(this.activity.hostActivity, -1);
                dialogBuilder.applyTitleRes(R.string.city_delete_title);
                VDialogBuilder footerBuilder = dialogBuilder.setFooterRes(R.string.city_delete_summary);
                footerBuilder.applyPositiveButtonRes(R.string.delete_alert, new CityDeleteClickListener(this, firstCity));
                VDialog createDialog = footerBuilder.createDialog();
                createDialog.setOnCancelListener(new CityManagerCancelListener2(this, firstCity));
                createDialog.setCanceledOnTouchOutside(false);
                createDialog.setSlideLocked(false);
                try {
                    // The dialog is shown only when the host is an Activity that is neither
                    // finishing nor destroyed; any exception from show() is logged instead of
                    // propagated.
                    if (this.activity.hostActivity instanceof Activity) {
                        Activity activity = (Activity) this.activity.hostActivity;
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            createDialog.show();
                        }
                    }
                } catch (Exception e2) {
                    WeatherLog.errorWithException("WeatherCityManagerActivity", "showAlertDialog Exception", e2);
                }
            }
        } else if (position == 1) {
            if (this.activity.selectList != null && 0 < this.activity.selectList.size()) {
                // Stops at the first selected city with the local flag. For example, a selection
                // of [A, B(local), C] gives localIndex 1.
                while (index < this.activity.selectList.size()) {
                    if (((CityData) this.activity.selectList.get(index)).hasLocalFlag()) {
                        localIndex = index;
                        break;
                    }
                    index += 1;
                }
                if (PreferenceUtils.getBoolean2("key_earthquake_switch_value", false) && localIndex >= 0) {
                    CityManagerConfirmListener confirmListener = new CityManagerConfirmListener(this);
                    // The plural form is chosen by selectedCount, which is read separately from
                    // selectList.size(). For a count of 3, the matching form is formatted with 3.
                    str = this.activity.getResources().getQuantityString(R.plurals.all_sel_earthquake_msg, this.activity.selectedCount, new Object[]{Integer.valueOf(this.activity.selectedCount)});
                    // Only shows the dialog, with CityManagerConfirmListener attached; nothing is
                    // removed in this branch.
                    PreferenceUtils.showDialog(this.activity.hostActivity, str, this.activity.getString(R.string.earthquake_dialog_title), this.activity.getString(R.string.close_switch), null, this.activity.getString(R.string.cancel), confirmListener, null, null, false, true);
                    DescriptionUtils.announceForAccessibility(this.activity.hostActivity, this.activity.getString(R.string.coming_to_about));
                } else {
                    // Set before any removal, so the adapter is already flagged as deleting while
                    // removeCity runs.
                    this.activity.adapter.deleting = true;
                    for (Object item : this.activity.selectList) {
                        CityData city = (CityData) item;
                        if (city.hasLocalFlag()) {
                            // Set as soon as any removed city has the local flag, and never
                            // cleared here.
                            this.activity.deleteLocalCity = true;
                        }
                        this.activity.adapter.removeCity(city);
                        // Read after removeCity, so they hold the adapter's located and notice
                        // cities at that moment, not the ones from before the loop.
                        str = city.cityId;
                        WeatherCityManagerActivity.clearNotifyForDel(this.activity, str, str.equals(this.activity.adapter.checkedCityName), str.equals(this.activity.adapter.unCheckedCityName));
                    }
                    // The whole selection is passed after the loop has removed each city.
                    this.activity.adapter.cacheCityList(this.activity.selectList);
                    WeatherCityManagerActivity.notifyCityDel(this.activity);
                    AppUiUtils.showToastById(R.string.all_sel_switch_off, this.activity.hostActivity);
                    DescriptionUtils.announceForAccessibility(this.activity.hostActivity, this.activity.hostActivity.getString(R.string.all_sel_switch_off));
                    WeatherCityManagerActivity.exitEditMode(this.activity);
                }
                // Reached from both the dialog path and the removal path, but not when the
                // selection is empty.
                DcReporter.getInstance();
                DcReporter.reportCityListEditClick("3");
                return;
            }
        }
    }
}
