/*
 * Extends VAboutView so that, during construction, it looks up the NestedScrollLayout with id
 * scroll_layout under its root view and attaches an AboutViewScrollListener built from this view,
 * the value 24 and that layout. If either the root view or the layout is null, no listener is
 * attached. setActivity is overridden with an empty body without calling super, so the base class
 * version never runs for this view.
 */
package com.vivo.weather.about;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.internal.AboutViewScrollListener;
import com.torviria.widget.about.VAboutView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;
import com.vivo.weather.R;


/**
 * about 设置view
 */
public class WvaboutView extends VAboutView {
    public WvaboutView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WvaboutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (this.getRootView() != null) {
            NestedScrollLayout rootView = this.getRootView().findViewById(R.id.scroll_layout);
            if (rootView != null) {
                rootView.setNestedListener(new AboutViewScrollListener(this, 24, rootView));
            }
        }
    }

    @Override
    public void setActivity(Activity activity) {
        // 不做处理
    }
}
