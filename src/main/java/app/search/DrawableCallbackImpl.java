/*
 * Applies a delivered indicator drawable to one of two search view types, chosen by mode. The
 * owner's indicator field is replaced, tinted through tintVectorDrawable with a fixed path name,
 * and then set on the indicator image view. Only the VSearchView path also recomputes the search
 * edit margin.
 */
package app.search;

import com.torviria.widget.search.VSearchView2;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VThemeIconUtils;
import com.torviria.widget.search.VSearchView;

/**
 * Receives an indicator drawable. Mode 0 expects a VSearchView2 owner and any other mode a
 * VSearchView, so a mismatched owner makes the cast throw.
 */
public final class DrawableCallbackImpl implements DrawableCallback {
    public final int mode;
    public final String pathName;
    public final VThemeIconUtils.ISystemColorRom14 owner;

    public DrawableCallbackImpl(VThemeIconUtils.ISystemColorRom14 iSystemColorRom14, int i) {
        this.mode = i;
        this.owner = iSystemColorRom14;
        // The path name is the same for every instance, so every callback tints the same named
        // vector path.
        this.pathName = "ACCESSIBILITY_HIGH_TEXT_PATH_NAME";
    }

    @Override
    public final void onDrawable(Drawable drawable) {
        int i = this.mode;
        String pathName = this.pathName;
        VThemeIconUtils.ISystemColorRom14 iSystemColorRom14 = this.owner;
        switch (i) {
            case 0:
                VSearchView2 searchView = (VSearchView2) iSystemColorRom14;
                // A null drawable leaves the current indicator image as it was.
                if (drawable != null) {
                    searchView.mIndicatorDrawable = drawable;
                    searchView.tintVectorDrawable(drawable, pathName);
                    searchView.mIndicatorImage.setImageDrawable(searchView.mIndicatorDrawable);
                }
                return;
            default:
                VSearchView vSearchViewImpl = (VSearchView) iSystemColorRom14;
                if (drawable != null) {
                    vSearchViewImpl.indicatorDrawable = drawable;
                    vSearchViewImpl.tintVectorDrawable(drawable, pathName);
                    vSearchViewImpl.indicatorImage.setImageDrawable(vSearchViewImpl.indicatorDrawable);
                }
                // Runs even when the drawable is null, so in this branch the margin is refreshed
                // on every delivery.
                vSearchViewImpl.updateSearchEditMargin();
                return;
        }
    }
}
