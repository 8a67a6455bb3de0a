/*
 * Receives system colour wheel changes and has earthquake and city add screens repaint. It logs
 * the colour index and array, then walks the application's appListeners list and, for each
 * non-null entry, posts work to a view of that entry's target. The index and colours are not
 * passed on; a target whose view does not exist yet is skipped.
 */
package com.vivo.weather;

import android.view.View;

import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.recyclerview.widget.RecyclerView;

import app.earthquake.TaggedListener;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.earthquake.alert.EarthquakeIntensityDescriptionFragment;
import cityadd.CityAddFragment;
import helpers.LogOutline;
import vivo.app.themeicon.SystemColorWheelListener;

public final class ColorWheelListener extends SystemColorWheelListener {

    public final WeatherApplication application;


    public ColorWheelListener(WeatherApplication application) {
        super();
        this.application = application;
    }

    @Override
    public final void onSystemColorWheelChanged(int i, int[] iArr) {
        WeatherLog.debug("ColorWheel", LogOutline.builderOfInt("onSystemColorWheelChanged:", i, " colors:").append(Arrays.toString(iArr)).toString());
        WeatherApplication application = this.application;
        ArrayList list = application.appListeners;
        // A null or empty list means no screen is registered, so the change is only logged.
        if (list != null && !list.isEmpty()) {
            // The size is read again on each pass, so the bound follows the list as it stands at
            // that moment.
            for (int i3 = 0; i3 < application.appListeners.size(); i3++) {
                // Every registered listener is a TaggedListener; its mode tells the kind of its target.
                TaggedListener handler = (TaggedListener) application.appListeners.get(i3);
                if (handler != null) {
                    Object target = handler.target;
                    // The mode picks the target class to cast to, and each target redraws what
                    // takes the system colour, on its view's thread.
                    switch (handler.mode) {
                        case 0: {
                            EarthquakeSwitchPreference preference = (EarthquakeSwitchPreference) target;
                            View view = preference.rootView;
                            // Both the root view and the switch must exist; the posted task reads
                            // switchButton again when it runs.
                            if (view != null && preference.switchButton != null) {
                                view.post(() -> preference.switchButton.setFollowSystemColor(true));
                            }
                            break;
                        }
                        case 1: {
                            EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) target;
                            View cardView = fragment.periodGroup;
                            // The task is posted only when both card groups exist, and then both
                            // get their background reapplied together.
                            if (cardView != null && fragment.alertSwitchGroup != null) {
                                cardView.post(() -> {
                                    fragment.applyCardBackground(fragment.periodGroup);
                                    fragment.applyCardBackground(fragment.alertSwitchGroup);
                                });
                            }
                            break;
                        }
                        case 2: {
                            EarthquakeIntensityDescriptionFragment fragment = (EarthquakeIntensityDescriptionFragment) target;
                            View cardView = fragment.rootView;
                            // The icon update runs later on the root view's thread, not during
                            // this callback.
                            if (cardView != null) {
                                cardView.post(fragment::updateIcons);
                            }
                            break;
                        }
                        default: {
                            // The city add page: its hot city buttons take their colours when bound.
                            CityAddFragment fragment = (CityAddFragment) target;
                            if (fragment.rootView != null) {
                                fragment.rootView.post(() -> {
                                    RecyclerView hotCities = fragment.hotCityList;
                                    // Checked inside the task because the list or its adapter may
                                    // be gone by the time the post runs; rebinding every row is
                                    // what applies the change here.
                                    if (hotCities != null && hotCities.getAdapter() != null) {
                                        hotCities.getAdapter().notifyDataSetChanged();
                                    }
                                });
                            }
                            break;
                        }
                    }
                }
            }
        }
    }
}
