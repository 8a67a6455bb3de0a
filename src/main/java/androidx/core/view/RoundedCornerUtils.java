package androidx.core.view;

import android.view.Display;
import android.view.RoundedCorner;

/**
 * Display helpers (Android 12 and later).
 */
public final class RoundedCornerUtils {

    private RoundedCornerUtils() {
    }

    /**
     * The display's top-left rounded corner, null when it has none.
     */
    public static RoundedCorner h(Display display) {
        return display.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
    }
}
