/*
 * A GridView that hands its grid state to a GridDelegate, built from the same XML attributes plus
 * an indent style. The delegate is exposed as the view's GridStateContainer and receives its
 * configuration changes, and the view offers itself as the grid change listener.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.GridView;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VPixelUtils;

import app.fragment.GridDelegate;
import app.fragment.GridStateContainer;
import app.fragment.GridStateDelegate;

import gridop.GridChangeListener;
import gridop.GridItem;

public class VGridView extends GridView implements GridStateDelegate, GridChangeListener {

    /**
     * Built once in the constructor from this view, the context, the attrs, defStyleAttr and the
     * indent style, so every caller sees the same container.
     */
    public final GridDelegate gridContainer;

    public VGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.gridContainer = new GridDelegate(
                this, context, attrs, defStyleAttr, R.style.Torviria_VScrollbar_VGridView_Indent
        );
    }

    @Override
    public final void onGridChanged(GridItem state) {
        float columnWidth = state.holder.itemWidth;
        VPixelUtils.dp2Px(state.holder.margin);
        VPixelUtils.dp2Px(state.holder.gutter);
        int windowWidth = state.holder.windowWidth;
        int columnCount = state.holder.columnCount;

        throw null;
    }

    /**
     * Returns this view itself as the listener and logs the call under a debug tag.
     */
    public GridChangeListener getBreakPointChangeListener() {
        VLogUtils.d("responsive_6.0.2.1", "getBreakPointChangeListener()");
        return this;
    }

    @Override
    public GridStateContainer getGridContainer() {
        return gridContainer;
    }

    @Override
    public final void onConfigurationChanged(Configuration config) {
        // The platform's handling runs first, and then the delegate gets the same configuration.
        super.onConfigurationChanged(config);
        gridContainer.onConfigurationChanged(config);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
