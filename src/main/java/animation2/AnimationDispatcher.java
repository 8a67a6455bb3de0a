package animation2;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

/**
 * Animation scheduler.
 */
public final class AnimationDispatcher {

    /** animator main handler. */
    public final Handler handler;

    /** Frame update callback. */
    public final AnimationFrameCallback frameCallback;

    /** Animation elements. */
    public final ArrayList<AnimationGroup> groups;

    /** Frame interval for render. */
    public float frameIntervalMs;

    /** Interval callback records. */
    public long lastFrameTime;

    /** Frame callback posted flag. */
    public boolean scheduled;

    /** Called after each processed frame. */
    public OnFinishListener finishListener;

    /** Redraws the effect's view after each processed frame (set by the view the effect draws on). */
    public android.view.Choreographer.FrameCallback viewRedrawCallback;

    public AnimationDispatcher() {
        handler = new Handler(Looper.getMainLooper());
        groups = new ArrayList<>();

        // Init fields.
        frameIntervalMs = 0.0f;
        lastFrameTime = 0;
        scheduled = false;
        finishListener = null;

        // Init frame callback.
        frameCallback = new AnimationFrameCallback(this);
    }

    public final void setFrameRate(int rate) {
        // A zero or negative rate sets the interval to zero, so every frame is processed.
        if (rate > 0) {
            frameIntervalMs = (1000.0f / rate);
            // Rounded down: 60 fps gives 16 ms, not 16.67, so frames arriving slightly early still
            // pass.
            frameIntervalMs = (float) Math.floor(frameIntervalMs);
        }
        else frameIntervalMs = 0f;
    }
}
