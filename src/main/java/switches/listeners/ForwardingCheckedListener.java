/*
 * Relays each checked change of a BbkMoveBoolButton to a ToggleDelegate's onViewChecked with the
 * button and state unchanged; the delegate must be non-null when a change fires.
 */
package switches.listeners;

import android.widget.BbkMoveBoolButton;

public final class ForwardingCheckedListener implements BbkMoveBoolButton.OnCheckedChangeListener {
    public final ToggleDelegate delegate;
    public ForwardingCheckedListener(ToggleDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {
        delegate.onViewChecked(buttonView, isChecked);
    }

}
