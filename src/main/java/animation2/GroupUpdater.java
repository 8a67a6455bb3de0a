package animation2;

import java.util.ArrayList;
import java.util.function.Predicate;

/**
 * Update group states & remove finished groups.
 */
public final class GroupUpdater implements Predicate<AnimationGroup> {

    public GroupUpdater(long time) {
        this.time = time;
    }

    @Override
    public final boolean test(AnimationGroup group) {
        long lastTime = group.lastTime; // last frame time (nanos)

        // Compute diff time.
        int timeGap = 0;
        long leftover = 0; // nanos of this gap not yet counted in elapsed
        // A group's first frame only records its timestamp, so elapsed counts from the second
        // frame.
        if (lastTime != 0) {
            // Whole milliseconds are added; the leftover nanoseconds carry into the next frame's gap.
            long gap = time - lastTime;
            timeGap = (int) (gap / 1000000L);
            leftover = gap % 1000000L;
            group.elapsed += timeGap;
        }

        // Update last time.
        group.lastTime = time - leftover;

        long elapsed = group.elapsed;
        boolean finished = true; // complete animation flag

        // Iterate over animation items update.
        ArrayList<AnimationItem> items = group.items;
        for (AnimationItem item: items) {
            if (!item.active) continue;

            // Counts passes, not progress. With delay 100 and duration 400, elapsed 900 gives 2.0.
            // Before the delay it stays 0.
            float fraction = elapsed < item.delay ? 0
                    : ((float) (elapsed - item.delay) * 1.0f) / item.duration;

            if (item.updateListener != null) {
                float c = group.computeFraction(item, fraction);
                item.updateListener.onUpdate(item.interpolator.getInterpolation(c));
            }
            else if (item.timeListener != null) {
                float c = group.computeFraction(item, fraction);
                item.interpolator.getInterpolation(c);
                // Receives this frame's gap, which is zero on the group's first frame.
                item.timeListener.onTime(timeGap);
            }

            // Below 1 the first pass is still running. At 1 or more, count 0 ends the item, a
            // positive count ends it once reached, and -1 never ends.
            if (fraction < 1) {
                finished = false;
                continue;
            }

            // Complete repeat? -1 means repeat forever.
            if (item.repeatCount > 0 ? fraction >= item.repeatCount : item.repeatCount != -1) {
                // Update to deactive.
                item.active = false;

                // Notify animation end.
                if (item.endListener != null) {
                    item.endListener.onEnd();
                }

                // An ended item stays in the list but no longer keeps the group alive.
                continue;
            }

            // Not complete then continue next item update.
            finished = false;
        }

        // Finished or not.
        return finished;
    }

    public final long time;
}
