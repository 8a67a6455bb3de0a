package androidx.appcompat.widget;

import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import app.immersive.ImmersiveDispatcher;

import com.vivo.vipc.internal.livedata.LiveDataManager;
import com.vivo.vipc.internal.livedata.SimpleLiveData;
import com.vivo.weather.HourlySettingActivity;
import com.vivo.weather.utils.WeatherLog;

/**
 * A runnable; kind chooses what it does with first and second. Built with (owner, kind, argument) or
 * (first, second, kind).
 * Kinds: 12 Glide thread (runs second, logging what it throws), 18 tab layout (relayout for tab second),
 * 19 immersive ad parse result (logged), 20 ImmersiveDispatcher (no-ad event second), 22 named worker
 * task (runs second), 24 LiveDataManager (delete record second to its observers), 25 vipc module or layout
 * preload (logged), 26 start-up SDK work (logged), 27 and 28 HourlySettingActivity (title divider
 * after layout or configuration change), 29 preview bubble window second (repositioned).
 */
public final class PairTaskDispatcher implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public PairTaskDispatcher(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public PairTaskDispatcher(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 12:
                try {
                    ((Runnable) this.second).run();
                } catch (Throwable th) {
                    Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                }
                return;
            case 18:
                ((View) this.first).requestLayout();
                return;
            case 19:
                WeatherLog.debug("ImmersiveNativeAdV2", "ad list parsed: " + this.second);
                return;
            case 20:
                ((ImmersiveDispatcher) this.first).listener.onNoAd((String) this.second);
                return;
            case 22:
                WeatherLog.debug((String) this.first, "run task");
                ((Runnable) this.second).run();
                return;
            case 24:
                ((LiveDataManager) this.first).dispatchNotification(false, (SimpleLiveData) this.second);
                return;
            case 25:
                WeatherLog.debug("ProducerManager", "preload " + this.second);
                return;
            case 26:
                WeatherLog.debug("FlavorAppBusiness", "initDomesticSdk background");
                return;
            case 27:
            case 28:
                ((HourlySettingActivity) this.first).updateTitleDivider();
                return;
            case 29: {
                PopupWindow bubbleWindow = (PopupWindow) this.second;
                if (bubbleWindow.isShowing()) {
                    bubbleWindow.update();
                }
                return;
            }
            default:
                return;
        }
    }
}
