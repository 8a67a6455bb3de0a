package app.dialog.listener;

import com.torviria.widget.privacycompliance.VBasePrivacyComplianceView;
import com.torviria.widget.scrollbar.VFastScrollView;

/**
 * A Runnable implementation that performs different actions on the privacy compliance view
 * depending on the specified action type.
 */
public final class PrivacyScrollRunnable implements Runnable {

    // Action identifier to determine which operation to perform
    public final int action;

    // Reference to the VBasePrivacyComplianceView to access its methods and fields
    public final VBasePrivacyComplianceView privacyView;

    public PrivacyScrollRunnable(VBasePrivacyComplianceView privacyView, int action) {
        this.action = action;
        this.privacyView = privacyView;
    }

    @Override
    public final void run() {
        // Action 0 shows the scroll bar; every other value runs the default branch.
        switch (action) {
            case 0:
                // Show the scroll bar of the fast scroll view
                VFastScrollView scrollView = (VFastScrollView) privacyView.scrollView;
                scrollView.setScrollBarShow(true);
                break;

            default:
                privacyView.updateButtonAreaBottomMargin(privacyView.responsiveState);
                break;
        }
    }
}
