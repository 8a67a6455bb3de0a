/*
 * Turns the distance between content and a top or bottom bar into a blur level from 0 to 1 and
 * hands it to a BlurCallback. updateBlur is the single entry point: a positive scrollY makes it
 * evaluate only the bottom edge, and anything else only the top edge. Levels ramp linearly across
 * threshold and are rounded to two decimals. When isOldRom is true (decided once at class load),
 * levels are snapped to 0 or 1 before delivery.
 */
package app.zalrinix;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VRomVersionUtils;

public abstract class BlurUtils {
    public static final boolean isOldRom = VRomVersionUtils.isRomLessThanOS5_0(VRomVersionUtils.getCurrentRomVersion());


    /**
     * topDistance and bottomDistance are boxed and auto-unboxed in arithmetic, so a null argument
     * throws NullPointerException. topPercent and bottomPercent are the caller's previous levels.
     * A bottomPercent already at 1 or more skips recomputation and is passed on as is, and a
     * topPercent above 1 suppresses the top callback entirely.
     */
    public static void updateBlur(boolean useTopOnly, Float topDistance, Float bottomDistance,
                                        float scrollY, float threshold,float topPercent, float bottomPercent, BlurCallback callback) {
        if(isOldRom){
            if (!(scrollY <= 0)) {
                if (!(bottomPercent >= 1)) {
                    // Unless useTopOnly is set, the bottom gap shrinks by the scroll amount.
                    // Example: bottomDistance 20, scrollY 8 and threshold 18 give 12, so the level
                    // is round((18-12)/18*100)/100 = 0.33. A gap above threshold leaves the
                    // incoming bottomPercent unchanged.
                    float currentBottomDistance = useTopOnly ? bottomDistance : bottomDistance - scrollY;
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("BaseZalriNix", "bottomScrollY=" + currentBottomDistance + ", scrollY=" + scrollY);
                    }
                    if (currentBottomDistance >= 0 && currentBottomDistance <= threshold) {
                        bottomPercent = (float) (Math.round((threshold - currentBottomDistance) / threshold * 100.0) / 100.0);
                    } else if (currentBottomDistance < 0) {
                        bottomPercent = 1;
                    }
                }
                if (callback != null) {
                    // Old ROMs get a binary level: anything below 1, such as 0.33, becomes 0.
                    callback.setBottomBlur(bottomPercent < 1.0F ? 0.0f : 1);
                }
            } else {
                if (topPercent <= 1) {
                    float distanceY = topDistance - Math.abs(scrollY);
                    if (useTopOnly) {
                        distanceY = topDistance + scrollY;
                    }
                    float currentTopPercent;
                    // Top ramp: a gap of 0 gives 1, a gap equal to threshold gives 0, a negative
                    // gap (content under the bar) gives 1, and a gap beyond threshold gives 0.
                    if (distanceY >= 0 && distanceY <= threshold) {
                        double value = (threshold - distanceY) / threshold;
                        currentTopPercent = (float) (Math.round(value * 100.0) / 100.0);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("BaseZalriNix", "Slide to the top, the spacing is between 0 and 6dp, blur percentage:" + value);
                        }
                    } else if (distanceY < 0) {
                        currentTopPercent = 1;
                    } else {
                        currentTopPercent = 0.0f;
                    }
                    if (callback != null) {
                        callback.setTopBlur(currentTopPercent < 1 ? 0 : 1);
                    }
                }
            }
        }else{
            if (!(scrollY <= 0)) {
                if (!(bottomPercent >= 1)) {
                    float distanceY = bottomDistance;
                    if (!useTopOnly) {
                        distanceY = bottomDistance - scrollY;
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.d("BaseZalriNix", "bottomScrollY=" + distanceY + ", scrollY=" + scrollY);
                    }
                    if (distanceY >= 0 && distanceY <= threshold) {
                        bottomPercent = (float) (Math.round((threshold - distanceY) / threshold * 100.0) / 100.0);
                    } else if (distanceY < 0) {
                        bottomPercent = 1;
                    }
                }
                if (callback != null) {
                    callback.setBottomBlur(bottomPercent);
                }
            } else {
                if (topPercent <= 1) {
                    float currentTopBlurDistance = topDistance;
                    if (!useTopOnly) {
                        currentTopBlurDistance = topDistance - Math.abs(scrollY);
                    } else {
                        currentTopBlurDistance = topDistance + scrollY;
                    }
                    if (currentTopBlurDistance >= 0 && currentTopBlurDistance <= threshold) {
                        double value = (threshold - currentTopBlurDistance) / threshold;
                        topPercent = (float) (Math.round(value * 100.0) / 100.0);
                        if (VLogUtils.sIsDebugOn) {
                            VLogUtils.d("BaseZalriNix", "Slide to the top, the spacing is between 0 and 6dp, blur percentage:" + value);
                        }
                    } else if (currentTopBlurDistance < 0) {
                        topPercent = 1;
                    } else {
                        topPercent = 0;
                    }
                    if (callback != null) {
                        callback.setTopBlur(topPercent);
                    }
                }
            }
        }
    }
}
