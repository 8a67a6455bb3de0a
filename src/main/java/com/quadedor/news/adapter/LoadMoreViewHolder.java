/*
 * Binds the feed's load-more footer to a shared LoadMoreState that the owning adapter publishes
 * through live data. The holder observes that live data only while attached and redraws the footer
 * on each change. Attaching also moves a waiting state 0 to loading state 1 and asks the adapter's
 * callback for the next page. In the failure state, the retry text is a SpanClickAction that
 * performs the same switch to loading when tapped.
 */
package com.quadedor.news.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import adapters.BindableViewHolder;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quadedor.news.base.utils.KNHostColorUtils;
import com.quadedor.news.base.utils.KNOSFontUtils;
import com.quadedor.news.base.utils.KNResourceUtils;
import com.quadedor.news.base.view.KNLoadMoreView;
import com.quadedor.news.bundle.R;
import com.quadedor.news.config.NewsConfigManager;
import com.quadedor.news.view.NewsLoadCallback;
import com.torviria.widget.components.progress.VProgressBar;

/**
 * 上拉加载更多视图项Holder
 */
public final class LoadMoreViewHolder extends BindableViewHolder implements Observer, View.OnAttachStateChangeListener {

    /**
     * Holds the shared state, its live data and the load callback; SpanClickAction reaches all
     * three through this field.
     */
    public final LoadMoreAdapter owner;
    public final KNLoadMoreView loadMoreView;

    public LoadMoreViewHolder(LoadMoreAdapter adapter, ViewGroup view) {
        super(view, R.layout.kn_base_online_video_load_more_view);
        this.owner = adapter;
        // Attach and detach drive both the live-data observer and the automatic load trigger.
        itemView.addOnAttachStateChangeListener(this);

        //初始化加载更多控件
        loadMoreView = (KNLoadMoreView) itemView.findViewById(R.id.load_more_footer);

        //设置加载更多控件的文本颜色
        loadMoreView.setTextColors(NewsConfigManager.getInstance().getConfig(adapter.pageSize).textColors);
        
        // Cast to VProgressBar below, so this id must resolve to that widget in the layout.
        View loadingView = itemView.findViewById(R.id.default_footer_loading_lottie);
       
        int loadingColor = KNResourceUtils.getColor(R.color.kn_news_load_circle);
        int translucentHostColor = KNOSFontUtils.getOSColor(KNHostColorUtils.getHostColor(), false);
        VProgressBar progressBar = (VProgressBar) loadingView;
        // Q and V both take the load-circle color and R_2 and a0 the host-derived color, all set
        // before u() is called.
        progressBar.Q = loadingColor;
        progressBar.V = loadingColor;
        progressBar.R_2 = translucentHostColor;
        progressBar.a0 = translucentHostColor;
        progressBar.u();
        
    }

    /**
     * 绑定数据
     */
    @Override
    public final void bindData(int position, Object data) {
        // The data must be a LoadMoreState; any other type throws ClassCastException.
        bindState((LoadMoreState) data);
    }

    //绑定上拉加载更多控件的状态
    public final void bindState(LoadMoreState state) {
        // Codes: 0 shows state.text according to state.visible, 1 shows loading, 2 shows failure
        // with a tappable retry, 3 shows the end text, and 5 hides everything. Any other code,
        // such as 4, leaves the view unchanged.
        switch (state.state) {
            case 0:{
                loadMoreView.state = 0;
                // INVISIBLE, unlike the GONE in case 5, keeps the footer's space in the layout.
                loadMoreView.container.setVisibility(state.visible ? View.VISIBLE : View.INVISIBLE);
                loadMoreView.textView.setVisibility(state.visible ? View.VISIBLE : View.INVISIBLE);
                loadMoreView.textView.setText(state.text);
                loadMoreView.postOnMainThread();
            } break;
            case 1:{
                //获取加载文本
                String loadingText = state.loadingText;

                loadMoreView.state = 1;
                loadMoreView.container.setVisibility(View.VISIBLE);
                loadMoreView.textView.setVisibility(View.VISIBLE);
                loadMoreView.textView.setText(loadingText);
                
                // The loading bar may be absent, so it is null-checked before being shown.
                if (loadMoreView.loadingBar != null) {
                	loadMoreView.loadingBar.setVisibility(View.VISIBLE);
                }
            } break;
            case 2:{
                //获取加载失败文本
                String newFailText = KNResourceUtils.getString(R.string.kn_base_load_fail_new);
                String newFailRetryText = KNResourceUtils.getString(R.string.kn_base_load_more_footer_fail_retry_new);

                //设置点击动作
                SpannableString ss = new SpannableString(newFailText);
                // The span covers the last newFailRetryText.length() characters, so the retry
                // string must end the failure string. For a 12-character message with a
                // 4-character retry word, characters 8 to 12 are clickable. A retry text longer
                // than the message gives a negative start, and setSpan throws.
                ss.setSpan(new SpanClickAction(this, 0), ss.length() - newFailRetryText.length(), ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                loadMoreView.state = 2;
                loadMoreView.container.setVisibility(View.VISIBLE);
                loadMoreView.textView.setVisibility(View.VISIBLE);
                loadMoreView.postOnMainThread();
                loadMoreView.textView.setText(ss);
                // LinkMovementMethod routes taps on the TextView to the span's onClick; without it
                // the retry text would not respond.
                loadMoreView.textView.setMovementMethod(LinkMovementMethod.getInstance());
            } break;
            case 3:{
                String knNewsEndText = KNResourceUtils.getString(R.string.kn_news_string_no_data);
                loadMoreView.state = 3;
                loadMoreView.container.setVisibility(View.VISIBLE);
                loadMoreView.textView.setVisibility(View.VISIBLE);
                loadMoreView.postOnMainThread();
                loadMoreView.textView.setText(knNewsEndText);
                // The cast assumes the text view's parent is a LinearLayout; all four margins are
                // cleared.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) loadMoreView.textView.getLayoutParams();
                layoutParams.setMargins(0,0,0,0);
            } break;
            case 5:{
                loadMoreView.state = 5;
                // GONE removes the footer's space entirely, unlike the INVISIBLE in case 0.
                loadMoreView.container.setVisibility(View.GONE);
                loadMoreView.textView.setVisibility(View.GONE);
                loadMoreView.postOnMainThread();
            } break;
        }
    }

    @Override
    public final void onChanged(Object data) {
        // Live-data updates from the adapter redraw the footer exactly as a bind does.
        bindState((LoadMoreState) data);
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // In a staggered grid, this makes the footer span every column instead of one.
        if (itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams()).setFullSpan(true);
        }

        // observeForever has no lifecycle, so only the removeObserver in the detach callback stops
        // updates; each attach relies on a matching detach.
        owner.loadStateLiveData.observeForever(this);
        // Only a waiting footer triggers a load, so reattaching while loading, failed or at the
        // end sends no second request.
        if (owner.loadMoreState.state == 0) {
            owner.loadMoreState.state = 1;
            // Publishing the shared object notifies every attached observer, this holder included,
            // which then redraws as loading.
            owner.loadStateLiveData.setValue(owner.loadMoreState);
            NewsLoadCallback move = owner.loadMoreView;
            // Without a load callback, the state still becomes loading but no request or animation
            // report follows.
            if (move != null) {
                // The automatic path passes 403; the retry tap in SpanClickAction passes 404.
                move.requestLoadMore(403);
            	owner.loadMoreView.view.reportLoadMoreAnimShow();
            }
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // Without this, the adapter's live data would keep driving a holder that is no longer on
        // screen.
        owner.loadStateLiveData.removeObserver(this);
    }
}
