/*
 * Receives a checked change together with its view; onStateChanged2 does nothing unless
 * overridden.
 */
package switches.listeners;

import android.view.View;

public interface ToggleDelegate {
    void onViewChecked(View buttonView, boolean isChecked);
    default void onStateChanged2(boolean isChecked) {}
}
