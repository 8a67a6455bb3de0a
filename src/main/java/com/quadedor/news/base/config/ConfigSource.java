package com.quadedor.news.base.config;

/**
 * 配置数据源
 */
public interface ConfigSource {

}
