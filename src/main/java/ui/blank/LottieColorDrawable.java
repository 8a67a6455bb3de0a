/*
 * Swaps vector-path filling for Lottie key-path tinting while reusing the parent's theme
 * callbacks, which all end in applyColor. Its applyColor neither compares with nor stores the
 * colour field, so every callback re-tints. setTintMap stores a map and applies it at once, and a
 * stored map then blocks applyColor's own tinting. Start and stop drive the LottieDrawable
 * directly and defer to the parent for any other drawable.
 */
package ui.blank;

import android.graphics.drawable.Drawable;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.model.KeyPath;
import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.resmap.bridge.ContextBridge;
import com.torviria.widget.lottie.VLottieColorUtils;

import java.util.HashMap;
import java.util.List;

public final class LottieColorDrawable extends DynamicColorDrawable {

    @Override
    public final void applyColor(int color) {
        // Here the gate checks tintMap and keyPaths instead of fillColorMap and pathNames.
        if (VRomVersionUtils.isDomesticStyle16(context) && context != null && tintMap == null && !VCollectionUtils.isEmpty(keyPaths)) {
            // Keys are String arrays, which a HashMap compares by identity, each mapped to the one
            // colour.
            HashMap<String[], Integer> colorMap = new HashMap<>();
            for (String[] keyPath : (List<String[]>) keyPaths) {
                colorMap.put(keyPath, color);
            }
            applyLottieTint(colorMap);
        }
    }

    @Override
    public final void setTintMap(HashMap tintMap) {
         this.tintMap = tintMap;
        // A null map is stored but tints nothing; a non-null map also stops later applyColor
        // calls.
        applyLottieTint(tintMap);
    }

    @Override
    public final void startAnimation() {
        if (drawable instanceof LottieDrawable) {
            ((LottieDrawable) drawable).start();
            ((LottieDrawable) drawable).addAnimatorListener(new androidx.appcompat.widget.AnimatorEndDispatcher(this, 9));
        } else {
            super.startAnimation();
        }
    }

    @Override
    public final void stopAnimation() {
        // A Lottie drawable that isn't running falls through to the parent, whose instanceof check
        // then does nothing.
        if (drawable instanceof LottieDrawable && ((LottieDrawable) drawable).isRunning()) {
            ((LottieDrawable) drawable).stop();
        } else {
            super.stopAnimation();
        }
    }

    public final void applyLottieTint(HashMap tintMap) {
        if (drawable instanceof LottieDrawable && tintMap !=null) {
            for (Object key : tintMap.keySet()) {
                // Each String[] key becomes a KeyPath of its segments, and the values must be
                // Integers or the cast throws.
                KeyPath keyPath = new KeyPath((String[]) key);
                VLottieColorUtils.tintLottieDrawable((LottieDrawable) drawable, keyPath, (Integer) tintMap.get(key));
            }
        }
    }

    public LottieColorDrawable(ContextBridge context, Drawable drawable) {
        super(context, drawable);
    }
}
