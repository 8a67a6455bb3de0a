/*
 * A dynamic weather layout that finds three CloudyMonsterView children after inflation.
 * setDynamicAlpha turns a progress value into one alpha through the inherited calculateAlpha and
 * applies it to all three views together, skipping repeated values. RedrawRunnable invalidates the
 * first view and reposts itself with the inherited frameInterval, giving a periodic redraw loop on
 * the view's message queue.
 */
package com.vivo.weather.dynamic;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.vivo.weather.R;
import com.vivo.weather.dynamic.view.CloudyMonsterView;

import java.lang.ref.WeakReference;

public class CloudyMonsterLayout extends DynamicLayout {
    

    private Context context=null;

    /**
     * Built at field initialization, holding only a weak reference back to this layout.
     */
    private RedrawRunnable redrawTask = new RedrawRunnable(this);

    private float dynamicAlpha = 0;

    private boolean running = false;

    private int frameCount=0;
    private int redrawDelay = 500;

    private CloudyMonsterView cloudyView1 = null;

    private CloudyMonsterView cloudyView2 = null;
    private CloudyMonsterView cloudyView3 = null;

    private ValueAnimator animator1=null;
    private ValueAnimator animator2=null;
    private ValueAnimator animator3=null;

    public CloudyMonsterLayout(Context context) {
        this(context, null);
        this.context=context;
    }

    public CloudyMonsterLayout(Context context,AttributeSet attrs) {
        super(context,attrs);
        this.context=context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        cloudyView1 = (CloudyMonsterView) findViewById(R.id.cloudy_monster_view1);
        cloudyView2 = (CloudyMonsterView) findViewById(R.id.cloudy_monster_view2);
        cloudyView3=(CloudyMonsterView) findViewById(R.id.cloudy_monster_view3);
    }

    private void setDynamicAlpha(float dynamicAlpha) {
        // do not set the same progress more than once
        if (Float.compare(dynamicAlpha, this.dynamicAlpha) == 0) {
            return;
        }
        this.dynamicAlpha = dynamicAlpha;
        // The arguments 0, 1 and 1 are fixed, the same as in the other dynamic layouts here.
        float alpha = calculateAlpha(dynamicAlpha, 0,
                1 , 1);
        // Alpha is applied only when all three children were found; otherwise the value is still
        // stored but nothing changes on screen.
        if (cloudyView1 != null && cloudyView2 != null && cloudyView3 != null) {
            adbase.WeatherUtils.setViewAlpha(cloudyView1, alpha);
            adbase.WeatherUtils.setViewAlpha(cloudyView2, alpha);
            adbase.WeatherUtils.setViewAlpha(cloudyView3, alpha);
        }
    }

    /**
     * A non-static inner class, so it reaches the views, removeCallbacks and postDelayed through
     * the outer instance.
     */
    private class RedrawRunnable implements Runnable {

        private WeakReference<CloudyMonsterLayout> layoutRef=null;

        RedrawRunnable(CloudyMonsterLayout layout) {
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void run() {
            if (layoutRef == null || layoutRef.get() == null) {
                return;
            }
            if (cloudyView1 != null) {
                cloudyView1.invalidate();
            }
            // Removing any pending copy first keeps at most one redraw queued, so repeated runs do
            // not stack callbacks.
            removeCallbacks(redrawTask);
            // reschedule with the interval inherited from DynamicLayout
            postDelayed(redrawTask, CloudyMonsterLayout.this.frameInterval);
        }
    }

}
