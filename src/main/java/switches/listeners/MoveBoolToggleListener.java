/*
 * Listener for a VMoveBoolButton checked change; onStateChanged is an optional hook that does
 * nothing unless overridden.
 */
package switches.listeners;

import com.torviria.widget.components.switches.VMoveBoolButton;

@FunctionalInterface
public interface MoveBoolToggleListener {
    void onChecked(VMoveBoolButton buttonView, boolean isChecked);
    default void onStateChanged(boolean isChecked) {}
}
