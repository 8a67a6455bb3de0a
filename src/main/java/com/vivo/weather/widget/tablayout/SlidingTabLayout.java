/*
 * Tab strip for a ViewPager of life channels. setViewPager builds one TextView per channel in an
 * inner LinearLayout and listens to the pager. A tap calls setCurrentTab, which moves the pager,
 * and a swipe reaches updateSelection through onPageSelected; either way the tab styles are
 * refreshed, the strip scrolls to center the tab, and onDraw paints the underline under
 * currentTab. Equal spacing swaps every tab to a weighted width of 0.
 */
package com.vivo.weather.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.vivo.weather.json.WeatherChannelEntry;

import java.util.List;

/**
 * Tab strip of the life page's channel pager: one title per channel, a tap selects its page, and
 * an underline marks the current one (as wide as the title, or as the whole tab). With equal
 * spacing the tabs share the strip's width.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * Holds only the tab TextViews, in channel order, so a child's index is its page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    /**
     * Index of the underlined tab; it may point past the last tab, in which case nothing is drawn.
     */
    private int currentTab;
    private boolean indicatorWidthEqualTitle;
    private boolean tabSpaceEqual;
    /**
     * Keeps the strip in step when the page changes by a swipe rather than a tap.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            updateSelection(position);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to the strip's width when the tabs are narrower, which the
        // weighted equal-space tabs need to share it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // HorizontalScrollView skips onDraw by default; this lets the underline be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(0xFF456FFF);
    }

    public void setIndicatorWidthEqualTitle(boolean equalTitle) {
        indicatorWidthEqualTitle = equalTitle;
        invalidate();
    }

    public void setTabSpaceEqual(boolean equal) {
        // Existing tabs get new layout params at once; tabs created later read the flag through
        // tabParams.
        tabSpaceEqual = equal;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setLayoutParams(tabParams());
        }
    }

    public void setViewPager(ViewPager pager, List<WeatherChannelEntry.DataBean> channels) {
        if (viewPager != null) {
            // Detaching from the previous pager stops it from moving the strip after the switch.
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        viewPager = pager;
        tabsContainer.removeAllViews();
        // A null or empty list leaves an empty strip.
        for (int i = 0; channels != null && i < channels.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(channels.get(i).getIndexName());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 12 dp of side padding; at density 3.0 that is 36 px.
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            tab.setPadding(padding, 0, padding, 0);
            final int index = i;
            tab.setOnClickListener(v -> setCurrentTab(index));
            tabsContainer.addView(tab, tabParams());
        }
        pager.addOnPageChangeListener(pageChangeListener);
        // Selects the pager's current page, which may not be the first.
        updateSelection(pager.getCurrentItem());
    }

    public void setCurrentTab(int index) {
        if (viewPager != null) {
            // If the index differs from the current item, the pager calls onPageSelected, which
            // runs updateSelection again with the same index; the direct call below covers a tap
            // on the current page.
            viewPager.setCurrentItem(index);
        }
        updateSelection(index);
    }

    private LinearLayout.LayoutParams tabParams() {
        // Weight 1 with width 0 splits the strip equally; otherwise each tab is as wide as its
        // text and padding.
        return tabSpaceEqual ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    private void updateSelection(int index) {
        currentTab = index;
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setSelected(i == index);
            // Unselected tabs are dimmed to 60 % opacity.
            tab.setAlpha(i == index ? 1.0f : 0.6f);
        }
        View selected = tabsContainer.getChildAt(index);
        if (selected != null) {
            // Centers the tab: with a 1080 px strip and a tab at left 900, 200 wide, the target is
            // 900 − 440 = 460. Negative targets are clamped by the scroll view.
            smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // getChildAt returns null for an index out of range, such as an empty strip, so no
        // underline is drawn.
        TextView tab = (TextView) tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        if (indicatorWidthEqualTitle) {
            // Example: a 300 px tab with text 180 px wide gives an inset of 60, so the underline
            // spans 60..240 within the tab.
            float inset = (tab.getWidth() - tab.getPaint().measureText(String.valueOf(tab.getText()))) / 2;
            left += inset;
            right -= inset;
        }
        // 3 dp tall at the bottom edge; at density 3.0 that is 9 px.
        float height = 3 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - height, right, getHeight(), indicatorPaint);
    }
}
