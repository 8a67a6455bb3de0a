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
 * A runnable; kind chooses what it does with target and argument.
 * Kinds: 1 CommonWebViewBase (typeface argument), 3 feed cache (item argument, logged), 5 exposure check (task argument
 * posted to the main thread), 6 news report holder (task argument, logged), 7 WarmUpManager and 9
 * warm-up holder (warm up, result to callback argument), 10 remote call callback (result argument),
 * 12, 13, 14 settings screens (toolbar height into the scroll controller argument once laid out).
 */
public final class ArgumentTaskDispatcher implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ArgumentTaskDispatcher(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 1:
                ((CommonWebViewBase) this.target).applyTypeface((Typeface) this.argument);
                return;
            case 3:
                KNLog.logDebug("ViewHolderManager", "cache item " + this.argument);
                return;
            case 5:
                new Handler(Looper.getMainLooper()).post((Runnable) this.argument);
                return;
            case 6:
                KNLog.logDebug("DelegateHolder", "scheduled task " + this.argument);
                return;
            case 7: {
                androidx.core.app.ListenerCallbackDispatcher callback = (androidx.core.app.ListenerCallbackDispatcher) this.argument;
                try {
                    ((WarmUpManager) this.target).warmup();
                } catch (Exception e) {
                    callback.i(String.valueOf(e.getMessage()));
                }
                return;
            }
            case 9: {
                WarmUpResultCallback callback = (WarmUpResultCallback) this.argument;
                boolean success = true;
                try {
                    ((WarmUpManager) ((DelegateHolder) this.target).target).warmup();
                } catch (Exception e) {
                    success = false;
                }
                new BooleanCallbackRunnable(callback, success ? 0 : 1).run();
                return;
            }
            case 10:
                ((androidx.room.StatelessCallbackDispatcher) this.target).onResult((Bundle) this.argument);
                return;
            case 12:
                applyToolbarHeight(((HourlySettingActivity) this.target).toolbar, (ScrollController) this.argument);
                return;
            case 13:
                applyToolbarHeight(((SelectWeatherActivity) this.target).mToolbar, (ScrollController) this.argument);
                return;
            case 14:
                applyToolbarHeight(((DisplayFormListActivity) this.target).toolbar, (ScrollController) this.argument);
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
