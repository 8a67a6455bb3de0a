/*
 * Footer of the nested-refresh load-more area that switches a progress bar, a loading text and a
 * completion text. The three views are looked up in onFinishInflate, so every callback that
 * touches them needs inflation to have finished. The callbacks differ only in which views they
 * show: loading states show the bar and text, completion shows only the completion text, and
 * onPrepare hides all three.
 */
package com.vivo.weather.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torviria.widget.components.progress.VProgressBar;
import com.vivo.springkit.nestedScroll.nestedrefresh.LoadMoreFooterLayoutAdapter;
import com.vivo.weather.R;

public class LoadMoreFooterView extends LoadMoreFooterLayoutAdapter {

    public TextView completeText;
    public VProgressBar progressBar;
    public TextView loadingText;
    public LoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void a() {
        progressBar.setVisibility(VISIBLE);
        loadingText.setVisibility(VISIBLE);
        completeText.setVisibility(GONE);
    }

    @Override
    public final void b() {
        completeText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
    }

    @Override
    public final void d(){
        completeText.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        loadingText.setVisibility(VISIBLE);
    }

    @Override
    public final void e() {
        completeText.setVisibility(GONE);
    }

    @Override
    public final void onComplete() {
        completeText.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        loadingText = findViewById(R.id.load_more_footer_text);
        completeText = findViewById(R.id.load_more_complete_text);
        progressBar =  findViewById(R.id.load_more_footer_progress_bar);
    }

    @Override
    public final void onPrepare() {
        completeText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
        loadingText.setVisibility(GONE);
    }

    @Override
    public final void onRelease() {
    }
}
