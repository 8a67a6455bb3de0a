// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior:
// the behaviour of a scrolling view laid out below an app bar (Material's ScrollingViewBehavior does it).
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class HeaderScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    /** The header (app bar) the scrolling view is laid out below, once known. */
    public View c;

    public HeaderScrollingViewBehavior() {
        super();
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        c = dependency;
        return super.onDependentViewChanged(parent, child, dependency);
    }
}
