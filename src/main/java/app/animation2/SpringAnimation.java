/*
 * Bundles everything one spring-driven animation needs: the view, the float property to drive, the
 * spring config, and a frame loop on the current thread's Choreographer. It also holds the spring
 * and a running flag that AnimationCallback sets on activation and clears at rest.
 */
package app.animation2;

import android.view.Choreographer;
import android.view.View;

import androidx.emoji2.text.SpringFrameLoop;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import app.spring.ReboundSpring;
import app.spring.SpringConfig;
import app.spring.TickerTask;

public final class SpringAnimation {
    public final View view;
    public final FloatPropertyCompat listener;
    public final SpringConfig springConfig;
    public final SpringFrameLoop frameLoop;
    /**
     * The constructor leaves this null.
     */
    public ReboundSpring spring;
    public boolean running = false;

    public SpringAnimation(View t, ScaleAccessor listener, SpringConfig config) {
        view = t;
        this.listener = listener;
        springConfig = config;
        // Choreographer.getInstance() is per thread and needs a Looper, so construction must run
        // on such a thread, typically the UI thread.
        frameLoop = new SpringFrameLoop(new TickerTask(Choreographer.getInstance()));
    }
}
