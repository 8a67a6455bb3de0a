package com.vivo.expose.root;

/**
 * ScrollView的滚动监听标记接口
 */
public interface ScrollListener {
}
