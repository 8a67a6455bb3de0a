package androidx.appcompat.app;

import android.view.View;

/**
 * AlertController keeps its scroll-indicator update package-private: this class, in the same
 * package, hands it to the dialog content's scroll listener (com.google.common.reflect.MultiRoleHolder).
 */
public final class AlertControllerAccess {
    private AlertControllerAccess() {
    }

    /** Shows the up/down indicator while the content can still scroll that way. */
    public static void manageScrollIndicators(View content, View upIndicator, View downIndicator) {
        AlertController.manageScrollIndicators(content, upIndicator, downIndicator);
    }
}
