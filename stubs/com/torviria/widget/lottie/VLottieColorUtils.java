// Stand-in for the UI kit's com.torviria.widget.lottie.VLottieColorUtils: recolours parts of a Lottie animation.
package com.torviria.widget.lottie;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;

public final class VLottieColorUtils {
    private VLottieColorUtils() {
    }

    /** Paints the layers at keyPath in color (null: back to their own colours). */
    public static void tintLottieDrawable(LottieDrawable drawable, KeyPath keyPath, Integer color) {
        if (drawable == null || keyPath == null) {
            return;
        }
        drawable.addValueCallback(keyPath, LottieProperty.COLOR_FILTER,
                new LottieValueCallback<>(color == null ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)));
    }
}
