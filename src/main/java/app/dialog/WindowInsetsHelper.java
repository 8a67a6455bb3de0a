/*
 * Static helper that forwards to WindowInsets.Builder.setInsets, which needs API 30.
 */
package app.dialog;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class WindowInsetsHelper {
    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets) {
        builder.setInsets(typeMask, insets);
    }
}
