// Stand-in for the UI kit's com.torviria.widget.search.VSearchView: the search bar of the kit's
// collapsing title areas; see VSearchView2, plus the mask over the page shown while searching.
package com.torviria.widget.search;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class VSearchView extends VSearchView2 {
    private View searchListMask;

    public VSearchView(Context context) {
        super(context);
    }

    public VSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view that dims the page under the search results. */
    public View getSearchListMask() {
        return searchListMask;
    }

    public void setSearchListMask(View mask) {
        searchListMask = mask;
    }

    /** Alpha (0..1) of the bar's background while it sits under a blurred title. */
    public void setTopBlurViewContainerBackgroundAlpha(float alpha) {
        Drawable bg = getBackground();
        if (bg != null) {
            bg.mutate().setAlpha(Math.round(Math.max(0f, Math.min(1f, alpha)) * 255));
        }
    }
}
