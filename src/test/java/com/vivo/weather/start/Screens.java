package com.vivo.weather.start;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.ZoneOffset;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowViewRootImpl;

/** Draws a view into a bitmap (needs @GraphicsMode(NATIVE)) and writes a PNG; taps a view as a finger would; gives a window focus; sets the phone's zone. */
public final class Screens {
    public static File save(View v, File out) throws Exception {
        if (v.getWidth() == 0) {
            int w = v.getResources().getDisplayMetrics().widthPixels, h = v.getResources().getDisplayMetrics().heightPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, w, h);
        }
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out.getAbsoluteFile();
    }

    /** A finger's tap on the middle of the view, once it is scrolled into sight; the click then runs. */
    public static void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }

    /** The window holding the view gets focus, as a phone gives it to the window in front (a dialog, a focusable popup). */
    public static void focus(View v) {
        ((ShadowViewRootImpl) Shadow.extract(v.getViewRootImpl())).callWindowFocusChanged(true);
        ShadowLooper.idleMainLooper();
    }

    /** The phone's zone, for java.util and the framework's ICU alike; gives back the zone it replaces. */
    public static TimeZone zone(TimeZone zone) {
        TimeZone before = TimeZone.getDefault();
        TimeZone.setDefault(zone);
        android.icu.util.TimeZone.setICUDefault(null);  // ICU reads java.util's default again
        return before;
    }

    /** The zone where the machine's clock, which the app reads (Robolectric's clock is the framework's only), now shows hh:mm. */
    public static TimeZone zoneWhereClockReads(int hour, int minute) {
        long day = 24 * 60, now = System.currentTimeMillis() / 60000 % day;
        long offset = ((hour * 60 + minute - now) % day + day + day / 2) % day - day / 2;
        return TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds((int) offset * 60));
    }
}
