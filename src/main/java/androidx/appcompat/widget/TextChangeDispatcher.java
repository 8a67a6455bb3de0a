package androidx.appcompat.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cityadd.CityAddFragment;

/**
 * Text watcher; a chooses what a text change of b does.
 * Kinds: 5 tab item (laid out again for the new text), 6 CityAddFragment (searches the typed text).
 */
public final class TextChangeDispatcher implements TextWatcher {
    public final int a;
    public final Object b;

    public TextChangeDispatcher(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.a) {
            case 5:
                ((View) this.b).requestLayout();
                return;
            case 6:
                ((CityAddFragment) this.b).startSearch(editable == null ? "" : editable.toString().trim());
                return;
            default:
                return;
        }
    }
}
