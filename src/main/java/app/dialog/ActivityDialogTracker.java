package app.dialog;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Registered once per Activity (kept as a tag on its decor view) by VDialog.show(); releases the
 * dialogs shown over the Activity when it is destroyed.
 */
public final class ActivityDialogTracker implements Application.ActivityLifecycleCallbacks {
    public final ArrayList dialogs = new ArrayList();

    @Override
    public final void onActivityDestroyed(Activity activity) {
        for (Object holder : dialogs) {
            ((DialogLifecycleHolder) holder).manager.release();
        }
        dialogs.clear();
        activity.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
