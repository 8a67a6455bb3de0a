/*
 * Receives font-loading callbacks and applies them to one of two targets chosen by kind: for 0 a
 * Chip, otherwise a TextDrawableHelper. For the chip, only a typeface change matters: the text is
 * set again and the view is relaid and redrawn. For the helper, both callbacks set its field d to
 * true and call a() on the delegate obtained from e.get(), if one is still there.
 */
package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.TextDrawableHelper;

import hover.helper.HoverUtils;

public final class FontCallbackAdapter extends HoverUtils {
    // 0: target is a Chip, otherwise an TextDrawableHelper text helper
    public final int kind;
    public final Object target;

    public FontCallbackAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // hover.helper.HoverUtils
    public final void onPositionChanged(int i) {
        switch (this.kind) {
            case 0:
                // A chip ignores position changes.
                return;
            default:
                TextDrawableHelper textHelper = (TextDrawableHelper) this.target;
                textHelper.d = true;
                TextDrawableHelper.TextDrawableDelegate delegate = (TextDrawableHelper.TextDrawableDelegate) textHelper.e.get();
                if (delegate != null) {
                    delegate.a();
                }
                return;
        }
    }

    @Override // hover.helper.HoverUtils
    public final void onTypefaceChanged(Typeface typeface, boolean z) {
        switch (this.kind) {
            case 0:
                Chip chip = (Chip) this.target;
                ChipContentDrawable drawable = chip.v;
                // Takes the drawable's own text when it draws text, otherwise the view's, and sets
                // it again so layout runs with the new typeface.
                chip.setText(drawable.shouldDrawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true the helper is not touched at all.
                if (z) {
                    return;
                }
                TextDrawableHelper textHelper = (TextDrawableHelper) this.target;
                textHelper.d = true;
                TextDrawableHelper.TextDrawableDelegate delegate = (TextDrawableHelper.TextDrawableDelegate) textHelper.e.get();
                if (delegate != null) {
                    delegate.a();
                }
                return;
        }
    }
}
