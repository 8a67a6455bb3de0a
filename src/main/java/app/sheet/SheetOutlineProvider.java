/*
 * Clips a bottom sheet view to a rounded rectangle whose height is the behavior's E minus
 * topOffset minus V, preferring the G2 corner shape.
 */
package app.sheet;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.sheet.VBottomSheetBehavior;

public final class SheetOutlineProvider extends ViewOutlineProvider {
    public final int cornerRadius;
    public final VBottomSheetBehavior mBehavior;
    public final int topOffset;

    public SheetOutlineProvider(VBottomSheetBehavior vBottomSheetBehavior, int topOffset, int cornerRadius) {
        this.mBehavior = vBottomSheetBehavior;
        this.topOffset = topOffset;
        this.cornerRadius = cornerRadius;
    }

    @Override // android.view.ViewOutlineProvider
    public void getOutline(View view, Outline outline) {
        int width = view.getWidth();
        int i = this.mBehavior.E - this.topOffset;
        VBottomSheetBehavior vBottomSheetBehavior = this.mBehavior;
        int i2 = i - vBottomSheetBehavior.V;
        int i3 = this.cornerRadius;
        // If G2CornerUtil returns false, the same bounds are set as a plain round rect. Example: E
        // 900, topOffset 40 and V 60 give a height of 800.
        if (!G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, width, i2, i3, view)) {
            outline.setRoundRect(0, 0, width, this.mBehavior.E - this.topOffset - this.mBehavior.V, i3);
        }
    }
}
