// Stand-in for the UI kit's com.torviria.widget.vcoordinatorlayout.resources.HeaderScrollingViewBehavior:
// the behaviour of a scrolling view laid out below an app bar (Material's ScrollingViewBehavior does it).
package com.torviria.widget.vcoordinatorlayout.resources;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class HeaderScrollingViewBehavior extends AppBarLayout.ScrollingViewBehavior {
    public HeaderScrollingViewBehavior() {
        super();
    }

    public HeaderScrollingViewBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
