package com.vivo.widget.modal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

@Deprecated
public class RecycleListView extends ListView {
    /**
     * Top and bottom padding of the list inside a dialog (set by the dialog from its theme).
     */
    public int listPaddingTop;
    public int listPaddingBottom;
    /**
     * Measure the list at its full content height (inside a dialog that scrolls as a whole).
     */
    public boolean needSpecialMeasure;

    /**
     * Only the constructor used for XML inflation is provided.
     */
    public RecycleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNeedSpecialMeasure(boolean need) {
        needSpecialMeasure = need;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (needSpecialMeasure) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
