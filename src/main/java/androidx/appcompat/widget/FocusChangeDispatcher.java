package androidx.appcompat.widget;

import android.view.View;

import com.torviria.widget.search.VSearchEditText;

/**
 * Focus listener; a chooses what focus does to b.
 * Kinds: 3 button title (selected while focused, so a long title scrolls), 4 VSearchEditText
 * (its clear button follows the focus).
 */
public final class FocusChangeDispatcher implements View.OnFocusChangeListener {
    public final int a;
    public final Object b;

    public FocusChangeDispatcher(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.a) {
            case 3:
                view.setSelected(hasFocus);
                return;
            case 4:
                ((VSearchEditText) this.b).scrollToTextEnd();
                return;
            default:
                return;
        }
    }
}
