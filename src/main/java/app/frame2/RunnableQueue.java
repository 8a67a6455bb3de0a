package app.frame2;

import app.render.update.UpdateListener;

import java.util.ArrayList;

public final class RunnableQueue implements UpdateListener {
    public final ArrayList mRunnables = new ArrayList();

    // Runs the queued tasks from last to first, then empties the queue.
    @Override
    public final void onUpdate(float f) {
        ArrayList arrayList = this.mRunnables;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ((Runnable) arrayList.get(size)).run();
        }
        // Tasks added while the loop runs sit past the starting index, so they are cleared here
        // without ever running.
        arrayList.clear();
    }

    @Override
    public final synchronized void reset() {
        this.mRunnables.clear();
    }
}
