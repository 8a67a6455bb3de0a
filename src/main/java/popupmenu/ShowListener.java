package popupmenu;

import com.torviria.widget.vlinearmenu.VTalraLinView;

/**
 * Kind 1: the more-menu popup of a VTalraLinView was shown, so its more entry takes the checked
 * look (VListPopupWindow runs its showListeners after each show).
 */
public final class ShowListener implements Runnable {
    public final Object owner;
    public final int kind;

    public ShowListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        VTalraLinView.syncMoreItem((VTalraLinView) owner);
    }
}
