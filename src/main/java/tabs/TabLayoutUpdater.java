/*
 * Deferred hover work on a VTabLayoutInternal: mode 0 builds the hover effect, and any other mode
 * moves hover targets to the sliding tab indicator's positions.
 */
package tabs;

import com.torviria.core.utils.VDeviceUtils;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.vivo.widget.hover.HoverEffect;

public final class TabLayoutUpdater implements Runnable {

    public final int mode;
    public final VTabLayoutInternal tabLayout;

    public TabLayoutUpdater(VTabLayoutInternal tabLayout, int mode) {
        this.mode = mode;
        this.tabLayout = tabLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        VTabLayoutInternal tabLayout = this.tabLayout;
        switch (mode) {
            case 0: {
                int style = VTabLayoutInternal.defaultStyle;
                tabLayout.buildHoverEffect();
                return;
            }
            default: {
                int style = VTabLayoutInternal.defaultStyle;
                // getClass throws NullPointerException for a null tabLayout before any device
                // check.
                tabLayout.getClass();
                // Hover targets are refreshed only on pads, and only when hoverEffect is set.
                if (VDeviceUtils.isPad()) {
                    HoverEffect hoverEffect = tabLayout.hoverEffect;
                    if (hoverEffect != null) {
                        hoverEffect.updateTargetsPosition(tabLayout.slidingTabIndicator);
                    }
                }
                return;
            }
        }
    }
}
