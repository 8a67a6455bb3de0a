package androidx.appcompat.app;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import adbase.CommonWebViewBase;
import app.common.KNLog;
import app.memory.BooleanCallbackRunnable;
import app.news.report.DelegateHolder;
import app.scrollbar.ScrollController;
import constraint.state.WarmUpManager;

import com.quadedor.news.dplinks.WarmUpResultCallback;
import com.vivo.weather.HourlySettingActivity;
import com.vivo.weather.SelectWeatherActivity;
import com.vivo.weather.linechart.DisplayFormListActivity;

/**
 * A runnable; r chooses what it does with s and t.
 * Kinds: 1 CommonWebViewBase (typeface t), 3 feed cache (item t, logged), 5 exposure check (task t
 * posted to the main thread), 6 news report holder (task t, logged), 7 WarmUpManager and 9
 * warm-up holder (warm up, result to callback t), 10 remote call callback (result t),
 * 12, 13, 14 settings screens (toolbar height into the scroll controller t once laid out).
 */
public final class ArgumentTaskDispatcher implements Runnable {
    public final int r;
    public final Object s;
    public final Object t;

    public ArgumentTaskDispatcher(Object obj, int i, Object obj2) {
        this.r = i;
        this.s = obj;
        this.t = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.r) {
            case 1:
                ((CommonWebViewBase) this.s).applyTypeface((Typeface) this.t);
                return;
            case 3:
                KNLog.logDebug("ViewHolderManager", "cache item " + this.t);
                return;
            case 5:
                new Handler(Looper.getMainLooper()).post((Runnable) this.t);
                return;
            case 6:
                KNLog.logDebug("DelegateHolder", "scheduled task " + this.t);
                return;
            case 7: {
                androidx.core.app.ListenerCallbackDispatcher callback = (androidx.core.app.ListenerCallbackDispatcher) this.t;
                try {
                    ((WarmUpManager) this.s).warmup();
                } catch (Exception e) {
                    callback.i(String.valueOf(e.getMessage()));
                }
                return;
            }
            case 9: {
                WarmUpResultCallback callback = (WarmUpResultCallback) this.t;
                boolean success = true;
                try {
                    ((WarmUpManager) ((DelegateHolder) this.s).target).warmup();
                } catch (Exception e) {
                    success = false;
                }
                new BooleanCallbackRunnable(callback, success ? 0 : 1).run();
                return;
            }
            case 10:
                ((androidx.room.StatelessCallbackDispatcher) this.s).onResult((Bundle) this.t);
                return;
            case 12:
                applyToolbarHeight(((HourlySettingActivity) this.s).toolbar, (ScrollController) this.t);
                return;
            case 13:
                applyToolbarHeight(((SelectWeatherActivity) this.s).mToolbar, (ScrollController) this.t);
                return;
            case 14:
                applyToolbarHeight(((DisplayFormListActivity) this.s).toolbar, (ScrollController) this.t);
                return;
            default:
                return;
        }
    }

    /**
     * As the settings screen does: the fast scroller's track starts below the measured toolbar.
     */
    private static void applyToolbarHeight(View toolbar, ScrollController scrollController) {
        if (toolbar == null || scrollController == null) {
            return;
        }
        scrollController.setTrackTopOffset(toolbar.getMeasuredHeight());
    }
}
