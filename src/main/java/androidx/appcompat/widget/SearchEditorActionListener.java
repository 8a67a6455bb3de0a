package androidx.appcompat.widget;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cityadd.CityAddFragment;

/**
 * Editor action listener (kind 3, city search box): the search key searches the text now and
 * closes the keyboard.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Object a;
    public final int b;

    public SearchEditorActionListener(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (this.b != 3 || actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        CityAddFragment fragment = (CityAddFragment) this.a;
        fragment.startSearch(view.getText() == null ? "" : view.getText().toString().trim());
        fragment.hideSoftInput();
        return true;
    }
}
