package newstask;

import android.content.Context;

/**
 * One step of the news SDK init, run on the calling thread in the order of
 * newsinit.InitTaskManager.tasks.
 */
public interface InitTask {
    void init(Context context);
}
