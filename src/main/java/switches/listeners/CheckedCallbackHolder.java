/*
 * Holds the ToggleCallback that HolderCheckedListener and SwitchCallbackAdapter invoke with the
 * new checked state.
 */
package switches.listeners;

import com.torviria.widget.components.switches.VLoadingMoveBoolButton;

public final class CheckedCallbackHolder {
    public final ToggleCallback callback;
    public CheckedCallbackHolder(VLoadingMoveBoolButton button, ToggleCallback callback) {
        this.callback = callback;
    }
}
