/*
 * Holds one tab's text, icon, description, custom view, TabView and position, plus the layout it
 * belongs to. Text changes go through setTabText, which may copy the text into the TabView's
 * content description, stores the text and then asks the TabView to rebuild itself. Selection is
 * not stored here; isSelected compares position with the parent's selected position.
 */
package com.torviria.widget.tabs.internal;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.torviria.core.utils.VLogUtils;
import pager.StringHelper;

/**
 * 代表一个tab
 */
public final class Tab {
    /**
     * 图标
     */
    public Drawable icon;
    /**
     * 文本
     */
    public CharSequence text;
    /**
     * 描述
     */
    public CharSequence contentDescription;
    /**
     * view
     */
    public VTabLayoutInternal.TabView view;
    /**
     * Compared against parent.getSelectedTabPosition() to decide whether this tab is selected.
     */
    public int position;
    /**
     * view id of the tab view (-1 = none)
     */
    public int id;
    /**
     * Null means the tab is detached, and isSelected then throws.
     */
    public VTabLayoutInternal parent;
    /**
     * 完全自定义样式
     */
    public View customView;
    public boolean hasFocus;
    public int extraPadding;

    /**
     * 获取描述
     *
     * @return 描述
     */
    public static CharSequence getContentDescription(Tab tab) {
        return tab.contentDescription;
    }

    public static void setTabContentDescription(Tab tab, CharSequence value) {
        tab.contentDescription = value;
    }

    /**
     * 获取title
     *
     * @return title
     */
    public static CharSequence getText(Tab tab) {
        return tab.text;
    }

    public static void setText(Tab tab, CharSequence value) {
        tab.text = value;
    }

    /**
     * 获取自定义View
     *
     * @return view
     */
    public View getCustomView() {
        return customView;
    }

    public CharSequence getTextValue() {
        return this.text;
    }

    public boolean isSelected() {
        if (parent == null) {
            throw new IllegalArgumentException("Tab not attached to a TabLayout");
        }
        int i = parent.getSelectedTabPosition();
        // -1 means the layout has no selection, so even a tab whose position is -1 reports false.
        return (i != -1) && (i == position);
    }

    /**
     * 设置tab title 布局方向
     * @param layoutDirection 布局方向
     */
    public void setTabLayoutDirection(final int layoutDirection) {
        // A custom view takes the direction itself; otherwise textView is preferred and
        // customTextView is used only when textView is null.
        if (customView != null) {
            customView.setLayoutDirection(layoutDirection);
        } else {
            if (view != null) {
                // The view state is logged only when the debug flag is on; the direction is set
                // either way.
                if (VLogUtils.sIsDebugOn) {
                    StringHelper.appendAndLog(new StringBuilder("view.textView != null is :").append(view.textView != null)
                            .append(", view.customTextView != null is :"), view.customTextView != null, "VTabLayoutInternal");
                }
                if (view.textView != null) {
                    view.textView.setLayoutDirection(layoutDirection);
                } else if (view.customTextView != null) {
                    view.customTextView.setLayoutDirection(layoutDirection);
                }
            }
        }
    }

    /**
     * 设置文本
     * @param text 文本
     */
    public void setTabText(final CharSequence text) {
        // The text goes to the TabView's description, not to this tab's field, so the field stays
        // empty and later calls copy again. This step requires view to be set.
        if (TextUtils.isEmpty(getContentDescription(this)) && !TextUtils.isEmpty(text)) {
            view.setContentDescription(text);
        }
        setText(this, text);
        // Text is stored before the refresh, so updateTabView sees the new value.
        updateView();
    }

    /**
     * 更新视图
     */
    public void updateView() {
        // A tab with no TabView just keeps the new values until a view is attached.
        if (view != null) {
            view.updateTabView();
        }
    }
}
