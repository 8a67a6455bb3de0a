/*
 * Ties a View to a NightModeTracker: it snapshots the view's current Configuration, creates an
 * AppConfigListener for itself and the view, and registers that listener for the view's attach and
 * detach events.
 */
package app.common;

import android.content.res.Configuration;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ConfigObserver {
    public final WeakReference<NightModeTracker> listenerRef;
    public final Configuration configuration;

    public ConfigObserver(View view, NightModeTracker nightModeTracker) {
        this.listenerRef = new WeakReference<>(nightModeTracker);
        WeakReference weakReference = new WeakReference(view);
        // A copy of the configuration at construction time, so later changes to the resources' own
        // object do not alter it.
        this.configuration = new Configuration(view.getContext().getResources().getConfiguration());
        AppConfigListener appConfigListener = new AppConfigListener(this, view);
        View listenedView = (View) weakReference.get();
        if (listenedView != null) {
            listenedView.addOnAttachStateChangeListener(appConfigListener);
        }
        View checkedView = (View) weakReference.get();
        // A view that is already attached sends no further attach event, so the listener's attach
        // callback is run directly instead of waiting for one.
        if (checkedView != null && checkedView.isAttachedToWindow()) {
            View attachedView = (View) weakReference.get();
            com.bumptech.glide.FloatAccessorUtils.checkNotNull(attachedView);
            appConfigListener.onViewAttachedToWindow(attachedView);
        }
    }
}
