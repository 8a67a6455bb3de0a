package ui.button;

import android.os.Handler;

/**
 * The kit button's helper: the handler of its delayed work (cleared when the button leaves the
 * window); null until the button sets one.
 */
public final class ButtonHelper {
    public Handler handler;
}
