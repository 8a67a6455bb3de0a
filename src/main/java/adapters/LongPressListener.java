/*
 * Decides per kind whether a long press is consumed, returning the flag Android uses to stop
 * further long-click handling. Only the search-view branch can return true; the other two never
 * consume the press.
 */
package adapters;

import android.view.View;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

import com.quadedor.news.base.utils.KNDebugUtils;

import app.search.SearchCallback;

import com.torviria.widget.search.VSearchView;
import com.torviria.widget.search.VSearchView2;

/**
 * kind 0 is a RecyclerView item, kind 1 VSearchView2, any other VSearchView.
 */
public final class LongPressListener implements View.OnLongClickListener {
    public final Object target;
    public final int kind;

    /**
     * kind is fixed at construction, and target must have the type its branch casts to, or the
     * first long press throws ClassCastException.
     */
    public LongPressListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch(kind) {
            // The pressed view must be a direct child of a RecyclerView. When
            // KNDebugUtils.isDebug() is true, any other parent throws a RuntimeException naming
            // the view; otherwise the press is not consumed.
            case 0: {
                ViewParent viewParent = view.getParent();
                if (!(viewParent instanceof RecyclerView)) {
                    if (KNDebugUtils.isDebug()) {
                        throw new RuntimeException("Item long click failed: ViewParent is wrong. " + view);
                    }
                } else if (((RecyclerView) viewParent).getChildViewHolder(view) != null) {
                    ListBackedAdapter listBackedAdapter = (ListBackedAdapter) this.target;
                }
                return false;
            }
            case 1: {
                SearchCallback searchCallback = (SearchCallback) ((VSearchView2)this.target).mSearchListener;
                return false;
            }
            default: {
                boolean consumed = false;
                VSearchView vSearchViewImpl = (VSearchView)this.target;
                // Consumes the long press only when mFirstImageVisible is false.
                if (!vSearchViewImpl.mFirstImageVisible) {
                    vSearchViewImpl.searchEdit.equals(view);
                    consumed = true;
                }
                return consumed;
            }
        }
    }
}
