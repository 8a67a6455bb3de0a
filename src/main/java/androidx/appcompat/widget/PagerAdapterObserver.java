package androidx.appcompat.widget;

import android.database.DataSetObserver;

import com.torviria.widget.tabs.internal.VTabLayoutInternal;

/**
 * Observer of a tab layout's pager adapter (kind 4): the tabs are rebuilt when the adapter's data
 * changes or becomes invalid.
 */
public final class PagerAdapterObserver extends DataSetObserver {
    public final Object a;
    public final int b;

    public PagerAdapterObserver(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // android.database.DataSetObserver
    public final void onChanged() {
        ((VTabLayoutInternal) this.a).populateFromPagerAdapter();
    }

    @Override // android.database.DataSetObserver
    public final void onInvalidated() {
        ((VTabLayoutInternal) this.a).populateFromPagerAdapter();
    }
}
