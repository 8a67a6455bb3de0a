/*
 * Makes an item view span every column of a staggered grid once it is attached to a window.
 */
package com.quadedor.news.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

final public class FullSpanAttachListener implements View.OnAttachStateChangeListener {
    @Override
    public void onViewAttachedToWindow(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        // Layout params from any other layout manager are left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
    }
}
