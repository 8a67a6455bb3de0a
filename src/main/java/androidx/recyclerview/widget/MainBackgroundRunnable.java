package androidx.recyclerview.widget;

import com.vivo.weather.WeatherMain;
import com.vivo.weather.utils.WeatherLog;

/**
 * A runnable with five arguments; f chooses the work.
 * Kinds: 0 list differ of the earthquake history (logged), 1 WeatherMain (the page shown got new
 * weather: condition code b, condition c and live background d update the main background).
 */
public final class MainBackgroundRunnable implements Runnable {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final int f;

    public MainBackgroundRunnable(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, int i) {
        this.a = obj;
        this.b = obj2;
        this.c = obj3;
        this.d = obj4;
        this.e = obj5;
        this.f = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.f != 1) {
            WeatherLog.debug("AsyncListDiffer", "diff of generation " + this.d);
            return;
        }
        WeatherMain main = (WeatherMain) this.a;
        main.conditionCode = (String) this.b;
        main.condition = (String) this.c;
        int liveBackground = (Integer) this.d;
        if (main.background != liveBackground) {
            main.background = liveBackground;
            main.refreshDynamicView(main.dynamicType);
        }
    }
}
