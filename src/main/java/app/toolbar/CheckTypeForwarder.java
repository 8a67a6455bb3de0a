/*
 * Relays check-status changes from a toolbar checkbox to the listener held in the wrapping
 * frame-layout checkbox's field y, and only while that wrapper's state permits it.
 */
package app.toolbar;

import android.widget.CompoundButton;

import androidx.appcompat.widget.view.VToolbarFrameLayoutMergVCheckBox;

import com.torviria.widget.toolbar.VToolbarCheckBox;

public final class CheckTypeForwarder implements VToolbarCheckBox.OnCheckTypeChangedListener {
    public final VToolbarFrameLayoutMergVCheckBox checkBox;

    public CheckTypeForwarder(VToolbarFrameLayoutMergVCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public final void onStatusChanged(CompoundButton compoundButton, int status) {
        VToolbarFrameLayoutMergVCheckBox vFrameLayoutMergeVCheckBox = this.checkBox;
        VToolbarCheckBox.OnCheckTypeChangedListener parentCheckListener = vFrameLayoutMergeVCheckBox.y;
        // The event is forwarded only when y holds a listener, t is non-null and r equals 1; in
        // every other case it is dropped without any callback.
        if (parentCheckListener != null && vFrameLayoutMergeVCheckBox.t != null) {
            if (vFrameLayoutMergeVCheckBox.r != 1) {
                return;
            }
            parentCheckListener.onStatusChanged(compoundButton, status);
        }
    }
}
