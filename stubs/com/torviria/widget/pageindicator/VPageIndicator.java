// Stand-in for the UI kit's com.torviria.widget.pageindicator.VPageIndicator: a page indicator (dots,
// see VPageIndicatorImp) for a pager. The page count comes from setPageCount or the pageCount attribute.
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class VPageIndicator extends FrameLayout {
    public final VPageIndicatorImp indicatorImp;

    public VPageIndicator(Context context) {
        this(context, null);
    }

    public VPageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VPageIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicatorImp = new VPageIndicatorImp(context);
        addView(indicatorImp, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VPageIndicator, defStyleAttr, 0);
        try {
            indicatorImp.setPageCount(a.getInt(R.styleable.VPageIndicator_pageCount, 0));
        } finally {
            a.recycle();
        }
    }

    public void setPageCount(int count) {
        indicatorImp.setPageCount(count);
    }

    public int getPageCount() {
        return indicatorImp.pageCount;
    }

    /** Selects the page at once (no animation). */
    public void setSelection(int page) {
        int p = Math.max(0, Math.min(page, indicatorImp.pageCount - 1));
        indicatorImp.previousPage = indicatorImp.currentPage;
        indicatorImp.currentPage = p;
        indicatorImp.pendingAnimation = false;
        indicatorImp.updatePage();
    }

    /** Whether the selected dot follows the system colour (else the theme's main colour). */
    public void setFollowSystemColor(boolean follow) {
        indicatorImp.followSystemColor = follow;
        indicatorImp.u();
        indicatorImp.invalidate();
    }

    /** setFollowSystemColor under its short name. */
    public void c(boolean follow) {
        setFollowSystemColor(follow);
    }

    /** A long press on the indicator. */
    public void setOnPageLongPressListener(OnLongClickListener listener) {
        indicatorImp.setOnLongClickListener(listener);
    }
}
