package com.google.android.material.datepicker;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.PostedTaskDispatcher;
import androidx.recyclerview.widget.RecyclerView;

import app.earthquake.alert.DialogClickListener;
import app.earthquake.alert.EarthquakeAlertSettingFragment;
import app.scrollbar.RecyclerScrollHost;
import app.ui.WeatherConfigTable;
import connectivity.ConnectivityListener;
import network2.NetworkChangeReceiver;
import render.RainDayRenderManager;
import render.ThunderRainDayRender;

import com.vivo.weather.CityManagerScrollListener2;
import com.vivo.weather.UiTask;
import com.vivo.weather.WeatherApplication;
import com.vivo.weather.dynamic.opengl.BackGroundSurfaceView;
import com.vivo.weather.utils.ClassHeaderSupplier;
import com.vivo.weather.utils.HeaderInflater;
import com.vivo.weather.utils.PopupAdapter;
import com.vivo.weather.utils.PreferenceUtils;
import com.vivo.weather.utils.WeatherLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A runnable that hands the value to the owner; kind chooses the action. The owner must have the type
 * that case casts to.
 * Kinds: 2, 4, 5, 6 scroll views (thumb alpha value), 3 settings list (scroll to item value),
 * 7 CityManagerScrollListener2 (scene start once item value is shown), 9 and 10 settings (hourly
 * interval value), 11 BackGroundSurfaceView (reflection offset value, on the GL thread), 12 alert setting
 * dialog (threshold at index value), 14 PopupAdapter (preload value refresh headers), 15 ClassHeaderSupplier
 * (preload value video card views), 17 NetworkChangeReceiver (network type value).
 */
public final class ValueTaskDispatcher implements Runnable {
    /** Layout of the refresh header that PopupAdapter's cache keeps ready. */
    public static final int CLASS_HEADER_LAYOUT = 2131492936;
    /** Layout of the special-area video card, which ClassHeaderSupplier's cache keeps ready. */
    public static final int CPD_VIDEO_CARD_LAYOUT = 2131493020;

    public final int value;
    public final int kind;
    public final Object owner;

    public ValueTaskDispatcher(int value, int kind, Object owner) {
        this.value = value;
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 2:
            case 5:
            case 6:
                // The scroll bar is drawn with the view, so the new thumb alpha shows on redraw.
                ((View) this.owner).invalidate();
                return;
            case 3:
                ((RecyclerView) this.owner).smoothScrollToPosition(this.value);
                return;
            case 4:
                ((RecyclerScrollHost) this.owner).recyclerView.invalidate();
                return;
            case 7: {
                CityManagerScrollListener2 listener = (CityManagerScrollListener2) this.owner;
                // The entry item lies past the last fully shown one (value): bring it in, then start
                // the enter animation and nudge the list once laid out.
                RecyclerView recyclerView = listener.activity.recyclerView;
                recyclerView.scrollToPosition(listener.enterPosition);
                recyclerView.post(new UiTask(this, 10));
                recyclerView.post(new PostedTaskDispatcher(this, 22));
                return;
            }
            case 9:
            case 10:
                saveHourlyInterval(this.value);
                return;
            case 11: {
                // As WeatherGLSurfaceView.setReflectionOffsetY does for its own scene.
                Object renderManager = ((BackGroundSurfaceView) this.owner).renderer.currentRenderManager;
                if (renderManager instanceof RainDayRenderManager) {
                    ((RainDayRenderManager) renderManager).offsetY = this.value;
                } else if (renderManager instanceof ThunderRainDayRender) {
                    ((ThunderRainDayRender) renderManager).reflectionOffsetY = this.value;
                }
                return;
            }
            case 12: {
                DialogClickListener clickListener = (DialogClickListener) this.owner;
                EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) clickListener.context;
                List thresholds = (List) clickListener.preferences;
                if (this.value < 0 || thresholds == null || this.value >= thresholds.size()) {
                    return;
                }
                Float threshold = (Float) thresholds.get(this.value);
                PreferenceUtils.getConfigPrefs().edit().putFloat("intensity_threshold", threshold).apply();
                if (fragment.viewModel != null) {
                    fragment.viewModel.switchState.setValue(threshold);
                }
                return;
            }
            case 14: {
                PopupAdapter popupAdapter = (PopupAdapter) this.owner;
                preloadHeaders((List) popupAdapter.cache, (HeaderInflater) popupAdapter.provider, CLASS_HEADER_LAYOUT, this.value);
                return;
            }
            case 15: {
                ClassHeaderSupplier headerSupplier = (ClassHeaderSupplier) this.owner;
                preloadHeaders((List) headerSupplier.cache, (HeaderInflater) headerSupplier.provider, CPD_VIDEO_CARD_LAYOUT, this.value);
                return;
            }
            case 17: {
                NetworkChangeReceiver receiver = (NetworkChangeReceiver) this.owner;
                Bundle netInfo = new Bundle();
                netInfo.putInt("networkType", this.value);
                ArrayList listeners;
                synchronized (receiver.listeners) {
                    listeners = new ArrayList(receiver.listeners);
                }
                for (Object listener : listeners) {
                    ((ConnectivityListener) listener).onConnectivityChanged(netInfo);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Keeps the chosen hourly interval and writes it to the provider's config table.
     */
    public static void saveHourlyInterval(int interval) {
        PreferenceUtils.putInt2(interval, "hourly_setting_interval");
        ContentValues values = new ContentValues();
        values.put("hourly_forecast_interval", interval);
        try {
            WeatherApplication.instance.getContentResolver().update(WeatherConfigTable.CONTENT_URI, values, null, null);
        } catch (Exception e) {
            WeatherLog.error("WeatherSettingsFragment", "save hourly interval exception:" + e.getMessage());
        }
    }

    private static void preloadHeaders(List cache, HeaderInflater inflater, int layout, int count) {
        for (int i = 0; i < count; i++) {
            cache.add(inflater.inflate(layout, (ViewGroup) null));
        }
    }
}
