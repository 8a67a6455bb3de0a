/*
 * Loads Lottie animations from app assets as menu item icons and shrinks them to fit a size limit.
 * setLottieDrawable starts an asynchronous load that a listener completes.
 * updateLottieDrawableLandstyle rescales an icon that is already a Lottie drawable and falls back
 * to a fresh load when it isn't.
 */
package com.torviria.widget.toolbar;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.widget.view.VMenuItemView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.torviria.core.utils.VStringUtils;

public class VToolBarLottieDrawableUtils {

    /**
     * Returns an empty drawable at once, or null for a null view or empty name. The asset loads
     * asynchronously, and the listener receives the saved progress and running flag so playback
     * can continue where it stopped.
     */
    public static LottieDrawable setLottieDrawable(VMenuItemView menuItemView, String lottieFileName, int temp, boolean supportMaxByScreenWidthChange) {
        if (menuItemView == null || VStringUtils.isEmpty(lottieFileName)) {
            return null;
        }
        Drawable raw = menuItemView.getIcon();
        float progress = 0;
        boolean resume = false;
        // Keep the playback state when the same animation is reloaded
        if (raw instanceof LottieDrawable && !VStringUtils.isEmpty(menuItemView.getItemData().o) && TextUtils.equals(lottieFileName, menuItemView.getItemData().o)) {
            progress = ((LottieDrawable) raw).getProgress();
            resume = ((LottieDrawable) raw).isRunning();
        }
        LottieDrawable drawable = new LottieDrawable();
        LottieCompositionFactory.fromAsset(menuItemView.getContext(), lottieFileName).addListener(new LottieLoadListener(menuItemView, supportMaxByScreenWidthChange, drawable, temp, progress, resume));
        return drawable;


    }

    /**
     * If one side is zero, its ratio is infinite and the other side sets the scale. A null
     * drawable, or sizes within the limit, leave the scale as it was.
     */
    public static void setScaleLottieDrawable(int maxWidthOrHeight, int width, int height, LottieDrawable drawable) {
        // Only shrinks when a side exceeds the limit. For example, width 48, height 32 and max 24
        // give scaleX 0.5 and scaleY 0.75, so the scale is 0.5.
        if((width > maxWidthOrHeight || height > maxWidthOrHeight) && drawable !=null){
            float s = 1f;
            float scaleX = maxWidthOrHeight * 1f / width;
            float scaleY = maxWidthOrHeight * 1f / height;
            s = Math.min(scaleX, scaleY);
            drawable.setScale(s);
        }
    }

    public static void updateLottieDrawableLandstyle(VMenuItemView menuItemView, String lottieFileName, boolean supportMaxByScreenWidthChange) {
        if (!(menuItemView.getIcon() instanceof LottieDrawable)) {
            setLottieDrawable(menuItemView, lottieFileName, 0, supportMaxByScreenWidthChange);
            return;
        }
        LottieDrawable drawable = (LottieDrawable) menuItemView.getIcon();
        // The current bounds divided by the current scale give the size compared against the limit.
        int width = Math.round(drawable.getBounds().width() / drawable.getScale());
        int height = Math.round(drawable.getBounds().height() / drawable.getScale());
        // The reset matters because setScaleLottieDrawable only ever shrinks. For example, bounds
        // of 24 at scale 0.5 give 48; with a limit of 48 or more the icon returns to full size
        // instead of keeping the old 0.5.
        drawable.setScale(1f);
        int lottieMaxWidthOrHeight = menuItemView.f(supportMaxByScreenWidthChange);
        setScaleLottieDrawable(lottieMaxWidthOrHeight, width, height, drawable);
        menuItemView.getItemData().i(drawable, supportMaxByScreenWidthChange);
    }
}
