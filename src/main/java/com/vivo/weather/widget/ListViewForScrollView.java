/*
 * A ListView that measures to its full content height so it can sit inside a scrolling parent, and
 * that manages two footers: a load-more indicator and an end-of-list message. Callers call
 * startLoading before fetching the next page and finishLoading when it completes. The loading and
 * loadEnd flags tell them whether a fetch is under way or the end has been reached. Only the
 * load-more footer is attached at first; the first finish that reports the end swaps it for the
 * end footer.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.vivo.weather.R;

public class ListViewForScrollView extends ListView {

    private View loadMoreView;// 加载提示页
    private View toEndView;// 已经到底提示页
    private RelativeLayout loadMoreLayout;// 加载提示页布局
    private LinearLayout toEndLayout;// 已经到底提示页布局
    /**
     * True from startLoading until finishLoading.
     */
    private boolean loading;
    /**
     * A later finishLoading(false) clears this flag, but the end footer stays in place and the
     * load-more footer is not re-added.
     */
    private boolean loadEnd;


    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFooters(context);

    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initFooters(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Let the list take its full height so it can sit inside a ScrollView
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private void initFooters(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; the list assigns layout params when the view is added as a
        // footer.
        loadMoreView = inflater.inflate(
                R.layout.load_more_layout,
                null);
        toEndView = inflater.inflate(
                R.layout.to_the_end_layout,
                null);
        loadMoreLayout = (RelativeLayout) loadMoreView
                .findViewById(R.id.load_more);
        toEndLayout = (LinearLayout) toEndView
                .findViewById(R.id.to_the_end);
        // The inner layouts are hidden while their outer views stay attached, so a footer can be
        // shown later by visibility alone.
        loadMoreLayout.setVisibility(View.GONE);
        toEndLayout.setVisibility(View.GONE);

        addFooterView(loadMoreView);


        // View.setOnClickListener makes the view clickable even with a null listener, so taps on a
        // footer stop there and do nothing.
        loadMoreView.setOnClickListener(null);
        toEndView.setOnClickListener(null);
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadEnd() {
        return loadEnd;
    }

    /** Shows the load-more footer while the next page loads. */
    public void startLoading() {
        loading = true;
        loadMoreLayout.setVisibility(View.VISIBLE);
    }

    /** Ends a load: the load-more footer hides; at the end (true) the to-the-end footer takes its place. */
    public void finishLoading(boolean end) {
        loading = false;
        loadMoreLayout.setVisibility(View.GONE);
        // The !loadEnd check keeps repeated end reports from removing and adding footers a second
        // time.
        if (end && !loadEnd) {
            removeFooterView(loadMoreView);
            addFooterView(toEndView);
            toEndLayout.setVisibility(View.VISIBLE);
        }
        loadEnd = end;
    }



}
