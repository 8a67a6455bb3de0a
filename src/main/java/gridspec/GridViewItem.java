package gridspec;

import android.view.View;

import gridop.GridChangeListener;
import gridop.GridItem;

/**
 * A view's entry in its grid rule's listeners: the grid picked for a new width is handed on to the
 * view when it listens for grid changes itself. Entries of the same view are equal, so a rule bound
 * again keeps one entry per view.
 */
public final class GridViewItem implements GridChangeListener {
    public final View view;

    public GridViewItem(View view) {
        this.view = view;
    }

    @Override
    public void onGridChanged(GridItem gridItem) {
        if (view instanceof GridChangeListener) {
            ((GridChangeListener) view).onGridChanged(gridItem);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof GridViewItem && ((GridViewItem) other).view == view;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(view);
    }
}
