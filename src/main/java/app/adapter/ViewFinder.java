/*
 * Looks up child views by id and caches each result in views, so repeated ids skip findViewById;
 * views must be assigned before the first call.
 */
package app.adapter;

import android.util.SparseArray;
import android.view.View;

public final class ViewFinder {
    public SparseArray views;

    public final View findView(int i, View view) {
        SparseArray sparseArray = this.views;
        View view2 = (View) sparseArray.get(i);
        if (view2 == null) {
            view2 = view.findViewById(i);
            sparseArray.put(i, view2);
        }
        return view2;
    }
}
