/*
 * Routes spring listener events to one of two targets, chosen by the integer kind given at
 * construction. For kind 0 the target is a SpringAnimation: activation and rest switch its running
 * flag, and each update turns the spring position into a scale written through the animation's
 * property onto its view. For any other kind, activation, rest and end-state events do nothing,
 * and each update treats the target as a ReboundOverScroller. It copies the spring velocity into
 * the scroller and, when the sign of that velocity differs from the stored previous one, moves the
 * spring to the reverse config and refreshes it.
 */
package app.animation2;

import app.log2.SpringLog;
import app.spring.AnimationListener;
import app.spring.ReboundSpring;
import overscroll.ReboundOverScroller;

public final class AnimationCallback extends AnimationListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onActivate() {
        switch (kind) {
            case 0 -> {
                SpringAnimation spring = (SpringAnimation) target;
                if (!spring.running) spring.running = true;
            }
            default -> {}
        }
    }

    @Override
    public final void onAtRest() {
        switch (kind) {
            case 0 -> {
                SpringAnimation spring = (SpringAnimation) target;
                if (spring.running) spring.running = false;
            }
            default -> {}
        }
    }

    @Override
    public final void onEndStateChange() {
        switch (kind) {
            case 0 -> ((SpringAnimation) target).getClass();
            default -> {}
        }
    }

    @Override
    public final void onUpdate(ReboundSpring spring) {
        switch (kind) {
            case 0 -> {
                SpringAnimation spring2 = (SpringAnimation) target;
                spring2.getClass();
                double position = spring.mCurrentState.position;
                // Worked example: position 0.5 gives 0.5 × 0.2 + 0.8 = 0.9, and position 1 gives
                // about 1; positions outside 0..1 give scales outside 0.8..1, since nothing clamps
                // them.
                double fromScale = 0.8F;
                // Maps the spring position onto a scale between 0.8 and 1.
                spring2.listener.setValue(spring2.view, (float) ((position - 0.0) / 1.0 * (1.0F - fromScale) + fromScale));
            }
            default -> {
                ReboundOverScroller overScroll = (ReboundOverScroller) target;
                overScroll.velocity = (float) spring.mCurrentState.velocity;
                // Math.signum returns 0 for zero velocity, so a change from zero to a moving
                // spring also counts as a reversal here.
                if (Math.signum(overScroll.velocity) != Math.signum(overScroll.previousVelocity)) {
                    overScroll.spring.setSpringConfig(ReboundOverScroller.REVERSE_CONFIG);
                    SpringLog.verbose("ReboundOverScroller", "When velocity begin reverse.");
                    // Storing the new velocity as the previous one means the reverse config is
                    // applied once per sign change, not on every frame.
                    overScroll.previousVelocity = overScroll.velocity;
                    overScroll.spring.refresh();
                }
            }
        }
    }

    public AnimationCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
