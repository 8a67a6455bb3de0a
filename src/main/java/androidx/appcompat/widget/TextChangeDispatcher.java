package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cityadd.CityAddFragment;

/**
 * Text watcher; kind chooses what a text change of target does.
 * Kinds: 5 tab item (laid out again for the new text), 6 CityAddFragment (searches the typed text).
 */
public final class TextChangeDispatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public TextChangeDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.kind) {
            case 5:
                ((View) this.target).requestLayout();
                return;
            case 6:
                ((CityAddFragment) this.target).startSearch(editable == null ? "" : editable.toString().trim());
                return;
            default:
                return;
        }
    }
}
