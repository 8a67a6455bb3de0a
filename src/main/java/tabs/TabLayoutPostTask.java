package tabs;

import android.widget.TextView;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * Deferred tab-layout call on a text view: mode 0 (a selected tab's overflowing text) turns on the
 * marquee, any other mode ellipsizes the end.
 */
public final class TabLayoutPostTask implements Runnable {
    public final TextView textView;
    public final VTabLayoutInternal tabLayout;

    public final int mode;

    /**
     * The mode is fixed here, so one instance always makes the same call.
     */
    public TabLayoutPostTask(VTabLayoutInternal tabLayout, TextView textView, int mode) {
        this.mode = mode;
        this.tabLayout = tabLayout;
        this.textView = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        TextView textView = this.textView;
        VTabLayoutInternal tabLayout = this.tabLayout;
        switch (mode) {
            case 0:
                VTabLayoutInternal.applyEllipsizeMarquee(tabLayout, textView);
                return;
            default:
                VTabLayoutInternal.applyEllipsizeEnd(tabLayout, textView);
                return;
        }
    }
}
