package com.google.android.material.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Same-package access to TabLayout's indicator internals for app.tabs.TabIndicatorView, an R8
 * copy of TabLayout's sliding tab indicator. The two private fields are read reflectively.
 */
public final class TabLayoutAccess {
    private TabLayoutAccess() {
    }

    public static int getSelectedIndicatorColor(TabLayout tabLayout) {
        return (Integer) read(tabLayout, "tabSelectedIndicatorColor");
    }

    public static RectF calculateIndicatorWidthForTab(TabLayout tabLayout, View tab) {
        return TabIndicatorInterpolator.calculateIndicatorWidthForTab(tabLayout, tab);
    }

    public static void updateIndicatorForOffset(TabLayout tabLayout, View startTitle, View endTitle, float offset, Drawable indicator) {
        ((TabIndicatorInterpolator) read(tabLayout, "tabIndicatorInterpolator"))
                .updateIndicatorForOffset(tabLayout, startTitle, endTitle, offset, indicator);
    }

    /** Equal tab widths don't fit: switch to GRAVITY_FILL and lay the tabs out again. */
    public static void fillGravity(TabLayout tabLayout) {
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL;
        tabLayout.updateTabViews(false);
    }

    /** The pager the layout is bound to (package-private viewPager), for app.tabs.TabPagerAdapterListener. */
    public static ViewPager getViewPager(TabLayout tabLayout) {
        return tabLayout.viewPager;
    }

    /** TabLayout's package-private setPagerAdapter: the pager's new adapter, with or without rebuilding the tabs. */
    public static void setPagerAdapter(TabLayout tabLayout, PagerAdapter adapter, boolean updateTabs) {
        tabLayout.setPagerAdapter(adapter, updateTabs);
    }

    private static Object read(TabLayout tabLayout, String name) {
        try {
            Field field = TabLayout.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(tabLayout);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
