/*
 * Keeps a callback's current ResponsiveState and a snapshot of its window, device, rom, category
 * and model codes. bindCallback computes the first state, records the snapshot and reports the
 * binding. Each onConfigurationChanged records the previous codes, recomputes the state and tells
 * the callback whether any of the five codes changed. Width and grid changes alone are not counted
 * as changes.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.quadedor.news.dplinks.ResponsiveDisplayUtils;

/**
 * 响应式状态管理器
 */
public final class ResponsiveStateManager {
    public ResponsiveCallback callback;
    public ResponsiveState currentState;
    public final ResponsiveState lastState = new ResponsiveState();

    public final void onConfigurationChanged(Configuration newConfig) {
        // The snapshot is taken before recomputing. If neither an activity nor a context is
        // available, currentState stays the same object, matches the snapshot, and false is
        // passed.
        if (currentState != null) {
            lastState.window = currentState.window;
            lastState.device = currentState.device;
            lastState.rom = currentState.rom;
            lastState.category = currentState.category;
            lastState.model = currentState.model;
        }
        if (callback != null && callback.getResponsiveSubject() != null) {
            Activity activity = callback.getResponsiveSubject();
            currentState = ResponsiveDisplayUtils.calculateActivityState(activity);
        } else {
            // The context is consulted only when there is no activity. A null context leaves
            // currentState unchanged.
            Context context = callback != null ? callback.getResponsiveContext() : null;
            if (context != null) {
                currentState = ResponsiveDisplayUtils.calculateContextWindowState(context);
            }
        }
        if (callback != null) {
            // The last argument is true only when a state exists and one of the five fields differs
            // from the snapshot; a null state passes false.
            callback.onResponsiveLayout(newConfig, currentState,
                    currentState != null && !(currentState.window == lastState.window
                            && currentState.device == lastState.device && currentState.rom == lastState.rom
                            && currentState.category == lastState.category && currentState.model == lastState.model));
        }
    }

    public final void bindCallback(ResponsiveCallback callback) {
        this.callback = callback;
        Activity activity = callback != null ? callback.getResponsiveSubject() : null;
        if (activity != null) {
            currentState = ResponsiveDisplayUtils.calculateActivityState(activity);
        } else {
            Context context = this.callback != null ? this.callback.getResponsiveContext() : null;
            if (context != null) {
                currentState = ResponsiveDisplayUtils.calculateContextWindowState(context);
            }
        }
        // Seeds the snapshot, so the first configuration change compares against the bound state.
        if (currentState != null) {
            lastState.window = currentState.window;
            lastState.device = currentState.device;
            lastState.rom = currentState.rom;
            lastState.category = currentState.category;
            lastState.model = currentState.model;
        }
        if (this.callback != null) {
            // May receive null when the callback provides neither an activity nor a context and no
            // earlier state exists.
            this.callback.onBindResponsive(currentState);
        }
    }
}
