package androidx.appcompat.widget;

import android.view.View;

import com.torviria.widget.search.VSearchEditText;

/**
 * Focus listener; kind chooses what focus does to target.
 * Kinds: 3 button title (selected while focused, so a long title scrolls), 4 VSearchEditText
 * (its clear button follows the focus).
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 3:
                view.setSelected(hasFocus);
                return;
            case 4:
                ((VSearchEditText) this.target).scrollToTextEnd();
                return;
            default:
                return;
        }
    }
}
