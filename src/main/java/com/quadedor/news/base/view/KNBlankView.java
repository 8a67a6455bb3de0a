/*
 * A VBlankView subclass that stores a RefreshListener and creates two BlankViewClickListener
 * instances bound to this view with indexes 0 and 1.
 */
package com.quadedor.news.base.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.torviria.widget.blank.VBlankView;

import app.ui.actions.BlankViewClickListener;
import app.ui.actions.RefreshListener;

public class KNBlankView extends VBlankView {
    public static final int  DEFAULT_MODE;
    public RefreshListener refreshListener;
    public final BlankViewClickListener firstListener = new BlankViewClickListener(this, 0);
    public final BlankViewClickListener secondListener = new BlankViewClickListener(this, 1);

    static {
        // Assigned in a static block, so DEFAULT_MODE is 0 but not a compile-time constant.
        DEFAULT_MODE = 0;
    }

    public KNBlankView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public KNBlankView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public KNBlankView(Context context) {
        super(context, null);
    }
    public void setRefreshListener(RefreshListener refreshListener){
        this.refreshListener = refreshListener;

    }

    /**
     * Returns null, and setActivity ignores its argument, so the superclass gets no responsive
     * context or activity from this class.
     */
    @Override
    public Context getResponsiveContext() {
        return null;
    }

    @Override
    public void setActivity(Activity activity) {

    }
}
