/*
 * A ScrollView that hides the platform vertical bar and can host a ScrollController fast scroller,
 * an indent helper and grid rules. cachedScrollRange is refreshed on every layout and whenever the
 * view is back at scrollY 0, and onScrollChanged compares it with the current range to move the
 * scroller's track top offset. The scroller is created lazily by setFastScrollBarEnabled or
 * setScrollBarEnabled, and the other scrollbar setters do nothing before one of those runs. Indent
 * setters forward to the helper that initIndentHelper creates. A configuration change refreshes
 * the scroller at once and again on the next scroll change.
 */
package com.torviria.widget.scrollbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.IndentToggleCallback;

import com.torviria.core.utils.VLogUtils;
import com.vivo.adsdk.ads.splash.CommonUtils;

import grid.GridManager;

import grid2.GridRule;
import grid2.GridRuleProvider;

import app.scrollbar.FastScrollerBuilder;
import app.scrollbar.IndentProvider;
import app.scrollbar.ScrollController;

public class VFastScrollView extends ScrollView implements IndentProvider, GridRuleProvider {

    /**
     * Null until one of the two enabling setters builds it, and every use below checks for that
     * first.
     */
    public ScrollController fastScroll = null;
    /**
     * The baseline onScrollChanged compares the current range against; it is overwritten at each
     * layout and while scrolled to the top.
     */
    public int cachedScrollRange = 0;
    /**
     * Set by onConfigurationChanged so the next onScrollChanged refreshes the scroller once more;
     * that method then clears it.
     */
    public boolean configurationChanged = false;
    /**
     * Stays true until the first layout that finds a scroller, which resets the track top offset
     * once.
     */
    public boolean isOnCreate = true;
    public boolean indentHelperReady; // 初始化完成标记
    public IndentToggleCallback indentHelper; // 缩进帮助类

    public VFastScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFastScrollView(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        // The platform vertical bar is hidden, so the fast scroller is the only vertical indicator
        // this view shows.
        setVerticalScrollBarEnabled(false);
        setScrollContainer(true);
        // The grid attributes are parsed against this view, and getGridRule later looks up the
        // spec by the same key.
        GridManager.getInstance().parseAttributes(getView(), attrs, defStyleAttr, 0);

    }

    @Override
    public final void computeScroll() {
        super.computeScroll();
        if(getScrollY() == 0){
            cachedScrollRange = getVerticalScrollRange();
        }
    }

    /**
     * Runs only once because of the ready flag, and a helper that was already assigned is kept
     * rather than replaced.
     */
    public final void initIndentHelper() {
        if (indentHelperReady) {
            return;
        }
        if (indentHelper == null) {
            indentHelper = IndentProvider.createScrollbarHelper(mContext, this);
        }
        indentHelperReady = true;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            return super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return true;
        }
    }

    public ScrollController getFastScroll() {
        return fastScroll;
    }

    @Override
    public GridRule getGridRule() {
        return GridManager.getInstance().getSpec(getView());
    }

    /**
     * These getters make ScrollView's protected compute* metrics readable from outside the class.
     */
    public int getHorizontalScrollOExtent() {
        return computeHorizontalScrollExtent();
    }

    public int getHorizontalScrollOffset() {
        return computeHorizontalScrollOffset();
    }

    public int getHorizontalScrollRange() {
        return computeHorizontalScrollRange();
    }

    @Override
    public IndentProvider getIndentHelper() {
        return this.indentHelper;
    }

    public int getVerticalScrollExtent() {
        return computeVerticalScrollExtent();
    }

    public int getVerticalScrollOffset() {
        return computeVerticalScrollOffset();
    }

    /**
     * The live range is returned only while the cache exceeds the extent. With an extent of 800
     * and a cache of 1200 this gives the computed range; with a cache of 800 it returns 800 even
     * if the content has grown.
     */
    public int getVerticalScrollRange() {
        if (cachedScrollRange > computeVerticalScrollExtent()) {
            return computeVerticalScrollRange();
        } else {
            return cachedScrollRange;
        }
    }

    /**
     * Returned as the key for both GridManager calls.
     */
    public View getView() {
        return this;
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (indentHelper != null) {
            this.indentHelper.d(configuration);
        }
        if (VLogUtils.sIsDebugOn) {
            CommonUtils.appendAndLog(
                    new StringBuilder("onConfigurationChanged isOnCreate :").append(isOnCreate)
                            .append(", mFastScroll is null:"),
                    String.valueOf(fastScroll == null), "VFastListView");
        }
        // Set before the scroller update, so the next scroll change refreshes it a second time.
        configurationChanged = true;
        if (fastScroll != null) {
            fastScroll.handleConfigurationChanged();
            fastScroll.refresh();
        }

    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (fastScroll != null) {
            // The scroller is released but still referenced, so setters called after a re-attach
            // reach the same instance.
            fastScroll.release();
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        cachedScrollRange = computeVerticalScrollRange();
        if (VLogUtils.sIsDebugOn) {
            CommonUtils.appendAndLog(new StringBuilder("onLayout isOnCreate :"), String.valueOf(isOnCreate), "VFastListView");
        }
        // Only the first layout after a scroller exists resets the offset; if the scroller is
        // created later, the next layout does it.
        if (fastScroll != null && isOnCreate) {
            fastScroll.resetTrackTopOffset();
            isOnCreate = false;
        }
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (fastScroll != null) {
            // 如果下拉的话，需要改trackTopOffset
            if (getScrollY() < 0) {
                // Over-scrolling to scrollY -40 moves the track down by 40.
                fastScroll.setTrackTopOffset(-getScrollY());
            } else {
                int cureentScrollRange = getVerticalScrollRange();
                // The offset is applied only when the current range exceeds the cache, so it is
                // negative then. With a cache of 1000 and a current range of 1200 it is -200; with
                // a current range of 900 the offset is reset.
                int thumbTopScrollOffset = cachedScrollRange - cureentScrollRange;
                if (cureentScrollRange > cachedScrollRange) {
                    fastScroll.setTrackTopOffset(thumbTopScrollOffset);
                } else {
                    fastScroll.resetTrackTopOffset();
                }
            }
            // The flag is cleared whether or not it was set, so the refresh happens at most once
            // per configuration change.
            if (configurationChanged) {
                fastScroll.refresh();
            }
            configurationChanged = false;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // The scroller gets the event first, and if it consumes it the ScrollView never sees that
        // event; the same exception guard as in dispatchTouchEvent follows.
        if (fastScroll != null && fastScroll.handleTouchEvent(event)) {
            return true;
        } else {
            try {
                return super.onTouchEvent(event);
            } catch (IllegalArgumentException e) {
                return true;
            }
        }
    }

    @Override
    public void setCardStyle(boolean cardStyle) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setCardStyle(cardStyle);
        }
    }

    @Override
    public void setCustomDefaultIndent(int customDefaultIndent) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setCustomDefaultIndent(customDefaultIndent);
        }
    }

    public void setEditingMode(boolean isEditingMode) {
        if (fastScroll != null) {
            fastScroll.editingMode = isEditingMode;
        }
    }


    /**
     * The first call builds the scroller from this view: the builder is cleared, loaded with
     * resources and then used to create it. Later calls only toggle the enabled state.
     */
    public void setFastScrollBarEnabled(boolean fastScrollerEnabled) {
        if (fastScroll == null) {
            FastScrollerBuilder builder = new FastScrollerBuilder(this);
            builder.clearRect();
            builder.initResources();
            this.fastScroll = builder.createFastScroller();
        }

        this.fastScroll.setFastScrollerEnabled(fastScrollerEnabled);
    }

    public void setFastScrollBarShow(boolean fastScrollerShow) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setFastScrollerShow(fastScrollerShow);
    }

    @Override
    public void setFoldPageMargin(int foldPageMargin) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setFoldPageMargin(foldPageMargin);
        }
    }

    @Override
    public void setGridIndent(boolean isGridIndent) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setGridIndent(isGridIndent);
        }
    }

    @Override
    public void setIndentType(int indentType) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setIndentType(indentType);
        }
    }

    @Override
    public void setLeftSplitScreen(boolean isLeftSplitScreen) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setLeftSplitScreen(isLeftSplitScreen);
        }
    }

    @Override
    public void setOffset(int offset) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setOffset(offset);
        }
    }

    public void setPopupViewAnimationDelta(int delta) {
        if (fastScroll == null) {
            return;
        }
    }

    public void setScrollBarColor(int color) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setScrollBarColor(color);
    }

    /**
     * Uses the same lazy creation, so either enabling call can create the one shared scroller.
     */
    public void setScrollBarEnabled(boolean verticalScrollBarEnabled) {
        if (fastScroll == null) {
            FastScrollerBuilder builder = new FastScrollerBuilder(this);
            builder.clearRect();
            builder.initResources();
            this.fastScroll = builder.createFastScroller();
        }

        fastScroll.setScrollBarEnabled(verticalScrollBarEnabled);
    }

    public void setScrollBarShow(boolean scrollBarShow) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.setScrollBarShow(scrollBarShow);
    }

    @Override
    public void setSplitScreen(boolean isSplitScreen) {
        if (getIndentHelper() != null) {
            this.getIndentHelper().setSplitScreen(isSplitScreen);
        }
    }

    public void setTextPopupViewEnabled(boolean textPopupViewEnabled) {
        if (fastScroll == null) {
            return;
        }
        fastScroll.textPopupViewEnabled = textPopupViewEnabled;
    }
}
