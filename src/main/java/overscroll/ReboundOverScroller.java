package overscroll;

import android.content.Context;
import android.os.SystemClock;

import app.scroll2.ReboundScroller;
import app.spring.ReboundSpring;
import app.spring.SpringConfig;

/**
 * One axis of ReboundOverScroller2, in absolute positions, over the per-axis spring scroller
 * app.scroll2.ReboundScroller (which counts a fling from 0): a fling that springs back at the
 * range's edges, a spring back to an end position, or a timed scroll.
 */
public final class ReboundOverScroller {
    /** Config the spring takes once the velocity changes sign (app.animation2.AnimationCallback). */
    public static final SpringConfig REVERSE_CONFIG = ReboundScroller.EDGE_SPRING_CONFIG;

    public final ReboundScroller scroller;
    public final ReboundSpring spring;
    public int start;
    public int currentPosition;
    public int duration;
    public long startTime;
    public float velocity;
    public float previousVelocity;
    public float currVelocity;
    public boolean finished = true;
    /** Handed to the spring at each start: an inactive spring stops where it comes to rest. */
    public boolean active = true;
    /** Rest thresholds of the spring; 0 keeps the scroller's own. */
    public int restDisplacementThreshold;
    public int restVelocityThreshold;
    // Absolute position of the scroller's 0 (a fling counts from its start).
    private int origin;

    public ReboundOverScroller(Context context) {
        this.scroller = new ReboundScroller(context);
        this.spring = scroller.springX;
    }

    private void sync() {
        currentPosition = origin + scroller.current;
        start = origin + scroller.start;
        velocity = currVelocity = scroller.currentVelocity;
        duration = scroller.duration;
        startTime = scroller.startTime;
        finished = scroller.finished;
    }

    private void started() {
        spring.isActive = active;
        if (restDisplacementThreshold > 0) {
            spring.distanceThreshold = restDisplacementThreshold;
        }
        if (restVelocityThreshold > 0) {
            spring.velocityThreshold = restVelocityThreshold;
        }
        previousVelocity = scroller.currentVelocity;
        sync();
    }

    /** over: how far past min/max the fling may run before it is cut and springs back. */
    public void fling(int start, int velocity, int min, int max, int over) {
        origin = start;
        scroller.fling(velocity, min - start, max - start);
        scroller.over = over;
        started();
    }

    /** Springs back into min..max from a start outside it; returns whether a spring started. */
    public boolean springBack(int start, int min, int max) {
        origin = 0;
        scroller.clampToRange(start, min, max);
        started();
        return !finished;
    }

    /** Springs from start to end, leaving with the given velocity. */
    public void startSpringBack(int start, int end, int velocity) {
        origin = 0;
        scroller.startSpringBack(start, end, velocity);
        started();
    }

    /** Moves by distance over duration ms through the scroller's decelerating interpolator (kind 1 scroll, 2 fling). */
    public void startScroll(int start, int distance, int duration, int kind) {
        origin = 0;
        scroller.state = 4;
        scroller.start = start;
        scroller.current = start;
        scroller.finalPosition = start + distance;
        scroller.duration = duration;
        scroller.startTime = SystemClock.uptimeMillis();
        scroller.finished = false;
        started();
    }

    public void updateScroll(float fraction) {
        scroller.interpolateTo(fraction);
        sync();
    }

    /** Advances one frame; false once the axis has come to rest. */
    public boolean update() {
        boolean moving = scroller.update();
        sync();
        return moving;
    }

    public void finish() {
        scroller.finish();
        sync();
    }
}
