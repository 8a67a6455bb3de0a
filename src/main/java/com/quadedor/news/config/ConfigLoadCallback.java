package com.quadedor.news.config;

/**
 * 配置加载的回调接口
 */
public interface ConfigLoadCallback {
}
