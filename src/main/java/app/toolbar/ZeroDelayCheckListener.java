/*
 * Check-type listener whose only override always reports a checkbox animation delay of zero.
 */
package app.toolbar;

import com.torviria.widget.toolbar.VToolbarCheckBox;

public final class ZeroDelayCheckListener implements VToolbarCheckBox.OnCheckTypeChangedListener {
    @Override
    public final long getCheckBoxAnimDelay() {
        return 0L;
    }
}
