package androidx.recyclerview.widget;

import com.vivo.weather.CityAlertActivity;

/**
 * Scroll listener of a list screen (kind 2 CityAlertActivity): the toolbar divider shows while
 * the list is not at its top.
 */
public final class ToolbarDividerScrollListener extends RecyclerView.OnScrollListener {
    public final Object a;
    public final int b;

    public ToolbarDividerScrollListener(Object obj, int i) {
        this.a = obj;
        this.b = i;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (this.b == 2) {
            CityAlertActivity activity = (CityAlertActivity) this.a;
            if (activity.toolbar != null) {
                activity.toolbar.setTitleDividerVisibility(recyclerView.canScrollVertically(-1));
            }
        }
    }
}
