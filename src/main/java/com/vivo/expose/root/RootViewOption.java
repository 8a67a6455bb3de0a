package com.vivo.expose.root;

/**
 * 根视图的配置选项
 */
public interface RootViewOption {
}
