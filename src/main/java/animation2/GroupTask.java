/*
 * Applies one change to the dispatcher's group list when run. Kind 0 adds the group, marks its
 * items active, calls their start listeners and posts the frame callback unless one is already
 * scheduled. Any other kind removes the groups whose parent is the given group.
 */
package animation2;

import android.view.Choreographer;

import com.bumptech.glide.FileLogger;

import java.util.ArrayList;

import app.display.DisplayHdrUtils;

/**
 * Group manipulate task.
 */
public final class GroupTask implements Runnable {
    public final int kind;

    public GroupTask(AnimationDispatcher dispatcher, AnimationGroup group, int kind) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.group = group;
    }

    @Override
    public final void run() {
        AnimationDispatcher dispatcher = this.dispatcher;
        AnimationGroup group = this.group;

        switch (kind) {
            default:
                try {
                    // Kind 1 makes GroupMatcher compare parents, so only child groups of this
                    // group are removed; any exception is logged rather than thrown.
                    dispatcher.groups.removeIf(new GroupMatcher(group, 1));
                } catch (Exception e) {
                    FileLogger.logError("AnimationDispatcher", "removeAnimationGroup exception: " + e);
                }
                break;

            case ADD: {
                dispatcher.groups.add(group);

                // Activate group items.
                ArrayList<AnimationItem> items = group.items;
                // Items must be active before the next frame, since GroupUpdater skips inactive
                // ones.
                for (AnimationItem item: items) {
                    // Make animation active.
                    item.active = true;

                    // Notify animation start.
                    if (item.startListener != null) {
                        item.startListener.onStart();
                    }
                }

                // Register frame callback.
                if (!dispatcher.scheduled) {
                    dispatcher.scheduled = true;
                    DisplayHdrUtils.beginTraceSection("[LightEffect]AnimationDispatcher#postFrameCallback");
                    Choreographer.getInstance().postFrameCallback(dispatcher.frameCallback);
                    DisplayHdrUtils.endTraceSection();
                }
                break;
            }
        }
    }

    public final AnimationDispatcher dispatcher;
    public final AnimationGroup group;
    private static final int ADD = 0;
}
