/*
 * Base for search-bar pieces that create their view lazily. getView builds the view through
 * createView on first use and then runs updateView at once, so values set earlier are applied.
 */
package search.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class SearchPart {
    public final Context context;
    public final boolean isRtl;
    public final ViewGroup parent;
    public final View.OnClickListener clickListener;
    public View view;

    public SearchPart(Context context, ViewGroup parent, boolean isRtl,
                      View.OnClickListener clickListener) {
        this.context = context;
        this.parent = parent;
        this.isRtl = isRtl;
        this.clickListener = clickListener;
    }

    public abstract View createView();

    /**
     * Later calls return the cached view. Because updateView is not rerun here, setters must push
     * their own changes.
     */
    public final View getView() {
        if (view == null) {
            view = createView();
            updateView();
        }
        return view;
    }

    public abstract void updateView();
}
