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
 * A runnable that hands the value r to the owner t; s chooses the action. t must have the type
 * that case casts to.
 * Kinds: 2, 4, 5, 6 scroll views (thumb alpha r), 3 settings list (scroll to item r),
 * 7 CityManagerScrollListener2 (scene start once item r is shown), 9 and 10 settings (hourly
 * interval r), 11 BackGroundSurfaceView (reflection offset r, on the GL thread), 12 alert setting
 * dialog (threshold at index r), 14 PopupAdapter (preload r refresh headers), 15 ClassHeaderSupplier
 * (preload r video card views), 17 NetworkChangeReceiver (network type r).
 */
public final class ValueTaskDispatcher implements Runnable {
    /** Layout of the refresh header that PopupAdapter's cache keeps ready. */
    public static final int CLASS_HEADER_LAYOUT = 2131492936;
    /** Layout of the special-area video card, which ClassHeaderSupplier's cache keeps ready. */
    public static final int CPD_VIDEO_CARD_LAYOUT = 2131493020;

    public final int r;
    public final int s;
    public final Object t;

    public ValueTaskDispatcher(int value, int kind, Object owner) {
        this.r = value;
        this.s = kind;
        this.t = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.s) {
            case 2:
            case 5:
            case 6:
                // The scroll bar is drawn with the view, so the new thumb alpha shows on redraw.
                ((View) this.t).invalidate();
                return;
            case 3:
                ((RecyclerView) this.t).smoothScrollToPosition(this.r);
                return;
            case 4:
                ((RecyclerScrollHost) this.t).recyclerView.invalidate();
                return;
            case 7: {
                CityManagerScrollListener2 listener = (CityManagerScrollListener2) this.t;
                // The entry item lies past the last fully shown one (r): bring it in, then start
                // the enter animation and nudge the list once laid out.
                RecyclerView recyclerView = listener.activity.recyclerView;
                recyclerView.scrollToPosition(listener.enterPosition);
                recyclerView.post(new UiTask(this, 10));
                recyclerView.post(new PostedTaskDispatcher(this, 22));
                return;
            }
            case 9:
            case 10:
                saveHourlyInterval(this.r);
                return;
            case 11: {
                // As WeatherGLSurfaceView.setReflectionOffsetY does for its own scene.
                Object renderManager = ((BackGroundSurfaceView) this.t).renderer.currentRenderManager;
                if (renderManager instanceof RainDayRenderManager) {
                    ((RainDayRenderManager) renderManager).offsetY = this.r;
                } else if (renderManager instanceof ThunderRainDayRender) {
                    ((ThunderRainDayRender) renderManager).reflectionOffsetY = this.r;
                }
                return;
            }
            case 12: {
                DialogClickListener clickListener = (DialogClickListener) this.t;
                EarthquakeAlertSettingFragment fragment = (EarthquakeAlertSettingFragment) clickListener.context;
                List thresholds = (List) clickListener.preferences;
                if (this.r < 0 || thresholds == null || this.r >= thresholds.size()) {
                    return;
                }
                Float threshold = (Float) thresholds.get(this.r);
                PreferenceUtils.getConfigPrefs().edit().putFloat("intensity_threshold", threshold).apply();
                if (fragment.viewModel != null) {
                    fragment.viewModel.switchState.setValue(threshold);
                }
                return;
            }
            case 14: {
                PopupAdapter popupAdapter = (PopupAdapter) this.t;
                preloadHeaders((List) popupAdapter.cache, (HeaderInflater) popupAdapter.provider, CLASS_HEADER_LAYOUT, this.r);
                return;
            }
            case 15: {
                ClassHeaderSupplier headerSupplier = (ClassHeaderSupplier) this.t;
                preloadHeaders((List) headerSupplier.cache, (HeaderInflater) headerSupplier.provider, CPD_VIDEO_CARD_LAYOUT, this.r);
                return;
            }
            case 17: {
                NetworkChangeReceiver receiver = (NetworkChangeReceiver) this.t;
                Bundle netInfo = new Bundle();
                netInfo.putInt("networkType", this.r);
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
