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
 * A runnable; r chooses what it does with s and t. Built with (owner, kind, argument) or
 * (first, second, kind).
 * Kinds: 12 Glide thread (runs t, logging what it throws), 18 tab layout (relayout for tab t),
 * 19 immersive ad parse result (logged), 20 ImmersiveDispatcher (no-ad event t), 22 named worker
 * task (runs t), 24 LiveDataManager (delete record t to its observers), 25 vipc module or layout
 * preload (logged), 26 start-up SDK work (logged), 27 and 28 HourlySettingActivity (title divider
 * after layout or configuration change), 29 preview bubble window t (repositioned).
 */
public final class PairTaskDispatcher implements Runnable {
    public final int r;
    public final Object s;
    public final Object t;

    public PairTaskDispatcher(Object obj, int i, Object obj2) {
        this.r = i;
        this.s = obj;
        this.t = obj2;
    }

    public PairTaskDispatcher(Object obj, Object obj2, int i) {
        this.r = i;
        this.s = obj;
        this.t = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.r) {
            case 12:
                try {
                    ((Runnable) this.t).run();
                } catch (Throwable th) {
                    Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                }
                return;
            case 18:
                ((View) this.s).requestLayout();
                return;
            case 19:
                WeatherLog.debug("ImmersiveNativeAdV2", "ad list parsed: " + this.t);
                return;
            case 20:
                ((ImmersiveDispatcher) this.s).listener.onNoAd((String) this.t);
                return;
            case 22:
                WeatherLog.debug((String) this.s, "run task");
                ((Runnable) this.t).run();
                return;
            case 24:
                ((LiveDataManager) this.s).dispatchNotification(false, (SimpleLiveData) this.t);
                return;
            case 25:
                WeatherLog.debug("ProducerManager", "preload " + this.t);
                return;
            case 26:
                WeatherLog.debug("FlavorAppBusiness", "initDomesticSdk background");
                return;
            case 27:
            case 28:
                ((HourlySettingActivity) this.s).updateTitleDivider();
                return;
            case 29: {
                PopupWindow bubbleWindow = (PopupWindow) this.t;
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
