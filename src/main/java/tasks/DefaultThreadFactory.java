package tasks;

import android.widget.PopupWindow;

import com.torviria.widget.vlinearmenu.VTalraLinView;

/**
 * Kind 1: the more-menu popup of a VTalraLinView was dismissed, so its more entry takes the
 * unchecked look again.
 */
public final class DefaultThreadFactory implements PopupWindow.OnDismissListener {
    public final Object owner;
    public final int kind;

    public DefaultThreadFactory(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onDismiss() {
        VTalraLinView.syncMoreItem((VTalraLinView) owner);
    }
}
