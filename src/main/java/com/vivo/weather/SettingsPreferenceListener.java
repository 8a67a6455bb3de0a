/*
 * Gathers three callbacks for the settings fragment: an upgrade-query result, a location-city
 * result, and view binding for several preference rows. The upgrade result only toggles the red
 * dot on the upgrade preference. The location result resets locationCity, updates the notice city
 * and may cancel two notifications. View binding uses actionId to pick which row's view is stored
 * and what content description it gets. For most actionIds, the row's children are then hidden
 * from accessibility.
 */
package com.vivo.weather;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.torviria.widget.listitem.VListHeading;
import com.vivo.upgradelibrary.common.interfaces.OnUpgradeQueryListener;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.weather.utils.NotificationUtils;
import com.vivo.weather.utils.ResultCallback2;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.util.WeakHashMap;

import pager.StringHelper;

public final class SettingsPreferenceListener implements ResultCallback2, androidx.preference.PreferenceViewBoundListener, OnUpgradeQueryListener {
    /**
     * Only d(View) reads this. Values other than 1, 2 and 4–7, including 0 and 3, take the default
     * branch.
     */
    public final int actionId;
    public final WeatherSettingsFragment settingsFragment;

    public SettingsPreferenceListener(WeatherSettingsFragment settingsFragment, int actionId) {
        this.actionId=actionId;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final void onUpgradeQueryResult(AppUpdateInfo appUpdateInfo) {
        StringHelper.appendAndLogInt(new StringBuilder("<onUpgradeQueryResult> state: "), appUpdateInfo.stat, "WeatherSettingsFragment");
        // Only stat 210 (a new version) shows the red dot. Every other state passes false.
        if (appUpdateInfo.stat == 210) {
            this.settingsFragment.showRedDot(this.settingsFragment.checkUpgradePref, true);
        } else {
            this.settingsFragment.showRedDot(this.settingsFragment.checkUpgradePref, false);
        }
    }
    @Override // com.vivo.weather.utils.ResultCallback2
    public final void onResult(int operate, String locationKey) {
        // locationCity is cleared on every result, whatever operate is.
        settingsFragment.locationCity = "";
        WeatherLog.debug("WeatherSettingsFragment", "locationKey=" + locationKey + ",operate" + operate);
        // operate 0 clears the notice city and operate 1 sets it to locationKey. Any other value
        // leaves noticeCityId as it was.
        if (operate == 0) {
            settingsFragment.noticeCityId = "";
        } else if (operate == 1) {
            settingsFragment.noticeCityId = locationKey;
        }
        Activity activity = settingsFragment.getActivity();
        // The UI task is skipped when the fragment has no activity. The notification cancellation
        // below does not depend on this.
        if (activity != null) {
            activity.runOnUiThread(new UiTask(this, 21));
        }
        // Only a clear (operate 0) with a non-empty key and a host activity cancels the
        // notifications with ids 2000 and 2001. An empty key clears the city but keeps them.
        if (!TextUtils.isEmpty(locationKey) && operate == 0 && settingsFragment.hostActivity != null) {
            NotificationUtils.getInstance().cancelNotification(settingsFragment.hostActivity, 2000);
            NotificationUtils.getInstance().cancelNotification(settingsFragment.hostActivity, 2001);
        }
    }
    @Override
    public final void d(View view) {
        switch (actionId) {
            // The default case is written first but still matches only ids with no case label. The
            // view is stored before the description update runs, and that update reads it through
            // the fragment.
            default:
                settingsFragment.cityItemView = view;
                WeatherSettingsFragment.updateCityItemDescription(settingsFragment);
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    if (viewGroup.getChildCount() > 0) {
                        // The child count is read again on each pass, and each child is checked
                        // for null before its flag is set.
                        for (int childIndex = 0; childIndex < viewGroup.getChildCount(); childIndex++) {
                            if (viewGroup.getChildAt(childIndex) != null) {
                                View childAt = viewGroup.getChildAt(childIndex);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 1:
                settingsFragment.hourlySettingView = view;
                // The description joins the row's title and summary with a comma, e.g.
                // "Hourly forecast,Every hour". hostActivity must be non-null here.
                if (view != null) {
                    view.setContentDescription(settingsFragment.hostActivity.getString(R.string.setting_hourly_forecast_title) + "," + settingsFragment.hourlySettingPref.getSummary());
                }
                // This reads the field just assigned, so it is the same view. When the view is
                // null, the instanceof test fails and the method returns.
                View view2 = settingsFragment.hourlySettingView;
                if (view2 instanceof ViewGroup) {
                    ViewGroup viewGroup2 = (ViewGroup) view2;
                    if (viewGroup2.getChildCount() > 0) {
                        for (int childIndex2 = 0; childIndex2 < viewGroup2.getChildCount(); childIndex2++) {
                            if (viewGroup2.getChildAt(childIndex2) != null) {
                                View childAt2 = viewGroup2.getChildAt(childIndex2);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt2, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 2:
                settingsFragment.displayFormView = view;
                if (view != null) {
                    // The description is the display label, a comma, then the display form's
                    // summary.
                    view.setContentDescription(settingsFragment.getContext().getString(R.string.settings_display) + "," + settingsFragment.displayFormPref.getSummary());
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup3 = (ViewGroup) view;
                    if (viewGroup3.getChildCount() > 0) {
                        for (int childIndex3 = 0; childIndex3 < viewGroup3.getChildCount(); childIndex3++) {
                            if (viewGroup3.getChildAt(childIndex3) != null) {
                                View childAt3 = viewGroup3.getChildAt(childIndex3);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt3, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 4:
                // earthquakeView is set only for a non-null view, so a null bind keeps the
                // previous view.
                if (view != null) {
                    settingsFragment.earthquakeView = view;
                    // When the earthquake red dot is showing, the description is the earthquake
                    // warning text. Otherwise it is the intelligence-alert title.
                    if (WeatherSettingsFragment.hasEarthquakeRedDot()) {
                        view.setContentDescription(settingsFragment.hostActivity.getString(R.string.earthquake_info_warn));
                    } else {
                        view.setContentDescription(settingsFragment.hostActivity.getString(R.string.more_setting_intelligence_alert_title));
                    }
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup4 = (ViewGroup) view;
                    if (viewGroup4.getChildCount() > 0) {
                        for (int childIndex4 = 0; childIndex4 < viewGroup4.getChildCount(); childIndex4++) {
                            if (viewGroup4.getChildAt(childIndex4) != null) {
                                View childAt6 = viewGroup4.getChildAt(childIndex4);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt6, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 5:
                if (view != null) {
                    // Only the section label is set here. Nothing is stored on the fragment.
                    view.setContentDescription(settingsFragment.hostActivity.getString(R.string.settings_my_weather_section));
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup5 = (ViewGroup) view;
                    if (viewGroup5.getChildCount() > 0) {
                        for (int childIndex5 = 0; childIndex5 < viewGroup5.getChildCount(); childIndex5++) {
                            if (viewGroup5.getChildAt(childIndex5) != null) {
                                View childAt7 = viewGroup5.getChildAt(childIndex5);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt7, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 6:
                if (view != null) {
                    // Like case 5, with the location-setting label.
                    view.setContentDescription(settingsFragment.hostActivity.getString(R.string.more_setting_location_setting));
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup6 = (ViewGroup) view;
                    if (viewGroup6.getChildCount() > 0) {
                        for (int childIndex6 = 0; childIndex6 < viewGroup6.getChildCount(); childIndex6++) {
                            if (viewGroup6.getChildAt(childIndex6) != null) {
                                View childAt8 = viewGroup6.getChildAt(childIndex6);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt8, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 7:
                if (view != null) {
                    // The description joins the two strings with a comma. The row's R.id.title
                    // child gets heading style 0 only if it is a VListHeading.
                    view.setContentDescription(settingsFragment.getString(R.string.org) + "," + settingsFragment.getString(R.string.card_sub_head_ranking));
                    View titleView = view.findViewById(R.id.title);
                    if (titleView instanceof VListHeading) {
                        WeatherUtils.applyHeadingStyle(0, (VListHeading) titleView);
                    }
                }
                if (view instanceof ViewGroup) {
                    ViewGroup viewGroup7 = (ViewGroup) view;
                    if (viewGroup7.getChildCount() > 0) {
                        for (int childIndex7 = 0; childIndex7 < viewGroup7.getChildCount(); childIndex7++) {
                            if (viewGroup7.getChildAt(childIndex7) != null) {
                                View childAt9 = viewGroup7.getChildAt(childIndex7);
                                androidx.core.view.ViewCompat.setImportantForAccessibility(childAt9, 2);
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }

}
