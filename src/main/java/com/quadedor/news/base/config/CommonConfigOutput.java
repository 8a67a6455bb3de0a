package com.quadedor.news.base.config;

import androidx.annotation.Keep;
import java.util.Map;

/**
 * 客户端公共配置信息
 */
@Keep
public class CommonConfigOutput {
    // 主题配置信息
    public Map<String, String> themeConfig;
    // 开关配置
    public Map<String, String> switchConfig;

}
