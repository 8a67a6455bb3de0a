/*
 * Mutable state for the load-more footer: a state code, whether it is visible, and its texts.
 */
package com.quadedor.news.adapter;

/**
 * 上拉加载控件的状态变量类
 */
public final class LoadMoreState {

    public int state;

    public boolean visible;
    public String text;
    public String loadingText;

}
