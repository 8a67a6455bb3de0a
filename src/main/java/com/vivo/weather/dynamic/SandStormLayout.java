/*
 * Runs animTask on a Handler bound to the looper from WeatherApplication's getThreadLooper, and
 * starts or stops it with scroll position. Vertical scroll through onScrollChanged starts the task
 * when the page returns under the threshold or reaches the top, and cancels it once the page is
 * scrolled past the threshold. Horizontal offset through onScrollOffset starts at 0 and stops
 * beyond screenHeight. The running flag decides whether start and stop act. The handler is created
 * lazily by the first start, so stop and release check it for null. onFinishInflate sets the frame
 * rate and initializes WeatherUtils, which startAnimation later queries.
 */
package com.vivo.weather.dynamic;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.fragment.app.LogStringUtils;

import com.vivo.weather.WeatherApplication;
import com.vivo.weather.utils.WeatherLog;
import com.vivo.weather.utils.WeatherUtils;

import app.dynamic.tasks.ViewRefreshTask;
import app.background.BackgroundEffectParams;

public class SandStormLayout extends DynamicLayout {
    private static final String TAG = "SandStormLayout";
    public final Context context;
    /**
     * Guards start and stop; it stays true after a start even when nothing was posted.
     */
    public boolean running = false;
    public float alpha = 0.0f;
    /**
     * Holds the previous vertical position, so crossings of the threshold can be detected.
     */
    public int scrollY = 0;
    public ViewRefreshTask animTask = new ViewRefreshTask(this);
    public Handler handler;
    public static final int STATE_NONE = 0;

    public SandStormLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void setDynamicAlpha(float a) {
        if (Float.compare(a, alpha) == 0) {
            return;
        }
        alpha = a;
    }

    @Override
    public final void onScrollOffset(int offset) {
        if (offset == 0) {
            startAnimation();
        } else if (offset > screenHeight) {
            stopAnimation();
        }
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean fromUser) {
        // Fires only when the position moves from above the threshold to at or below it.
        // this.scrollY still holds the previous value here, because it is updated at the end.
        if (scrollY <= scrollThreshold && this.scrollY > scrollThreshold) {
            if (!fromUser) {
                startAnimation();
            } else {
                WeatherLog.debug(TAG, "isBack is " + fromUser + ", startanimation fail for save power");
            }
        }
        if (scrollY == 0) {
            // At the very top the animation starts even for a user scroll.
            startAnimation();
            setDynamicAlpha(1.0f);
        } else if (scrollY > this.scrollThreshold && running) {
            // Past the threshold the task is cancelled here with the same effect as stopAnimation.
            running = false;
            if (animTask != null && handler != null) {
                handler.removeCallbacks(animTask);
            }
            WeatherLog.verbose(TAG, "dynamic layout stopAnimationExGLText ");
        }
        // Stored last so the crossing check compares against the old position on the next call.
        this.scrollY = scrollY;
    }

    @Override
    public final void release() {
        WeatherLog.error(TAG, "release");
        if (animTask != null) {
            if (handler != null) {
                handler.removeCallbacks(animTask);
            }
            animTask = null;
        }
        WeatherLog.verbose(TAG, "dynamic layout release ");
    }

    @Override
    public final void startAnimation() {
        WeatherLog.error(TAG, "startAnimation");
        if (!running) {
            running = true;
            // When the shared utility reports disabled, running still becomes true but nothing is
            // posted, so later starts are ignored until a stop clears the flag.
            if (WeatherUtils.getInstance().enabled) {
                if (handler == null) {
                    handler = new Handler(WeatherApplication.instance.getThreadLooper());
                }
                // Removing before posting keeps at most one pending animTask, first run after 30
                // ms.
                handler.removeCallbacks(animTask);
                handler.postDelayed(animTask, 30);
            }
            WeatherLog.verbose(TAG, "dynamic layout StartAnimation ");
        }
    }

    public int getPeriod() {
        return -1;
    }

    @Override
    public final void stopAnimation() {
        WeatherLog.error(TAG, "stopAnimation");
        if (running) {
            running = false;
            if (animTask != null && handler != null) {
                handler.removeCallbacks(animTask);
            }
            WeatherLog.verbose(TAG, "dynamic layout StopAnimation ");
        }
    }

    @Override
    public final void onFinishInflate() {
        WeatherLog.debug(TAG, "onFinishInflate.");

        super.onFinishInflate();
        // Requests 90 fps from the base class, then initializes the shared WeatherUtils with this
        // layout's context.
        setFps(90);
        WeatherUtils.initWithContext(context);
    }

    @Override
    public void setIsDay(boolean isDay) {
        super.setIsDay(isDay);
    }

    @Override
    public void setLevel(int level) {
        LogStringUtils.s("setLevel:", level, TAG);
        super.setLevel(level);
    }

    @Override
    public void setmBackgroundEffectParams(BackgroundEffectParams mBackgroundEffectParams) {
        super.setmBackgroundEffectParams(mBackgroundEffectParams);
    }

}
