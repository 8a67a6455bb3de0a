package com.vivo.weather;

import android.view.View;

import com.vivo.weather.earthquake.EarthquakeSwitchPreference;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.Arrays;

import cards.CardRunnable;
import cards.SimpleCard;
import cards.WeatherCard;
import helpers.LogOutline;
import listener.ColorWheelCallback;
import panels.WeatherPanel;
import runnables.IndexedRunnable;
import theme.ColorWheelHandler;
import vivo.app.themeicon.SystemColorWheelListener;

/**
 * On a system color-wheel change, every registered callback gets a refresh posted onto its
 * target's view, so it runs on the UI thread.
 */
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
        if (list != null && !list.isEmpty()) {
            // The size is read again on each pass, and null entries are skipped.
            for (int i3 = 0; i3 < application.appListeners.size(); i3++) {
                ColorWheelCallback callback = (ColorWheelCallback) application.appListeners.get(i3);
                if (callback != null) {
                    // Every registered callback is a ColorWheelHandler; dispatch on the kind of its target.
                    ColorWheelHandler handler = (ColorWheelHandler) callback;
                    int type = handler.type;
                    Object target = handler.target;
                    // The type picks the target class to cast to. The cast fails if the type and
                    // target do not agree.
                    switch (type) {
                        case 0: {
                            EarthquakeSwitchPreference preference = (EarthquakeSwitchPreference) target;
                            View view = preference.preferenceView;
                            // Posts only when both views exist. Otherwise this target gets no
                            // refresh this time.
                            if (view != null && preference.switchView != null) {
                                view.post(new IndexedRunnable(handler, 21));
                            }
                            break;
                        }
                        case 1: {
                            WeatherCard card = (WeatherCard) target;
                            View cardView = card.cardView;
                            if (cardView != null && card.colorView != null) {
                                cardView.post(new IndexedRunnable(handler, 25));
                            }
                            break;
                        }
                        case 2: {
                            View cardView = ((SimpleCard) target).cardView;
                            if (cardView != null) {
                                cardView.post(new IndexedRunnable(handler, 28));
                            }
                            break;
                        }
                        default: {
                            ((WeatherPanel) target).contentView.post(new CardRunnable(handler, 5));
                            break;
                        }
                    }
                }
            }
        }
    }
}
