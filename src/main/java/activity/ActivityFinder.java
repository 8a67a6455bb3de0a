package activity;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * The activity a view's context belongs to, through any wrappers; null when there is none.
 */
public final class ActivityFinder {
    private ActivityFinder() {
    }

    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
