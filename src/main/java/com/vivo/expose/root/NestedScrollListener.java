package com.vivo.expose.root;

/**
 * {@link ExposeNestedScrollView}的滚动监听标记接口
 */
public interface NestedScrollListener {
}
