/*
 * Drives a value along a spring one display frame at a time. start() checks the spring's final
 * position against the bounds, sets the rest threshold and reads the starting value from the
 * property. It then joins the thread's AnimationHandler, posting a frame if the handler's list was
 * empty. Each frame calls doAnimationFrame, which writes the new value through the property and
 * notifies update listeners. When the spring settles, or on an outside call, cancel() leaves the
 * handler and, only if the animation was running, runs the end actions. Those are tagged entries
 * dispatched to dialog or bottom-sheet code.
 */
package app.animation;

import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.view.View;
import android.view.WindowManager;

import androidx.dynamicanimation.animation.FloatPropertyCompat;
import androidx.dynamicanimation.animation.SpringStep;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.sheet.VSheetHandleBar;

import java.util.ArrayList;

import app.dialog.DialogOutsideTouchHelper;
import app.dialog.IndexedTag;
import holder.FloatHolder;
import app.task.ViewDispatchListener;
import app.sheet.VBottomSheetDialog;
import app.sheet.ValueHolder;
import spring.SpringForce;

public final class SpringAnimation implements AnimationCallback {
    /**
     * Smallest change that matters, in the property's units. start() sets the spring's rest
     * threshold to three quarters of it, so 1.0 gives 0.75.
     */
    public final float minVisibleChange;
    public final FloatPropertyCompat property;
    public SpringForce spring;
    public final ArrayList endActions;
    public float velocity = 0.0f;
    /**
     * Float.MAX_VALUE means no value yet. start() reads the property into it unless startValueSet
     * is true.
     */
    public float value = Float.MAX_VALUE;
    public boolean startValueSet = false;
    /**
     * Together with minValue this spans the whole float range. Each frame clamps into it, and
     * start() rejects a final position or starting value outside it.
     */
    public final float maxValue = Float.MAX_VALUE;
    public final float minValue = -3.4028235E38f;
    public boolean running = false;
    public final ArrayList updateListeners = new ArrayList();
    public float finalPosition = Float.MAX_VALUE;
    /**
     * Zero means no frame has run since start, so the next frame only records its time. cancel()
     * puts it back to zero.
     */
    public long lastUpdateTime = 0;
    public final Object target;
    /**
     * The number picks the View property in ViewFloatProperty: 6 translationY, 8 and 9 scale, 10
     * to 12 rotation, 2 alpha.
     */
    public static final ViewFloatProperty TRANSLATION_Y = new ViewFloatProperty(6);
    public static final ViewFloatProperty SCALE_X = new ViewFloatProperty(8);
    public static final ViewFloatProperty SCALE_Y = new ViewFloatProperty(9);
    public static final ViewFloatProperty ROTATION = new ViewFloatProperty(10);
    public static final ViewFloatProperty ROTATION_X = new ViewFloatProperty(11);
    public static final ViewFloatProperty ROTATION_Y = new ViewFloatProperty(12);
    public static final ViewFloatProperty ALPHA = new ViewFloatProperty(2);

    /**
     * Animates a bare float: target stays null and the wrapper ignores it. No spring is created,
     * so start() throws until one is assigned.
     */
    public SpringAnimation(FloatHolder floatHolder) {
        super();
        this.endActions = new ArrayList();
        this.target = null;
        this.property = new WrappedFloatProperty(floatHolder);
        this.minVisibleChange = 1.0f;
        this.spring = null;
        this.finalPosition = Float.MAX_VALUE;
    }

    /**
     * Animates the layout's translationY. Because the property is TRANSLATION_Y, the checks below
     * fall through to the last branch and minVisibleChange is 1.0.
     */
    public SpringAnimation(VCustomRoundRectLayout vCustomRoundRectLayout) {
        super();
        this.endActions = new ArrayList();
        this.target = vCustomRoundRectLayout;
        FloatPropertyCompat propertyAccessor = TRANSLATION_Y;
        this.property = propertyAccessor;
        if (propertyAccessor != ROTATION && propertyAccessor != ROTATION_X && propertyAccessor != ROTATION_Y) {
            if (propertyAccessor == ALPHA) {
                this.minVisibleChange = 0.00390625f;
            } else if (propertyAccessor == SCALE_X || propertyAccessor == SCALE_Y) {
                this.minVisibleChange = 0.00390625f;
            } else {
                this.minVisibleChange = 1.0f;
            }
        } else {
            this.minVisibleChange = 0.1f;
        }
        this.spring = null;
        this.finalPosition = Float.MAX_VALUE;
        // Replaces the null set just above, so start() on an animation built this way passes its
        // spring check.
        this.spring = new SpringForce(0.0f, 1);
    }

    public final void cancel() {
        // Captured before clearing, so end actions run only when a live animation stops;
        // cancelling an idle one just detaches it.
        boolean wasRunning = this.running;
        this.running = false;
        ThreadLocal threadLocal = AnimationHandler.perThreadInstance;
        if (threadLocal.get() == null) {
            threadLocal.set(new AnimationHandler());
        }
        AnimationHandler animationHandler = (AnimationHandler) threadLocal.get();
        animationHandler.delayedAnimations.remove(this);
        ArrayList arrayList = animationHandler.animations;
        // The slot is nulled rather than removed because the handler may be iterating animations
        // by index in this very frame, as when doAnimationFrame settles and calls cancel().
        // cleanupNeeded makes the handler compact the list after its stepping loop.
        int indexOf = arrayList.indexOf(this);
        if (indexOf >= 0) {
            arrayList.set(indexOf, null);
            animationHandler.cleanupNeeded = true;
        }
        // Resetting these makes a later start() read the property afresh and spend its first frame
        // recording the time.
        this.lastUpdateTime = 0L;
        this.startValueSet = false;
        if (!wasRunning) {
            return;
        }
        // Notify the end actions, then drop the slots that were cleared.
        int i = 0;
        while (true) {
            ArrayList arrayList2 = this.endActions;
            if (i < arrayList2.size()) {
                if (arrayList2.get(i) != null) {
                    IndexedTag indexedTag = (IndexedTag) arrayList2.get(i);
                    int tagIndex = indexedTag.index;
                    Object tagValue = indexedTag.value;
                    // Index 0 entries hold a dialog helper; any other index holds a listener whose
                    // target is a bottom-sheet dialog.
                    switch (tagIndex) {
                        case 0:
                            DialogOutsideTouchHelper dialogOutsideTouchHelper = (DialogOutsideTouchHelper) tagValue;
                            dialogOutsideTouchHelper.dialog.cancel();
                            // After the dialog is cancelled, the saved window y and dim amount are
                            // written back, but only when window parameters were captured.
                            WindowManager.LayoutParams layoutParams = dialogOutsideTouchHelper.windowParams;
                            if (layoutParams != null) {
                                layoutParams.y = dialogOutsideTouchHelper.windowGravityOffset;
                                layoutParams.dimAmount = dialogOutsideTouchHelper.dragOffset;
                                dialogOutsideTouchHelper.window.setAttributes(layoutParams);
                                break;
                            }
                            break;
                        default:
                            // The sheet's behaviour state is updated first, for every non-zero
                            // index.
                            ViewDispatchListener viewDispatchListener = (ViewDispatchListener) tagValue;
                            ((VBottomSheetDialog) viewDispatchListener.target).getBehavior().updateState();
                            VBottomSheetDialog vBottomSheetDialog = (VBottomSheetDialog) viewDispatchListener.target;
                            // Hover targets are refreshed only when hover is enabled, by calling
                            // methods on the hover object by name through reflection. The
                            // handle-bar update also needs the bar to exist.
                            if (vBottomSheetDialog.hoverEnabled) {
                                VSheetHandleBar vSheetHandleBar = vBottomSheetDialog.handleBar;
                                ValueHolder valueHolder = vBottomSheetDialog.hoverHolder;
                                if (!(vSheetHandleBar == null || valueHolder.value == null)) {
                                    VReflectionUtils.invokeMethod(valueHolder.value, "updateTargetsPosition", new Class[]{View.class}, new Object[]{vSheetHandleBar});
                                }
                                if (valueHolder.value != null) {
                                    VReflectionUtils.invokeMethod(valueHolder.value, "updateAllTargetsPosition", new Class[0], new Object[0]);
                                    break;
                                }
                            }
                            break;
                    }
                }
                i++;
            } else {
                // Null entries are skipped above and dropped here, back to front, so removals
                // don't shift the indices still to be checked.
                for (int size = arrayList2.size() - 1; size >= 0; size--) {
                    if (arrayList2.get(size) == null) {
                        arrayList2.remove(size);
                    }
                }
                return;
            }
        }
    }

    /**
     * The first frame only records its time. Each later frame moves value and velocity along the
     * spring, clamped to the min/max values; at rest the animation ends through cancel(), which
     * runs the end actions.
     */
    @Override
    public final boolean doAnimationFrame(long frameTime) {
        if (this.lastUpdateTime == 0) {
            this.lastUpdateTime = frameTime;
            setValueAndNotify(this.value);
            return false;
        }
        // Elapsed time since the previous frame: frames at 1000 and 1016 ms give 16.
        long deltaT = frameTime - this.lastUpdateTime;
        this.lastUpdateTime = frameTime;
        SpringForce force = this.spring;
        // As read below, state[0] is the new value, state[1] the new velocity, and a non-zero
        // state[2] marks the spring as settled.
        float[] state = SpringStep.step(force.getFinalPosition(), force.naturalFreq, force.dampingRatio,
                force.valueThreshold, this.value, this.velocity, deltaT);
        // Clamping keeps the value inside [minValue, maxValue]; with the default bounds this only
        // caps values beyond the float range.
        this.value = Math.max(Math.min(state[0], this.maxValue), this.minValue);
        this.velocity = state[1];
        setValueAndNotify(this.value);
        boolean ended = state[2] != 0f;
        if (ended) {
            // cancel() runs before returning, so end actions fire in the same frame, and the
            // handler then drops the nulled slot.
            cancel();
        }
        return ended;
    }

    /**
     * Writes the property first, then gives each listener the stored value, so listeners see the
     * target already updated.
     */
    public final void setValueAndNotify(float f) {
        this.property.setValue(this.target, f);
        int i = 0;
        ArrayList arrayList;
        while (true) {
            arrayList = this.updateListeners;
            if (i >= arrayList.size()) {
                break;
            }
            if (arrayList.get(i) != null) {
                ((UpdateListener) arrayList.get(i)).onAnimationUpdate(this.value);
            }
            i++;
        }
        // Null listener slots, skipped in the pass above, are removed here from the back.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (arrayList.get(size) == null) {
                arrayList.remove(size);
            }
        }
    }

    /**
     * Checks run in this order: spring present, final position within bounds, main thread, not
     * already running, starting value within bounds. A second call while running does nothing.
     */
    public final void start() {
        SpringForce springForce = this.spring;
        if (springForce == null) {
            throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        }
        double position = springForce.getFinalPosition();
        if (!(position > this.maxValue)) {
            if (!(position < this.minValue)) {
                // The threshold follows the property: 1.0 for translation gives 0.75, and
                // 0.00390625 for alpha or scale gives 0.0029296875.
                this.spring.setValueThreshold(this.minVisibleChange * 0.75f);
                Looper myLooper = Looper.myLooper();
                if (myLooper == Looper.getMainLooper()) {
                    if (!this.running) {
                        this.running = true;
                        if (!this.startValueSet) {
                            this.value = this.property.getValue(this.target);
                        }
                        float f = this.value;
                        if (!(f > this.maxValue || f < this.minValue)) {
                            ThreadLocal threadLocal = AnimationHandler.perThreadInstance;
                            if (threadLocal.get() == null) {
                                threadLocal.set(new AnimationHandler());
                            }
                            AnimationHandler animationHandler = (AnimationHandler) threadLocal.get();
                            ArrayList arrayList = animationHandler.animations;
                            // Only the first animation in an empty handler posts a frame. Later
                            // ones join the loop, which doAnimationFrame keeps alive by
                            // rescheduling while the list is non-empty.
                            if (arrayList.size() == 0) {
                                if (animationHandler.scheduler == null) {
                                    animationHandler.scheduler = new ChoreographerScheduler(animationHandler.frameCallback);
                                }
                                animationHandler.scheduler.scheduleFrame();
                            }
                            // The contains check keeps an animation from being listed twice, so it
                            // is stepped at most once per frame.
                            if (!arrayList.contains(this)) {
                                arrayList.add(this);
                                return;
                            }
                            return;
                        }
                        throw new IllegalArgumentException("Starting value need to be in between min value and max value");
                    }
                    return;
                }
                throw new AndroidRuntimeException("Animations may only be started on the main thread");
            }
            throw new UnsupportedOperationException("Final position of the spring cannot be less than the min value.");
        }
        throw new UnsupportedOperationException("Final position of the spring cannot be greater than the max value.");
    }
}
