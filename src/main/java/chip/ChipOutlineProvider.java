/*
 * Supplies view outlines, used for shadows and clipping, for six kinds of target chosen by the
 * kind field: 0 a Chip, 1 a weakly held circle image view, 2 a rounded layout, 3 a bottom sheet
 * behavior, 4 a tab layout, and any other value a tips container. Each getOutline call reads the
 * target's current size, radius or drawable, so the outline follows those values whenever the
 * system asks again. The second constructor relies on kind matching the target's type; a mismatch
 * throws a ClassCastException at the cast. Cases 2 and 4 first try a G2 corner shape from
 * G2CornerUtil and fall back to a plain rounded rect.
 */
package chip;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipDrawable;
import com.quadedor.news.base.view.KNCircleImageView;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.widget.sheet.VCustomRoundRectLayout;
import com.torviria.widget.sheet.VBottomSheetBehavior;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.torviria.widget.tipspopupwindow.VTipsContainer;

import java.lang.ref.WeakReference;

public final class ChipOutlineProvider extends ViewOutlineProvider {
    // Selects which kind of view the target is
    public final int kind;
    /**
     * Holds the target itself, or for kind 1 a WeakReference to it, so this provider does not keep
     * that image view alive.
     */
    public final Object target;

    public ChipOutlineProvider(KNCircleImageView view) {
        this.kind = 1;
        this.target = new WeakReference<>(view);
    }

    public ChipOutlineProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.kind) {
            case 0:
                ChipDrawable drawable = (ChipDrawable) ((Chip) this.target).getChipDrawable();
                if (drawable != null) {
                    drawable.getOutline(outline);
                    return;
                } else {
                    // With no drawable, a zero alpha outline casts no shadow.
                    outline.setAlpha(0.0f);
                    return;
                }
            case 1:
                WeakReference weakReference = (WeakReference) this.target;
                // Once the image view is gone, the outline is left as it was passed in.
                if (weakReference == null || weakReference.get() == null) {
                    return;
                }
                Rect rect = new Rect();
                ((KNCircleImageView) ((WeakReference) this.target).get()).circleBounds.roundOut(rect);
                outline.setRoundRect(rect, rect.width() / 2.0f);
                return;
            case 2:
                // setOutLineG2RoundRect returns true when it has filled the outline itself; only
                // on false is the plain round rect below used.
                if (G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), ((VCustomRoundRectLayout) this.target).cornerRadius, view)) {
                    return;
                }
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((VCustomRoundRectLayout) this.target).cornerRadius);
                return;
            case 3:
                int width = view.getWidth();
                int height = view.getHeight();
                // A zero or negative size skips the rounded shape and sets a plain rect of that
                // size.
                if (width <= 0 || height <= 0) {
                    outline.setRect(0, 0, width, height);
                    return;
                }
                // From API 33 the outline is a G2 path with corner radius U; the four trailing
                // flags select which corners are rounded inside G2CornerUtil.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    outline.setPath(G2CornerUtil.getG2RoundConerPath(null, 0.0f, 0.0f, view.getWidth(), view.getHeight(), ((VBottomSheetBehavior) this.target).U, true, true, false, false));
                    return;
                } else {
                    // Below API 33 the rect is stretched U past the bottom, so its lower corners
                    // fall outside the view and only the top ones show rounded, e.g. height 300
                    // and U 24 give a rect 324 high with radius 24.
                    outline.setRoundRect(0, 0, width, view.getHeight() + ((VBottomSheetBehavior) this.target).U, ((VBottomSheetBehavior) this.target).U);
                    return;
                }
            case 4:
                if (G2CornerUtil.setOutLineG2RoundRect(outline, 0, 0, view.getWidth(), view.getHeight(), ((VTabLayoutInternal) this.target).segmentIndicatorRadius, view)) {
                    return;
                }
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ((VTabLayoutInternal) this.target).segmentIndicatorRadius);
                return;
            default:
                // The body rect is shrunk by the arrow height on the side the gravity names, e.g.
                // LEFT starts it at x equal to the arrow height, and the arrow goes into path2.
                // TOP and BOTTOM also accept LEFT or RIGHT combined with them; any other gravity
                // leaves both paths empty.
                PointF arrowTopPoint = ((VTipsContainer) this.target).tipsBackground.getArrowTopPoint();
                Path path = new Path();
                Path path2 = new Path();
                int arrowGravity = ((VTipsContainer) this.target).tipsBackground.arrowGravity;
                if (arrowGravity != Gravity.LEFT) {
                    if (arrowGravity != Gravity.RIGHT) {
                        if (arrowGravity != Gravity.TOP && arrowGravity != (Gravity.TOP | Gravity.LEFT) && arrowGravity != (Gravity.TOP | Gravity.RIGHT)) {
                            if (arrowGravity == Gravity.BOTTOM || arrowGravity == (Gravity.BOTTOM | Gravity.LEFT) || arrowGravity == (Gravity.BOTTOM | Gravity.RIGHT)) {
                                path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, view.getWidth(), view.getHeight() - ((VTipsContainer) this.target).tipsBackground.getArrowHeight(), ((VTipsContainer) this.target).cornerRadius));
                                VTipsContainer.addArrowPath((VTipsContainer) this.target, path2, arrowTopPoint, view);
                            }
                        } else {
                            path.set(G2CornerUtil.getG2RoundConerPath(0.0f, ((VTipsContainer) this.target).tipsBackground.getArrowHeight(), view.getWidth(), view.getHeight(), ((VTipsContainer) this.target).cornerRadius));
                            VTipsContainer.addArrowPath((VTipsContainer) this.target, path2, arrowTopPoint, view);
                        }
                    } else {
                        path.set(G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, view.getWidth() - ((VTipsContainer) this.target).tipsBackground.getArrowHeight(), view.getHeight(), ((VTipsContainer) this.target).cornerRadius));
                        VTipsContainer.addArrowPath((VTipsContainer) this.target, path2, arrowTopPoint, view);
                    }
                } else {
                    path.set(G2CornerUtil.getG2RoundConerPath(((VTipsContainer) this.target).tipsBackground.getArrowHeight(), 0.0f, view.getWidth(), view.getHeight(), ((VTipsContainer) this.target).cornerRadius));
                    VTipsContainer.addArrowPath((VTipsContainer) this.target, path2, arrowTopPoint, view);
                }
                path2.close();
                // The union merges body and arrow into one shape; Outline.setPath needs API 30, so
                // below that the outline is left unchanged.
                path.op(path2, Path.Op.UNION);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    outline.setPath(path);
                    return;
                }
                return;
        }
    }
}
