/*
 * Forwards a BbkMoveBoolButton's new checked state to the ToggleCallback inside a
 * CheckedCallbackHolder, and does nothing when the holder or its callback is null.
 */
package switches.listeners;

import android.widget.BbkMoveBoolButton;

public final class HolderCheckedListener implements BbkMoveBoolButton.OnCheckedChangeListener {
    public final CheckedCallbackHolder holder;
    public HolderCheckedListener(CheckedCallbackHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(BbkMoveBoolButton buttonView, boolean isChecked) {

        if (holder != null && holder.callback != null) {
            holder.callback.onStateChanged(isChecked);
        }
    }
}
