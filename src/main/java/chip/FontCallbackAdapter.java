package chip;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;
import com.google.android.material.internal.q_2;
import com.google.android.material.internal.r_2;

import hover.helper.HoverUtils;

public final class FontCallbackAdapter extends HoverUtils {
    // 0: target is a Chip, otherwise an r_2 text helper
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
                return;
            default:
                r_2 textHelper = (r_2) this.target;
                textHelper.d = true;
                q_2 delegate = (q_2) textHelper.e.get();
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
                // Uses the drawable's own text only when it draws text itself, otherwise the
                // chip's text. The chip is then laid out and redrawn for the new typeface.
                Chip chip = (Chip) this.target;
                ChipContentDrawable drawable = chip.v;
                chip.setText(drawable.shouldDrawText ? drawable.text : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                return;
            default:
                // When z is true the text-helper branch does nothing. Only z false flags the
                // helper and notifies it.
                if (z) {
                    return;
                }
                r_2 textHelper = (r_2) this.target;
                textHelper.d = true;
                q_2 delegate = (q_2) textHelper.e.get();
                if (delegate != null) {
                    delegate.a();
                }
                return;
        }
    }
}
