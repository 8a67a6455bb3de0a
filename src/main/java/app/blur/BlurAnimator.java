package app.blur;

import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import app.refresh2.VSmartRefreshListener;
import app.zalrinix.ZalriNixHandler;

import com.torviria.widget.commonlayout.VCommonLayoutCoordinator;
import com.torviria.widget.smartrefresh.VSmartRefreshLayout;
import com.torviria.widget.vcoordinatorlayout.VAppBarLayout;
import com.torviria.widget.vcoordinatorlayout.resources.AppBarOverscroll;

import listener.OnOffsetChangedListener;
import ui.scroll.ScrollListener;

/**
 * Scroll-blur state of a VCommonLayoutCoordinator: the bars and scroll views it binds, their
 * layout listeners, and the calculator that turns the scroll view's position under the bars into
 * top and bottom blur percents for the blur logic. It listens to every kind of scroll view the
 * coordinator binds it to and recomputes the blur on each scroll.
 */
public final class BlurAnimator extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener, ScrollListener, OnOffsetChangedListener
{
    public VCommonLayoutCoordinator    coordinator;
    public View                        topBarView;
    public View                        bottomBarView;
    public View                        topAnchorView;
    public View                        bottomAnchorView;
    public View                        nestScrollView;
    public View                        scrollView;
    public ZalriNixHandler             scrollCalculator;
    public AppBarOverscroll            appBarOverscroll;
    public CommonBlurLogic             blurLogic;
    public BlurPaddingLayoutListener   topBarListener;
    public BlurPaddingLayoutListener   bottomBarListener;
    public BlurPaddingLayoutListener   topAnchorListener;
    public BlurPaddingLayoutListener   bottomAnchorListener;
    public ResultScrollLayoutListener  scrollViewLayoutListener;
    public VSmartRefreshListener       smartRefreshListener;
    /** Content translation of a nested (pull) scroll, last reported by onProgress. */
    public float                       nestScrollTransY;

    /** Top content padding of the scroll view: where its content starts under the top bar. */
    public int getTopBlurPadding()
    {
        return this.scrollView == null ? 0 : this.scrollView.getPaddingTop();
    }

    /** Bottom content padding of the scroll view: where its content ends above the bottom bar. */
    public int getBottomBlurPadding()
    {
        return this.scrollView == null ? 0 : this.scrollView.getPaddingBottom();
    }

    /** Recomputes both blurs from the scroll view's current layout. */
    public void updateBlur()
    {
        if (this.scrollCalculator != null && this.scrollView != null)
            this.scrollCalculator.onLayout(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), this.topBarView, this.bottomBarView, this.blurLogic);
    }

    /** After the views were rebound: the calculator starts over, then the blur is recomputed. */
    public void refresh()
    {
        if (this.scrollCalculator != null)
            this.scrollCalculator.reset();
        updateBlur();
    }

    /** The pull listener of a VSmartRefreshLayout, made on first use; it feeds pull offsets to the calculator. */
    public VSmartRefreshListener getSmartRefreshListener()
    {
        if (this.smartRefreshListener == null)
            this.smartRefreshListener = new VSmartRefreshListener();
        VSmartRefreshListener listener = this.smartRefreshListener;
        listener.enabled = true;
        listener.sizeProvider = this;
        listener.updater = this.scrollCalculator;
        listener.dragCallback = this.blurLogic;
        listener.contentView = this.scrollView;
        if (this.nestScrollView instanceof VSmartRefreshLayout)
            listener.refreshLayout = (VSmartRefreshLayout) this.nestScrollView;
        return listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        updateBlur();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        updateBlur();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
    }

    @Override
    public void onScrolled(int x, int y, int oldX, int oldY)
    {
        updateBlur();
    }

    /** The app bar moved (VAppBarLayout.offsetListeners): the bars' blur follows it. */
    @Override
    public void onOffsetChanged(int offset, VAppBarLayout appBarLayout)
    {
        updateBlur();
    }

    @Override
    public void onOffsetChangedStart()
    {
    }

    @Override
    public void onOffsetNotChanged()
    {
    }

    @Override
    public void onOffsetChangedEnd()
    {
    }

    /** Nested pull of the container: the content is moved by progress pixels. */
    @Override
    public void onProgress(float progress)
    {
        this.nestScrollTransY = progress;
        if (this.scrollCalculator != null && this.scrollView != null)
            this.scrollCalculator.onScrolled(this.scrollView, getTopBlurPadding(), getBottomBlurPadding(), this.topBarView, this.bottomBarView, progress, this.blurLogic);
    }
}
