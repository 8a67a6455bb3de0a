/*
 * Self-rescheduling refresh tick for the weather effect views and layouts. Each constructor stores
 * a type code together with a weak reference to its target. run() casts the reference back by that
 * code, redraws or advances the target, and posts the target's own refresh runnable again. Once
 * the target is garbage collected, the tick only logs, or, for code 4, does nothing.
 */
package app.dynamic.tasks;

import com.vivo.weather.dynamic.SandStormLayout;
import com.vivo.weather.dynamic.SnowLayout;
import com.vivo.weather.dynamic.view.MyHazeView;
import com.vivo.weather.dynamic.view.RainView;
import com.vivo.weather.dynamic.view.SnowView;
import com.vivo.weather.dynamic.view.ThunderRainView;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import java.lang.ref.WeakReference;

public final class ViewRefreshTask implements Runnable {
    /**
     * Raw WeakReference: each case in run() casts get() to the class its type code implies, so the
     * code and the referenced object must stay matched.
     */
    public WeakReference viewRef = null;
    /**
     * Dispatch code for run(): 0 sandstorm layout, 1 snow layout, 2 haze view, 3 or 4 rain view, 5
     * snow view, and 6 thunder-rain view through the default branch.
     */
    public final int type;

    public ViewRefreshTask(MyHazeView view) {
        this.type = 2;
        viewRef = null;
        viewRef = new WeakReference<>(view);
    }

    public ViewRefreshTask(ThunderRainView view) {
        this.type = 6;
        viewRef = null;
        viewRef = new WeakReference<>(view);
    }

    public ViewRefreshTask(SandStormLayout layout) {
        this.type = 0;
        viewRef = null;
        viewRef = new WeakReference<>(layout);
    }

    /**
     * The caller picks the code. Run() handles a RainView only under 3 (redraw) or 4 (top up
     * drops); any other code reaches the default branch, which casts to ThunderRainView.
     */
    public ViewRefreshTask(RainView rainView, int type) {
        this.type = type;
        viewRef = null;
        if (type != 4) {
            viewRef = new WeakReference<>(rainView);
        } else {
            viewRef = new WeakReference<>(rainView);
        }
    }

    public ViewRefreshTask(SnowView view) {
        this.type = 5;
        viewRef = null;
        viewRef = new WeakReference<>(view);
    }

    public ViewRefreshTask(SnowLayout layout) {
        this.type = 1;
        viewRef = null;
        viewRef = new WeakReference<>(layout);
    }


    /**
     * Each case cancels the pending copy of the target's refresh runnable before posting it again,
     * so at most one copy stays queued on that handler or view.
     */
    @Override
    public final void run() {
        if (viewRef == null) return;
        switch (type) {
            case 0:
                SandStormLayout sandStormLayout = (SandStormLayout) viewRef.get();
                if (sandStormLayout != null) {
                    // Layouts do not redraw here; they only reschedule their animTask on their own
                    // handler, after their own frameIntervalMs. Nothing is posted while the global
                    // enabled flag is off, and the loop then stops until something else posts the
                    // task.
                    if (sandStormLayout.animTask != null) {
                        if (sandStormLayout.handler != null) {
                            sandStormLayout.handler.removeCallbacks(sandStormLayout.animTask);
                        }
                        if (WeatherUtils.getInstance().getEnabled()) {
                            if (sandStormLayout.handler != null) {
                                sandStormLayout.handler.postDelayed(sandStormLayout.animTask, sandStormLayout.frameIntervalMs);
                            }
                        }
                    }
                } else {
                    WeatherLog.d("SandStormLayout", "sandStormLayout is null");
                }
                break;
            case 1:
                SnowLayout layout = (SnowLayout) viewRef.get();
                if (layout != null) {
                    if (layout.animTask != null) {
                        if (layout.handler != null) {
                            layout.handler.removeCallbacks(layout.animTask);
                        }
                        if (WeatherUtils.getInstance().getEnabled()) {
                            if (layout.handler != null) {
                                layout.handler.postDelayed(layout.animTask, layout.frameIntervalMs);
                            }
                        }
                    }
                } else {
                    WeatherLog.d("SnowDyLayout", "snowlayout is null");
                }
                break;
            case 2:
                // The haze view is posted again regardless of the enabled flag, but only when it
                // has a refresh task.
                MyHazeView myHazeView = (MyHazeView) viewRef.get();
                if (myHazeView != null) {
                    myHazeView.invalidate();
                    if (myHazeView.refreshTask != null) {
                        myHazeView.removeCallbacks(myHazeView.refreshTask);
                        myHazeView.postDelayed(myHazeView.refreshTask, (long) myHazeView.refreshDelay);
                    }
                } else {
                    WeatherLog.d("MyHazeView", "myHazeView is null");
                }

                break;
            // Redraws the rain view, then posts its refresh task after refreshDelay while enabled.
            case 3:
                RainView rainView = (RainView) viewRef.get();
                if (rainView != null) {
                    rainView.invalidate();
                    rainView.removeCallbacks(rainView.refreshTask);
                    if (WeatherUtils.getInstance().getEnabled()) {
                        rainView.postDelayed(rainView.refreshTask, (long) rainView.refreshDelay);
                    }
                } else {
                    WeatherLog.d("RainView", "rainview is null");
                }
                break;
            case 4:
                // Fills the drop list up to MAX_DROP_COUNT, each new drop getting a random value
                // in [0, 100). For example, a list that is 3 below the maximum gains 3 drops; a
                // list at or above the maximum gives a count of zero or less, so the loop adds
                // none.
                RainView rainView1 = (RainView) viewRef.get();
                if (rainView1 != null) {
                    int dropsCountNow = rainView1.drops.size();
                    int dropsCountWeNeed = RainView.MAX_DROP_COUNT - dropsCountNow;
                    int num = 0;
                    while (num < dropsCountWeNeed) {
                        rainView1.addDrop((float) Math.random() * 100);
                        num++;
                    }
                    // No invalidate here: the view is only flagged for refresh, and the next tick
                    // is posted after a fixed 20 ms instead of refreshDelay.
                    rainView1.needsRefresh = true;
                    rainView1.removeCallbacks(rainView1.refreshTask);
                    if (WeatherUtils.getInstance().getEnabled()) {
                        rainView1.postDelayed(rainView1.refreshTask, 20);
                    }
                }
                break;
            case 5:
                SnowView snowView = (SnowView) viewRef.get();
                if (snowView != null) {
                    snowView.invalidate();
                    if (snowView.refreshTask != null) {
                        snowView.removeCallbacks(snowView.refreshTask);
                        if (WeatherUtils.getInstance().getEnabled()) {
                            snowView.postDelayed(snowView.refreshTask, (long) snowView.refreshDelay);
                        }
                    }
                } else {
                    WeatherLog.d("SnowView", "snow view is null");
                }
                break;
            // Code 6 lands here, and so does any other code that no case above matches.
            default:
                ThunderRainView thunderRainView = (ThunderRainView) viewRef.get();
                if (thunderRainView != null) {
                    thunderRainView.invalidate();
                    Runnable runnable = thunderRainView.refreshTask;
                    thunderRainView.removeCallbacks(runnable);
                    if (WeatherUtils.getInstance().getEnabled()) {
                        thunderRainView.postDelayed(runnable, (long) thunderRainView.refreshDelay);
                    }
                } else {
                    WeatherLog.d("ThundarRainView", "thunderRainview is null");
                }
                break;
        }
    }

}
